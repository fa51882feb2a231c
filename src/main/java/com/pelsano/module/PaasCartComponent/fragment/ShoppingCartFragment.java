/*
 * Shows the cart as one flat RecyclerView list built from the server's shop array, lets a good
 * switch promotion, and sends the checked goods on to order settlement. getShoppingCartData posts
 * the cart query, keeps the raw shop array in cartShops, flattens it into cartShopModelList as
 * shop, promotion and good rows, and sums the shop totals into the price label. showDialog and
 * choicePromotion are public and take positions in that flat list; choicePromotion updates the
 * server and then reloads the whole cart. toSettlement works from the raw cartShops array, not
 * from the row models.
 */
package com.pelsano.module.PaasCartComponent.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasCartComponent.R;
import com.pelsano.module.PaasCartComponent.adapter.CartPromotionListAdapter;
import com.pelsano.module.PaasCartComponent.adapter.CartShopListAdapter;
import com.pelsano.module.PaasCartComponent.model.CartShopModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：按店铺列出购物车商品，勾选后去结算
 */
public class ShoppingCartFragment extends BaseFragment {
    private RecyclerView rl_cart_list;
    private TextView tv_cart_total_price;
    private TextView btn_cart_settlement;

    private CartShopListAdapter cartShopListAdapter;
    /**
     * Rows in display order; each load clears and refills this list in place rather than replacing
     * it, then notifies the adapter.
     */
    private List<CartShopModel> cartShopModelList = new ArrayList<>();
    /** 服务器返回的店铺数组，结算时从中取勾选的商品 */
    private JSONArray cartShops = new JSONArray();
    /**
     * Created anew by each showDialog; choicePromotion dismisses it first, so showDialog must have
     * run before it.
     */
    private Dialog promotionDialog;

    /**
     * Only choicePromotion shows it; every callback path in getShoppingCartData dismisses it,
     * which closes it once the reload after a promotion change finishes.
     */
    public LoadingDailog loadDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's returned view is not used; the layout inflated below is what this
        // fragment returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        loadDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
        rl_cart_list = (RecyclerView) view.findViewById(R.id.rl_cart_list);
        rl_cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the fragment itself as well as the row list.
        cartShopListAdapter = new CartShopListAdapter(cartShopModelList, getActivity(), this);
        rl_cart_list.setAdapter(cartShopListAdapter);
        tv_cart_total_price = (TextView) view.findViewById(R.id.tv_cart_total_price);
        btn_cart_settlement = (TextView) view.findViewById(R.id.btn_cart_settlement);
        btn_cart_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettlement();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart every time the fragment resumes.
        getShoppingCartData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // MainActivity calls setUserVisibleHint(true) right after adding a new tab, before its
        // views exist, so the null check skips that call and onResume does the first load;
        // reselecting an existing cart tab reloads through here.
        if (isVisibleToUser && rl_cart_list != null) {
            getShoppingCartData();
        }
    }

    /** 加载购物车，按店铺展开成店铺、促销、商品三种行 */
    public void getShoppingCartData() {
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/shopping/queryShoppingToC.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // On a failure flag the server's message is shown, and the rows and
                            // total keep their previous values because nothing has been cleared
                            // yet.
                            if (!obj.optBoolean("success")) {
                                // 未登录等
                                ToastUtil.showShortToast(getActivity(), obj.optString("msg"));
                                loadDialog.dismiss();
                                return;
                            }
                            // getJSONArray throws when "list" is missing, which lands in the
                            // parse-error toast below.
                            cartShops = obj.getJSONArray("list");
                            // Cleared only after the response is known to be a success, so a
                            // failed load leaves the old rows on screen.
                            cartShopModelList.clear();
                            double total = 0;
                            for (int i = 0; i < cartShops.length(); i++) {
                                JSONObject shop = cartShops.optJSONObject(i);
                                CartShopModel shopModel = new CartShopModel();
                                shopModel.setType(1);
                                shopModel.setMemberName(shop.optString("memberName"));
                                shopModel.setShoppingCode(shop.optString("shoppingCode"));
                                // A shop row starts checked and is unchecked below at its first
                                // unchecked good.
                                shopModel.setShopCheck(true);
                                cartShopModelList.add(shopModel);

                                // With pmInfo the shop adds its promotion rows and contributes
                                // totalAmount minus discountAmount; without it, goodsMoney is
                                // added instead.
                                JSONObject pmInfo = shop.optJSONObject("pmInfo");
                                if (pmInfo != null) {
                                    JSONArray promotions = pmInfo.optJSONArray("promotionResultInfo");
                                    for (int p = 0; p < promotions.length(); p++) {
                                        CartShopModel promotionModel = new CartShopModel();
                                        promotionModel.setType(2);
                                        promotionModel.setPbCode(promotions.optJSONObject(p).optString("pbCode"));
                                        promotionModel.setPromotionName(promotions.optJSONObject(p).optString("promotionName"));
                                        cartShopModelList.add(promotionModel);
                                    }
                                    // For example, totalAmount 100 and discountAmount 15 add 85; a
                                    // second shop with no pmInfo and goodsMoney 40 brings the
                                    // total to 125.
                                    total += pmInfo.optDouble("totalAmount") - pmInfo.optDouble("discountAmount");
                                } else {
                                    total += shop.optDouble("goodsMoney");
                                }

                                // Only the first package's goods are listed.
                                JSONArray goods = shop.optJSONArray("packageList").optJSONObject(0).optJSONArray("shoppingGoodsList");
                                for (int g = 0; g < goods.length(); g++) {
                                    JSONObject good = goods.optJSONObject(g);
                                    CartShopModel goodModel = new CartShopModel();
                                    goodModel.setType(3);
                                    goodModel.setShoppingCode(shop.optString("shoppingCode"));
                                    goodModel.setShoppingGoodsId(good.optString("shoppingGoodsId"));
                                    // checkState "0" 为选中
                                    goodModel.setShoppingGoodsCheck(good.optString("checkState").equals("0"));
                                    goodModel.setDataPic(good.optString("dataPic"));
                                    goodModel.setGoodsName(good.optString("goodsName"));
                                    goodModel.setPricesetNprice(good.optString("pricesetNprice"));
                                    goodModel.setSkuName(good.optString("skuName"));
                                    goodModel.setGoodsCamount(good.optInt("goodsCamount"));
                                    goodModel.setGoodsInventory(good.optInt("goodsInventory"));
                                    goodModel.setPromotionId(good.optString("promotionId"));
                                    goodModel.setPromotionName(good.optString("promotionName"));
                                    // A missing promotionList falls back to "[]" and parses to an
                                    // empty list, so size() below has a list to count.
                                    List<CartShopModel.Promotion> promotionList = new Gson().fromJson(good.optString("promotionList", "[]"),
                                            new TypeToken<List<CartShopModel.Promotion>>() {
                                            }.getType());
                                    goodModel.setPromotions(promotionList);
                                    goodModel.setPromotionList(promotionList.size() > 0);
                                    cartShopModelList.add(goodModel);
                                    // The shop stays checked only if all its goods are: checked
                                    // goods "0", "0", "1" leave it unchecked, and a shop with no
                                    // goods stays checked.
                                    if (!goodModel.isShoppingGoodsCheck()) {
                                        shopModel.setShopCheck(false);
                                    }
                                }
                            }
                            // The total is printed with two decimals, so 125 shows as ¥125.00 and
                            // 0.5 as ¥0.50.
                            tv_cart_total_price.setText("¥" + new DecimalFormat("0.00").format(total));
                            cartShopListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Rows added before the exception stay in the list, but the adapter is
                            // not notified and the total label is not updated.
                            ToastUtil.showShortToast(getActivity(), "解析异常!");
                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        // Any network or HTTP failure is shown as a login prompt.
                        ToastUtil.showShortToast(getActivity(), "请登录!");
                    }
                });
    }

    /** 列出商品可选的促销 */
    public void showDialog(int goodPosition, String currentPromotionId) {
        // goodPosition indexes the flat list; only good rows ever get promotions set, so for shop
        // and promotion rows getPromotions returns null.
        promotionDialog = new Dialog(getActivity());
        promotionDialog.setContentView(R.layout.dialog_cart_promotion);
        RecyclerView rl_promotion_list = (RecyclerView) promotionDialog.findViewById(R.id.rl_promotion_list);
        rl_promotion_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_promotion_list.setAdapter(new CartPromotionListAdapter(goodPosition,
                cartShopModelList.get(goodPosition).getPromotions(), getActivity(), currentPromotionId, this));
        promotionDialog.show();
    }

    /** 为商品换成所选的促销 */
    public void choicePromotion(int promotionPosition, int goodPos) {
        promotionDialog.dismiss();
        loadDialog.show();
        CartShopModel good = cartShopModelList.get(goodPos);
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/shopping/updateShoppingGoodsPm.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("shoppingGoodsId", good.getShoppingGoodsId())
                .params("promotionId", good.getPromotions().get(promotionPosition).getPromotionId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any successful response triggers a full reload, whatever the body says;
                        // the reload dismisses loadDialog.
                        getShoppingCartData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        ToastUtil.showShortToast(getActivity(), "请登录!");
                    }
                });
    }

    /** 勾选的商品按店铺交给结算页 */
    private void toSettlement() {
        try {
            JSONArray orderDate = new JSONArray();
            for (int i = 0; i < cartShops.length(); i++) {
                // Copied through its JSON text, so replacing shoppingGoodsList below does not
                // change cartShops.
                JSONObject shop = new JSONObject(cartShops.optJSONObject(i).toString());
                JSONObject pack = shop.optJSONArray("packageList").optJSONObject(0);
                JSONArray goods = pack.optJSONArray("shoppingGoodsList");
                JSONArray checked = new JSONArray();
                for (int g = 0; g < goods.length(); g++) {
                    // The check state is read from the server data of the last load.
                    if (goods.optJSONObject(g).optString("checkState").equals("0")) {
                        checked.put(goods.optJSONObject(g));
                    }
                }
                // Shops with no checked goods are left out: goods with states "0", "1", "0" keep
                // two, and "1", "1" drop the shop.
                if (checked.length() > 0) {
                    pack.put("shoppingGoodsList", checked);
                    orderDate.put(shop);
                }
            }
            // With nothing checked in any shop, a prompt is shown and no navigation happens.
            if (orderDate.length() == 0) {
                ToastUtil.showShortToast(getActivity(), "请选择商品");
                return;
            }
            // The settlement page receives the filtered shops as one JSON string in the
            // "orderDate" extra.
            ARouter.getInstance().build("/order/ordersettlement").withString("orderDate", orderDate.toString()).navigation(getActivity());
        } catch (Exception e) {
        }
    }
}
