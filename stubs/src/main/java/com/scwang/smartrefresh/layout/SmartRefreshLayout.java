// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout whose refresh/load-more listeners fire.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. A refresh starts with autoRefresh() or by dragging down while the content is at its top;
 * a load-more with autoLoadMore() or by dragging up while the content is at its end. The listener then runs on the
 * main thread; finishRefresh()/finishLoadMore() hide the header/footer again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean enableRefresh = true;
    private boolean refreshPending, loadMorePending;
    private float downY;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }

    @Override public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; return this; }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader h) {
        if (header != null) removeView(header.getView());
        header = h;
        addView(h.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter f) {
        if (footer != null) removeView(footer.getView());
        footer = f;
        addView(f.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshPending) return false;
        refreshPending = true;
        if (header != null) header.onActive(true);
        main.post(() -> {
            // Cleared as soon as the listener runs, so another refresh can start before
            // finishRefresh(); the library stays in its refreshing state until finished and
            // refuses new ones.
            refreshPending = false;
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (loadMorePending) return false;
        loadMorePending = true;
        if (footer != null) footer.onActive(true);
        main.post(() -> {
            loadMorePending = false;
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (header != null) header.onActive(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (footer != null) footer.onActive(false);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A release 48dp past the press starts the action with no header drag; the library
            // pulls the header along with the finger.
            float dy = ev.getY() - downY, slop = 48 * getResources().getDisplayMetrics().density;
            View content = content();
            if (dy > slop && (content == null || !content.canScrollVertically(-1))) autoRefresh();
            else if (dy < -slop && (content == null || !content.canScrollVertically(1))) autoLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps receiving the gesture even when the content does not take it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) { return true; }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((header == null || v != header.getView()) && (footer == null || v != footer.getView())) return v;
        }
        return null;
    }
}
