/*
 * Shows one user invoice profile, with billing details and a mailing recipient, and lets the user
 * create a new one or view and then edit an existing one. When launched with a "userinvId" extra,
 * the screen fetches that record, fills the form from the shared info model and starts read-only
 * until the title's right button unlocks it. Without the extra, the form starts empty and
 * editable. onSubmit validates all nine fields, copies them into info and sends it to the save or
 * update endpoint, chosen by whether userinvId is non-zero. A picked or captured image is uploaded
 * first, and its returned URL waits in imageUrl until submit copies it into info.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.UploadImageDialog;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;
import com.pelsano.module.PaasInvoiceComponent.utils.AutoCaseTransformationMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发票信息
 */
public class InvoiceInfoActivity extends BaseActivity {

    /**
     * True only in add mode, when no "userinvId" extra was passed. The edit button checks it, so
     * it acts only when the screen opened in view mode.
     */
    private boolean isSubmitShow = false;

    /**
     * Built once in initView and shared by the fetch, save, update and upload requests, so it must
     * exist before any of them is started.
     */
    private LoadingDailog loadDialog;
    private LinearLayout ll_invoice_submit;
    private EditText et_invoice_name;
    private EditText et_invoice_code;
    private EditText et_invoice_address;
    private EditText et_invoice_tel;
    private EditText et_invoice_bank;
    private EditText et_invoice_bank_id;
    private EditText et_invoice_user_name;
    private EditText et_invoice_user_tel;
    private EditText et_invoice_user_address;
    private ImageView iv_invoice_img;
    private TextView tv_invoice_upload;
    private Gson gson;
    private InvoiceInfoModel info;
    /**
     * The loaded record's URL, or the "fileUrl" of a successful upload; copied into info on
     * submit. Until then it stays "".
     */
    private String imageUrl = "";
    /**
     * Zero means a new record. It picks saveUserinv over updateUserinv on submit, and an extra
     * whose value is 0 also leads to a save.
     */
    private int userinvId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields and loadDialog used below are assigned in initView, so they must already
        // be bound when super.onCreate returns or the calls that follow would hit null fields.
        super.onCreate(savedInstanceState);
        //修改状态栏颜色
        setWindowStatusBarColor("#FFFFFF");

        //设置是否可以对信息进行修改
        if (getIntent().hasExtra("userinvId")){
            // The fetch is asynchronous, so the fields are disabled below before any data arrives.
            // They are filled later by the callback.
            userinvId=getIntent().getExtras().getInt("userinvId");
            getInvoiceInfo();
        }else {
            // No record to load, so the form is a blank entry form and the submit bar is shown
            // immediately.
            isSubmitShow=true;
        }

        // In view mode every input is disabled, including the image and upload link, and the
        // submit bar keeps its layout default until the edit button is pressed.
        if (isSubmitShow) {//新增
            ll_invoice_submit.setVisibility(View.VISIBLE);
        } else {//进入查看
            et_invoice_name.setEnabled(false);
            et_invoice_code.setEnabled(false);
            et_invoice_address.setEnabled(false);
            et_invoice_tel.setEnabled(false);
            et_invoice_bank.setEnabled(false);
            et_invoice_bank_id.setEnabled(false);
            et_invoice_user_name.setEnabled(false);
            et_invoice_user_tel.setEnabled(false);
            et_invoice_user_address.setEnabled(false);
            iv_invoice_img.setEnabled(false);
            tv_invoice_upload.setEnabled(false);

        }

    }




    @Override
    protected void initBarView() {
        // Only inflates the layout. Every findViewById in initView depends on this layout having
        // been set first.
        setContentView(R.layout.activity_invoice_info);
    }


    /**
     * The dialog can be dismissed by back or by an outside tap, so a request may still be running
     * after the user has hidden it.
     */
    private void setLoading(){
        //加载框
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }


    @Override
    protected void initView() {
        super.initView();
        // Runs before the click handlers and view lookups so the dialog is ready for the first
        // request.
        setLoading();

        //返回
        findViewById(R.id.llt_forget_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改发票信息按钮
        findViewById(R.id.llt_forget_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the same set of views that onCreate disabled and shows the submit bar.
                // isSubmitShow is not changed here, so pressing again just repeats the same
                // enabling.
                if (!isSubmitShow) {
                    ll_invoice_submit.setVisibility(View.VISIBLE);
                    et_invoice_name.setEnabled(true);
                    et_invoice_code.setEnabled(true);
                    et_invoice_address.setEnabled(true);
                    et_invoice_tel.setEnabled(true);
                    et_invoice_bank.setEnabled(true);
                    et_invoice_bank_id.setEnabled(true);
                    et_invoice_user_name.setEnabled(true);
                    et_invoice_user_tel.setEnabled(true);
                    et_invoice_user_address.setEnabled(true);
                    iv_invoice_img.setEnabled(true);
                    tv_invoice_upload.setEnabled(true);
                }
            }
        });

        //提交按钮
        ll_invoice_submit=(LinearLayout)findViewById(R.id.ll_invoice_submit);
        // Submitting does not disable this bar, so a second tap while a request is in flight
        // starts another request.
        ll_invoice_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        //发票名称
        et_invoice_name=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_invoic_name);

        //纳税人识别号
        et_invoice_code=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_number);

        //地址
        et_invoice_address=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_address);

        //电话
        et_invoice_tel=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_invoic_phone);

        //银行
        et_invoice_bank=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_bank);

        //银行账号
        et_invoice_bank_id=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_accounts);

        //收件人姓名
        et_invoice_user_name=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_name);

        //收件人电话
        et_invoice_user_tel=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_phone);

        //收件人地址
        et_invoice_user_address=(EditText)findViewById(R.id.et_invoic_choice_increase_ticket_address_user);

        //英文字母自动转大写
        et_invoice_code.setTransformationMethod(new AutoCaseTransformationMethod());



        //发票图片
        iv_invoice_img=(ImageView)findViewById(R.id.iv_invoic_choice_increase_ticket_img);



        //上传图片
        tv_invoice_upload=(TextView)findViewById(R.id.tv_invoice_upload);
        // The upload link is forced visible in both modes. In view mode it is only disabled, not
        // hidden.
        tv_invoice_upload.setVisibility(View.VISIBLE);
        tv_invoice_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        // Used only to parse the fetch response, so init must run before getInvoiceInfo delivers a
        // result.
        gson=new Gson();
    }

    @Override
    protected void initData() {
        super.initData();

    }


    /**
     * 获取发票详情
     */
    private void getInvoiceInfo(){

        // The dialog is shown here and dismissed on both the success path (in finally) and the
        // error path.
        loadDialog.show();

        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/getUserinv.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userinvId",userinvId)
                .execute(new StringDialogCallBack(this){
                    @Override
                    public void onSuccess(Response<String> response) {
                        try{
                            // The whole body is parsed as one InvoiceInfoModel and kept in info,
                            // so the update request can later send back server fields such as
                            // tenantCode and gmtCreate that the form never shows.
                            info=gson.fromJson(response.body().toString(),new TypeToken<InvoiceInfoModel>(){}.getType());
                            setInvDataToView();
                            setUserDataToView();
                        }catch (Exception e){
                            // A parse failure leaves info null. The form stays empty, and a later
                            // submit would build a fresh model and send update parameters without
                            // the server-side fields.
                            ToastUtil.showShortToast(InvoiceInfoActivity.this,"解析异常");
                        }finally {
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        // getException() supplies the message appended to the "net error" text.
                        ToastUtil.showShortToast(InvoiceInfoActivity.this,"net error"+response.getException().getMessage());
                        super.onError(response);
                    }
                });

    }

    /**
     * 上传图片
     */
    private UploadImageDialog mImageDialog;
    /**
     * The dialog starts the camera or album and reports back through onActivityResult, where the
     * image is saved if needed and uploaded. setMaxPic(1) asks for a single picture.
     */
    private void uploadImage() {
        mImageDialog = new UploadImageDialog(this);
        mImageDialog.setOwnerActivity(this);
        mImageDialog.setFlag(true);
        mImageDialog.setMaxPic(1);
        mImageDialog.show();
        mImageDialog.setIscrop(false);
        mImageDialog.show();
    }

    /**
     * 设置发票信息到View
     */
    private void setInvDataToView(){
        // These six fields mirror the six billing setters in setInvDataToInfo, so adding a field
        // means changing both.
        et_invoice_name.setText(info.getUserinvMember());
        et_invoice_code.setText(info.getUserinvNo());
        et_invoice_address.setText(info.getUserinvAdd());
        et_invoice_tel.setText(info.getUserinvPhone());
        et_invoice_bank.setText(info.getUserinvBankname());
        et_invoice_bank_id.setText(info.getUserinvBankno());

        // The stored URL is kept in imageUrl, so an edit without a new upload sends it back.
        imageUrl = info.getUserinvImgurl();
        ImageUtils.loadImageWithLoading(info.getUserinvImgurl(),iv_invoice_img,R.mipmap.image_loading,R.mipmap.image_error);
    }

    /**
     * 设置发票信息到info
     */
    private void setInvDataToInfo(){
        // Values are trimmed, so surrounding whitespace is never sent. imageUrl is copied as-is
        // and may still be "" in add mode if nothing was uploaded.
        info.setUserinvMember(et_invoice_name.getText().toString().trim());
        info.setUserinvNo(et_invoice_code.getText().toString().trim());
        info.setUserinvAdd(et_invoice_address.getText().toString().trim());
        info.setUserinvPhone(et_invoice_tel.getText().toString().trim());
        info.setUserinvBankname(et_invoice_bank.getText().toString().trim());
        info.setUserinvBankno(et_invoice_bank_id.getText().toString().trim());
        info.setUserinvImgurl(imageUrl);
    }


    /**
     * 设置收件人信息到info
     */
    private void setUserDataToInfo(){
        // Recipient fields are handled apart from billing fields but are always written together
        // with them in onSubmit.
        info.setUserinvUname(et_invoice_user_name.getText().toString().trim());
        info.setUserinvUphone(et_invoice_user_tel.getText().toString().trim());
        info.setUserinvUadd(et_invoice_user_address.getText().toString().trim());
    }

    /**
     * 设置收件人信息到View
     */
    private void setUserDataToView(){
        // Counterpart of setUserDataToInfo. It is called right after setInvDataToView so the whole
        // form is filled from one response.
        et_invoice_user_name.setText(info.getUserinvUname());
        et_invoice_user_tel.setText(info.getUserinvUphone());
        et_invoice_user_address.setText(info.getUserinvUadd());
    }


    private void onSubmit() {
        // The values are read from the EditText content itself. A TransformationMethod only
        // changes how text is displayed, so the taxpayer number is checked and sent exactly as
        // typed, in whatever letter case.
        String name = et_invoice_name.getText().toString().trim();
        String code = et_invoice_code.getText().toString().trim();
        String address = et_invoice_address.getText().toString().trim();
        String tel = et_invoice_tel.getText().toString().trim();
        String bank = et_invoice_bank.getText().toString().trim();
        String bankId = et_invoice_bank_id.getText().toString().trim();
        String userName = et_invoice_user_name.getText().toString().trim();
        String userTel = et_invoice_user_tel.getText().toString().trim();
        String userAddress = et_invoice_user_address.getText().toString().trim();

        // Any empty field after trimming, for example a recipient address of only spaces, stops
        // the submit with one generic message before any format check runs.
        if (name.equals("") || name.length() == 0 || code.equals("") || code.length() == 0  || address.equals("") || address.length() == 0 ||
                tel.equals("") || tel.length() == 0 || bank.equals("") || bank.length() == 0  || bankId.equals("") || bankId.length() == 0  || userName.equals("") || userName.length() == 0  || userTel.equals("") || userTel.length() == 0 || userAddress.equals("") || userAddress.length() == 0) {
            //如果输入框内容有一项为空，则提示为空
            ToastUtil.showShortToast(InvoiceInfoActivity.this,"请填写完整信息");
        } else {
            // Only ASCII letters and digits are accepted, with no length check. For example
            // "91310115ABC" passes, while "9131-0115" fails on the hyphen.
            if (!code.matches("^[A-Za-z0-9]+$")) {
                ToastUtil.showShortToast(InvoiceInfoActivity.this,"请输入正确的纳税人识别号");
                return;
            }
            // Both the billing phone and the recipient phone must be an 11-digit mobile number
            // starting with 1 and then 3 to 9. For example "13812345678" passes, but "12812345678"
            // or a landline such as "02112345678" is rejected, and both phones get the same
            // message.
            if (tel.matches("[1][3456789]\\d{9}")&&userTel.matches("[1][3456789]\\d{9}")) {
                //新增时还没有发票数据
                if (this.info == null) {
                    // In edit mode info comes from the fetch and keeps its server fields. Here it
                    // only gets the fields set by the two copy methods that follow.
                    this.info = new InvoiceInfoModel();
                }
                setInvDataToInfo();
                setUserDataToInfo();


                // The form fields were copied into info just above, so both request methods read
                // everything from info rather than from the views.
                if (userinvId!=0){
                    updateInfo();
                }else {
                    addInfo();
                }


            } else {
                ToastUtil.showShortToast(InvoiceInfoActivity.this,"请输入正确手机号");
            }
        }
    }

    /**
     * 新增发票
     */
    private void addInfo(){
        // Every newly saved record gets type "2". Updates send whatever type the fetched record
        // carried.
        info.setUserinvType("2");
        loadDialog.show();
        // All values go as query parameters of a GET request. The image URL is sent as the text
        // held in imageUrl, not as a file.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/saveUserinv.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userinvMember",info.getUserinvMember())//	发票抬头
                .params("userinvPhone",info.getUserinvPhone())//	发票主体-电话
                .params("userinvAdd",info.getUserinvAdd())//	发票主体-地址
                .params("userinvBankname",info.getUserinvBankname())//	发票主体-银行
                .params("userinvBankno",info.getUserinvBankno())//	发票主体-银行账号
                .params("userinvType",info.getUserinvType())//	发票类型
                .params("userinvNo",info.getUserinvNo())//	发票主体-纳税识别号
                .params("userinvImgurl",info.getUserinvImgurl())//	发票主体-图片地址
                .params("userinvUphone",info.getUserinvUphone())//	收件人电话
                .params("userinvUadd",info.getUserinvUadd())//	收件人地址
                .params("userinvUname",info.getUserinvUname())//	收件人

                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // The application context is used for the toast because the activity
                            // may finish right after it.
                            ToastUtil.showShortToast(getApplicationContext(), obj.optString("msg"));
                            // The screen closes only when "success" is true; otherwise the form
                            // stays open with what was typed.
                            if(obj.optBoolean("success")){
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(InvoiceInfoActivity.this,"解析异常");
                        }finally {
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        ToastUtil.showShortToast(InvoiceInfoActivity.this,"net error"+response.getException().getMessage());
                        super.onError(response);
                    }
                });
    }

    /**
     * 修改发票信息
     */
    private void updateInfo(){

        loadDialog.show();
        // Beyond the edited fields, this echoes the fetched record's identity, owner, tenant,
        // timestamps and state back to the server, so those values are only as current as the last
        // fetch.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/inv/userinv/updateUserinv.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userinvId",userinvId)//	发票id
                .params("userinvCode",info.getUserinvCode())//	发票编号
                .params("userCode",info.getUserCode())//	用户编号
                .params("userName",info.getUserName())//	用户名
                .params("memberCode",info.getMemberCode())//	用户编号
                .params("memberName",info.getMemberName())//	用户名

                .params("userinvType",info.getUserinvType())//	发票类型
                .params("userinvMember",info.getUserinvMember())//	发票抬头
                .params("userinvPhone",info.getUserinvPhone())//	发票主体-电话
                .params("userinvAdd",info.getUserinvAdd())//	发票主体-地址
                .params("userinvBankname",info.getUserinvBankname())//	发票主体-银行
                .params("userinvBankno",info.getUserinvBankno())//	发票主体-银行账号
                .params("userinvNo",info.getUserinvNo())//	发票主体-纳税识别号
                .params("userinvImgurl",info.getUserinvImgurl())//	发票主体-图片地址
                .params("userinvUphone",info.getUserinvUphone())//	收件人电话
                .params("userinvUadd",info.getUserinvUadd())//	收件人地址
                .params("userinvUname",info.getUserinvUname())//	收件人

                .params("tenantCode",info.getTenantCode())//	租户编号
                .params("gmtCreate",info.getGmtCreate())//	创建时间
                .params("gmtModified",info.getGmtModified())//	最后更新时间
                .params("dataState",info.getDataState())//	数据状态

                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            ToastUtil.showShortToast(getApplicationContext(), obj.optString("msg"));
                            // As in addInfo, only a true "success" closes the screen. A false or
                            // missing flag leaves the form open after showing the server's "msg".
                            if(obj.optBoolean("success")){
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(InvoiceInfoActivity.this,"解析异常");
                        }finally {
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        ToastUtil.showShortToast(InvoiceInfoActivity.this,"net error"+response.getException().getMessage());
                        super.onError(response);
                    }
                });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the image dialog arrive here. Both branches act only on RESULT_OK with
        // non-null data, so a cancelled pick does nothing.
        if (requestCode == ImageTools.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The camera branch uses the bitmap in the "data" extra. The flag argument is
                    // passed to saveImageToSDCard but not read there.
                    saveImageToSDCard(extras, 2);
                }
            }
        } else if (requestCode == ImageTools.REQUEST_ALBUM) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Album picks come back as a list of file paths under "result". Each path is
                    // uploaded on its own, and each upload that succeeds replaces imageUrl, so the
                    // last response to arrive wins.
                    ArrayList<String> imagelist = data
                            .getStringArrayListExtra("result");
                    for (int i = 0; i < imagelist.size(); i++) {
                        File img_file = new File(imagelist.get(i));
                        post_file(BaseApplication.getInstance().getServerUrl()+"/web/rs/goodsFile/uploadGoodsFile.json", null, img_file);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 保存拍摄的照片并上传
    private void saveImageToSDCard(Bundle bundle, int flag) {
        // The camera returns a Bitmap in the "data" extra. If it is null, nothing is written or
        // uploaded, and the stream opened below is just closed.
        Bitmap mBitmap = (Bitmap) bundle.get("data");
        FileOutputStream fos = null;
        // The bitmap is written over the file ImageTools currently supplies, so that file's
        // earlier contents are replaced by each capture.
        File mCurrentPhotoFile_save = ImageTools.getmCurrentPhotoFile();
        try {
            fos = new FileOutputStream(mCurrentPhotoFile_save);
            if (mBitmap != null) {
                if (mBitmap
                        .compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    // Closing here ensures the JPEG (quality 80) is fully written before the
                    // upload reads the file. The close in finally then does nothing more, since
                    // closing a FileOutputStream twice has no effect.
                    fos.flush();
                    fos.close();
                }
                // 图片上传
                post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null,
                        mCurrentPhotoFile_save);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the paths where compress fails or an IOException is thrown, so the file
            // handle is released in every case.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends a single file as a multipart POST and, on success, records the returned URL and shows
     * the local file as the preview. The params argument is not used.
     */
    private void post_file(String url, Map<String, Object> params, final File file) {
        loadDialog.show();

        List<File> files = new ArrayList<>();
        files.add(file);

        // The request is tagged with this activity, like the others, so it can be found by that
        // tag.
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .isMultipart(true);

        // The file is sent under the form field name "file", and OkGo builds the multipart body
        // from the one-element list.
        request.addFileParams("file",files).execute(new StringDialogCallBack(this) {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    // optString returns "" when "fileUrl" is missing. The preview below still
                    // shows the local image, while submit would then send an empty image URL.
                    imageUrl = obj.optString("fileUrl");
                   // The preview is decoded from the local file, not downloaded from the returned
                   // URL, so it shows what was uploaded even before the server copy is reachable.
                   Bitmap bitmap = BitmapFactory
                            .decodeFile(file.getAbsolutePath());
                    iv_invoice_img.setImageBitmap(bitmap);
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvoiceInfoActivity.this,"解析异常!");
                } finally {
                    loadDialog.dismiss();
                }



            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
