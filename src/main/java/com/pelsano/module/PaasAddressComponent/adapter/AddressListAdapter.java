/*
 * Binds the member's addresses into rows for AddressListActivity, showing name, phone, the joined
 * address and whether each address is the default. Each row offers four actions: setting the
 * default and deleting go to the server, while editing and picking start or finish activities.
 * Both server calls and the pick action cast context to AddressListActivity and use its public
 * loadDialog, getAddressList and isCheck, so the adapter only works when it is built with that
 * activity. After a successful default or delete call, the list is reloaded through getAddressList
 * rather than edited locally.
 */
package com.pelsano.module.PaasAddressComponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasAddressComponent.AddressItemActivity;
import com.pelsano.module.PaasAddressComponent.AddressListActivity;
import com.pelsano.module.PaasAddressComponent.R;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.model.AddressModel;

import java.util.List;

import org.json.JSONObject;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder>{

    /**
     * Held by reference, not copied. The owner of the list updates it and notifies this adapter.
     */
    private List<AddressModel> addressModelList;
    /**
     * Must be an AddressListActivity, because the click handlers and both server calls cast it to
     * that type.
     */
    private Context context;

    public AddressListAdapter(List<AddressModel> addressModelList, Context context) {
        this.addressModelList = addressModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_address_item, parent, false));
    }

    /**
     * Each listener captures position as final, so a click acts on the row index as it was when
     * the row was bound.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv_address_item_name.setText(addressModelList.get(position).getAddressMember());
        holder.tv_address_item_phone.setText(addressModelList.get(position).getAddressPhone());
        // The parts are joined with no separator; for example province "P", city "C", area "A" and
        // detail "12 Road" give "PCA12 Road".
        String address = addressModelList.get(position).getProvinceName()+
                addressModelList.get(position).getCityName()+
                addressModelList.get(position).getAreaName()+
                addressModelList.get(position).getAddressDetail();
        holder.tv_address_item_address.setText(address);

        // Only the exact string "1" marks the default. Any other value shows the unselected icon
        // and a gray label.
        if (addressModelList.get(position).getAddressDefault().equals("1")){
            holder.iv_address_item_check.setImageResource(R.mipmap.address_img_default_yes);
            holder.tv_address_item_check.setTextColor(context.getResources().getColor(R.color.main_theme));
        }else {
            holder.iv_address_item_check.setImageResource(R.mipmap.address_img_default_no);
            holder.tv_address_item_check.setTextColor(context.getResources().getColor(R.color.gray_3));
        }

        holder.llt_address_item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsDefault(position);
            }
        });

        holder.llt_address_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Gson serializes this row's whole model into the "address" extra, sent
                // together with type "edit".
                context.startActivity(new Intent(context, AddressItemActivity.class).putExtra("address",new Gson().toJson(addressModelList.get(position))).putExtra("type","edit"));
            }
        });
        holder.llt_address_item_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleAddress(position);
            }
        });

        // In pick mode, return the tapped address to the caller
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on a row do nothing unless the activity reports pick mode. In pick mode the
                // result code is 1 and the address is sent as one JSON extra, whereas
                // ChoiceAddressListAdapter sends separate field extras.
                if (((AddressListActivity)context).isCheck()){
                    Intent intent=new Intent();
                    intent.putExtra("address",new Gson().toJson(addressModelList.get(position)));
                    ((AddressListActivity)context).setResult(1,intent);
                    ((AddressListActivity)context).finish();
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text, images and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_address_item_name;
        private TextView tv_address_item_phone;
        private TextView tv_address_item_address;
        private LinearLayout llt_address_item_check;
        private ImageView iv_address_item_check;
        private TextView tv_address_item_check;
        private LinearLayout llt_address_item_edit;
        private LinearLayout llt_address_item_dele;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_address_item_name = itemView.findViewById(R.id.tv_address_item_name);
            tv_address_item_phone = itemView.findViewById(R.id.tv_address_item_phone);
            tv_address_item_address = itemView.findViewById(R.id.tv_address_item_address);
            llt_address_item_check = itemView.findViewById(R.id.llt_address_item_check);
            iv_address_item_check = itemView.findViewById(R.id.iv_address_item_check);
            tv_address_item_check = itemView.findViewById(R.id.tv_address_item_check);
            llt_address_item_edit = itemView.findViewById(R.id.llt_address_item_edit);
            llt_address_item_dele = itemView.findViewById(R.id.llt_address_item_dele);
        }
    }

    /**
     * The dialog shown here is closed either by the reload that getAddressList runs or directly,
     * on a non-success reply or a network error.
     */
    public void setIsDefault(int position){
        ((AddressListActivity)context).loadDialog.show();

        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/address/updateAddressDefault.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("addressCode",addressModelList.get(position).getAddressCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // optString returns an empty string when sysRecode is missing, so a
                            // reply without it is treated as a failure. Here that failure only
                            // closes the dialog and shows no message.
                            if (jsonObject.optString("sysRecode").equals("success")){
                                ToastUtil.showShortToast(context, "设置成功!");
                                ((AddressListActivity)context).getAddressList();
                            }else {
                                ((AddressListActivity)context).loadDialog.dismiss();
                            }
                        }catch (Exception e){
                            ToastUtil.showShortToast(context, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() != null){
                            Log.e("SettingActivity", "loginOut");
                        }
                        ((AddressListActivity)context).loadDialog.dismiss();
                    }
                });
    }


    /**
     * Removes the address by its addressId, not the addressCode used by setIsDefault. It follows
     * the same pattern: show the dialog, then reload or dismiss.
     */
    public void deleAddress(int position){
        ((AddressListActivity)context).loadDialog.show();
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/address/deleteAddress.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("addressId",addressModelList.get(position).getAddressId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // Uses the same success check as setIsDefault, but a failure here also
                            // shows a toast.
                            if (jsonObject.optString("sysRecode").equals("success")){
                                ToastUtil.showShortToast(context, "删除成功!");
                                ((AddressListActivity)context).getAddressList();
                            }else {
                                ToastUtil.showShortToast(context, "删除失败!");
                                ((AddressListActivity)context).loadDialog.dismiss();
                            }
                        }catch (Exception e){
                            ToastUtil.showShortToast(context, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP errors log only when a body came back. The dialog is
                        // still closed so the screen stays usable.
                        if (response.body() != null){
                            Log.e("SettingActivity", "loginOut");
                        }
                        ((AddressListActivity)context).loadDialog.dismiss();
                    }
                });
    }

}
