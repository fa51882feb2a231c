/*
 * Lets the user pick goods of one order and passes the picks on to the service-type screen. init
 * reads the order as JSON from the intent, closing the screen when it is absent, and builds the
 * adapter from the single good named by the "position" extra or else from every good of the order.
 * Picks are kept in selectItem as list positions. onCheck toggles one row and keeps the select-all
 * control in step; onClick's select-all branch fills or empties the set, and its confirm branch
 * sends the serialized order plus the positions as an integer list.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsano.module.PaasAfterSaleComponent.adapter.GoodsSelectListAdapter;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListGoodModel;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListShopModel;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/aftersale/goodselect")
public class GoodsSelectActivity extends BaseActivity implements View.OnClickListener, GoodsSelectListAdapter.OnItemClickCheckListener {

    private GoodsSelectListAdapter goodsSelectListAdapter;
    private ImageView ivGoodsAll;
    private TextView tvGoodsAll,tvOk;
    private RecyclerView recyclerView;
    /**
     * True only when every goods item is selected; the select-all branch flips it, and onCheck
     * recomputes it after each row toggle.
     */
    private boolean isCheckAll = false;//全选状态
    private LinearLayout finishLayout;
    //选中item下标集合
    Set<Integer> selectItem = new HashSet<>();
    ReturnOrderListShopModel orderListShopModel;
    private List<ReturnOrderListGoodModel> orderListGoodModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_goods_select);
    }

    @Override
    protected void initView() {
        super.initView();
        tvOk = (TextView) findViewById(R.id.goods_select_ok);
        finishLayout = (LinearLayout) findViewById(R.id.llt_forget_title_left);
        ivGoodsAll = findViewById(R.id.goods_select_all_img);
        tvGoodsAll = findViewById(R.id.goods_select_all_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        super.init();
        //获取订单信息
        if(getIntent().hasExtra("orderListShopModel")){
            orderListShopModel = new Gson().fromJson(getIntent().getStringExtra("orderListShopModel"),
                    new TypeToken<ReturnOrderListShopModel>(){}.getType());
        }else {
            // Without the order there is nothing to list; the return stops init before the adapter
            // and listeners are set up.
            Log.i("GoodsSelectActivity","Intent---->null");
            finish();
            return;
        }
        // With "position" the list holds just that one good, so its only row is position 0, while
        // the extra keeps its index in the order's full goods list.
        if(getIntent().hasExtra("position")){
            orderListGoodModelList = new ArrayList<>();
            orderListGoodModelList.add(orderListShopModel.getGoodsList().get(getIntent().getIntExtra("position",0)));
        }else{
            orderListGoodModelList = orderListShopModel.getGoodsList();
        }
        goodsSelectListAdapter = new GoodsSelectListAdapter(this, orderListGoodModelList, orderListShopModel.getDataState());
        recyclerView.setAdapter(goodsSelectListAdapter);

        ivGoodsAll.setOnClickListener(this);
        tvGoodsAll.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //全选按钮
        if (id == R.id.goods_select_all_tv || id == R.id.goods_select_all_img) {
            if (isCheckAll) {
                //设置图片全部为没选中
                    for(int i=0;i<recyclerView.getChildCount();i++){
                        ImageView iv = (ImageView) recyclerView.getChildAt(i).findViewById(R.id.goods_select_item_check);
                        iv.setImageResource(R.mipmap.cart_img_check_no);
                        // Stores the check flag as a Boolean tag, the form onCheck reads from the
                        // view it is given to decide which way to toggle.
                        recyclerView.getChildAt(i).findViewById(R.id.layout).setTag(false);
                    }
                    // Every goods item is unselected, also those scrolled out of view.
                    selectItem.clear();
                    ivGoodsAll.setImageResource(R.mipmap.cart_img_check_no);
            } else {
                //设置图片全部为选中
                    for(int i=0;i<recyclerView.getChildCount();i++){
                        ImageView iv = (ImageView) recyclerView.getChildAt(i).findViewById(R.id.goods_select_item_check);
                        iv.setImageResource(R.mipmap.cart_img_check_yes);
                        recyclerView.getChildAt(i).findViewById(R.id.layout).setTag(true);
                    }
                    // Every goods item is selected by its position in the list, also those
                    // scrolled out of view.
                    for(int i=0;i<orderListGoodModelList.size();i++){
                        selectItem.add(i);
                    }

                    ivGoodsAll.setImageResource(R.mipmap.cart_img_check_yes);
            }
            // Flipped after the branch, so the branch taken reflects the state before this click.
            isCheckAll = !isCheckAll;
        //返回按钮
        } else if (id == R.id.llt_forget_title_left) {
            finish();
        //确定按钮
        } else if (id == R.id.goods_select_ok) {
            // An empty selection stops here with a toast, and nothing is sent on.
            if(selectItem.size() == 0 || selectItem.isEmpty()){
                ToastUtil.showShortToast(GoodsSelectActivity.this,"你还没选择商品呢！");
            }else {
                // In single-good mode the only selectable position is 0 in the one-item list, so
                // the set is replaced by the good's index in the full goods list, which the next
                // screen receives with the whole order.
                if(getIntent().hasExtra("position")){
                    selectItem.clear();
                    selectItem.add(getIntent().getIntExtra("position",0));
                    ARouter.getInstance().build("/aftersale/selectservicetype").withString("orderListShopModel",new Gson().toJson(orderListShopModel))
                            .withIntegerArrayList("selectItem",new ArrayList<>(selectItem))
                            .navigation();
                }else {
                    // Positions here index the order's full goods list directly, since the adapter
                    // was built from it; their order follows the HashSet's iteration, not the
                    // order of clicks.
                    ARouter.getInstance().build("/aftersale/selectservicetype").withString("orderListShopModel",new Gson().toJson(orderListShopModel))
                            .withIntegerArrayList("selectItem",new ArrayList<>(selectItem))
                            .navigation();
                }
            }
        }
    }

    @Override
    public void onCheck(int position, View view) {
        ImageView checkImg = view.findViewById(R.id.goods_select_item_check);
        // The view's tag must already hold the row's Boolean check flag, because the cast fails on
        // a null tag.
        if ((boolean) view.getTag()) {
            checkImg.setImageResource(R.mipmap.cart_img_check_no);
            // remove takes the boxed position as an element of the set, not as an index.
            selectItem.remove(position);
        } else {
            checkImg.setImageResource(R.mipmap.cart_img_check_yes);
            selectItem.add(position);
        }
        //全选与商品点击的状态连接
        view.setTag(!(boolean) view.getTag());
        // Select-all follows the count: with three goods, checking positions 0, 1 and 2 gives size
        // 3 and turns it on, and unchecking any one turns it off again.
        if (selectItem.size() == orderListGoodModelList.size()) {
            isCheckAll = true;
            ivGoodsAll.setImageResource(R.mipmap.cart_img_check_yes);
        } else {
            isCheckAll = false;
            ivGoodsAll.setImageResource(R.mipmap.cart_img_check_no);
        }
    }
}
