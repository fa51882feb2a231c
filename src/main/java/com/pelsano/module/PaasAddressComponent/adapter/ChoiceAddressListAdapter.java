/*
 * Lists addresses for ChoiceAddressListActivity, which owns and refills the list this adapter
 * reads. Each row shows name, phone and the joined address. A tap sends that row's fields back as
 * separate extras with result code 1 and then closes the activity. Unlike AddressListAdapter, it
 * has no edit, delete or default controls.
 */
package com.pelsano.module.PaasAddressComponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsano.module.PaasAddressComponent.ChoiceAddressListActivity;
import com.pelsano.module.PaasAddressComponent.R;
import com.pelsano.module.main.model.AddressModel;

import java.util.List;

public class ChoiceAddressListAdapter extends RecyclerView.Adapter<ChoiceAddressListAdapter.MyViewHolder>{

    /**
     * The same list instance that the activity clears and refills, so the rows follow each reload
     * once notifyDataSetChanged runs.
     */
    private List<AddressModel> addressModelList;
    /**
     * Must be a ChoiceAddressListActivity, because the row click casts it to set the result and
     * finish.
     */
    private Context context;

    public ChoiceAddressListAdapter(List<AddressModel> addressModelList, Context context) {
        this.addressModelList = addressModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_choice_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv_address_item_name.setText(addressModelList.get(position).getAddressMember());
        holder.tv_address_item_phone.setText(addressModelList.get(position).getAddressPhone());
        // Joined without separators, so province "P", city "C", area "A" and detail "5 Lane"
        // display as "PCA5 Lane".
        String address = addressModelList.get(position).getProvinceName()+
                addressModelList.get(position).getCityName()+
                addressModelList.get(position).getAreaName()+
                addressModelList.get(position).getAddressDetail();
        holder.tv_address_item_address.setText(address);

        // Return the chosen address fields to the calling screen
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the names and the codes for province, city and area are sent, so the caller
                // gets the region codes as well as the text shown here. The caller must check for
                // result code 1, not RESULT_OK (-1).
                Intent intent=new Intent();
                intent.putExtra("addressId",addressModelList.get(position).getAddressId());
                intent.putExtra("addressMember",addressModelList.get(position).getAddressMember());
                intent.putExtra("addressPhone",addressModelList.get(position).getAddressPhone());
                intent.putExtra("addressDetail",addressModelList.get(position).getAddressDetail());
                intent.putExtra("provinceName",addressModelList.get(position).getProvinceName());
                intent.putExtra("provinceCode",addressModelList.get(position).getProvinceCode());
                intent.putExtra("cityName",addressModelList.get(position).getCityName());
                intent.putExtra("cityCode",addressModelList.get(position).getCityCode());
                intent.putExtra("areaName",addressModelList.get(position).getAreaName());
                intent.putExtra("areaCode",addressModelList.get(position).getAreaCode());
                ((ChoiceAddressListActivity)context).setResult(1,intent);
                ((ChoiceAddressListActivity)context).finish();
            }
        });
    }

    /**
     * Holds only the three text views this row layout needs; no action controls are looked up.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_address_item_name;
        private TextView tv_address_item_phone;
        private TextView tv_address_item_address;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_address_item_name = itemView.findViewById(R.id.tv_address_item_name);
            tv_address_item_phone = itemView.findViewById(R.id.tv_address_item_phone);
            tv_address_item_address = itemView.findViewById(R.id.tv_address_item_address);
        }
    }

}
