/*
 * Shows a list of saved invoice header entries in a RecyclerView, one row per InvoiceInfoModel
 * from the list handed to the constructor. Each bind fills the title text and type label, and sets
 * the edit and stop buttons from the model's data state, where -1 means stopped. The edit button
 * opens InvoiceAddActivity2 for the row's id. The stop button sends a GET request and, on success,
 * marks the model and the row as stopped. A static click-time check shared by all instances can
 * detect taps that come within one second of each other.
 */
package com.pelsano.module.PaasInvoiceComponent.adapter.invoiceinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasInvoiceComponent.InvoiceAddActivity2;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;

import java.util.List;

public class InformationAllAdapter extends RecyclerView.Adapter<InformationAllAdapter.MyViewHolder> {
    private Context context;

    private List<InvoiceInfoModel> list;
    private int Isopen=1;

    public InformationAllAdapter(Context context, List<InvoiceInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    // 阻止快速点击
    private static long lastClickTime;
    /**
     * Window in milliseconds within which a second tap counts as a double click.
     */
    private static final int SPACE_TIME = 1000;

    /**
     * Resetting to 0 makes the next isDoubleClick call return false, because the gap from 0 is far
     * above SPACE_TIME.
     */
    public static void initLastClickTime(){
        lastClickTime = 0;
    }
    /**
     * Static and synchronized, so one timestamp is shared by every adapter and every caller. The
     * stored time is updated on every call, even when the call is a double click: taps at 0, 600
     * and 1300 ms give false, true, true, because each gap is 700 ms or less.
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = false;
        if(currentTime - lastClickTime <= SPACE_TIME){
            isDoubleClick = true;
        }
        lastClickTime = currentTime;
        return isDoubleClick;
    }


    @Override
    public InformationAllAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView sets the layout
        // params and adds the view itself.
        return new InformationAllAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_invallshow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final InformationAllAdapter.MyViewHolder holder, int position) {
        // Holders are recycled, so a button disabled for a stopped row must be enabled again
        // before an active row is bound to it.
        holder.isclos.setEnabled(true);
        final InvoiceInfoModel model = list.get(position);
        if(model.getDataState() == -1){
            holder.editx.setVisibility(View.GONE);//修改按钮
            holder.isclos.setText("已停用");//启用/停用按钮
            holder.isclos.setEnabled(false);//启用/停用按钮
        }else{
            holder.editx.setVisibility(View.VISIBLE);//修改按钮
            holder.isclos.setText("停用");//启用/停用按钮
        }

        // Type "2" shows only the name; any other type adds the tax number when there is one.
        if(model.getUserinvSort().equals("2")){
            holder.userinvMember.setText(model.getUserinvMember());
        }else{
            if(model.getUserinvNo()!=null){
                // A name of 25 characters and a number of 15 add up to 40 and go on two lines; 20
                // and 15 give 35 and stay on one line, separated by two spaces.
                if (model.getUserinvMember().length() + model.getUserinvNo().length() >= 40){
                    holder.userinvMember.setText(model.getUserinvMember()+"\n"+model.getUserinvNo());
                }else{
                    holder.userinvMember.setText(model.getUserinvMember()+"  "+model.getUserinvNo() );
                }

            }else{
                holder.userinvMember.setText(model.getUserinvMember() );
            }
        }

        holder.userinvSort.setText(model.getUserinvSort().equals("2")?"个人":"单位");

        holder.editx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                Intent intent=new Intent(context,InvoiceAddActivity2.class);
                Bundle bundle=new Bundle();
                // InvoiceAddActivity2 receives the entry's id under the key userinvId.
                bundle.putInt("userinvId", model.getUserinvId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.isclos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and its model switch to stopped only after the server reports success,
                // so a rebound row stays stopped.
                OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/inv/userinv/deleteUserinv.json")
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("userinvId", model.getUserinvId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Toast.makeText(context, "已停用" + model.getUserinvName(), Toast.LENGTH_LONG).show();
                                model.setDataState(-1);
                                holder.editx.setVisibility(View.GONE);//修改按钮
                                holder.isclos.setText("已停用");//启用/停用按钮
                                holder.isclos.setEnabled(false);//启用/停用按钮
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so changes to that list need a notify call
        // before they show.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView userinvMember;
        private TextView userinvNo;//税号+
        private TextView userinvSort;//类型+
        private TextView editx;//修改按钮
        private TextView isclos;//启用/停用按钮

        public MyViewHolder(View itemView) {
            super(itemView);
            userinvMember = (TextView) itemView.findViewById(R.id.userinvMember);//名称（抬头）
            userinvNo = (TextView) itemView.findViewById(R.id.userinvNo);//税号+
            userinvSort = (TextView) itemView.findViewById(R.id.userinvSort);//类型+
            editx = (TextView) itemView.findViewById(R.id.tv_editx_item);//修改按钮
            isclos = (TextView) itemView.findViewById(R.id.tv_isclos_item);//启用/停用按钮
        }
    }


}
