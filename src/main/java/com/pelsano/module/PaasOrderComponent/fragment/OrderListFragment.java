/*
 * Shows a pull-to-refresh, paged list of orders for one order-state tab, fetched with OkGo. The
 * "position" argument picks the state filter. init wires the refresh layout so that a pull calls
 * refreshData and a swipe-up calls loadMoreData. Both end in getOrderData, which sends the current
 * page and appends the parsed orders to the list shared with the adapter. The first load starts
 * from autoRefresh at the end of init. getOrderJsonData maps one order JSON object, with its
 * goods, into the same list by hand.
 */
package com.pelsano.module.PaasOrderComponent.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.adapter.OrderListShopListAdapter;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;

    private List<OrderListShopModel> orderListShopModelList;
    private OrderListShopListAdapter orderListShopListAdapter;

    /**
     * Page numbers start at 1, and rows is the page size sent with every request.
     */
    int page =1;
    int rows= 10;

    int mPosition;
    String mTitle="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=View.inflate(getActivity(), R.layout.fragment_order_list_fragment,null);
        // Arguments must be set, or getArguments returns null and this line throws. A missing
        // "position" reads as 0, which means no state filter.
        mPosition =getArguments().getInt("position");
        mTitle=getArguments().getString("title");
        initView(view);
        // initView has to run first, because init uses the views it looks up.
        init();

        return view;
    }
    public void initView(View view){

        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        refreshLayout=(RefreshLayout)view.findViewById(R.id.refreshLayout);

    }
    public void init(){

        orderListShopModelList=new ArrayList<>();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                loadMoreData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the same list object that refreshData clears and the callbacks fill, so
        // notifying it is enough to show new data.
        orderListShopListAdapter=new OrderListShopListAdapter(orderListShopModelList,getActivity());

        recyclerView.setAdapter(orderListShopListAdapter);

        refreshLayout.setEnableRefresh(true);

        // This triggers the refresh listener set above, so the first page loads through
        // refreshData. Both listeners must be in place before this call.
        refreshLayout.autoRefresh();

    }

    public void refreshData(){

        page=1;
        // The list is emptied before the request, and the adapter is told at once, so it shows
        // no rows that are gone from the list.
        orderListShopModelList.clear();
        orderListShopListAdapter.notifyDataSetChanged();
        getOrderData();

    }

    public void loadMoreData(){

        // The page is raised before the request is sent, and onError lowers it again if the
        // request fails.
        page=page+1;

        getOrderData();

    }

    public void getOrderJsonData(JSONObject jsonObject){

        try {

            // If "goodsList" is missing, optJSONArray returns null and the length call throws. The
            // catch swallows it, and no order is added.
            JSONArray jsonArray=jsonObject.optJSONArray("goodsList");

            List<OrderListGoodModel> orderListGoodModels=new ArrayList<>();

            for (int i=0;i<jsonArray.length();i++){

                JSONObject goodObject=jsonArray.getJSONObject(i);

                OrderListGoodModel orderListGoodModel=new OrderListGoodModel();

                orderListGoodModel.setContractBillcode(goodObject.optString("contractBillcode"));
                orderListGoodModel.setContractGoodsId(goodObject.optString("contractGoodsId"));
                orderListGoodModel.setDataPic(goodObject.optString("dataPic"));
                orderListGoodModel.setGoodsName(goodObject.optString("goodsName"));
                orderListGoodModel.setGoodsNum(goodObject.optInt("goodsNum"));
                orderListGoodModel.setPricesetNprice(goodObject.optString("pricesetNprice"));
                orderListGoodModel.setSkuName(goodObject.optString("skuName"));
                orderListGoodModel.setMemberName(goodObject.optString("memberName"));

                orderListGoodModels.add(orderListGoodModel);

            }

            OrderListShopModel orderListShopModel=new OrderListShopModel();

            orderListShopModel.setContractAppraise(jsonObject.optString("contractAppraise"));
            orderListShopModel.setContractBillcode(jsonObject.optString("contractBillcode"));
            orderListShopModel.setContractId(jsonObject.optString("contractId"));
            orderListShopModel.setContractMoney(jsonObject.optString("contractMoney"));
            orderListShopModel.setDataState(jsonObject.optInt("dataState"));
            // The count is the number of entries in goodsList, not the sum of their goodsNum. Two
            // entries with 3 and 1 give 2.
            orderListShopModel.setGoodsNum(jsonArray.length());
            orderListShopModel.setMemberName(jsonObject.optString("memberName"));
            orderListShopModel.setGoodsPmoney(jsonObject.optDouble("goodsPmoney"));
            orderListShopModel.setGoodsLogmoney(jsonObject.optString("goodsLogmoney"));
            orderListShopModel.setGoodsReceiptArrdess(jsonObject.optString("goodsReceiptArrdess"));
            orderListShopModel.setGoodsReceiptMem(jsonObject.optString("goodsReceiptMem"));
            orderListShopModel.setGoodsReceiptPhone(jsonObject.optString("goodsReceiptPhone"));

            orderListShopModel.setGoodsList(orderListGoodModels);

            // This appends without notifying the adapter, so the caller has to call
            // notifyDataSetChanged.
            orderListShopModelList.add(orderListShopModel);


        }catch (Exception e){


        }

    }


    public void getOrderData(){

        Map<String,String> params=new HashMap<>();
        params.put("childFlag","true");
        // Tab 0 sends no dataState and gets orders in every state. Any other tab sends its
        // position as the state, so tab 2 sends dataState=2.
        if (mPosition!=0){
            params.put("dataState", String.valueOf(mPosition));
        }
        params.put("page",String.valueOf(page));
        params.put("rows",String.valueOf(rows));

        // The request is tagged with this fragment, so pending requests can be cancelled by that
        // tag.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/oc/contract/queryContractPageC.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            // Only the response's "list" array is read. If it is missing, the
                            // toString call throws, the error is logged and nothing is added, but
                            // the indicators below still finish.
                            List<OrderListShopModel> orders=new Gson().fromJson(jsonObject.optJSONArray("list").toString(), new TypeToken<List<OrderListShopModel>>(){}.getType());
                            orderListShopModelList.addAll(orders);

                            orderListShopListAdapter.notifyDataSetChanged();

                        }catch (Exception e){

                            Log.e("order",e.getMessage());
                        }

                        // This callback serves both refresh and load-more, so both indicators are
                        // finished whichever one started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onError(Response<String> response) {

                        // On failure the indicators stop. After a refresh the list stays empty, and
                        // after load-more it keeps what it had and takes the page back, so the next
                        // load-more asks for it again.
                        if (page>1) page=page-1;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }
                });

    }


}
