/*
 * Lets the user enter a delivery address (recipient, phone, region, street detail, default flag)
 * and posts it to the server, either as a new address or as an update. The "type" intent extra
 * picks the mode: "edit" fills the form from an AddressModel passed as JSON in the "address" extra
 * and switches to the update endpoint, and any other value adds. The region comes back from
 * ChoiceAddressActivity as six name and code extras and is kept in fields until submit. addAddress
 * checks the form in order, sends a POST with the shared headers while a loading dialog shows, and
 * closes the screen once the server reports success.
 */
package com.pelsano.module.PaasAddressComponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.model.AddressModel;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "/address/addressitem")
public class AddressItemActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_address_item_name,et_address_item_phone,et_address_item_address;
    private TextView btn_address_add,tv_address_item_addr;
    public LoadingDailog loadDialog;
    public CheckBox cb_address_item_choice;
    /**
     * Mirrors the default checkbox through its change listener and is sent to the server as "1" or
     * "0".
     */
    private boolean isDefault = false;
    /**
     * Mode read from the "type" extra; only "edit" is treated specially, and it must not be null
     * because initView and addAddress call equals on it.
     */
    private String type;
    private Gson gson;
    /**
     * Set only by initEdit; addAddress reads its id and code in edit mode, so it must be filled
     * whenever type is "edit".
     */
    public AddressModel addressModel = null;
    /**
     * Region names and codes, filled either by initEdit or by the picker result; addAddress
     * refuses to submit until all six are non-empty.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    /**
     * Last values taken from the form; addAddress overwrites them from the inputs before sending.
     */
    private String name;
    private String phone;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
        // Builds the dialog during creation, so it exists before any click can reach addAddress.
        setLoading();
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_address_item);
        gson = new Gson();
        // Read here, so this must run before initView, which branches on it.
        type = getIntent().getStringExtra("type");
        ((LinearLayout)findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void initView() {
        super.initView();
        btn_address_add = (TextView) findViewById(R.id.btn_address_add);
        btn_address_add.setOnClickListener(this);
        et_address_item_name= (EditText) findViewById(R.id.et_address_item_name);
        et_address_item_phone= (EditText) findViewById(R.id.et_address_item_phone);

        tv_address_item_addr= (TextView) findViewById(R.id.tv_address_item_addr);
        et_address_item_address= (EditText) findViewById(R.id.et_address_item_address);
        tv_address_item_addr.setOnClickListener(this);

        cb_address_item_choice= (CheckBox) findViewById(R.id.cb_address_item_choice);
        // The listener also fires when initEdit calls setChecked(true), so isDefault picks up the
        // stored default; setChecked(false) on an unchecked box changes nothing and isDefault
        // stays false.
        cb_address_item_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDefault = isChecked;
                if(isDefault){
                    buttonView.setTextColor(getResources().getColor(R.color.main_theme));
                }else{
                    buttonView.setTextColor(getResources().getColor(R.color.gray_9));
                }
            }
        });

        // The form is filled only after the listener is attached, so the checkbox state set in
        // initEdit reaches isDefault.
        if(type.equals("edit")){
            initEdit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used in onClick and 1 is the result code ChoiceAddressActivity
        // sets after an area is picked; closing the picker by tapping its background returns
        // RESULT_CANCELED and leaves the current region unchanged.
        if(requestCode == 111 && resultCode == 1){
            provinceName = data.getStringExtra("provinceName");
            provinceCode = data.getStringExtra("provinceCode");
            cityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityCode");
            areaName = data.getStringExtra("areaName");
            areaCode = data.getStringExtra("areaCode");
            // The three names are joined without separators, so they show as one run of text.
            tv_address_item_addr.setText(provinceName + cityName + areaName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_address_add) {
            addAddress();
        }else if (v == tv_address_item_addr) {
            Intent intent = new Intent(this, ChoiceAddressActivity.class);
            startActivityForResult(intent,111);
        }
    }


    /**
     * Fills the form from the "address" extra; each value read here must be present in the JSON,
     * since toString is called on every getter's result. It also sets the region fields, so an
     * edit can be saved without reopening the picker.
     */
    public void initEdit(){
        ((TextView) findViewById(R.id.tv_address_item_title)).setText("修改收货地址");
        btn_address_add.setText("保存");
        Intent intent = getIntent();
        Gson gson = new Gson();
        String addressJson = intent.getStringExtra("address");
        Type entityType = new TypeToken<AddressModel>() {}.getType();
        addressModel = gson.fromJson(addressJson, entityType);
        name = addressModel.getAddressMember().toString();
        et_address_item_name.setText(name);

        phone = addressModel.getAddressPhone().toString();
        et_address_item_phone.setText(phone);

        address = addressModel.getAddressDetail().toString();
        et_address_item_address.setText(address);

        provinceName = addressModel.getProvinceName().toString();
        provinceCode = addressModel.getProvinceCode().toString();

        cityName = addressModel.getCityName().toString();
        cityCode = addressModel.getCityCode().toString();

        areaName = addressModel.getAreaName().toString();
        areaCode = addressModel.getAreaCode().toString();

        tv_address_item_addr.setText(provinceName + cityName + areaName);
        // "1" marks the default address, the same encoding addAddress sends back.
        if (addressModel.getAddressDefault().equals("1")) {
            cb_address_item_choice.setChecked(true);
        }else
            cb_address_item_choice.setChecked(false);

    }
    /**
     * Checks name, phone, region and detail in that order, stopping at the first failure with a
     * toast and sending nothing; in edit mode the add URL is swapped for the update URL.
     */
    public void addAddress() {
        String url = BaseApplication.getInstance().getServerUrl() + "/web/um/address/saveAddress.json";

        name = et_address_item_name.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showLongToast(this, "请输入收件人姓名");
            return;
        }

        phone = et_address_item_phone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showLongToast(this, "请输入收件人手机号");
            return;
        }else if(!phone.matches("[1][3456789]\\d{9}")){
            ToastUtil.showLongToast(this, "请输入正确的手机号");
            return;
        }

        // The region fields are only set by the picker result or by initEdit, so in add mode the
        // user must have picked an area first.
        if(TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceName) ||
                TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode) ||
                TextUtils.isEmpty(areaName) || TextUtils.isEmpty(areaCode)){
            ToastUtil.showLongToast(this, "请选择地址");
            return;
        }

        address = et_address_item_address.getText().toString();
        if(TextUtils.isEmpty(address)){
            ToastUtil.showLongToast(this, "请输入详细地址");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Only updates carry addressId and addressCode from the parsed model; a new address is
        // sent without them.
        if(type.equals("edit")){
            url = BaseApplication.getInstance().getServerUrl() + "/web/um/address/updateAddress.json";
            params.put("addressId",addressModel.getAddressId());
            params.put("addressCode",addressModel.getAddressCode());
        }
        // The user code comes from preferences and falls back to an empty string when none is
        // stored.
        params.put("userCode",PreferenceUtil.getStringValue("usercode", "", this));
        params.put("addressMember",name);
        params.put("addressPhone",phone);
        params.put("provinceCode",provinceCode);
        params.put("provinceName",provinceName);
        params.put("cityCode",cityCode);
        params.put("cityName",cityName);
        params.put("areaCode",areaCode);
        params.put("areaName",areaName);
        params.put("addressDetail",address);
        params.put("addressDefault",isDefault?"1":"0");
        // Both callbacks dismiss the dialog; since the dialog is cancellable, hiding it does not
        // stop the request.
        loadDialog.show();
        OkGo.<String>post(url)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Expects a JSON object with a boolean "success"; on false the
                            // server's "msg" is shown. A non-JSON body or a missing key lands in
                            // the catch and shows the generic parse toast.
                            if (object.getBoolean("success")) {
                                if (type.equals("edit")) {
                                    ToastUtil.showShortToast(AddressItemActivity.this, "修改成功");
                                } else {
                                    ToastUtil.showShortToast(AddressItemActivity.this, "添加成功");
                                }
                                // When this screen was opened from AddressListActivity, closing it
                                // returns there, and its onResume reloads the list so the saved
                                // change shows.
                                finish();
                            } else {
                                ToastUtil.showShortToast(AddressItemActivity.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(AddressItemActivity.this, "解析异常!");
                        }
                        // Runs on every success path, including after finish, so the dialog is
                        // closed whatever the reply held.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors show no toast; the dialog is closed, and a log line is written
                        // only when a body came back.
                        if (response.body() != null) {
                            Log.e("SettingActivity","loginOut");
                        }
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * Cancellable and dismissed by a tap outside, so the user can hide it while a request is still
     * running.
     */
    private void setLoading(){
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }
}
