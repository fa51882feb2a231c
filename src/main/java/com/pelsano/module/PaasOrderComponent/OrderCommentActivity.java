/*
 * Lets a buyer rate and review the goods and the shop of one order, which arrives as a JSON extra.
 * It first fetches a goods template and a list of shop templates in two requests, and once both
 * responses are counted it fills two lists whose rows hold star ratings and text. Photos from the
 * camera or album are uploaded one at a time, and the URLs the server returns are collected for
 * the goods reviews. On submit the rows are read back into two JSON arrays. The goods array is
 * posted first, and only a successful reply starts the shop post, whose reply closes the screen.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.UploadImageDialog;
import com.pelsano.module.PaasOrderComponent.adapter.OrderCommentGoodsAdapter;
import com.pelsano.module.PaasOrderComponent.adapter.OrderCommentShopsAdapter;
import com.pelsano.module.PaasOrderComponent.adapter.OrderGoodsUploadPZAdapter;
import com.pelsano.module.PaasOrderComponent.model.OrderCommentModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach this screen through this router path and pass the order as a JSON string in the
 * orderListShopModel extra.
 */
@Route(path = "/order/order/comment")
public class OrderCommentActivity extends BaseActivity implements OrderGoodsUploadPZAdapter.UploadPZListener{

    /**
     * Goods template. Only the first element of the template list the server returns is kept, and
     * a goods star count selects from its value list.
     */
    OrderCommentModel good_model;

    /**
     * Shop templates, one per row of the shop list. Each successful response appends to this list,
     * and nothing here clears it.
     */
    private List<OrderCommentModel> shop_model = new ArrayList<>();

    private LoadingDailog dailog;

    private OrderCommentGoodsAdapter goodsAdapter;
    private OrderCommentShopsAdapter shopsAdapter;

    //商品
    private RecyclerView mRecyclerView_goods;
    //商店(店铺)
    private RecyclerView mRecyclerView_shop;

    private TextView mTv_submit;

    private TextView center_title;

    private Gson gson;
    private UploadImageDialog mImageDialog;

    /**
     * URLs returned by the upload endpoint. deleteImage and the 2333 result remove entries by the
     * same index as the adapter's photo list, so the two lists are kept in step by index.
     */
    private List<String> image_path = new ArrayList<>();

    /**
     * Order parsed from the intent extra in init. goodModels is its goods list, and submit reads
     * one on-screen row for each element.
     */
    OrderListShopModel orderListShopModel;
    List<OrderListGoodModel> goodModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_order_comment);
        LinearLayout llt=(LinearLayout) findViewById(R.id.llt_forget_title_left);
        llt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Creates the dialog that getModel, the uploads and submit all show, so it must exist
        // before any of them runs.
        setLoading();
        getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView_goods = (RecyclerView) $(R.id.recyclerView_top);
        mRecyclerView_shop= (RecyclerView) $(R.id.recyclerView_bottom);
        mTv_submit=(TextView) $(R.id.btn_submit);
        center_title=(TextView) $(R.id.center_title);
        mTv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        gson=new Gson();
        // Without the extra, both fields stay null. goodModels is still passed to the goods
        // adapter and iterated by submit.
        if(getIntent().hasExtra("orderListShopModel")){
            orderListShopModel=gson.fromJson(getIntent().getStringExtra("orderListShopModel"),new TypeToken<OrderListShopModel>(){}.getType());

            goodModels=orderListShopModel.getGoodsList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getModel();
    }

    /**
     * 获取商品评价模板和店铺评价模板
     */
    private void getModel() {
        dailog.show();
        // Goods template request. With IF_NONE_CACHE_REQUEST, a cached reply under its own key,
        // kept for 3*60*1000 ms = 3 minutes, is used instead of the network.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/res/template/queryUseTemplate.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("applyTarget","goods")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3*60*1000)
                .cacheKey("queryUseTemplateGoods")
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            // Parsing the body as a JSONArray first makes a non-array body throw
                            // into the catch, which reports failure without counting this
                            // response.
                            JSONArray jsonArray=new JSONArray(response.body().toString());
                            Log.i("goods",jsonArray.toString());
                            List<OrderCommentModel> list=gson.fromJson(response.body().toString(),new TypeToken<List<OrderCommentModel>>(){}.getType());
                            // An empty template list makes get(0) throw, which also lands in the
                            // catch.
                            good_model=list.get(0);
                            templatesDone++;
                            checkOver(true);
                        }catch (Exception e){
                            checkOver(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error still counts toward the two expected responses, but
                        // checkOver(false) returns before the lists are built.
                        templatesDone++;
                        checkOver(false);
                    }
                });

        // Shop template request. It is sent as POST and uses its own cache key, so the two cached
        // replies stay separate.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/res/template/queryUseTemplate.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("applyTarget","shop")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3*60*1000)
                .cacheKey("queryUseTemplateShop")
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONArray jsonArray=new JSONArray(response.body().toString());
                            Log.i("shop",jsonArray.toString());
                            List<OrderCommentModel> list=gson.fromJson(response.body().toString(),new TypeToken<List<OrderCommentModel>>(){}.getType());
                            shop_model.addAll(list);
                            templatesDone++;
                            checkOver(true);
                        }catch (Exception e){
                            checkOver(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        templatesDone++;
                        checkOver(false);
                    }
                });




    }

    /**
     * Template responses counted so far. It goes up on a success and on a network error, but not
     * when a body fails to parse.
     */
    int templatesDone=0;
    /**
     * Uploads still awaiting a reply. It is set before a batch starts, and each parsed upload
     * reply lowers it by one.
     */
    int upload_count=0;
    /**
     * On failure it dismisses the dialog and toasts only if the dialog is still showing, so a
     * second failure stays silent. On success it builds the lists once the count reaches 2.
     */
    private void checkOver(boolean isSuccess){
        if(!isSuccess){
            if(dailog.isShowing()){
                dailog.dismiss();
                ToastUtil.showShortToast(this,"解析异常");
            }
            return;
        }
        // Both template callbacks increment templatesDone before calling here, so the two lists are built
        // only once, after both responses have arrived.
        if(templatesDone==2){
            center_title.setText("店铺评分");
            mTv_submit.setVisibility(View.VISIBLE);
            goodsAdapter=new OrderCommentGoodsAdapter(this,good_model,goodModels);
            mRecyclerView_goods.setLayoutManager(new LinearLayoutManager(OrderCommentActivity.this));
            mRecyclerView_goods.addItemDecoration(new MyItemDecoration(OrderCommentActivity.this,
                    LinearLayoutManager.VERTICAL));
            mRecyclerView_goods.setAdapter(goodsAdapter);

            shopsAdapter=new OrderCommentShopsAdapter(this,shop_model);
            mRecyclerView_shop.setLayoutManager(new LinearLayoutManager(OrderCommentActivity.this));
            mRecyclerView_shop.setAdapter(shopsAdapter);
            dailog.dismiss();
        }
    }

    /**
     * The dialog can be cancelled with back or by touching outside it, so the user can close it
     * while requests are still running.
     */
    private void setLoading(){
        dailog=new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    /**
     * Opens the picker dialog for up to 4 images without cropping. The chosen images come back
     * through onActivityResult with the camera or album request code.
     */
    @Override
    public void uploadImage(int position) {
        mImageDialog = new UploadImageDialog(this);
        mImageDialog.setOwnerActivity(this);
        mImageDialog.setFlag(false);
        mImageDialog.setMaxPic(4);
        mImageDialog.show();
        mImageDialog.setIscrop(false);
        mImageDialog.show();
    }

    /**
     * Removes the same index from the uploaded URL list and from the adapter's photo list, then
     * redraws the inner photo adapter.
     */
    @Override
    public void deleteImage(int position) {
        image_path.remove(position);
        goodsAdapter.getPzList().remove(position);
        goodsAdapter.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImageTools.REQUEST_CAMERA){
            // 拍照返回
            if (resultCode == RESULT_OK && data != null) {
                // A camera shot is a single upload, so the counter is set to 1 before the image is
                // saved and posted.
                upload_count=1;
                saveImageToSDCard(data.getExtras(), 2);
            } else {
                return;
            }
        }else if (requestCode == ImageTools.REQUEST_ALBUM){
            // 相册多选返回
            if (resultCode == RESULT_OK && data != null){
                List<String> pathList=data.getStringArrayListExtra("result");
                upload_count=pathList.size();
                File file;
                for(String image:pathList){
                    file=new File(image);
                    dailog.show();
                    // Each path is inserted just before the last entry of the photo list, so the
                    // last entry stays last. For example, [A, X] plus B becomes [A, B, X]. One
                    // upload starts per path, and the counter set from the path count lets
                    // post_file close the dialog after the last reply.
                    goodsAdapter.getPzList().add(goodsAdapter.getPzList().size()-1,file.getAbsolutePath());
                    post_file(BaseApplication.getInstance().getServerUrl()+"/web/rs/goodsFile/uploadGoodsFile.json",null,file);
                }
            }
        }else if (requestCode == 2333){
            if (data != null) {
                // Result of request 2333: one flag per photo, where false marks a photo to remove.
                // For example, flags [true, false, false] remove index 2 and then index 1, leaving
                // index 0.
                boolean[] remove = data.getBooleanArrayExtra("change");
                // 从后往前删除，避免下标错位
                for(int i=remove.length-1;i>=0;i--){
                    if(!remove[i]){
                        goodsAdapter.getPzList().remove(i);
                        image_path.remove(i);
                    }
                }
                goodsAdapter.getAdapter().notifyDataSetChanged();
            }
        }

    }

    /**
     * 提交
     */
    private void submit() {
        // Builds both arrays from the on-screen rows. It stops with a toast at the first row
        // without a rating or, for goods, without text, and then nothing is sent.
        JsonObject jsonObject;
        JsonArray good_Array=new JsonArray();
        for(int i=0;i<goodModels.size();i++){
            // Row i is taken as the i-th attached child of the goods list, pairing goods index i
            // with child position i.
            View view=mRecyclerView_goods.getChildAt(i);
            RatingBar ratingBar=(RatingBar)view.findViewById(R.id.top_rating);
            TextView textView=(TextView) view.findViewById(R.id.center_text);
            float score=ratingBar.getRating();
            String text=textView.getText().toString();
            if(score==0||text.trim().equals("")){
                ToastUtil.showShortToast(this,"请填写必填项目");
                return;
            }else{
                // The rating is truncated and selects that many leading template values. For
                // example, 3.5 stars gives 3, which adds values 0, 1 and 2.
                int i_score=(int)score;
                List<Object> valueModels=new ArrayList<>();
                for(int j=1;j<=i_score;j++){
                    valueModels.add(good_model.getTemplateValuesReList().get(j-1));
                }

                // The goods model is serialized as is and then extended. strNum is the review's
                // character count, and evaluateGoodsImgs is the URL list's toString form, such as
                // [u1, u2], shared by every goods item.
                jsonObject= (JsonObject) gson.toJsonTree(goodModels.get(i));
                jsonObject.addProperty("evaluateGoodsContent",text);
                jsonObject.addProperty("strNum",text.length());
                jsonObject.addProperty("evaluateGoodsImgs",image_path.toString());
                jsonObject.add("evaluateScopeList", (JsonArray) gson.toJsonTree(valueModels));
                good_Array.add(jsonObject);
            }
        }

        Log.i("----good:",good_Array.toString());
        JsonArray shop_Array=new JsonArray();
        for(int i=0;i<shop_model.size();i++){
            // Each shop entry is built fresh and carries only the template's content type, its
            // title and the selected values.
            jsonObject=new JsonObject();
            jsonObject.addProperty("templateContentType",shop_model.get(i).getTemplateContentType());
            jsonObject.addProperty("templateTitle",shop_model.get(i).getTemplateTitle());

            View view=mRecyclerView_shop.getChildAt(i);
            RatingBar ratingBar=(RatingBar)view.findViewById(R.id.bar);
            float score=ratingBar.getRating();
            if(score==0){
                ToastUtil.showShortToast(this,"请填写必填项目");
                return;
            }else{
                int i_score=(int)score;
                List<Object> valueModels=new ArrayList<>();
                for(int j=1;j<=i_score;j++){
                    valueModels.add(shop_model.get(i).getTemplateValuesReList().get(j-1));
                }
                jsonObject.add("templateValuesReList", (JsonArray) gson.toJsonTree(valueModels));
            }

            shop_Array.add(jsonObject);
        }

        Log.i("----shop:",shop_Array.toString());
        /**
         * 提交完商品 commitShop
         */
        toSubmitGood(good_Array,shop_Array);

    }

    /**
     *  提交店铺
     */
    private void toSubmitShop(JsonArray shopArray) {

        // Posts the shop array together with the order's contract and member identifiers taken
        // from orderListShopModel.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/res/evaluate/saveEvaluateShop.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("paramStr",shopArray.toString())
                .params("contractBillcode",orderListShopModel.getContractBillcode())
                .params("memberBcode",orderListShopModel.getMemberBcode())
                .params("memberBname",orderListShopModel.getMemberBname())
                .params("memberCode",orderListShopModel.getMemberCode())
                .params("memberName",orderListShopModel.getMemberName())
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            Log.i("----",jsonObject.toString());
                            // The reply's msg is shown and the screen is closed without reading a
                            // success flag. The finally dismisses the dialog that toSubmitGood
                            // opened.
                            ToastUtil.showShortToast(OrderCommentActivity.this,jsonObject.optString("msg"));
                            //评价后回调，然后finish
                            OrderCommentActivity.this.finish();
                        }catch (Exception e){
                            Log.e("order",e.getMessage());
                        }finally {
                            dailog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     *  提交商品
     */
    private void toSubmitGood(JsonArray goodArray, final JsonArray shopArray) {
        // The dialog stays up across both posts; the shop reply's finally block dismisses it.
        dailog.show();
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/res/evaluate/saveEvaluateGoods.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("paramStr",goodArray.toString())
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            Log.i("----",jsonObject.toString());
                            // Only an explicit success of true chains to the shop post. Otherwise
                            // the server's msg is shown.
                            if(jsonObject.optBoolean("success")){
                                //成功了，接着提交店铺评价
                                toSubmitShop(shopArray);
                            }else{
                                ToastUtil.showShortToast(OrderCommentActivity.this,jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            Log.e("order",e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Writes the bitmap stored under the extras' data key to the file ImageTools provides, as JPEG
     * at quality 80. It then adds the file to the photo list, copies it into the camera folder and
     * uploads it.
     */
    private void saveImageToSDCard(Bundle bundle, int i) {
        Bitmap extra = (Bitmap) bundle.get("data");
        FileOutputStream fos = null;
        File fi = null;
        try {
            fi = ImageTools.getmCurrentPhotoFile();
            fos = new FileOutputStream(fi);
            // Opening the stream already creates or empties the file. Without a bitmap, nothing is
            // added or uploaded.
            if (extra != null) {
                /**
                 * 这里进行了压缩
                 */
                if (extra.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    fos.flush();
                    fos.close();
                }
                goodsAdapter.getPzList().add(goodsAdapter.getPzList().size()-1,fi.getAbsolutePath());
                //复制到相册目录
                copyFile(fi.getAbsolutePath(),"/storage/emulated/0/DCIM/Camera/"+fi.getName());
                post_file(BaseApplication.getInstance().getServerUrl()+"/web/rs/goodsFile/uploadGoodsFile.json",null,fi);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing here also covers the case where compress returns false or an exception is
            // thrown before the stream was closed.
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
     * Copies oldPath to newPath in 1444-byte chunks after creating the target. If the source is
     * missing, only an empty target is left. Exceptions are printed and not rethrown, so callers
     * get no failure signal.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            File file = new File(newPath);
            if(!file.exists()){
                file.createNewFile();
            }
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }

    }
    /**
     * 向服务器提交文件方法
     * @param url 上传地址
     * @param map 参数
     */
    private void post_file(String url, Map<String, Object> map, File file) {

        // Sends one file as a multipart field named file, using the headers built by getHeaders
        // rather than the application's shared headers.
        List<File> fileList = new ArrayList<>();
        fileList.add(file);

            PostRequest request = OkGo.post(url)//
                    .tag(this)//
                    .headers(getHeaders())
                    .isMultipart(true)
                    .addFileParams("file", fileList);

            request.execute(new StringDialogCallBack(this) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Log.i("-----imagurl:", jsonObject.optString("fileUrl"));
                        // URLs are appended in the order the replies arrive.
                        image_path.add(jsonObject.optString("fileUrl"));
                        upload_count--;
                    } catch (Exception e) {
                        ToastUtil.showShortToast(OrderCommentActivity.this,"解析异常!");
                        return;
                    }finally {
                        // The count reaches 0 only when every expected reply has been parsed. Then
                        // the dialog is dismissed and the photo list redrawn once.
                        if(upload_count==0) {
                            dailog.dismiss();
                            goodsAdapter.getAdapter().notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // Any upload error dismisses the dialog at once, even while other uploads are
                    // still pending.
                    dailog.dismiss();
                    super.onError(response);
                }
            });

    }

    /**
     * One object shared across calls: each call adds to it and nothing removes entries, so a saas
     * header set once stays on later requests.
     */
    private HttpHeaders tem_headers = new HttpHeaders();

    public HttpHeaders getHeaders() {
        tem_headers.put("User-Agent", "qj-app");
        tem_headers.put("Content-Type", "multipart/form-data");
        if(!BaseApplication.getInstance().getSaas_proappcode().isEmpty()){
            tem_headers.put("saas-proappcode",BaseApplication.getInstance().getSaas_proappcode());
        }
        if(!BaseApplication.getInstance().getSaas_tenantcode().isEmpty()){
            tem_headers.put("saas-tenantcode",BaseApplication.getInstance().getSaas_tenantcode());
        }
        String token_name = PreferenceUtil.getStringValue("token_name", "", this);
        String token_value = PreferenceUtil.getStringValue("token_value", "", this);
        // When a token pair is stored, the saved set_cookie value goes into OkGo's cookie store
        // for the server host, under the cookie name Set-Cookie.
        if (!token_name.isEmpty() && !token_value.isEmpty()) {
            HttpUrl httpUrl = HttpUrl.parse(BaseApplication.getInstance().getServerUrl()+"/web/");
            Cookie.Builder cookie=new Cookie.Builder();
            cookie.name("Set-Cookie").value(PreferenceUtil.getStringValue("set_cookie", "", this)).domain(httpUrl.host());
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl,cookie.build());
        }
        return tem_headers;
    }

    private void isOver(int count, boolean isSuccess) {}
}
