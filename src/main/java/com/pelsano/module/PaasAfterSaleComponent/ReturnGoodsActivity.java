/*
 * Builds and submits a refund request for order goods, either as a new request from a shop order
 * passed as JSON or as an edit of existing refund details. init fills the goods list and the photo
 * list. loadPrice recomputes the total whenever the adapter's plus and minus callbacks change a
 * quantity. onClick opens a picker for the reason or return type, and on submit posts a JSON body
 * to the refund endpoint. Photos come from the camera or album through onActivityResult into
 * post_file, which uploads each one and swaps its local path for the returned URL, keeping images
 * and images_path index-aligned apart from the trailing "default" entry in images.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasAfterSaleComponent.adapter.ReturnGoodsAdapter;
import com.pelsano.module.PaasAfterSaleComponent.adapter.ReturnGoodsUploadPZAdapter;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnGoodDetailsModel;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnGoodReasonListModel;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListGoodModel;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListShopModel;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.UploadImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 申请退款
 */
@Route(path = "/aftersale/returngoods")
public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener, ReturnGoodsUploadPZAdapter.UploadPZListener, ReturnGoodsAdapter.OnAdapterItemClickListener {
    //退款原因/退货类型选择页的请求码
    private static final int RETURN__REASON_CODE = 819;

    private RecyclerView mRecyclerView_pz;
    private RecyclerView mRecyclerView_good;
    private LinearLayout mLayout_refund_reason;
    private TextView mTv_reason_title;
    private TextView mTv_price;
    private TextView mTv_price_more;
    private TextView mTv_submit;
    private TextView mTv_context;
    private LinearLayout mLayout_return_type;
    private TextView mTv_return_type;
    /**
     * Total sent as refundMoney; loadPrice always rebuilds it from zero over every goods model
     * rather than adjusting it by the changed amount.
     */
    double allPrice;
    private UploadImageDialog mImageDialog;
    private ReturnGoodsUploadPZAdapter pzAdapter;
    private ReturnGoodsAdapter goodsAdapter;
    private LoadingDailog loadDialog;
    private ReturnGoodDetailsModel returnGoodDetailsModel;
    private ReturnOrderListShopModel orderListShopModel;
    /**
     * Indexes into the shop's goods list that pick which goods are refunded; while it is null and
     * no "selectItem" extra exists, init takes every good.
     */
    private List<Integer> selectItem;

    /**
     * Goods shown and submitted; this list is handed to goodsAdapter, and quantity changes are
     * written into its models, which is what loadPrice and submit read. In update mode init
     * replaces it with the details' goods list.
     */
    private List<ReturnOrderListGoodModel> orderListGoodModels = new ArrayList<>();
    /**
     * Filled asynchronously by getInfoList and passed as JSON to the reason picker, so it is still
     * empty if the picker opens before the response arrives.
     */
    private List<ReturnGoodReasonListModel> reasonListModels = new ArrayList<>();
    private Gson gson;
    /**
     * Photo adapter data: local paths or stored URLs followed by a final "default" entry, which
     * uploadImage counts when it works out how many photos may still be added.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Values submitted as ocRefundFileDomainList; entry i matches images entry i, and a local path
     * is replaced by its server URL once its upload succeeds.
     */
    private List<String> images_path = new ArrayList<>();
    /**
     * Reused by getHeaders on each upload; put overwrites a key, so a header added once stays on
     * the object for later calls.
     */
    private HttpHeaders tem_headers = new HttpHeaders();

    /**
     * Uploads still awaited: onActivityResult sets it per camera shot or album batch, each
     * successful upload decrements it, and at zero the loading dialog closes.
     */
    int upload_count = 0;
    /**
     * Index of the last chosen reason, sent to the reason picker as "position" whenever it is
     * reopened.
     */
    int reason_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_return_goods);
        // The loading dialog is built here because submit, album results and upload callbacks all
        // call show or dismiss on loadDialog.
        setLoading();
        //导航栏
        LinearLayout llt_forget_title_left = (LinearLayout) this.findViewById(R.id.llt_forget_title_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Binds the views and routes the reason row, the return-type row and the submit button to
        // onClick; init writes to these views, so they must be bound before it runs.
        super.initView();
        mLayout_refund_reason = (LinearLayout) $(R.id.llt_refund_reason);
        mRecyclerView_pz = (RecyclerView) $(R.id.rl_return_good_list_pz);
        mRecyclerView_good = (RecyclerView) $(R.id.rl_return_good_list);
        mTv_reason_title = (TextView) $(R.id.tv_refund_reason_title);
        mTv_price = (TextView) $(R.id.tv_return_good_price);
        mTv_price_more = (TextView) $(R.id.tv_return_good_price_more);
        mTv_submit = (TextView) $(R.id.btn_submit);
        mTv_context = (TextView) $(R.id.tv_return_good_context);
        mLayout_return_type = (LinearLayout) $(R.id.llt_return_type);
        mTv_return_type = (TextView) $(R.id.tv_return_type_title);
        mLayout_return_type.setOnClickListener(this);
        mLayout_refund_reason.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    /**
     * 1 means refund only and any other value means return with refund; it is read only from the
     * "type" extra, defaulting to 0, and decides both the shown type text in update mode and
     * refundType at submit.
     */
    int return_type;

    @Override
    protected void init() {
        super.init();
        gson = new Gson();
        // The placeholder goes in first because every later insert lands at size() - 1, just
        // before it; on an empty list that index would be -1 and add would throw.
        images.add("default");
        mTv_reason_title.setText("请选择");
        if (getIntent().hasExtra("type")) {
            return_type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("update")) {
            mLayout_return_type.setVisibility(View.VISIBLE);
            returnGoodDetailsModel = (ReturnGoodDetailsModel) getIntent().getSerializableExtra("update");
            // In update mode, goods and attachments come from the existing refund details. Stored
            // file URLs go before "default", and into images_path at the same index, as uploads do.
            orderListGoodModels = returnGoodDetailsModel.getOcRefundGoodsList();
            for (ReturnGoodDetailsModel.ocRefundFileList file : returnGoodDetailsModel.getOcRefundFileList()) {
                images.add(images.size() - 1, file.getRefundFileUrl());
                images_path.add(file.getRefundFileUrl());
            }
            // Showing the stored reason text lets submit pass its prompt check without a new pick.
            mTv_reason_title.setText(returnGoodDetailsModel.getRefundEx().trim());
            mTv_return_type.setText(return_type == 1 ? "仅退款" : "退货退款");
        } else {
            if (getIntent().hasExtra("orderListShopModel")) {
                // The shop order arrives as a JSON string parsed by Gson; the new-mode branches
                // below read its goods list, so this extra is required there.
                orderListShopModel = new Gson().fromJson(getIntent().getStringExtra("orderListShopModel"), new TypeToken<ReturnOrderListShopModel>() {
                }.getType());
            }
            if (getIntent().hasExtra("position")) {
                // A lone "position" extra becomes a one-item selection, and because selectItem is
                // then non-null it takes precedence over any "selectItem" extra.
                selectItem = new ArrayList<>();
                selectItem.add(getIntent().getIntExtra("position", 0));
            }
            // The "selectItem" extra, or a lone "position", filters goods; the values index into the
            // shop's goods list. Without either, all goods are used.
            if (getIntent().hasExtra("selectItem") || selectItem != null) {
                if (selectItem == null) selectItem = getIntent().getIntegerArrayListExtra("selectItem");
                for (Integer index : selectItem) {
                    // A selection of [2, 0] adds the third good and then the first, in that order;
                    // an index outside the goods list throws.
                    orderListGoodModels.add(orderListShopModel.getGoodsList().get(index));
                }
            } else {
                for (int i = 0; i < orderListShopModel.getGoodsList().size(); i++) {
                    orderListGoodModels.add(orderListShopModel.getGoodsList().get(i));
                }
            }
        }

        //设置商品列表适配器
        mRecyclerView_good.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView_good.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));
        goodsAdapter = new ReturnGoodsAdapter(orderListGoodModels, this);
        mRecyclerView_good.setAdapter(goodsAdapter);

        // Computed once the goods list is final, so both price fields are right before any
        // quantity change.
        loadPrice();

        //设置图片列表适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_pz.setLayoutManager(manager);
        // The adapter is built on the images list itself, so inserts and removals made elsewhere
        // appear once notifyDataSetChanged runs.
        pzAdapter = new ReturnGoodsUploadPZAdapter(images, this, 3);
        mRecyclerView_pz.setAdapter(pzAdapter);

    }

    @Override
    protected void initUrl() {
        super.initUrl();
    }

    @Override
    protected void initData() {
        super.initData();
        // Reasons are requested here rather than on click, so they can load while the form is
        // being filled in.
        getInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setLoading() {
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void onClick(View view) {
        if (view == mLayout_refund_reason) {
            // The reason picker gets the last chosen index and the reasons loaded so far;
            // RETURN__REASON_CODE is the request code for both pickers.
            Intent intent = new Intent(this, ReturnGoodsReasonListActivity.class);
            intent.putExtra("position", reason_position);
            intent.putExtra("type", 2);
            intent.putExtra("list", new Gson().toJson(reasonListModels));
            startActivityForResult(intent, RETURN__REASON_CODE);
        } else if (view == mLayout_return_type) {
            List<ReturnGoodReasonListModel> listModels = new ArrayList<>();
            listModels.add(new ReturnGoodReasonListModel("退货退款"));
            listModels.add(new ReturnGoodReasonListModel("仅退款"));
            Intent intent = new Intent(this, ReturnGoodsReasonListActivity.class);
            // Maps the shown text back to an index: "退货退款" is 0, and any other text, including
            // text never set, is 1.
            intent.putExtra("position", mTv_return_type.getText().toString().equals("退货退款") ? 0 : 1);
            intent.putExtra("type", 1);
            // The type list is sent as JSON with type 1, like the reasons with type 2. The result
            // handler uses "type" to decide which field to update.
            intent.putExtra("list", new Gson().toJson(listModels));
            startActivityForResult(intent, RETURN__REASON_CODE);
        } else if (view == mTv_submit) {
            // Submit is blocked while the reason still shows the "请选择" prompt set in init;
            // trimming keeps surrounding spaces from defeating the check.
            if (!mTv_reason_title.getText().toString().trim().equals("请选择")) {
                //提交申请
                JsonObject params = new JsonObject();
                //添加商品
                params.add("ocRefundGoodsBeanList", new Gson().toJsonTree(orderListGoodModels, new TypeToken<List<ReturnOrderListGoodModel>>() {
                }.getType()));
                //添加金额
                params.addProperty("refundMoney", allPrice);
                //添加协议单号
                params.addProperty("contractBillcode", orderListShopModel != null ? orderListShopModel.getContractBillcode() : returnGoodDetailsModel.getContractBillcode());
                //添加退款原因，说明
                params.addProperty("refundEx", mTv_reason_title.getText().toString().trim());  //refundEx--根据后台的数据列表选择
                params.addProperty("refundMeo", mTv_context.getText().toString().trim());
                params.add("ocRefundFileDomainList", new Gson().toJsonTree(images_path, new TypeToken<List<String>>() {
                }.getType()));
                //退货类型
                params.addProperty("refundType", return_type == 1 ? "B01" : "B02");
                // contractBillcode falls back to the refund details when no shop order was parsed,
                // which is the update-mode case; the loading dialog is shown after the request has
                // been queued.
                submit(params);
                loadDialog.show();

            } else {
                ToastUtil.showShortToast(this, "请选择退款原因");
            }
        }
    }

    private void submit(final JsonObject params) {
        Log.i("", params.toString());
        // The whole JSON body travels as one form field named "params", with the application's
        // shared headers.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/refund/saveRefund.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("params", params.toString())
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            loadDialog.dismiss();
                            Log.i("", params.toString());
                            // A body whose success is true carries the new refund's id in dataObj,
                            // which opens the details page and closes this one; otherwise only the
                            // server's msg is shown and the form stays open.
                            JSONObject object = new JSONObject(response.body().toString());
                            Log.i("----", object.toString());
                            ToastUtil.showShortToast(ReturnGoodsActivity.this, object.optString("msg"));
                            if (object.optBoolean("success")) {
                                String id = object.optString("dataObj");
                                startActivity(new Intent(ReturnGoodsActivity.this, ReturnGoodsDetailsActivity.class).putExtra("dataObj", id));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        // A null body is reported as a login prompt; other errors are passed to
                        // the base callback.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(ReturnGoodsActivity.this, "请登录!");
                            loadDialog.dismiss();
                        } else {
                            super.onError(response);
                        }
                    }
                });
    }

    @Override
    public void uploadImage(int position) {
        // With the "default" entry in images, 4 - size is the number of photos still allowed: one
        // photo gives size 2 and remain 2, while three photos give remain 0 and the limit toast.
        int remain = 4 - images.size();
        if (remain >= 1) {
            mImageDialog = new UploadImageDialog(this);
            mImageDialog.setOwnerActivity(this);
            // setFlag receives whether exactly one more photo may be added, and setMaxPic receives
            // the count allowed.
            mImageDialog.setFlag(remain == 1);
            mImageDialog.setMaxPic(remain);
            mImageDialog.show();
            mImageDialog.setIscrop(false);      //不裁剪
            // 打开dialog
            mImageDialog.show();
        } else {
            ToastUtil.showShortToast(this, "上传到达最大数目");
        }
    }

    @Override
    public void deleteImage(int position) {
        // Removes by index from both lists, which relies on them being aligned; position must
        // point at a photo, since images_path has no entry for "default".
        images.remove(position);
        images_path.remove(position);
        pzAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照返回
        if (requestCode == ImageTools.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                // A camera result is a single photo, so exactly one upload is pending.
                upload_count = 1;
                saveImageToSDCard(extras, 2);
            }
        //相册选图返回
        } else if (requestCode == ImageTools.REQUEST_ALBUM) {
            if (resultCode == RESULT_OK && data != null) {
                // Album picks arrive as the "result" string list, and upload_count is set to the
                // number of paths returned.
                List<String> imagePaths = data.getStringArrayListExtra("result");
                upload_count = imagePaths.size();
                for (String picPath : imagePaths) {
                    File file = new File(picPath);
                    loadDialog.show();
                    // A path already present in images is skipped, so picking the same file again
                    // does not upload it a second time.
                    if (images.contains(file.getAbsolutePath())) {
                        Log.i("---", "上传的文件已经存在" + file.getAbsolutePath());
                    } else {
                        // Inserting at size() - 1 keeps the last entry in place, so ["a",
                        // "default"] becomes ["a", "b", "default"]. images_path keeps the path at
                        // the same index until the upload's URL replaces it.
                        images.add(images.size() - 1, file.getAbsolutePath());
                        images_path.add(file.getAbsolutePath());
                        post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null, file);
                    }
                }
            }
        } else if (resultCode == RETURN__REASON_CODE) {
            if (data != null) {
                // Only the reason branch stores a position, so reopening the type picker works out
                // its index from the shown text instead.
                int type = data.getIntExtra("type", 0);
                if (type == 1) {
                    mTv_return_type.setText(data.getStringExtra("info"));
                } else {
                    reason_position = data.getIntExtra("position", 0);
                    mTv_reason_title.setText(data.getStringExtra("info"));
                }
            }
        } else if (requestCode == 2333) {
            if (data != null) {
                // change[i] false drops entry i from both lists; with change = [true, false,
                // false], index 2 is removed first, then index 1, leaving index 0.
                boolean[] change = data.getBooleanArrayExtra("change");
                //从后往前删除，避免删除后下标错位
                for (int i = change.length - 1; i >= 0; i--) {
                    if (!change[i]) {
                        images.remove(i);
                        images_path.remove(i);
                    }
                }
                pzAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 保存拍照返回的图片并上传
     */
    private void saveImageToSDCard(Bundle extras, int ID) {
        // The camera hands back the picture as the "data" Bitmap extra, which is written as JPEG
        // at quality 80 into the file from ImageTools.getmCurrentPhotoFile() before that file is
        // uploaded.
        Bitmap image = (Bitmap) extras.get("data");
        FileOutputStream outStream = null;
        try {
            File file = ImageTools.getmCurrentPhotoFile();
            outStream = new FileOutputStream(file);
            // A missing bitmap stops here before anything is added to the lists; the finally block
            // still closes the stream that was opened.
            if (image == null)
                return;
            if (image.compress(Bitmap.CompressFormat.JPEG, 80, outStream)) {
                outStream.flush();
                outStream.close();
            }
            // Inserted before "default" and appended to images_path, the same pattern the album
            // path uses, so both lists stay aligned until post_file swaps in the URL.
            images.add(images.size() - 1, file.getAbsolutePath());
            images_path.add(file.getAbsolutePath());
            post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null, file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Headers for multipart uploads: a fixed User-Agent and content type, and tenant codes when
     * the application has non-empty ones. When a stored token name and value both exist, a cookie
     * for the server host is saved into OkGo's cookie store rather than added as a header.
     */
    public HttpHeaders getHeaders() {
        tem_headers.put("User-Agent", "qj-app");
        tem_headers.put("Content-Type", "multipart/form-data");
        if (!BaseApplication.getInstance().getSaas_proappcode().isEmpty()) {
            tem_headers.put("saas-proappcode", BaseApplication.getInstance().getSaas_proappcode());
        }
        if (!BaseApplication.getInstance().getSaas_tenantcode().isEmpty()) {
            tem_headers.put("saas-tenantcode", BaseApplication.getInstance().getSaas_tenantcode());
        }
        String token_name = PreferenceUtil.getStringValue("token_name", "", this);
        String token_value = PreferenceUtil.getStringValue("token_value", "", this);
        if (!token_name.isEmpty() && !token_value.isEmpty()) {
            // The cookie's domain is the host parsed from the server URL plus "/web/", and it is
            // saved under that same URL.
            HttpUrl httpUrl = HttpUrl.parse(BaseApplication.getInstance().getServerUrl() + "/web/");
            Cookie cookie = new Cookie.Builder()
                    .name("Set-Cookie")
                    .value(PreferenceUtil.getStringValue("set_cookie", "", this))
                    .domain(httpUrl.host()).build();
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
        }
        return tem_headers;
    }

    private void getInfoList() {
        // The body is parsed as a JSON array of reasons; a parse failure is only logged and
        // network errors are ignored, leaving reasonListModels as it was.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/refund/queryRefCause.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            List<ReturnGoodReasonListModel> list = gson.fromJson(response.body().toString(), new TypeToken<List<ReturnGoodReasonListModel>>() {
                            }.getType());
                            // Items are appended, not replaced, so a second call would add the
                            // reasons again.
                            for (ReturnGoodReasonListModel item : list) {
                                reasonListModels.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    @Override
    public void addNumber(int position, TextView textView) {
        // The TextView's tag holds the maximum quantity as an Integer; at 3 shown with a tag of 3,
        // only the toast appears, while at 2 the text and model both become 3.
        if (Integer.parseInt(textView.getText().toString()) == (int) textView.getTag()) {
            ToastUtil.showShortToast(ReturnGoodsActivity.this, "真的不能再多了");
        } else {
            int number = Integer.parseInt(textView.getText().toString()) + 1;
            textView.setText(String.valueOf(number));
            orderListGoodModels.get(position).setGoodsNum(number);
        }
        // The total is recomputed even when the quantity stayed the same.
        loadPrice();
    }

    @Override
    public void deleteNumber(int position, TextView textView) {
        // One is the minimum; at 1 the text and model stay as they are.
        if (Integer.parseInt(textView.getText().toString()) == 1) {
            ToastUtil.showShortToast(ReturnGoodsActivity.this, "真的不能再少了");
        } else {
            int number = Integer.parseInt(textView.getText().toString()) - 1;
            textView.setText(String.valueOf(number));
            orderListGoodModels.get(position).setGoodsNum(number);
        }
        loadPrice();
    }

    private void loadPrice() {
        allPrice = 0;
        for (int i = 0; i < orderListGoodModels.size(); i++) {
            // The quantity is the model's, which the -/+ buttons keep. Quantities 2 and 1 at prices
            // "10.5" and "3" give 24.0.
            double number = orderListGoodModels.get(i).getGoodsNum();
            // pricesetNprice is a string, so a value Double.parseDouble cannot read throws
            // NumberFormatException here.
            allPrice += number * Double.parseDouble(orderListGoodModels.get(i).getPricesetNprice());
        }
        // String.valueOf gives Java's double text, so a total of 24 shows as "￥ 24.0".
        mTv_price.setText("￥ " + String.valueOf(allPrice));
        mTv_price_more.setText("￥ " + String.valueOf(allPrice));
    }

    private void post_file(final String Url, final Map<String, Object> map, final File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        // Uploads one file as the multipart field "file" with the headers from getHeaders; the
        // callbacks below locate the file's entries by its absolute path.
        OkGo.<String>post(Url)
                .tag(this)
                .headers(getHeaders())
                .isMultipart(true)
                .addFileParams("file", fileList)
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            Log.i("-----imagurl:", object.optString("fileUrl"));
                            // The server URL takes the place of the file's path, whatever order the
                            // responses arrive in.
                            images_path.set(images_path.indexOf(file.getAbsolutePath()), object.optString("fileUrl"));
                            upload_count--;
                        } catch (Exception e) {
                            ToastUtil.showShortToast(ReturnGoodsActivity.this, "解析异常!");
                        } finally {
                            // Once the last pending upload has been counted, the dialog closes and
                            // the thumbnails refresh to show the uploaded set.
                            if (upload_count == 0) {
                                loadDialog.dismiss();
                                pzAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A file that failed to upload leaves both lists, keeping their indexes matched.
                        images.remove(file.getAbsolutePath());
                        // remove with a String argument removes by value, the first entry equal to
                        // the path, not by index.
                        images_path.remove(file.getAbsolutePath());
                        pzAdapter.notifyDataSetChanged();
                        // A null error body is reported as a login prompt and closes the dialog;
                        // other errors are passed to the base callback.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(ReturnGoodsActivity.this, "请登录!");
                            loadDialog.dismiss();
                        } else {
                            super.onError(response);
                        }
                    }
                });
    }
}
