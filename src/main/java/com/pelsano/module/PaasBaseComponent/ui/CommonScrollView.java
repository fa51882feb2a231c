/*
 * A ScrollView that passes every scroll position change to at most one listener, after ScrollView
 * has finished its own handling.
 */
package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CommonScrollView extends ScrollView {
    public CommonScrollView(Context context) {
        super(context);
    }

    public CommonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds a single slot: setting a new listener replaces the old one, and null turns the
     * callback off.
     */
    private ScrollViewListener scrollViewListener= null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollViewListener=scrollViewListener;
    }
    @Override
    protected void onScrollChanged( int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll state is current before the listener reads
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the previous
     * ones.
     */
    public interface ScrollViewListener {
        void onScrollChanged(CommonScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
