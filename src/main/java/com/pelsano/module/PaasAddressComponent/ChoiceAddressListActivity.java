/*
 * Shows the signed-in member's saved addresses so one can be picked and handed back to the calling
 * screen. Each time the screen resumes, getAddressList posts to the address query endpoint, parses
 * the JSON array into AddressModel objects, swaps them into addressModelList (the same list
 * instance the ChoiceAddressListAdapter was built with) and notifies the adapter. A loading dialog
 * created in onCreate is shown for the request and dismissed on both outcomes. The title-bar right
 * button opens the address management screen, and the add button opens the editor in "add" mode.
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
import com.pelsano.module.PaasAddressComponent.adapter.ChoiceAddressListAdapter;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path that other modules use to open this screen without referring to the class.
 */
@Route(path = "/address/choiceaddresslist")

public class ChoiceAddressListActivity extends BaseActivity implements View.OnClickListener{

    private Gson gson;
    private TextView btn_address_to_add;
    /**
     * Backing list shared by reference with addressListAdapter, so it must be changed in place and
     * not reassigned; otherwise the adapter keeps showing the old list.
     */
    private List<AddressModel> addressModelList;
    private RecyclerView rl_address_list;
    private ChoiceAddressListAdapter addressListAdapter;
    /**
     * Created in setLoading. getAddressList uses it with no null check, so it must exist before
     * the first load.
     */
    public LoadingDailog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
        // The dialog must exist before onResume starts the first load; Android always calls
        // onResume after onCreate.
        setLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses that were added or edited on screens opened
        // from here once the user comes back.
        getAddressList();
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_choice_address_list);
        ((LinearLayout)findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((LinearLayout)findViewById(R.id.llt_forget_title_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChoiceAddressListActivity.this,AddressListActivity.class));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        btn_address_to_add = findViewById(R.id.btn_address_to_add);
        btn_address_to_add.setOnClickListener(this);
        rl_address_list = findViewById(R.id.rl_address_list);
    }

    @Override
    protected void init() {
        super.init();
        gson = new Gson();
        addressModelList = new ArrayList<>();
        rl_address_list.setLayoutManager(new LinearLayoutManager(this));
        addressListAdapter = new ChoiceAddressListAdapter(addressModelList,this);
        rl_address_list.setAdapter(addressListAdapter);
    }


    @Override
    public void onClick(View view) {
        if (view == btn_address_to_add){
            // Opens the address editor with the "type" extra set to "add"; the edit path in
            // AddressListAdapter passes "edit" together with the address JSON instead.
            startActivity(new Intent(this, AddressItemActivity.class).putExtra("type","add"));
        }
    }

    public void getAddressList(){
        // Shows the dialog only when it is not already visible, so repeated loads reuse one
        // dialog.
        if (!loadDialog.isShowing()){
            loadDialog.show();
        }

        // Tagging the request with the activity lets OkGo cancel it by this tag. The header map
        // from BaseApplication is sent with the post, and no body parameters are added.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/address/queryAddressBymerberCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // AddressModel instances rather than maps. A body that is not a JSON
                            // array throws and lands in the catch below, which leaves the current
                            // rows unchanged.
                            List<AddressModel> list = gson.fromJson(response.body().toString(),new TypeToken<ArrayList<AddressModel>>(){}.getType());
                            // Clearing the shared list here makes the response replace the old
                            // rows instead of being appended to them.
                            addressModelList.clear();
                            addressModelList.addAll(list);
                            addressListAdapter.notifyDataSetChanged();

                        }catch (Exception e){
                            ToastUtil.showShortToast(ChoiceAddressListActivity.this, "解析异常!");
                        }
                        // Dismissed after both the parsed path and the failed-parse path, so a
                        // successful response always closes the dialog.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Logs only when the error carries a body. The list keeps whatever rows it
                        // already had.
                        if (response.body() != null){
                            Log.e("SettingActivity", "loginOut");
                        }
                        loadDialog.dismiss();
                    }
                });
    }

    private void setLoading() {
        // The dialog can be closed by the back button or by touching outside it while a request is
        // still running. Closing it does not cancel the request.
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        }
}
