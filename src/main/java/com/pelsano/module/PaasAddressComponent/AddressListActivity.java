/*
 * Lists the addresses the server returns in a RecyclerView and reloads them each time the screen
 * resumes, so changes made in AddressItemActivity show on return. One list object is created in
 * init, handed to AddressListAdapter together with this activity, and refilled in place by
 * getAddressList before the adapter is notified. A boolean "check" extra is kept and exposed
 * through isCheck. Both add buttons open AddressItemActivity in add mode.
 */
package com.pelsano.module.PaasAddressComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasAddressComponent.adapter.AddressListAdapter;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.model.AddressModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/address/addresslist")
public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    public LoadingDailog loadDialog;
    private TextView btn_address_to_add,btn_address_right;
    private RecyclerView rl_address_list;
    private AddressListAdapter addressListAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<AddressModel> addressModelList;
    /**
     * From the "check" extra, false when absent; other code reads it through isCheck.
     */
    private boolean check;
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
        setLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, which assumes init has already created the list,
        // adapter and Gson that the callback uses.
        getAddressList();
    }

    public boolean isCheck(){
        return check;
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_address);
        check = getIntent().getBooleanExtra("check", false);
        ((LinearLayout)findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this title button sets RESULT_OK; leaving with the system back key keeps
                // the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    @Override
    protected void initView() {
        super.initView();
        btn_address_to_add = (TextView) findViewById(R.id.btn_address_to_add);
        btn_address_to_add.setOnClickListener(this);
        btn_address_right= (TextView) findViewById(R.id.btn_address_right);
        // Same action as btn_address_to_add; getAddressList makes this button visible only once a
        // load returns at least one address, and nothing here hides it again.
        btn_address_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this,AddressItemActivity.class);
                startActivity(intent.putExtra("type","add"));
            }
        });

        rl_address_list= (RecyclerView) findViewById(R.id.rl_address_list);
    }

    @Override
    protected void init() {
        super.init();
        gson = new Gson();
        addressModelList = new ArrayList<>();
        rl_address_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives this activity, which gives it access to public members such as
        // isCheck and getAddressList.
        addressListAdapter = new AddressListAdapter(addressModelList,this);
        rl_address_list.setAdapter(addressListAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_address_to_add) {
            Intent intent = new Intent(this,AddressItemActivity.class);
            startActivity(intent.putExtra("type","add"));
        }
    }

    public void getAddressList(){
        // onResume can call this while a previous load still shows the dialog, so it is shown only
        // when not already up.
        if(!loadDialog.isShowing()){
            loadDialog.show();
        }
        // No query parameters are sent; the request carries only the shared headers.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/um/address/queryAddressBymerberCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     // This endpoint's body is parsed as a bare JSON array, unlike
                                     // the province and area endpoints, whose results sit under
                                     // "rows".
                                     Type entityType = new TypeToken<ArrayList<AddressModel>>() {}.getType();
                                     // If the body is not a list, or parses to null so size
                                     // throws, the exception is caught, the old entries stay and a
                                     // toast shows.
                                     List<AddressModel> arrayList = gson.fromJson(response.body().toString(), entityType);
                                     if(arrayList.size() > 0){
                                         btn_address_right.setVisibility(View.VISIBLE);
                                     }
                                     // Cleared where the response is applied, so it replaces the old
                                     // entries rather than adding to them.
                                     addressModelList.clear();
                                     addressModelList.addAll(arrayList);
                                     addressListAdapter.notifyDataSetChanged();
                                 } catch (Exception e) {
                                     ToastUtil.showShortToast(AddressListActivity.this, "解析异常!");
                                 }
                                 loadDialog.dismiss();
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // On failure only the dialog is closed, so the list keeps
                                 // whatever it held before.
                                 if (response.body() != null) {
                                     Log.e("SettingActivity","loginOut");
                                 }
                                 loadDialog.dismiss();
                             }
                         }
                );
    }
    private void setLoading(){
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

}
