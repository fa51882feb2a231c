/*
 * Collects the amount to pay now against a parent contract whose code and total arrive as intent
 * extras. init shows the total. A tap on the pay button checks that an amount was entered and
 * calls addContractSub, which asks the server for a sub-contract of that amount. On a success
 * reply it routes to the payment-type screen with the sub-contract code, for a result with request
 * code 111; otherwise the server's message is shown.
 */
package com.pelsano.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import org.json.JSONObject;

@Route(path = "/main/payedit")
public class PayEditPricetActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_payedit_totle_price;
    private EditText et_payedit_price;
    private TextView btn_payedit_pay;

    private String str_totle_price = "";
    private String str_price = "";
    private String contractBillcode ="";  // 父合同code

    public LoadingDailog loadDialog; //loading加载框

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_payedit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态栏
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initView() {
        super.initView();

        btn_payedit_pay = (TextView)findViewById(R.id.btn_payedit_pay);
        btn_payedit_pay.setOnClickListener(this);

        et_payedit_price = (EditText)findViewById(R.id.et_payedit_price);
        // Long press is turned off so the amount field offers no copy-and-paste menu.
        et_payedit_price.setLongClickable(false);

        tv_payedit_totle_price = (TextView)findViewById(R.id.tv_payedit_totle_price);
    }



    @Override
    public void init() {
        //设置loading加载样式
        setLoading();

        //获取父contractBillcode 备用
        contractBillcode = getIntent().getStringExtra("contractBillcode");

        //获取父订单的总金额
        str_totle_price = getIntent().getStringExtra("totlePrice");
        tv_payedit_totle_price.setText("￥"+str_totle_price);

    }


    @Override
    public void onClick(View view) {
        if(view == btn_payedit_pay){
            //立即支付按钮

            //获取本次支付金额
            str_price = et_payedit_price.getText().toString().trim();
            // Only emptiness is checked here; the text is sent as typed, with no numeric or range
            // check in this class.
            if(TextUtils.isEmpty(str_price)){
                ToastUtil.showLongToast(this, "请输入本次支付金额");
                return;
            }

            //创建/获取分/子合同
            addContractSub();

        }


    }



    //获取/创建分/子合同
    public void addContractSub(){

        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }

        // A GET with the amount and the parent code as query parameters; the reply carries
        // sysRecode, dataObj and msg.
        GetRequest getRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+ "/web/oc/contractSub/addContractSub.json").tag(this);
        getRequest.headers(BaseApplication.getInstance().getHeaders());
        getRequest.params("contractSubGmoney",str_price);
        getRequest.params("contractBillcode",contractBillcode);

        //发起网路请求
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so the dialog closes whatever the reply holds.
                loadDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // optString gives an empty string for a missing field, so a reply without
                    // sysRecode takes the else branch instead of throwing. dataObj holds the
                    // sub-contract code, which the payment screen receives together with the
                    // parent code and the order endpoint path.
                    if (obj.optString("sysRecode").equals("success")) {
                        //子合同去支付
                        ARouter.getInstance().build("/main/paytype")
                                .withString("contractBillcode", contractBillcode)
                                .withString("url", "/web/pte/pay/saveOrderSubToPay.json")
                                .withString("contractSubCode", obj.optString("dataObj"))
                                .navigation(PayEditPricetActivity.this, 111);
                    } else {
                        ToastUtil.showShortToast(PayEditPricetActivity.this, obj.optString("msg"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadDialog.dismiss();
            }

        });

    }


    private void setLoading(){
        //设置loading样式
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

}
