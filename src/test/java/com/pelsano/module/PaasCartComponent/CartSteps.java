package com.pelsano.module.PaasCartComponent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsano.module.PaasCartComponent.fragment.ShoppingCartFragment;
import com.pelsano.module.main.MainActivity;

import testsupport.Shop;

/** Steps the cart, checkout and pay tests share: the cart tab from the app's main screen, its rows, the toast. */
public final class CartSteps {
    /** The main screen with the cart tab ("购物车") selected and loaded. */
    public static MainActivity openCart() throws Exception {
        MainActivity main = Shop.main();
        main.card_view.getChildAt(2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Shop.until(() -> Shop.text(list(main)).contains("红富士苹果"));
        return main;
    }

    public static ShoppingCartFragment cart(MainActivity main) {
        return (ShoppingCartFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /** The cart list, laid out so that every row is there. */
    public static RecyclerView list(MainActivity main) {
        lay(main);
        return (RecyclerView) cart(main).getView().findViewById(R.id.rl_cart_list);
    }

    /** Lays the screen out tall enough for every list row, and returns all the text it shows. */
    public static String lay(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        return Shop.text(root);
    }

    /** The first cart row that shows the text. */
    public static View row(MainActivity main, String text) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) if (Shop.text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text + ": " + Shop.text(list));
    }

    /** Taps a view of a row and waits until the cart has reloaded. */
    public static void tap(MainActivity main, String rowText, int id) throws Exception {
        int loads = Shop.logCount("queryShoppingToC");
        row(main, rowText).findViewById(id).performClick();
        Shop.until(() -> Shop.logCount("queryShoppingToC") > loads && !cart(main).loadDialog.isShowing());
    }

    public static String total(MainActivity main) {
        return ((TextView) cart(main).getView().findViewById(R.id.tv_cart_total_price)).getText().toString();
    }
}
