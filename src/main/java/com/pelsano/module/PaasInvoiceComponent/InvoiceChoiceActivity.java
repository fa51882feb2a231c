/*
 * Collects invoice details for one document and posts them to the server. The user picks one of
 * three invoice kinds (electronic plain, paper plain, or 增票) and a person or company title. The
 * radio listeners, the type-picker result and the title-picker result all switch the same
 * LinearLayout blocks and update the shared currType and isPerson flags. On load, checkVATowap
 * caches the user's stored VAT record and its review state, and that state later decides whether
 * the 增票 kind can be chosen. On save, getUserinvDomain validates the visible inputs into JSON and
 * saveInvoicList wraps it with the document code and amount from the launching Intent, posts it,
 * and finishes with result code 1 on success.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;
import com.pelsano.module.PaasInvoiceComponent.utils.AutoCaseTransformationMethod;

import org.json.JSONObject;

/**
 * Handles clicks only for the save button and the invoice-type row; the back row, the title-pick
 * button and the radio buttons get their own anonymous listeners in init and initRadioButton.
 */
public class InvoiceChoiceActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout llt_invoice_title_left;
    private TextView btn_invoic_choice_save;
    private LinearLayout llt_invoic_choice_invoic_type;
    private TextView tv_invoic_choice_invoic_type;
    private RadioButton rb_invoice_choice1;
    private RadioButton rb_invoice_choice2;
    private RadioButton rb_invoice_choice3;
    private RadioButton rb_invoice_choice_person;
    private RadioButton rb_invoice_choice_company;
    private LinearLayout llt_invoic_choice_person;
    private LinearLayout llt_invoic_choice_company;
    private LinearLayout llt_invoic_choice_increase_ticket;
    /**
     * Opens the saved-title list; it is shown for the two plain kinds and hidden while the 增票 kind
     * is active, always the opposite of llt_invoic_choice_zengpiao.
     */
    private TextView btn_invoice_choice;
    private LinearLayout llt_invoic_choice_zengpiao;
    /**
     * Person-title inputs. For the electronic kind the email row is shown and the address row
     * hidden; for the paper kind it is the other way round.
     */
    private EditText et_invoic_choice_person_invoic_name,et_invoic_choice_person_name,et_invoic_choice_person_phone,et_invoic_choice_person_address,et_invoic_choice_person_email;
    private LinearLayout llt_invoic_choice_person_address,llt_invoic_choice_person_email;
    /**
     * Company-title inputs. They follow the same address/email rule as the person block and add a
     * tax-number field.
     */
    private EditText et_invoic_choice_company_invoic_name,et_invoic_choice_company_number,et_invoic_choice_company_name,et_invoic_choice_company_phone,et_invoic_choice_company_address,et_invoic_choice_company_email;
    private LinearLayout llt_invoic_choice_company_address,llt_invoic_choice_company_email;
    /**
     * 增票 inputs. checkVATowap fills and disables them when the stored record's review state is
     * "1"; otherwise they stay editable and start empty.
     */
    private EditText et_invoic_choice_increase_ticket_invoic_name,et_invoic_choice_increase_ticket_number,et_invoic_choice_increase_ticket_address,et_invoic_choice_increase_ticket_invoic_phone;
    private EditText et_invoic_choice_increase_ticket_bank, et_invoic_choice_increase_ticket_accounts,et_invoic_choice_increase_ticket_name,et_invoic_choice_increase_ticket_phone;
    private ImageView iv_invoic_choice_increase_ticket_img;

    /**
     * Hold the last values read from the person and company inputs or copied from a picked title.
     * getUserinvDomain overwrites them from the EditTexts on each save attempt.
     */
    private String str_person_invoic_name="",str_person_name="",str_person_phone="",str_person_address="",str_person_email="";
    private String str_company_invoic_name="",str_company_number="",str_company_name="",str_company_phone="",str_company_address="",str_company_email="";
    /**
     * Filled by checkVATowap. str_increase_ticket_img and str_increase_ticket_userinvUadd have no
     * input on this screen, so the server's values are sent back unchanged.
     */
    private String str_increase_ticket_invoic_name="",str_increase_ticket_number="",str_increase_ticket_address="",str_increase_ticket_userinvUadd="",str_increase_ticket_invoic_phone="";
    private String str_increase_ticket_bank="", str_increase_ticket_accounts="",str_increase_ticket_img="",str_increase_ticket_name="",str_increase_ticket_phone="";
    /**
     * Stays empty until checkVATowap succeeds. The 增票 gates refuse "0", "2" and the literal text
     * "null"; any other value, the empty string included, lets the 增票 kind through.
     */
    private String str_dataState="";//1审核通过0审核中2审核不通过

    /**
     * saveInvoicList maps this value to the server's userinvType codes. The person/company
     * listeners adjust the address and email rows only for 0 and 1.
     */
    private int currType=0;//0 普票电子 1 普票纸质 2  增票
    /**
     * Holds the three type buttons in currType order, so resetRadioButton can uncheck every button
     * but one by index.
     */
    private RadioButton[] radioButtons;
    /**
     * True for a person title, false for a company title. It decides which block is shown, which
     * title list is opened, which inputs are validated and which email is sent at the top level.
     */
    boolean isPerson=true;
    boolean isCheckVA=false;

    /**
     * Set by checkVATowap and replaced when a title is picked from the list. When it is empty,
     * saveInvoicList sends blank top-level userinvMember and userinvUeamil.
     */
    private String userinvCode="";
    private String userinvMember="";
    private Dialog dialog;

    /**
     * Read from the launching Intent in init and forwarded unchanged as invlistOpcode and
     * invlistOpamt.
     */
    private String contractBbillcode,contractMoney;//文档id,文档总额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // ADJUST_PAN pans the window to keep the focused input above the keyboard instead of
        // resizing the long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_invoice_choice);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every view field used by init, the listeners and the save path is looked up here, so
        // those parts all depend on this method having run first.
        llt_invoice_title_left= (LinearLayout) findViewById(R.id.llt_invoice_title_left);

        btn_invoic_choice_save= (TextView) findViewById(R.id.btn_invoic_choice_save);
        btn_invoic_choice_save.setOnClickListener(this);

        llt_invoic_choice_invoic_type= (LinearLayout) findViewById(R.id.llt_invoic_choice_invoic_type);
        llt_invoic_choice_invoic_type.setOnClickListener(this);
        tv_invoic_choice_invoic_type= (TextView) findViewById(R.id.tv_invoic_choice_invoic_type);

        rb_invoice_choice1= (RadioButton) findViewById(R.id.rb_invoice_choice1);
        rb_invoice_choice2= (RadioButton) findViewById(R.id.rb_invoice_choice2);
        rb_invoice_choice3= (RadioButton) findViewById(R.id.rb_invoice_choice3);
        rb_invoice_choice_person= (RadioButton) findViewById(R.id.rb_invoice_choice_person);
        rb_invoice_choice_company= (RadioButton) findViewById(R.id.rb_invoice_choice_company);

        llt_invoic_choice_person= (LinearLayout) findViewById(R.id.llt_invoic_choice_person);
        llt_invoic_choice_company= (LinearLayout) findViewById(R.id.llt_invoic_choice_company);
        llt_invoic_choice_increase_ticket= (LinearLayout) findViewById(R.id.llt_invoic_choice_increase_ticket);
        btn_invoice_choice= (TextView) findViewById(R.id.btn_invoice_choice);
        llt_invoic_choice_zengpiao= (LinearLayout) findViewById(R.id.llt_invoic_choice_zengpiao);
        et_invoic_choice_person_invoic_name= (EditText) findViewById(R.id.et_invoic_choice_person_invoic_name);
        et_invoic_choice_person_name= (EditText) findViewById(R.id.et_invoic_choice_person_name);
        et_invoic_choice_person_phone= (EditText) findViewById(R.id.et_invoic_choice_person_phone);
        et_invoic_choice_person_address= (EditText) findViewById(R.id.et_invoic_choice_person_address);
        llt_invoic_choice_person_address= (LinearLayout) findViewById(R.id.llt_invoic_choice_person_address);
        et_invoic_choice_person_email= (EditText) findViewById(R.id.et_invoic_choice_person_email);
        llt_invoic_choice_person_email= (LinearLayout) findViewById(R.id.llt_invoic_choice_person_email);
        et_invoic_choice_company_invoic_name= (EditText) findViewById(R.id.et_invoic_choice_company_invoic_name);
        et_invoic_choice_company_number= (EditText) findViewById(R.id.et_invoic_choice_company_number);
        et_invoic_choice_company_name= (EditText) findViewById(R.id.et_invoic_choice_company_name);
        et_invoic_choice_company_phone= (EditText) findViewById(R.id.et_invoic_choice_company_phone);
        llt_invoic_choice_company_address= (LinearLayout) findViewById(R.id.llt_invoic_choice_company_address);
        et_invoic_choice_company_address= (EditText) findViewById(R.id.et_invoic_choice_company_address);
        llt_invoic_choice_company_email= (LinearLayout) findViewById(R.id.llt_invoic_choice_company_email);
        et_invoic_choice_company_email= (EditText) findViewById(R.id.et_invoic_choice_company_email);
        et_invoic_choice_increase_ticket_invoic_name= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_invoic_name);
        et_invoic_choice_increase_ticket_number= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_number);
        et_invoic_choice_increase_ticket_address= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_address);
        et_invoic_choice_increase_ticket_invoic_phone= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_invoic_phone);
        et_invoic_choice_increase_ticket_bank= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_bank);
        et_invoic_choice_increase_ticket_accounts= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_accounts);
        iv_invoic_choice_increase_ticket_img= (ImageView) findViewById(R.id.iv_invoic_choice_increase_ticket_img);
        et_invoic_choice_increase_ticket_name= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_name);
        et_invoic_choice_increase_ticket_phone= (EditText) findViewById(R.id.et_invoic_choice_increase_ticket_phone);

        //纳税人识别号强制大写
        AutoCaseTransformationMethod transformationMethod = new AutoCaseTransformationMethod();
        // A TransformationMethod only changes what is drawn. getText still returns the characters
        // as typed, which is why the pattern in getUserinvDomain also accepts lower-case letters.
        et_invoic_choice_increase_ticket_number.setTransformationMethod(transformationMethod);
    }

    @Override
    protected void init() {
        super.init();
        llt_invoice_title_left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                InvoiceChoiceActivity.this.finish();
            }
        });
        // Listeners are attached before the setChecked calls below, so those calls run the same
        // handlers a user tap would.
        initRadioButton();
        // The array must be filled before rb_invoice_choice1.setChecked(true) runs, because that
        // call fires the first listener, which calls resetRadioButton(0) and indexes this array.
        radioButtons= new RadioButton[3];
        radioButtons[0]=rb_invoice_choice1;
        radioButtons[1]=rb_invoice_choice2;
        radioButtons[2]=rb_invoice_choice3;

        //都是显示个人
        llt_invoic_choice_person.setVisibility(View.VISIBLE);
        llt_invoic_choice_company.setVisibility(View.GONE);
        // Checking it fires the first listener, which sets currType to 0 and unchecks the other
        // two type buttons.
        rb_invoice_choice1.setChecked(true);//默认普票电子
        // Fires the person listener, which sets isPerson to true and unchecks the company button.
        rb_invoice_choice_person.setChecked(true);//默认个人
        btn_invoice_choice.setVisibility(View.VISIBLE);
        llt_invoic_choice_zengpiao.setVisibility(View.GONE);
        currType=0;
        llt_invoic_choice_person_address.setVisibility(View.GONE);
        llt_invoic_choice_person_email.setVisibility(View.VISIBLE);
        llt_invoic_choice_increase_ticket.setVisibility(View.GONE);
        llt_invoic_choice_person_address.setVisibility(View.GONE);
        llt_invoic_choice_company_address.setVisibility(View.GONE);
        // Opens the title list with request code 101. userinvSort is "2" for a person and "1" for
        // a company, the same codes saveInvoicList sends as sort.
        btn_invoice_choice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(isPerson){
                    startActivityForResult(new Intent(InvoiceChoiceActivity.this,InvoiceListActivity.class)
                            .putExtra("userinvSort","2")
                            ,101);
                }else{
                    startActivityForResult(new Intent(InvoiceChoiceActivity.this,InvoiceListActivity.class)
                            .putExtra("userinvSort","1")
                            ,101);
                }
            }
        });
        dialog= DialogUtils.createLoadingDialog(this,"加载中...");
        // getStringExtra returns null when an extra is absent; these values are only forwarded in
        // saveInvoicList.
        contractBbillcode=getIntent().getStringExtra("contractBbillcode");
        contractMoney=getIntent().getStringExtra("contractMoney");
    }

    @Override
    protected void initData() {
        super.initData();
        // The VAT record arrives in a callback, so until it does str_dataState is empty and none
        // of the three 增票 gate values matches it.
        checkVATowap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes act only on result code 1; any other result leaves the form as it
        // was.
        if(requestCode==101){//选择抬头
            if(resultCode==1){
                // Relies on the title list putting an InvoiceInfoModel into data whenever it
                // returns result code 1.
                InvoiceInfoModel invoiceInfoModel = (InvoiceInfoModel)data.getSerializableExtra("invoiceInfoModel");
                // The picked title replaces the code and name that came from checkVATowap, so the
                // next save refers to this record instead.
                userinvCode=invoiceInfoModel.getUserinvCode();
                userinvMember=invoiceInfoModel.getUserinvMember();
                // The branch follows isPerson at the moment of return, so the model fills the
                // block that was active when the list was opened. The inputs are disabled so the
                // picked values reach getUserinvDomain unedited.
                if(isPerson){
                    str_person_invoic_name=invoiceInfoModel.getUserinvMember();
                    str_person_name=invoiceInfoModel.getUserinvUname();
                    str_person_phone=invoiceInfoModel.getUserinvUphone();
                    str_person_address=invoiceInfoModel.getUserinvUadd();
                    str_person_email=invoiceInfoModel.getUserinvUeamil();
                    et_invoic_choice_person_invoic_name.setText(str_person_invoic_name);
                    et_invoic_choice_person_invoic_name.setEnabled(false);
                    et_invoic_choice_person_name.setText(str_person_name);
                    et_invoic_choice_person_name.setEnabled(false);
                    et_invoic_choice_person_phone.setText(str_person_phone);
                    et_invoic_choice_person_phone.setEnabled(false);
                    et_invoic_choice_person_address.setText(str_person_address);
                    et_invoic_choice_person_address.setEnabled(false);
                    et_invoic_choice_person_email.setText(str_person_email);
                    et_invoic_choice_person_email.setEnabled(false);
                }else{
                    str_company_invoic_name=invoiceInfoModel.getUserinvMember();
                    // Only the company branch copies userinvNo, which fills the tax-number input.
                    str_company_number=invoiceInfoModel.getUserinvNo();
                    str_company_name=invoiceInfoModel.getUserinvUname();
                    str_company_phone=invoiceInfoModel.getUserinvUphone();
                    str_company_address=invoiceInfoModel.getUserinvUadd();
                    str_company_email=invoiceInfoModel.getUserinvUeamil();
                    et_invoic_choice_company_invoic_name.setText(str_company_invoic_name);
                    et_invoic_choice_company_invoic_name.setEnabled(false);
                    et_invoic_choice_company_number.setText(str_company_number);
                    et_invoic_choice_company_number.setEnabled(false);
                    et_invoic_choice_company_name.setText(str_company_name);
                    et_invoic_choice_company_name.setEnabled(false);
                    et_invoic_choice_company_phone.setText(str_company_phone);
                    et_invoic_choice_company_phone.setEnabled(false);
                    et_invoic_choice_company_address.setText(str_company_address);
                    et_invoic_choice_company_address.setEnabled(false);
                    et_invoic_choice_company_email.setText(str_company_email);
                    et_invoic_choice_company_email.setEnabled(false);
                }
            }
        }else if(requestCode==102){//选择发票类型
            if(resultCode==1) {
                // type is the display text chosen in the list. It is compared against two exact
                // strings, and any other text is treated as the 增票 kind.
                String type = data.getStringExtra("type");
                // Electronic plain: the title-pick button comes back, the 增票 block hides, and the
                // active title block shows email but not address.
                if (type.equals("电子普通发票")) {
                    btn_invoice_choice.setVisibility(View.VISIBLE);
                    llt_invoic_choice_zengpiao.setVisibility(View.GONE);
                    currType = 0;
                    // This call only unchecks the other buttons and never checks this one, so the
                    // layout is switched directly here rather than through a listener.
                    resetRadioButton(0);
                    if (isPerson) {
                        llt_invoic_choice_company.setVisibility(View.GONE);
                        llt_invoic_choice_person.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_address.setVisibility(View.GONE);
                        llt_invoic_choice_person_email.setVisibility(View.VISIBLE);
                    } else {
                        llt_invoic_choice_person.setVisibility(View.GONE);
                        llt_invoic_choice_company.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_address.setVisibility(View.GONE);
                        llt_invoic_choice_company_email.setVisibility(View.VISIBLE);
                    }
                    llt_invoic_choice_increase_ticket.setVisibility(View.GONE);
                } else if (type.equals("增值税纸质普通发票")) {
                    btn_invoice_choice.setVisibility(View.VISIBLE);
                    llt_invoic_choice_zengpiao.setVisibility(View.GONE);
                    currType = 1;
                    resetRadioButton(1);
                    if (isPerson) {
                        llt_invoic_choice_company.setVisibility(View.GONE);
                        llt_invoic_choice_person.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_email.setVisibility(View.GONE);
                    } else {
                        llt_invoic_choice_person.setVisibility(View.GONE);
                        llt_invoic_choice_company.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_email.setVisibility(View.GONE);
                    }
                    llt_invoic_choice_increase_ticket.setVisibility(View.GONE);
                } else {
                    // This is the same gate as the third radio listener: "0" (in review), "2"
                    // (failed) or the text "null" keeps the previous kind, and the return also
                    // skips updating the type label.
                    if (str_dataState.equals("0")) {
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this, "增票审核中");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    } else if (str_dataState.equals("2")) {
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this, "审核失败，请再次提交");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    } else if (str_dataState.equals("null")) {
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this, "您还没有增票资格");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    }
                    // Accepted: the title blocks give way to the 增票 block, and the title-pick
                    // button hides because that block is filled from checkVATowap.
                    llt_invoic_choice_zengpiao.setVisibility(View.VISIBLE);
                    btn_invoice_choice.setVisibility(View.GONE);
                    currType = 2;
                    resetRadioButton(2);
                    llt_invoic_choice_increase_ticket.setVisibility(View.VISIBLE);
                    llt_invoic_choice_person.setVisibility(View.GONE);
                    llt_invoic_choice_company.setVisibility(View.GONE);
                }
                // Reached only for the two plain kinds and for an accepted 增票 choice.
                tv_invoic_choice_invoic_type.setText(type);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because each view is looked up once in initView and kept in
        // its field.
        if(v==btn_invoic_choice_save){//保存
            saveInvoicList();
        }else if(v==llt_invoic_choice_invoic_type){
            // Request code 102 routes the chosen type text back into onActivityResult.
            startActivityForResult(new Intent(this,InvoiceTypeListActivity.class),102);
        }
    }

    /**
     * Keeps currType, isPerson, the type buttons and the visible blocks in step. The first two
     * type listeners react only to becoming checked; the third also handles being unchecked.
     */
    public void initRadioButton(){
        rb_invoice_choice1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked events, which resetRadioButton fires on the other buttons, fall
                // through with no effect.
                if(isChecked){
                    currType=0;
                    resetRadioButton(0);
                    // The title block that a 增票 choice hid comes back.
                    if(isPerson) {
                        llt_invoic_choice_person.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_address.setVisibility(View.GONE);
                        llt_invoic_choice_person_email.setVisibility(View.VISIBLE);
                    }else{
                        llt_invoic_choice_company.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_address.setVisibility(View.GONE);
                        llt_invoic_choice_company_email.setVisibility(View.VISIBLE);
                    }
                    llt_invoic_choice_increase_ticket.setVisibility(View.GONE);
                }
            }
        });
        rb_invoice_choice2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    currType=1;
                    resetRadioButton(1);
                    // Paper kind: the address row is shown and the email row hidden, the reverse
                    // of the electronic case.
                    if(isPerson) {
                        llt_invoic_choice_person.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_email.setVisibility(View.GONE);
                    }else{
                        llt_invoic_choice_company.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_email.setVisibility(View.GONE);
                    }
                    llt_invoic_choice_increase_ticket.setVisibility(View.GONE);
                }
            }
        });
        rb_invoice_choice3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // These two views switch before the state checks. If a check fails,
                    // setChecked(false) re-enters this listener with isChecked false, and the else
                    // branch switches them back.
                    btn_invoice_choice.setVisibility(View.GONE);
                    llt_invoic_choice_zengpiao.setVisibility(View.VISIBLE);
                    if(str_dataState.equals("0")){
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this,"增票审核中");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    }else if(str_dataState.equals("2")){
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this,"审核失败，请再次提交");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    }else if(str_dataState.equals("null")){
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this,"您还没有增票资格");
                        rb_invoice_choice3.setChecked(false);
                        return;
                    }
                    // currType changes only after all three checks pass. Because resetRadioButton
                    // hasn't run yet, a refused tap also leaves the previously checked type button
                    // checked.
                    currType=2;
                    resetRadioButton(2);
                    llt_invoic_choice_increase_ticket.setVisibility(View.VISIBLE);
                    llt_invoic_choice_person.setVisibility(View.GONE);
                    llt_invoic_choice_company.setVisibility(View.GONE);
                }else{
                    btn_invoice_choice.setVisibility(View.VISIBLE);
                    llt_invoic_choice_zengpiao.setVisibility(View.GONE);
                }
            }
        });
        rb_invoice_choice_person.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The person and company buttons uncheck each other by hand; the other button's
                // listener receives isChecked false and does nothing.
                if(isChecked){
                    llt_invoic_choice_person.setVisibility(View.VISIBLE);
                    llt_invoic_choice_company.setVisibility(View.GONE);
                    rb_invoice_choice_company.setChecked(false);
                    isPerson=true;
                    // For currType 2 the address and email rows are left as they were.
                    if(currType==0){
                        llt_invoic_choice_person_address.setVisibility(View.GONE);
                        llt_invoic_choice_person_email.setVisibility(View.VISIBLE);
                    }else if(currType==1){
                        llt_invoic_choice_person_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_person_email.setVisibility(View.GONE);
                    }

                }
            }
        });

        rb_invoice_choice_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llt_invoic_choice_person.setVisibility(View.GONE);
                    llt_invoic_choice_company.setVisibility(View.VISIBLE);
                    rb_invoice_choice_person.setChecked(false);
                    isPerson=false;
                    if(currType==0){
                        llt_invoic_choice_company_address.setVisibility(View.GONE);
                        llt_invoic_choice_company_email.setVisibility(View.VISIBLE);
                    }else if(currType==1){
                        llt_invoic_choice_company_address.setVisibility(View.VISIBLE);
                        llt_invoic_choice_company_email.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Unchecks every type button except the one at index; an index outside 0..2 would uncheck all
     * three. Unchecking a checked button fires its listener with isChecked false, and only the
     * third button's listener acts on that.
     */
    public void resetRadioButton(int index){
        for(int i=0;i<radioButtons.length;i++){
            if(i!=index){
                radioButtons[i].setChecked(false);
            }
        }
    }

    /**
     * Posts with the shared headers and no parameters, then caches the returned VAT record and its
     * review state in the str_increase_ticket fields and str_dataState.
     */
    public void checkVATowap(){
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() +"/web/inv/userinv/checkVATowap.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that isn't a JSON object throws here, and the empty catch
                            // leaves every cached field unchanged.
                            JSONObject obj = new JSONObject(response.body());

                             // getString throws when the key is absent, which jumps past every
                             // read below to the catch. The other keys use optString, which yields
                             // an empty string for a missing key.
                             userinvCode=obj.getString("userinvCode");

                            //名称
                            str_increase_ticket_invoic_name = obj.optString("userinvMember");
                            // The VAT name also serves as the default top-level userinvMember
                            // until a title is picked.
                            userinvMember=str_increase_ticket_invoic_name;

                            //纳税人识别号
                            str_increase_ticket_number = obj.optString("userinvNo");

                            //注册地址
                            str_increase_ticket_address = obj.optString("userinvAdd");

                            //收票人地址
                            str_increase_ticket_userinvUadd = obj.optString("userinvUadd");
                            //开票电话
                            str_increase_ticket_invoic_phone = obj.optString("userinvPhone");

                            //开户行
                            str_increase_ticket_bank = obj.optString("userinvBankname");

                            //银行账号
                            str_increase_ticket_accounts = obj.optString("userinvBankno");

                            //图片地址
                            str_increase_ticket_img = obj.optString("userinvImgurl");

                            //收票人姓名
                            str_increase_ticket_name = obj.optString("userinvUname");

                            //手机号码
                            str_increase_ticket_phone = obj.optString("userinvUphone");

                            //dataState 1审核通过0审核中2审核不通过
                            str_dataState = obj.optString("dataState");

                            // Only an approved record ("1") is copied into the inputs and locked.
                            // For other states the values stay cached but the inputs remain empty
                            // and editable.
                            if(str_dataState.equals("1")){
                                et_invoic_choice_increase_ticket_invoic_name.setText(str_increase_ticket_invoic_name);
                                et_invoic_choice_increase_ticket_invoic_name.setEnabled(false);

                                et_invoic_choice_increase_ticket_number.setText(str_increase_ticket_number);
                                et_invoic_choice_increase_ticket_number.setEnabled(false);

                                et_invoic_choice_increase_ticket_address.setText(str_increase_ticket_address);
                                et_invoic_choice_increase_ticket_address.setEnabled(false);

                                et_invoic_choice_increase_ticket_invoic_phone.setText(str_increase_ticket_invoic_phone);
                                et_invoic_choice_increase_ticket_invoic_phone.setEnabled(false);

                                et_invoic_choice_increase_ticket_bank.setText(str_increase_ticket_bank);
                                et_invoic_choice_increase_ticket_bank.setEnabled(false);

                                et_invoic_choice_increase_ticket_accounts.setText(str_increase_ticket_accounts);
                                et_invoic_choice_increase_ticket_accounts.setEnabled(false);

                                // The image URL can't be edited here; getUserinvDomain sends the
                                // cached value back as userinvImgurl.
                                ImageUtils.loadImageView(str_increase_ticket_img,iv_invoic_choice_increase_ticket_img);

                                et_invoic_choice_increase_ticket_name.setText(str_increase_ticket_name);
                                et_invoic_choice_increase_ticket_name.setEnabled(false);

                                et_invoic_choice_increase_ticket_phone.setText(str_increase_ticket_phone);
                                et_invoic_choice_increase_ticket_phone.setEnabled(false);

                                isCheckVA=true;
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request only a toast appears, and str_dataState keeps its
                        // earlier value.
                        ToastUtil.showShortToast(InvoiceChoiceActivity.this, "error!");
                    }
                });
    }

    /**
     * Works in three steps: map currType and isPerson to server codes, validate through
     * getUserinvDomain, then wrap the result with the document data and post it as the single form
     * parameter paramStr.
     */
    public void saveInvoicList(){
        try {
            String type="";String sort="";
            //发票类型与抬头类型编码
            if(currType==0){
                type="1";
            }else if(currType==1){
                type="3";
            }else if(currType==2){
                type="2";
            }
            // The 增票 kind always goes out with the company sort. For example, a person with
            // currType 2 gives "1", a person with currType 0 gives "2", and a company always gives
            // "1".
            if(isPerson&&currType!=2){
                sort="2";
            }else{
                sort="1";
            }
            JSONObject userinvDomain=getUserinvDomain(type,sort);
            // null means a validation toast has already been shown or building the JSON threw, so
            // nothing is posted.
            if(userinvDomain==null){
                return;
            }
            JSONObject object = new JSONObject();
            object.put("userinvCode",userinvCode);//B_USERINV表的编号
            object.put("invlistOpcode",contractBbillcode);//文档编号
            object.put("invlistOpamt",contractMoney);//文档总额
            object.put("userinvType", type);
            object.put("userinvSort", sort);
            // Without a record code, the top-level member and email are blank; the full values
            // still travel inside invUserinvDomain.
            if(TextUtils.isEmpty(userinvCode)){
                object.put("userinvMember","");
                object.put("userinvUeamil","");
            }else{
                object.put("userinvMember",userinvMember);
                // The emails here were refreshed from their inputs by getUserinvDomain on the
                // plain paths. On the 增票 path they keep whatever was last set.
                if(isPerson) {
                    object.put("userinvUeamil", str_person_email);
                }else{
                    object.put("userinvUeamil", str_company_email);
                }
            }
            object.put("invUserinvDomain",userinvDomain);//b_userinv 对应字段的集合
            // The tag ties this request to the activity for OkGo's tag-based request handling, as
            // checkVATowap does.
            OkGo.<String>post(BaseApplication.getInstance().getServerUrl() +"/web/inv/invlist/saveInvlist.json")
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("paramStr", object.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // The server's msg is shown whether or not success is true. Only
                                // success sets result code 1, the code this screen's own callers
                                // check for, and closes the screen.
                                boolean success=obj.optBoolean("success");
                                ToastUtil.showShortToast(InvoiceChoiceActivity.this,obj.optString("msg"));
                                if(success){
                                    InvoiceChoiceActivity.this.setResult(1);
                                    InvoiceChoiceActivity.this.finish();
                                }
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            ToastUtil.showShortToast(InvoiceChoiceActivity.this, "error!");
                        }
                    });
        }catch(Exception e){

        }
    }

    /**
     * Reads the inputs for the current kind and title into the str_ fields, checks them in a fixed
     * order and returns the JSON for invUserinvDomain. The first failing check shows a long toast
     * and returns null, so only one error appears per save attempt.
     */
    public JSONObject getUserinvDomain(String type,String sort){
        try {
            JSONObject obj = new JSONObject();
            if(type.equals("2")){//增票
                str_increase_ticket_invoic_name=et_invoic_choice_increase_ticket_invoic_name.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_invoic_name)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写单位名称");
                    return null;
                }

                str_increase_ticket_number=et_invoic_choice_increase_ticket_number.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_number)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写纳税人识别号");
                    return null;
                }

                // matches tests the whole string, so only letters and digits are allowed: "91A1B2"
                // passes, while "91-A1" or any string with a space fails.
                if (!str_increase_ticket_number.matches("^[A-Za-z0-9]+$")){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写正确的纳税人识别号");
                    return null;
                }

                str_increase_ticket_address=et_invoic_choice_increase_ticket_address.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_address)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写开票地址");
                    return null;
                }

                str_increase_ticket_invoic_phone=et_invoic_choice_increase_ticket_invoic_phone.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_invoic_phone)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写开票电话");
                    return null;
                }

                // This is a whole-string match for 11 digits: a 1, then one of 3 to 9, then nine
                // more digits. "13000000000" passes; "12000000000" (second digit 2) and any
                // 10-digit string fail.
                if (!str_increase_ticket_invoic_phone.matches("[1][3456789]\\d{9}")) {//判断手机号码是否正确
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的手机号");
                    return null;
                }


                str_increase_ticket_bank=et_invoic_choice_increase_ticket_bank.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_bank)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写开户行");
                    return null;
                }

                str_increase_ticket_accounts=et_invoic_choice_increase_ticket_accounts.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_accounts)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写开户行账号");
                    return null;
                }

                str_increase_ticket_name=et_invoic_choice_increase_ticket_name.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_name)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人姓名");
                    return null;
                }

                str_increase_ticket_phone=et_invoic_choice_increase_ticket_phone.getText().toString().trim();
                if(TextUtils.isEmpty(str_increase_ticket_phone)){
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人手机");
                    return null;
                }

                if (!str_increase_ticket_phone.matches("[1][3456789]\\d{9}")) {//判断手机号码是否正确
                    ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的手机号");
                    return null;
                }
                // The registration address, tax number and bank data come from the inputs. The
                // image URL, receiver address and record code come from checkVATowap or a picked
                // title.
                obj.put("userinvMember",str_increase_ticket_invoic_name);//单位名称
                obj.put("userinvNo",str_increase_ticket_number);//纳税人识别号
                obj.put("userinvAdd",str_increase_ticket_address);//注册地址
                obj.put("userinvPhone",str_increase_ticket_invoic_phone);//开票电话
                obj.put("userinvBankname",str_increase_ticket_bank);//开户行
                obj.put("userinvBankno",str_increase_ticket_accounts);//银行账号
                obj.put("userinvImgurl",str_increase_ticket_img);//图片地址url
                obj.put("userinvUname",str_increase_ticket_name);//收票人姓名
                obj.put("userinvUphone",str_increase_ticket_phone);//收票人手机
                obj.put("userinvCode",userinvCode);//B_USERINV表的编号
                obj.put("userinvSort",sort);//1:公司  2：个人
                obj.put("userinvUadd",str_increase_ticket_userinvUadd);//收票人地址
            }else{//普通发票电子和纸质
                if(isPerson){
                    str_person_phone=et_invoic_choice_person_phone.getText().toString().trim();
                    // The format check runs before the empty check, so an empty phone is reported
                    // with the format message.
                    if (!str_person_phone.matches("[1][3456789]\\d{9}")) {//判断手机号码是否正确
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的手机号");
                        return null;
                    }

                    if(TextUtils.isEmpty(str_person_phone)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人手机");
                        return null;
                    }

                    // Email and address are both read, but only the one that matches the kind is
                    // checked and sent below.
                    str_person_email=et_invoic_choice_person_email.getText().toString().trim();
                    str_person_address=et_invoic_choice_person_address.getText().toString().trim();
                    str_person_invoic_name=et_invoic_choice_person_invoic_name.getText().toString().trim();


                    if(TextUtils.isEmpty(str_person_invoic_name)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写开票名称");
                        return null;
                    }

                    str_person_name=et_invoic_choice_person_name.getText().toString().trim();

                    if(TextUtils.isEmpty(str_person_name)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人姓名");
                        return null;
                    }

                    obj.put("userinvType", type);
                    obj.put("userinvSort", sort);
                    obj.put("userinvUphone", str_person_phone);
                    // type "1" is the electronic kind (currType 0); on this path the only other
                    // value is "3", paper.
                    if(type.equals("1")){//电子
                        if(TextUtils.isEmpty(str_person_email)){
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人邮箱");
                            return null;
                        }

                        if (!str_person_email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的邮箱");
                            return null;
                        }
                        obj.put("userinvUeamil",str_person_email);
                    }else{//纸质
                        if(TextUtils.isEmpty(str_person_address)){
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人地址");
                            return null;
                        }
                        obj.put("userinvUadd",str_person_address);
                    }
                    obj.put("userinvMember",str_person_invoic_name);
                    obj.put("userinvUname",str_person_name);
                    obj.put("userinvCode",userinvCode);
                }else{
                    // Company titles also require a tax number, but here its characters are only
                    // checked for being non-empty, not pattern-matched.
                    str_company_invoic_name=et_invoic_choice_company_invoic_name.getText().toString().trim();
                    if(TextUtils.isEmpty(str_company_invoic_name)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写单位名称");
                        return null;
                    }
                    str_company_number=et_invoic_choice_company_number.getText().toString().trim();
                    if(TextUtils.isEmpty(str_company_number)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写纳税人识别号");
                        return null;
                    }

                    str_company_name=et_invoic_choice_company_name.getText().toString().trim();
                    if(TextUtils.isEmpty(str_company_name)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人姓名");
                        return null;
                    }

                    // The company phone is stored in str_person_phone, the same field the person
                    // path uses.
                    str_person_phone=et_invoic_choice_company_phone.getText().toString().trim();
                    if(TextUtils.isEmpty(str_person_phone)){
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人手机");
                        return null;
                    }

                    if (!str_person_phone.matches("[1][3456789]\\d{9}")) {//判断手机号码是否正确
                        ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的手机号");
                        return null;
                    }

                    str_company_email=et_invoic_choice_company_email.getText().toString().trim();
                    str_company_address=et_invoic_choice_company_address.getText().toString().trim();


                    obj.put("userinvType", type);
                    obj.put("userinvSort", sort);
                    obj.put("userinvNo", str_company_number);
                    obj.put("userinvUname", str_company_name);
                    obj.put("userinvUphone", str_person_phone);
                    if(type.equals("1")){//电子
                        if(TextUtils.isEmpty(str_company_email)){
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人邮箱");
                            return null;
                        }

                        if (!str_company_email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请输入正确的邮箱");
                            return null;
                        }
                        obj.put("userinvUeamil",str_company_email);
                    }else{//纸质
                        if(TextUtils.isEmpty(str_company_address)){
                            ToastUtil.showLongToast(InvoiceChoiceActivity.this,"请填写收票人地址");
                            return null;
                        }
                        obj.put("userinvUadd", str_company_address);
                    }
                    obj.put("userinvMember",str_company_invoic_name);
                    obj.put("userinvCode",userinvCode);
                }
            }
            // Returned only after every check on the current path has passed.
            return obj;
        } catch (Exception e) {
        }
        // Reached when a put throws. Callers treat it like a failed check, although no toast has
        // been shown in that case.
        return null;
    }

}
