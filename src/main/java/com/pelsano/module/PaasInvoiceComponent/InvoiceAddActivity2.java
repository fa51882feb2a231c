/*
 * Lets the user create a new invoice header or edit an existing one, using either a person form or
 * a company form. initData reads the "userinvId" extra: 0 selects add mode, where the radio group
 * switches which form is visible, and any other value fetches the record, stores it in info and
 * fills the matching form with the type buttons disabled. The submit button checks the visible
 * form in onClick, then calls submitAdd or submitUpdate; each sends the fields as GET query
 * parameters and closes the screen only when the JSON reply's "success" is true. All three
 * requests share one loading dialog, which every success and error callback dismisses.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceMainModel;
import com.pelsano.module.PaasInvoiceComponent.utils.AutoCaseTransformationMethod;

import org.json.JSONObject;

public class InvoiceAddActivity2 extends BaseActivity implements View.OnClickListener{
    /**
     * ll_info holds the person fields and ll_company the company fields; each branch below shows
     * exactly one of the two and hides the other.
     */
    private LinearLayout ll_company,ll_info;
    private RadioGroup rg_invoice_add_type;
    private RadioButton rg_invoice_add_type_1,rg_invoice_add_type_2;
    private EditText et_invoic_choice_person_invoic_name,et_invoic_choice_person_name,et_invoic_choice_person_phone,et_invoic_choice_person_address,et_invoic_choice_person_email;
    private EditText et_invoic_choice_company_invoic_name,et_invoic_choice_company_number,et_invoic_choice_company_name,et_invoic_choice_company_phone,et_invoic_choice_company_address,et_invoic_choice_company_email;
    private TextView tv_invoice_add_submit;
    /**
     * 0 means add mode. This is also the value when the intent carries no "userinvId" extra,
     * because getIntExtra falls back to 0.
     */
    private int userinvId=0;
    private LoadingDailog loadDialog;
    private TextView top_title;
    private LinearLayout llt_forget_title_left;
    /**
     * Set only by getUpdateData once the server reply parses. It stays null in add mode and until
     * that reply arrives, which is why submitUpdate checks it first.
     */
    private InvoiceMainModel.InvUserinvDomain info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#FFFFFF");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_invoice_add2);
        setWindowStatusBarColor("#FFFFFF");
        setLoading();
    }

    /**
     * Built once here and reused by the add, update and load requests. initData can call
     * getUpdateData, which shows this dialog, so the dialog must exist before initData runs.
     */
    private void setLoading() {
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
    }

    /**
     * Uses rg_invoice_add_type and the form fields, so it depends on initView having assigned them
     * already.
     */
    @Override
    protected void initData() {
        super.initData();
        userinvId=getIntent().getIntExtra("userinvId",0);
        if(userinvId==0) {
            initAdd();
        }else{
            getUpdateData();
        }
    }

    /**
     * 初始化update页面数据
     */
    private void initUpdate() {
        top_title.setText("修改发票");
        // The type cannot change during an edit, because submitUpdate always sends the stored
        // sort, not the current button.
        rg_invoice_add_type_1.setEnabled(false);
        rg_invoice_add_type_2.setEnabled(false);

        if(info.getUserinvSort().equals("2")){
            rg_invoice_add_type.check(R.id.rg_invoice_add_type_1);
            ll_info.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.GONE);

            et_invoic_choice_person_invoic_name.setText(info.getUserinvMember());
            et_invoic_choice_person_name.setText(info.getUserinvUname());
            et_invoic_choice_person_phone.setText(info.getUserinvUphone());
            et_invoic_choice_person_address.setText(info.getUserinvUadd());
            et_invoic_choice_person_email.setText(info.getUserinvUeamil());
        }else{
            rg_invoice_add_type.check(R.id.rg_invoice_add_type_2);
            ll_info.setVisibility(View.GONE);
            ll_company.setVisibility(View.VISIBLE);
            et_invoic_choice_company_invoic_name.setText(info.getUserinvMember());
            et_invoic_choice_company_number.setText(info.getUserinvNo());
            et_invoic_choice_company_name.setText(info.getUserinvUname());
            et_invoic_choice_company_phone.setText(info.getUserinvUphone());
            et_invoic_choice_company_address.setText(info.getUserinvUadd());
            et_invoic_choice_company_email.setText(info.getUserinvUeamil());
        }
    }

    /**
     * The listener is registered before the first check() call so that call can already switch the
     * forms.
     */
    private void initAdd() {

        rg_invoice_add_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rg_invoice_add_type_1){
                    ll_info.setVisibility(View.VISIBLE);
                    ll_company.setVisibility(View.GONE);
                }else{
                    ll_info.setVisibility(View.GONE);
                    ll_company.setVisibility(View.VISIBLE);
                }
            }
        });
        rg_invoice_add_type.check(R.id.rg_invoice_add_type_1);

        // If the first button is already checked, RadioGroup.check returns without calling the
        // listener. This block therefore sets the visibility directly, so the person form is shown
        // either way.
        if(getCheck()==2){
            ll_info.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.GONE);
        }else{
            ll_info.setVisibility(View.GONE);
            ll_company.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the radio group to the sort code that is sent to the server. The first button gives 2,
     * and anything else gives 1, including no selection. Example: the first button is checked, so
     * 2 is returned, and submitAdd sends userinvSort=2 with the person fields.
     */
    private int getCheck(){
        if(rg_invoice_add_type.getCheckedRadioButtonId()==R.id.rg_invoice_add_type_1){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * 修改
     */
    private void submitUpdate() {
        // Until the record has loaded there is nothing to update.
        if(info==null){
            ToastUtil.showShortToast(this,"数据未加载");
            return;
        }
        loadDialog.show();
        GetRequest<String> getRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/updateUserinv.json");
        getRequest.params("userinvId",userinvId);
        getRequest.params("userinvType",1);
        getRequest.params("userinvSort",info.getUserinvSort());
        if(info.getUserinvSort().equals("2")){
            getRequest.params("userinvMember",et_invoic_choice_person_invoic_name.getText().toString().trim());
            getRequest.params("userinvUname",et_invoic_choice_person_name.getText().toString().trim());
            getRequest.params("userinvUphone",et_invoic_choice_person_phone.getText().toString().trim());
            getRequest.params("userinvUeamil",et_invoic_choice_person_email.getText().toString().trim());
            getRequest.params("userinvUadd",et_invoic_choice_person_address.getText().toString().trim());
        }else{
            getRequest.params("userinvNo",et_invoic_choice_company_number.getText().toString().trim());
            getRequest.params("userinvMember",et_invoic_choice_company_invoic_name.getText().toString().trim());
            getRequest.params("userinvUname",et_invoic_choice_company_name.getText().toString().trim());
            getRequest.params("userinvUphone",et_invoic_choice_company_phone.getText().toString().trim());
            getRequest.params("userinvUeamil",et_invoic_choice_company_email.getText().toString().trim());
            getRequest.params("userinvUadd",et_invoic_choice_company_address.getText().toString().trim());
        }
        // These values are copied back unchanged from the loaded record, so the update request
        // carries the record's existing metadata along with the edited fields.
        getRequest.params("tenantCode",info.getTenantCode());
        getRequest.params("gmtCreate",info.getGmtCreate());
        getRequest.params("gmtModified",info.getGmtModified());
        getRequest.params("dataState",info.getDataState());
        getRequest.params("userinvCode",info.getUserinvCode());
        getRequest.params("userCode",info.getUserCode());
        getRequest.params("userName",info.getUserName());
        getRequest.params("memberCode",info.getMemberCode());
        getRequest.params("memberName",info.getMemberName());
        getRequest.tag(this).headers(BaseApplication.getInstance().getHeaders()).execute(new StringDialogCallBack(InvoiceAddActivity2.this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Expects a JSON object in the body. A body that fails to parse lands in the
                    // catch block, which shows a parse-error toast and leaves the screen open.
                    JSONObject baseObject = new JSONObject(response.body().toString());
                    // The server's "msg" text is shown whether or not the request succeeded.
                    ToastUtil.showShortToast(getApplicationContext(),baseObject.optString("msg"));
                    // As on the add path below, the screen closes only when "success" is true.
                    if(baseObject.optBoolean("success")){
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvoiceAddActivity2.this, "解析异常");
                }finally {
                    // Runs after a success, a failure or a parse error alike, so the dialog never
                    // stays open after a reply.
                    loadDialog.dismiss();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // Dismisses the dialog and shows the exception message before handing the error to
                // the base callback.
                loadDialog.dismiss();
                ToastUtil.showShortToast(InvoiceAddActivity2.this,"net error"+response.getException().getMessage());
                super.onError(response);
            }
        });
    }

    /**
     * 保存发票抬头
     */
    private void submitAdd(){
        loadDialog.show();
        GetRequest<String> getRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/saveUserinv.json");
        getRequest.params("userinvType",1);
        getRequest.params("userinvSort",getCheck());
        // getCheck is read again here instead of reusing the value above, so both reads follow the
        // same radio selection.
        if(getCheck()==2){
            getRequest.params("userinvMember",et_invoic_choice_person_invoic_name.getText().toString().trim());
            getRequest.params("userinvUname",et_invoic_choice_person_name.getText().toString().trim());
            getRequest.params("userinvUphone",et_invoic_choice_person_phone.getText().toString().trim());
            getRequest.params("userinvUeamil",et_invoic_choice_person_email.getText().toString().trim());
            getRequest.params("userinvUadd",et_invoic_choice_person_address.getText().toString().trim());
        }else{
            getRequest.params("userinvMember",et_invoic_choice_company_invoic_name.getText().toString().trim());
            getRequest.params("userinvUname",et_invoic_choice_company_name.getText().toString().trim());
            getRequest.params("userinvUphone",et_invoic_choice_company_phone.getText().toString().trim());
            getRequest.params("userinvUeamil",et_invoic_choice_company_email.getText().toString().trim());
            getRequest.params("userinvUadd",et_invoic_choice_company_address.getText().toString().trim());
            getRequest.params("userinvNo",et_invoic_choice_company_number.getText().toString().trim());
        }
        getRequest.tag(this).headers(BaseApplication.getInstance().getHeaders()).execute(new StringDialogCallBack(InvoiceAddActivity2.this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject baseObject = new JSONObject(response.body().toString());
                    ToastUtil.showShortToast(getApplicationContext(),baseObject.optString("msg"));
                    // When "success" is false or missing, optBoolean returns false and the user
                    // stays on the form to correct it.
                    if(baseObject.optBoolean("success")){
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvoiceAddActivity2.this, "解析异常");
                } finally {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadDialog.dismiss();
                ToastUtil.showShortToast(InvoiceAddActivity2.this,"net error"+response.getException().getMessage());
                super.onError(response);
            }
        });
    }

    /**
     * 获取userinv信息
     */
    private void getUpdateData() {
        loadDialog.show();
        GetRequest<String> getRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/getUserinv.json");
        getRequest.params("userinvId",userinvId);
        getRequest.tag(this).headers(BaseApplication.getInstance().getHeaders()).execute(new StringDialogCallBack(InvoiceAddActivity2.this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // info is assigned before initUpdate runs, because initUpdate reads info.
                    info=new Gson().fromJson(response.body().toString(),
                            new TypeToken<InvoiceMainModel.InvUserinvDomain>(){}.getType());
                    // An exception thrown inside initUpdate is caught by the same handler as a
                    // parse failure, so either one shows the parse-error toast.
                    initUpdate();
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvoiceAddActivity2.this, "解析异常");
                } finally {
                    loadDialog.dismiss();
                }
            }
            @Override
            public void onError(Response<String> response) {
                loadDialog.dismiss();
                ToastUtil.showShortToast(InvoiceAddActivity2.this,"net error"+response.getException().getMessage());
                super.onError(response);
            }
        });
    }


    /**
     * Looks up every view that the other methods use. The back area simply finishes the activity,
     * and the submit text view sends its clicks to onClick.
     */
    @Override
    protected void initView() {
        super.initView();
        top_title=(TextView) findViewById(R.id.top_title);
        llt_forget_title_left=(LinearLayout) findViewById(R.id.llt_forget_title_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_company=(LinearLayout) findViewById(R.id.ll_company);
        ll_info=(LinearLayout) findViewById(R.id.ll_info);
        rg_invoice_add_type=(RadioGroup) findViewById(R.id.rg_invoice_add_type);
        rg_invoice_add_type_1=(RadioButton) findViewById(R.id.rg_invoice_add_type_1);
        rg_invoice_add_type_2=(RadioButton) findViewById(R.id.rg_invoice_add_type_2);
        et_invoic_choice_person_invoic_name=(EditText) findViewById(R.id.et_invoic_choice_person_invoic_name);
        et_invoic_choice_person_name=(EditText) findViewById(R.id.et_invoic_choice_person_name);
        et_invoic_choice_person_phone=(EditText) findViewById(R.id.et_invoic_choice_person_phone);
        et_invoic_choice_person_address=(EditText) findViewById(R.id.et_invoic_choice_person_address);
        et_invoic_choice_person_email=(EditText) findViewById(R.id.et_invoic_choice_person_email);

        et_invoic_choice_company_invoic_name=(EditText) findViewById(R.id.et_invoic_choice_company_invoic_name);
        et_invoic_choice_company_number=(EditText) findViewById(R.id.et_invoic_choice_company_number);
        et_invoic_choice_company_name=(EditText) findViewById(R.id.et_invoic_choice_company_name);
        et_invoic_choice_company_phone=(EditText) findViewById(R.id.et_invoic_choice_company_phone);
        et_invoic_choice_company_address=(EditText) findViewById(R.id.et_invoic_choice_company_address);
        et_invoic_choice_company_email=(EditText) findViewById(R.id.et_invoic_choice_company_email);

        tv_invoice_add_submit=(TextView) findViewById(R.id.tv_invoice_add_submit);
        tv_invoice_add_submit.setOnClickListener(this);

        // Only the company number field gets this transformation method.
        et_invoic_choice_company_number.setTransformationMethod(new AutoCaseTransformationMethod());
    }
    @Override
    public void onClick(View v) {
        if(getCheck()==2){
            // A field counts as empty when its trimmed text has length 0. Any single empty person
            // field stops the submit.
            if(et_invoic_choice_person_invoic_name.getText().toString().trim().length()==0||
                    et_invoic_choice_person_invoic_name.getText().equals("")
                    ||et_invoic_choice_person_name.getText().toString().trim().length()==0||
                    et_invoic_choice_person_name.getText().equals("")
                    ||et_invoic_choice_person_phone.getText().toString().trim().length()==0||
                    et_invoic_choice_person_phone.getText().equals("")
                    ||et_invoic_choice_person_address.getText().toString().trim().length()==0||
                    et_invoic_choice_person_address.getText().equals("")
                    ||et_invoic_choice_person_email.getText().toString().trim().length()==0||
                    et_invoic_choice_person_email.getText().equals("")){
                ToastUtil.showShortToast(this,"请填写完整信息");
            }else if(!et_invoic_choice_person_phone.getText().toString().trim().matches("[1][3456789]\\d{9}")||
                    !et_invoic_choice_person_email.getText().toString().trim().matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")){
                ToastUtil.showShortToast(this,"请填写正确的手机号或者邮箱");
            }else{
                if(userinvId==0) {
                    submitAdd();
                }else{
                    submitUpdate();
                }
            }
        }else{
            // The company form has six required fields, one more than the person form: the number
            // field.
            if(et_invoic_choice_company_invoic_name.getText().toString().trim().length()==0||
                    et_invoic_choice_company_invoic_name.getText().equals("")
                    ||et_invoic_choice_company_number.getText().toString().trim().length()==0||
                    et_invoic_choice_company_number.getText().equals("")
                    ||et_invoic_choice_company_name.getText().toString().trim().length()==0||
                    et_invoic_choice_company_name.getText().equals("")
                    ||et_invoic_choice_company_phone.getText().toString().trim().length()==0||
                    et_invoic_choice_company_phone.getText().equals("")
                    ||et_invoic_choice_company_address.getText().toString().trim().length()==0||
                    et_invoic_choice_company_address.getText().equals("")
                    ||et_invoic_choice_company_email.getText().toString().trim().length()==0||
                    et_invoic_choice_company_email.getText().equals("")){
                ToastUtil.showShortToast(this,"请填写完整信息");
            }else if(!et_invoic_choice_company_number.getText().toString().trim().matches("^[A-Za-z0-9]+$")){
                ToastUtil.showShortToast(this,"请填写正确的纳税人识别号");
            }else if(!et_invoic_choice_company_phone.getText().toString().trim().matches("[1][3456789]\\d{9}")||
                    !et_invoic_choice_company_email.getText().toString().trim().matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")){
                ToastUtil.showShortToast(this,"请填写正确的手机号或者邮箱");
            }else{
                if(userinvId==0) {
                    submitAdd();
                }else{
                    submitUpdate();
                }
            }
        }

    }
}
