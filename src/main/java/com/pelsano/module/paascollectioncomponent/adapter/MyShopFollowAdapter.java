/*
 * Shows followed shops as swipeable rows, each with a title and an image decoded from Base64 text
 * in the model, and removes a follow on the server when the row's delete button is tapped. Data
 * flows from the activity's list into onBindViewHolder, and on delete from the row's model into a
 * POST. The adapter never edits the list but calls ShopFollowActivity.refreshData() after a
 * confirmed delete. One loading dialog made in the constructor covers each request. The context
 * must be a ShopFollowActivity, because the delete path casts it.
 */
package com.pelsano.module.paascollectioncomponent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.RoundImageView;
import com.pelsano.module.PaasBaseComponent.ui.SwipeView;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.paascollectioncomponent.R;
import com.pelsano.module.paascollectioncomponent.ShopFollowActivity;
import com.pelsano.module.paascollectioncomponent.model.MyShopFollowModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The caller's list, held by reference; the item count and each bind read it live.
     */
    private List<MyShopFollowModel> list;
    private Context context;
    private LoadingDailog loadDialog;  //加载框

    public MyShopFollowAdapter(Context context,List<MyShopFollowModel> pList)
    {
        this.context = context;
        this.list = pList;
        // Must run before any delete click, since deleteByPosition shows this dialog.
        setLoading();//设置加载框
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context). inflate(R.layout.adapter_shop_follow_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyShopFollowModel model = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        viewHolder.tv_title.setText(model.getCollectOpcont());
        // Here collectOppic is read as Base64-encoded image bytes, unlike the goods adapter, which
        // hands the same field to ImageUtils; the decoding runs on the main thread for every bind.
        byte[] data = Base64.decode(model.getCollectOppic(), Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image, and setImageBitmap(null)
        // then leaves the view without a picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        viewHolder.iv_main.setImageBitmap(bitmap);

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts and the menu closes right away, before any reply.
                deleteByPosition(position);
                SwipeView.closeMenu(viewHolder.tv_delete);
            }
        });

        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closeMenu reports whether it closed an open menu; the tap falls through to the
                // toast only when nothing was open.
                if (!SwipeView.closeMenu(viewHolder.llMain)) {
                    Toast.makeText(context, "content", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //加载框设置
    private void setLoading() {
        // Hiding it by back or an outside touch does not cancel the request.
        loadDialog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }


    /**
     * 根据位置删除收藏
     * @param position
     */
    private void deleteByPosition(final int position) {
        loadDialog.show();//加载框显示
        // Sends the row's collectType and collectCode; tag(this) groups the call under this
        // adapter for cancellation by tag.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/collect/deleteCollectByCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())// 设置请求头
                .params("collectType",list.get(position).getCollectType())   // 数据接口
                .params("collectCode", list.get(position).getCollectCode())   // 数据接口
                .execute(new StringDialogCallBack((ShopFollowActivity) context) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            // Hidden at the start of onSuccess, before parsing, so the dialog goes
                            // away whether or not the reply parses.
                            loadDialog.dismiss();//加载框隐藏
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // A missing "success" reads as false and a missing "msg" as "", which
                            // gives a plain failure toast.
                            boolean success = jsonObject.optBoolean("success");
                            String messages = jsonObject.optString("msg");
                            // On success refreshData() receives no position, so the activity is
                            // told only that something changed, not which row.
                            if (success) {
                                ToastUtil.showShortToast(context, "删除成功");
                                ((ShopFollowActivity) context).refreshData();
                            } else {
                                ToastUtil.showShortToast(context, "删除失败" + messages);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast(context, "解析异常");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error only hides the dialog, with no message to the user.
                        loadDialog.dismiss();//加载框隐藏
                    }
                });
    }

    /**
     * Holds the four views of one adapter_shop_follow_item row, looked up once when the row is
     * inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        RoundImageView iv_main;//主图
        TextView tv_title;//标题
        LinearLayout llMain;//中间布局

        TextView tv_delete;//删除

        public MyViewHolder(View view) {
            super(view);
            iv_main = (RoundImageView) view.findViewById(R.id.iv_shop_img);
            tv_title = (TextView) view.findViewById(R.id.tv_shop_title);
            llMain = (LinearLayout)view.findViewById(R.id.ll_main);
            tv_delete = (TextView)view.findViewById(R.id.tv_delete);
        }

    }

}
