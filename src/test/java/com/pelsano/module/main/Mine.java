package com.pelsano.module.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelsano.module.main.fragment.MineFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import testsupport.Shop;

import static org.junit.Assert.assertFalse;

/** Helpers for the Mine tab's tests: opening the tab from the app's main screen, and reading lists. */
public final class Mine {

    /** Starts the main screen, waits for the server's tabs and taps "我的"; returns the tab's view once its menu is built. */
    public static View open() throws Exception {
        MainActivity main = Shop.main();
        main.card_view.getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        Shop.until(() -> mine.getView() != null && ((ViewGroup) mine.getView().findViewById(R.id.llt_main_layout)).getChildCount() > 1);
        return mine.getView();
    }

    /** Opens the Mine tab, taps the item with this text and returns the screen it opened. */
    public static <T extends Activity> T item(String text) throws Exception {
        View mine = open();
        tap(mine, text);
        return Shop.follow((Activity) mine.getContext());
    }

    /** Lays out the lists inside the view, so that their rows exist. */
    public static void lay(View in) {
        if (in instanceof RecyclerView) layout(in);
        if (in instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) lay(((ViewGroup) in).getChildAt(i));
    }

    /** All the text the view shows, with its lists laid out first. */
    public static String text(View in) {
        lay(in);
        return Shop.text(in);
    }

    /** Taps the item with this text, or its row, with the lists laid out first. */
    public static void tap(View in, String text) {
        lay(in);
        Shop.tap(in, text);
    }

    /** Lays a list out so its rows exist, and returns them. */
    public static List<View> rows(View list) {
        layout(list);
        RecyclerView rv = (RecyclerView) list;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            layout(rv);
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** With the network down a load-more and then a refresh of the list fail: both indicators stop, and a scroll
     *  finds no rows that are gone. In between, with the network back, the next load-more asks the server (its log
     *  line holds the request's text) for the failed page 2 again, and the list then holds this many rows. */
    public static void failThenRetry(RecyclerView list, String request, int rows) throws Exception {
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        Shop.offline(true);
        refresh.autoLoadMore();
        Shop.settle();
        assertFalse(Shop.text(refresh).contains("正在加载"));
        Shop.offline(false);
        refresh.autoLoadMore();
        Shop.until(() -> Shop.logLine(request).contains("page=2") && list.getAdapter().getItemCount() == rows);
        Shop.offline(true);
        refresh.autoRefresh();
        Shop.settle();
        assertFalse(Shop.text(refresh).contains("正在刷新"));
        list.scrollBy(0, 400);
        Shop.offline(false);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }
}
