/*
 * Shows a list of footprint records in a RecyclerView and lets the user delete one.
 * onCreateViewHolder inflates the item layout, and MyViewHolder looks up the row's six views once.
 * onBindViewHolder fills those views from the FootprintModel at the given position and wires up
 * the delete button and the row click. Deleting posts the record's footprintCode to the server
 * while the app-wide loading dialog is showing. On a success reply the adapter asks the hosting
 * FootprintListActivity to refreshData, so it never edits the list itself. The list and context
 * given to the constructor are held by reference, not copied.
 */
package com.pelsano.module.PaasFootprintComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.SwipeView;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasFootprintComponent.FootprintListActivity;
import com.pelsano.module.PaasFootprintComponent.R;
import com.pelsano.module.PaasFootprintComponent.model.FootprintModel;

import java.util.List;

import org.json.JSONObject;

public class FootprintListAdapter extends RecyclerView.Adapter<FootprintListAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and show toasts, and cast to FootprintListActivity when deleting, so it
     * must be that activity or a ClassCastException follows.
     */
    private Context context;

    /**
     * The caller's own list backs getItemCount and binding, so any change made to it outside must
     * be followed by a RecyclerView notify call before the rows update.
     */
    private List<FootprintModel> footprintModelList;

    public FootprintListAdapter(List<FootprintModel> footprintModelList, Context context) {
        this.footprintModelList = footprintModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return footprintModelList.size();
    }

    @Override
    public FootprintListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets its layout params from the RecyclerView, while
        // attachToRoot false leaves attaching the row to the RecyclerView.
        FootprintListAdapter.MyViewHolder vh = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_footprint_good_item, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(FootprintListAdapter.MyViewHolder holder, final int position) {

        holder.tv_footprint_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request runs asynchronously, so the swipe menu closes at once, before
                // the server answers.
                deleFootprintResult(position);
                SwipeView.closeMenu(view);
            }
        });

        holder.llt_footprint_item_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a row whose swipe menu is open only closes the menu; the toast shows
                // only when closeMenu returns false.
                if(!SwipeView.closeMenu(view)) {
                    Toast.makeText(context, "content", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The model's picture, name, summary and price fields go into the image, name, size and
        // price views; the price string is shown as the server sent it.
        ImageUtils.loadImageView(footprintModelList.get(position).getFootprintOppic(), holder.iv_footprint_item_good_img);
        holder.tv_footprint_item_good_name.setText(footprintModelList.get(position).getFootprintOpcont());
        holder.tv_footprint_item_good_size.setText(footprintModelList.get(position).getFootprintOpmark());
        holder.tv_footprint_item_good_price.setText(footprintModelList.get(position).getFootprintOpnum());

    }

    /**
     * 删除履历
     * @param position
     */
    public void deleFootprintResult(final int position) {

        // Shown before the request and dismissed on both the success and the error path.
        BaseApplication.getInstance().appLoadDialog.show();

        // tag(this) marks the request with this adapter so OkGo can cancel it by that tag.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/footprint/deleteFootprintByCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("footprintCode", footprintModelList.get(position).getFootprintCode())
                .execute(new StringDialogCallBack((FootprintListActivity)context) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optString returns an empty string when the key is missing, so a
                            // reply without sysRecode skips the refresh instead of throwing.
                            if (jsonObject.optString("sysRecode").equals("success")) {
                                ToastUtil.showShortToast(context, "删除成功!");
                                ((FootprintListActivity)context).refreshData();
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON lands here; the dialog is still
                            // dismissed because the dismiss call sits after the try/catch.
                            ToastUtil.showShortToast(context, "解析异常!");
                        }
                        BaseApplication.getInstance().appLoadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error path only dismisses the dialog and shows no message of its
                        // own.
                        BaseApplication.getInstance().appLoadDialog.dismiss();
                    }
                });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llt_footprint_item_good;
        private ImageView iv_footprint_item_good_img;
        private TextView tv_footprint_item_good_name;
        private TextView tv_footprint_item_good_size;
        private TextView tv_footprint_item_good_price;
        private TextView tv_footprint_item_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            llt_footprint_item_good = itemView.findViewById(R.id.llt_footprint_item_good);
            iv_footprint_item_good_img = itemView.findViewById(R.id.iv_footprint_item_good_img);
            tv_footprint_item_good_name = itemView.findViewById(R.id.tv_footprint_item_good_name);
            tv_footprint_item_good_size = itemView.findViewById(R.id.tv_footprint_item_good_size);
            tv_footprint_item_good_price = itemView.findViewById(R.id.tv_footprint_item_good_price);
            tv_footprint_item_delete = itemView.findViewById(R.id.tv_footprint_item_delete);
        }
    }

}
