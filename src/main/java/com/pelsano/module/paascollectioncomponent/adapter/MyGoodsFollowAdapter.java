/*
 * Shows a user's followed goods as swipeable rows and lets each row's delete button remove that
 * follow on the server. The activity supplies the list, and the adapter reads it by position to
 * bind rows, count items and build the delete request. The list is never changed here: after a
 * confirmed delete the adapter passes the position back to the hosting GoodsFollowActivity and
 * leaves the refresh to it. One loading dialog, built in the constructor, is shown when a delete
 * starts and hidden when the reply or error arrives. The context must be a GoodsFollowActivity,
 * because the delete path casts it.
 */
package com.pelsano.module.paascollectioncomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.SwipeView;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.paascollectioncomponent.GoodsFollowActivity;
import com.pelsano.module.paascollectioncomponent.R;
import com.pelsano.module.paascollectioncomponent.model.MyGoodsFollowModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGoodsFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and each bind read the caller's list live;
     * changes made elsewhere appear only after the adapter is notified.
     */
    private List<MyGoodsFollowModel> list;
    private Context context;
    /**
     * One dialog serves every delete, so with overlapping deletes the first reply to arrive hides
     * it for all.
     */
    private LoadingDailog loadDialog;  //加载框

    public MyGoodsFollowAdapter(Context context, List<MyGoodsFollowModel> pList) {
        this.context = context;
        this.list = pList;
        // Built here so loadDialog already exists before any click can reach deleteByPosition.
        setLoading();//加载框设置
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_good_follow_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyGoodsFollowModel model = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        viewHolder.tv_title.setText(model.getCollectOpcont());
        viewHolder.tv_context.setText(model.getCollectOpmark());
        // The price string is shown raw after a yuan sign, with no number formatting: goodsOrigin
        // "12.50" displays as "￥12.50".
        viewHolder.tv_price.setText("￥" + model.getGoodsOrigin());
        ImageUtils.loadImageView(model.getCollectOppic(), viewHolder.img);

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View view) {
                // The request starts first and the swipe menu closes at once, without waiting for
                // the server.
                deleteByPosition(position);
                SwipeView.closeMenu(viewHolder.tv_delete);
            }
        });

        // A tap on the row body only closes an open swipe menu.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {//关闭侧滑菜单
            @Override
            public void onClick(View view) {
                SwipeView.closeMenu(viewHolder.linearLayout);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //加载框设置
    private void setLoading() {
        // The user can hide it with back or an outside touch, but the request keeps running and
        // the callbacks still call dismiss.
        loadDialog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }


    /**
     * 根据位置删除收藏
     *
     * @param position
     */
    private void deleteByPosition(final int position) {
        loadDialog.show();//加载框显示
        // Posts the row's collectType and collectCode; tag(this) files the call under this adapter
        // so OkGo can cancel it by tag.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/collect/deleteCollectByCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())// 设置请求头
                .params("collectType", list.get(position).getCollectType())   // 数据接口
                .params("collectCode", list.get(position).getCollectCode())   // 数据接口
                .execute(new StringDialogCallBack((GoodsFollowActivity) context) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // optBoolean yields false when "success" is missing and optString
                            // yields "" when "msg" is missing, so such a reply counts as a failure
                            // and toasts a bare "删除失败".
                            boolean success = jsonObject.optBoolean("success");
                            String messages = jsonObject.optString("msg");
                            // On success the row is not removed here; the activity receives the
                            // position and decides how to refresh.
                            if (success) {
                                ToastUtil.showShortToast(context, "删除成功");
                                ((GoodsFollowActivity) context).refreshData(position);
                            } else {
                                ToastUtil.showShortToast(context, "删除失败" + messages);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast(context, "解析异常");
                        } finally {
                            // The finally block hides the dialog on success, on a server-reported
                            // failure and on a JSON parse error alike.
                            loadDialog.dismiss();//加载框隐藏
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or server error only hides the dialog; no message is shown.
                        loadDialog.dismiss();//加载框隐藏
                    }
                });
    }


    /**
     * Looks up the row's views once per inflated layout so binding needs no findViewById calls; an
     * id missing from adapter_good_follow_item leaves its field null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img;//主图
        TextView tv_title;//标题
        TextView tv_context;//尺寸
        TextView tv_price;//价格
        TextView tv_delete;//删除

        LinearLayout linearLayout;


        public MyViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.llt_footprint_item_good);
            tv_title = (TextView) view.findViewById(R.id.tv_footprint_item_good_name);
            tv_context = (TextView) view.findViewById(R.id.tv_footprint_item_good_size);
            tv_price = (TextView) view.findViewById(R.id.tv_footprint_item_good_price);
            tv_delete = (TextView) view.findViewById(R.id.tv_footprint_item_delete);
            img = (ImageView) view.findViewById(R.id.iv_footprint_item_good_img);
        }

    }

}
