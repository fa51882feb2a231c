/*
 * Renders a flat cart list in which each CartShopModel row is a shop header, a promotion banner or
 * a good, chosen by its type field, and wires their controls to server updates. The shop and good
 * check images call seleShopOrGoods, and the good's minus and plus areas call choiceGoodNum. Both
 * methods show the fragment's loadDialog, post to the cart service with OkGo and, on success, ask
 * ShoppingCartFragment to refetch the cart rather than editing this list. A good's promotion link
 * opens the fragment's selector dialog through showDialog.
 */
package com.pelsano.module.PaasCartComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasCartComponent.R;
import com.pelsano.module.PaasCartComponent.fragment.ShoppingCartFragment;
import com.pelsano.module.PaasCartComponent.model.CartShopModel;

import java.util.List;

public class CartShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows in display order. Every position passed to binding, to click handlers and to
     * the request methods indexes into this list.
     */
    private List<CartShopModel> cartShopModelList;

    private Context context;
    /**
     * Owner that supplies loadDialog, showDialog and getShoppingCartData. Every request in this
     * adapter calls back into it.
     */
    private ShoppingCartFragment shoppingCartFragment;

    public CartShopListAdapter(List<CartShopModel> cartShopModelList, Context context, ShoppingCartFragment shoppingCartFragment) {
        this.cartShopModelList = cartShopModelList;
        this.context = context;
        this.shoppingCartFragment = shoppingCartFragment;
    }

    @Override
    public int getItemCount() {
        return cartShopModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 1 and 2 get their own layouts. Any other value, such as 0 or 3, falls through
        // to view type 3 and is bound as a good.
        if (cartShopModelList.get(position).getType() == 1) {//店铺类型
            return 1;
        } else if (cartShopModelList.get(position).getType() == 2) {//促销政策
            return 2;
        } else {
            return 3; //商品
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the holder class, and onBindViewHolder branches by instanceof on
        // these classes, so a new row kind needs both a holder here and a branch there.
        if (viewType == 1) {
            ShopHolder holder = new ShopHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cart_item_shop, parent, false));
            return holder;
        } else if (viewType == 2) {
            PromotionHolder holder = new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cart_item_act, parent, false));
            return holder;
        } else {
            GoodHolder holder = new GoodHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cart_item_good, parent, false));
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Branches test the holder class rather than the row type. Anything that is not a
        // GoodHolder or a PromotionHolder is cast to ShopHolder.
        if (holder instanceof GoodHolder) {//商品holder

            final boolean shoppingGoodsCheck = cartShopModelList.get(position).isShoppingGoodsCheck();
            // The check image is set in both branches so that a recycled holder never shows the
            // previous row's state.
            if (shoppingGoodsCheck) {
                ((GoodHolder) holder).iv_cart_item_good_choice.setBackgroundResource(R.mipmap.cart_img_check_yes);
            } else {
                ((GoodHolder) holder).iv_cart_item_good_choice.setBackgroundResource(R.mipmap.cart_img_check_no);
            }

            ((GoodHolder) holder).iv_cart_item_good_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the opposite of the current flag. For example, an unchecked good sends
                    // true, which seleShopOrGoods turns into checkState "0". The image is not
                    // changed here.
                    seleShopOrGoods(position, 2, !cartShopModelList.get(position).isShoppingGoodsCheck());

                }
            });
            // ImageUtils loads the picture. The price is the raw value through String.valueOf,
            // with no currency formatting.
            ImageUtils.loadImageView(cartShopModelList.get(position).getDataPic(), ((GoodHolder) holder).iv_cart_item_good_img);
            ((GoodHolder) holder).tv_cart_item_good_name.setText(cartShopModelList.get(position).getGoodsName());
            ((GoodHolder) holder).tv_cart_item_good_price.setText(String.valueOf(cartShopModelList.get(position).getPricesetNprice()));//售价
            ((GoodHolder) holder).tv_cart_item_good_size.setText(cartShopModelList.get(position).getSkuName());

            ((GoodHolder) holder).llt_cart_item_good_number_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quantity 1 is the floor, so the tap is ignored rather than sending 0. From a
                    // quantity of 3 the request asks for 2.
                    if (cartShopModelList.get(position).getGoodsCamount() == 1) { //商品数量为1的时候
                        return;
                    }

                    choiceGoodNum(cartShopModelList.get(position).getGoodsCamount() - 1, position);

                }
            });

            ((GoodHolder) holder).tv_cart_item_good_number.setText(String.valueOf(cartShopModelList.get(position).getGoodsCamount()));


            ((GoodHolder) holder).llt_cart_item_good_number_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only exact equality with inventory stops the tap. For example, quantity 4
                    // with inventory 5 sends 5, and the next tap at 5 is ignored.
                    if (cartShopModelList.get(position).getGoodsCamount() == cartShopModelList.get(position).getGoodsInventory()) { //商品数量达到库存的时候
                        return;
                    }

                    choiceGoodNum(cartShopModelList.get(position).getGoodsCamount() + 1, position);

                }
            });


            // Goods with a promotion list show the sales strip with the current promotion's name.
            // The revise link passes this row's position and current promotion id to the
            // fragment's dialog. Other goods hide the strip with GONE so it takes no space.
            if ((cartShopModelList.get(position).isPromotionList())) {

                ((GoodHolder) holder).tv_cart_item_sales_name.setText(cartShopModelList.get(position).getPromotionName());

                ((GoodHolder) holder).tv_cart_item_sales_revise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        shoppingCartFragment.showDialog(position, cartShopModelList.get(position).getPromotionId());
                    }
                });


                ((GoodHolder) holder).llt_cart_item_sales.setVisibility(View.VISIBLE);

            } else {

                ((GoodHolder) holder).llt_cart_item_sales.setVisibility(View.GONE);

            }

        } else if (holder instanceof PromotionHolder) {//促销

            ((PromotionHolder) holder).tv_cart_item_act_name.setText(cartShopModelList.get(position).getPromotionName());

            // getPbCode must be non-null. "0001" selects the first label, and every other code,
            // including an empty one, gets the second.
            if (cartShopModelList.get(position).getPbCode().equals("0001")) { //满赠

                ((PromotionHolder) holder).tv_cart_item_act_type.setText("满赠");

            } else {

                ((PromotionHolder) holder).tv_cart_item_act_type.setText("满减");

            }


            ((PromotionHolder) holder).llt_cart_item_act_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }

            });


        } else {

            ((ShopHolder) holder).tv_cart_item_shop_name.setText(cartShopModelList.get(position).getMemberName());//设置店铺名称

            // Shop rows read isShopCheck, not the good flag. The tap below sends its inverse with
            // type 1, and the request then carries only the row's shoppingCode.
            boolean shopCheck = cartShopModelList.get(position).isShopCheck();

            if (shopCheck) {//判断店铺选择
                ((ShopHolder) holder).iv_cart_item_choice.setBackgroundResource(R.mipmap.cart_img_check_yes);
            } else {
                ((ShopHolder) holder).iv_cart_item_choice.setBackgroundResource(R.mipmap.cart_img_check_no);
            }

            ((ShopHolder) holder).iv_cart_item_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //设置选择
                    seleShopOrGoods(position, 1, !cartShopModelList.get(position).isShopCheck());


                }


            });


        }


    }

    /**
     * Sets the check state of a good (type 2) or a shop (any other type) on the server, then
     * reloads the cart. isChecked is the wanted new state and maps inversely to the wire value:
     * true sends "0", false sends "1". Both branches post to the same endpoint, and only the good
     * branch adds shoppingGoodsId.
     */
    public void seleShopOrGoods(final int position, int type, boolean isChecked) {//type 1店铺 2 商品 isChecked 需要进行的操作

        // Shown before either request is sent. A reply reloads the cart, which hides it; an error
        // hides it here.
        shoppingCartFragment.loadDialog.show();

        // Type 2 is a single good. Its id is parsed with Integer.parseInt, so a shoppingGoodsId
        // that isn't a decimal integer throws NumberFormatException before the request is built.
        if (type == 2) {
            // tag(this) lets OkGo cancel this adapter's requests by tag. The headers come from the
            // application instance and are shared by every call here.
            OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/shopping/updateShoppingGoodsCheckState.json")
                    .tag(this).headers(BaseApplication.getInstance().getHeaders())
                    .params("shoppingCode", cartShopModelList.get(position).getShoppingCode())
                    .params("checkState", isChecked ? "0" : "1")
                    .params("shoppingGoodsId", Integer.parseInt(cartShopModelList.get(position).getShoppingGoodsId()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {


                            try {

                                // Success only triggers a cart refetch. Any exception it throws is
                                // caught and ignored, so the callback doesn't propagate it.
                                shoppingCartFragment.getShoppingCartData();
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A null body shows a short toast asking the user to log in. Any other
                            // error is only logged. The dialog is closed in both cases.
                            if (response.body() == null) {
                                ToastUtil.showShortToast(context, "请登录!");
                            } else {
                                Log.e("CartShopListFragment", "seleShopOrGoods");
                            }
                            shoppingCartFragment.loadDialog.dismiss();
                        }
                    });
        } else {


            // Shop branch. It sends no shoppingGoodsId and, unlike the good branch, it confirms
            // success with a toast before reloading.
            OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/shopping/updateShoppingGoodsCheckState.json")
                    .tag(this).headers(BaseApplication.getInstance().getHeaders())
                    .params("shoppingCode", cartShopModelList.get(position).getShoppingCode())
                    .params("checkState", isChecked ? "0" : "1")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {

                                ToastUtil.showShortToast(context, "修改成功!");

                                shoppingCartFragment.getShoppingCartData();
                            } catch (Exception e) {

                            }


                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Same handling as the good branch: a null body prompts for login,
                            // anything else is logged, and the dialog is dismissed either way.
                            if (response.body() == null) {
                                ToastUtil.showShortToast(context, "请登录!");
                            } else {
                                Log.e("CartShopListFragment", "seleShopOrGoods");
                            }
                            shoppingCartFragment.loadDialog.dismiss();
                        }
                    });

        }

    }


    /**
     * Sends an absolute quantity, not a change, for the good at position. Callers apply the limits
     * of 1 and of inventory, so this method sends whatever it is given. The id goes as the model's
     * string, whereas seleShopOrGoods parses it to int, and goodWeight is always "0".
     */
    public void choiceGoodNum(int newGoodNum, final int position) { //修改商品数量


        shoppingCartFragment.loadDialog.show();

        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/shopping/updateShoppingGoodsNum.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("amount", newGoodNum)
                .params("shoppingGoodsId", cartShopModelList.get(position).getShoppingGoodsId())
                .params("goodWeight", "0")  //重量
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // On success a toast confirms the change and the cart is refetched. The
                        // list itself isn't modified here.
                        try {

                            ToastUtil.showShortToast(context, "修改成功!");

                            //更新


                            shoppingCartFragment.getShoppingCartData();


                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A null body prompts for login, any other error is logged, and then the
                        // loading dialog is closed.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(context, "请登录!");
                        } else {
                            Log.e("CartShopListFragment", "choiceGoodNum");
                        }
                        shoppingCartFragment.loadDialog.dismiss();
                    }
                });

    }

    /**
     * Looks up shop, promotion and good views together from a single item view. findViewById
     * returns null for any id missing from the inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llt_cart_item_shop;
        private TextView tv_cart_item_shop_name;

        private LinearLayout llt_cart_item_act;
        private TextView tv_cart_item_act_type;
        private TextView tv_cart_item_act_name;
        private LinearLayout llt_cart_item_act_right;


        private LinearLayout llt_cart_item_sales;
        private TextView tv_cart_item_sales_name;
        private TextView tv_cart_item_sales_revise;


        private LinearLayout llt_cart_item_good;
        private CheckBox cb_cart_item_good_choice;

        private ImageView iv_cart_item_good_img;
        private TextView tv_cart_item_good_name;
        private TextView tv_cart_item_good_price;
        private TextView tv_cart_item_good_size;
        private ImageView iv_cart_item_good_number_minus;
        private TextView tv_cart_item_good_number;
        private ImageView iv_cart_item_good_number_add;


        public MyViewHolder(View itemView) {
            super(itemView);

            llt_cart_item_shop = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_shop);
            tv_cart_item_shop_name = (TextView) itemView.findViewById(R.id.tv_cart_item_shop_name);

            llt_cart_item_act = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_act);
            tv_cart_item_act_type = (TextView) itemView.findViewById(R.id.tv_cart_item_act_type);
            tv_cart_item_act_name = (TextView) itemView.findViewById(R.id.tv_cart_item_act_name);
            llt_cart_item_act_right = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_act_right);

            llt_cart_item_sales = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_sales);
            tv_cart_item_sales_name = (TextView) itemView.findViewById(R.id.tv_cart_item_sales_name);
            tv_cart_item_sales_revise = (TextView) itemView.findViewById(R.id.tv_cart_item_sales_revise);

            llt_cart_item_good = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_good);
            cb_cart_item_good_choice = (CheckBox) itemView.findViewById(R.id.cb_cart_item_good_choice);
            iv_cart_item_good_img = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_img);
            tv_cart_item_good_name = (TextView) itemView.findViewById(R.id.tv_cart_item_good_name);
            tv_cart_item_good_price = (TextView) itemView.findViewById(R.id.tv_cart_item_good_price);
            tv_cart_item_good_size = (TextView) itemView.findViewById(R.id.tv_cart_item_good_size);
            iv_cart_item_good_number_minus = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_number_minus);
            tv_cart_item_good_number = (TextView) itemView.findViewById(R.id.tv_cart_item_good_number);
            iv_cart_item_good_number_add = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_number_add);

        }
    }

    //商品
    class GoodHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_cart_item_sales;
        private TextView tv_cart_item_sales_name;
        private TextView tv_cart_item_sales_revise;

        private LinearLayout llt_cart_item_good;
        /**
         * The check control is an ImageView whose background image shows the state, not a
         * CheckBox.
         */
        private ImageView iv_cart_item_good_choice;
        private ImageView iv_cart_item_good_img;
        private TextView tv_cart_item_good_name;
        private TextView tv_cart_item_good_price;
        private TextView tv_cart_item_good_size;

        /**
         * The minus and plus click targets are these surrounding LinearLayouts, not the icons
         * inside them.
         */
        private LinearLayout llt_cart_item_good_number_minus;
        private ImageView iv_cart_item_good_number_minus;

        private TextView tv_cart_item_good_number;

        private LinearLayout llt_cart_item_good_number_add;
        private ImageView iv_cart_item_good_number_add;


        public GoodHolder(View itemView) {
            super(itemView);

            llt_cart_item_sales = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_sales);
            tv_cart_item_sales_name = (TextView) itemView.findViewById(R.id.tv_cart_item_sales_name);
            tv_cart_item_sales_revise = (TextView) itemView.findViewById(R.id.tv_cart_item_sales_revise);

            llt_cart_item_good = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_good);
            iv_cart_item_good_choice = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_choice);
            iv_cart_item_good_img = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_img);
            tv_cart_item_good_name = (TextView) itemView.findViewById(R.id.tv_cart_item_good_name);
            tv_cart_item_good_price = (TextView) itemView.findViewById(R.id.tv_cart_item_good_price);
            tv_cart_item_good_size = (TextView) itemView.findViewById(R.id.tv_cart_item_good_size);

            llt_cart_item_good_number_minus = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_good_number_minus);
            iv_cart_item_good_number_minus = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_number_minus);

            tv_cart_item_good_number = (TextView) itemView.findViewById(R.id.tv_cart_item_good_number);

            llt_cart_item_good_number_add = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_good_number_add);
            iv_cart_item_good_number_add = (ImageView) itemView.findViewById(R.id.iv_cart_item_good_number_add);

        }
    }

    //店铺
    class ShopHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_cart_item_shop;
        private TextView tv_cart_item_shop_name;
        /**
         * The shop's check control, also an ImageView whose background image shows the state.
         */
        private ImageView iv_cart_item_choice;

        public ShopHolder(View itemView) {
            super(itemView);

            llt_cart_item_shop = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_shop);
            tv_cart_item_shop_name = (TextView) itemView.findViewById(R.id.tv_cart_item_shop_name);
            iv_cart_item_choice = (ImageView) itemView.findViewById(R.id.iv_cart_item_choice);
        }
    }

    //活动
    class PromotionHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_cart_item_act;
        private TextView tv_cart_item_act_type;
        private TextView tv_cart_item_act_name;
        private LinearLayout llt_cart_item_act_right;

        public PromotionHolder(View itemView) {
            super(itemView);

            llt_cart_item_act = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_act);
            tv_cart_item_act_type = (TextView) itemView.findViewById(R.id.tv_cart_item_act_type);
            tv_cart_item_act_name = (TextView) itemView.findViewById(R.id.tv_cart_item_act_name);
            llt_cart_item_act_right = (LinearLayout) itemView.findViewById(R.id.llt_cart_item_act_right);


        }
    }

}
