package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行
 * The first child is the content and fills the row's width; the second child is the menu, laid
 * out to the right of it with its fixed width and revealed by swiping left. A release past half
 * the menu width leaves it open, otherwise it closes. Only one row is open at a time. Padding and
 * child margins are not applied.
 */
public class SwipeView extends ViewGroup {

    /** The row whose menu is open, if any; a row leaving the window closes. */
    private static SwipeView sOpenView;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 关闭打开的菜单
     * @param anyViewInRow a view inside a row (content, menu or the row itself)
     * @return true if a menu was open and is now closed (the tap should do nothing else)
     */
    public static boolean closeMenu(View anyViewInRow) {
        if (sOpenView == null) {
            return false;
        }
        sOpenView.closeMenu();
        return true;
    }

    /**
     * 打开菜单（与左滑效果相同），同时关闭其它行的菜单
     */
    public void openMenu() {
        if (sOpenView != null && sOpenView != this) {
            sOpenView.closeMenu();
        }
        scrollTo(getMenuWidth(), 0);
        sOpenView = this;
    }

    /**
     * 关闭本行菜单
     */
    public void closeMenu() {
        scrollTo(0, 0);
        if (sOpenView == this) {
            sOpenView = null;
        }
    }

    private int getMenuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        int height = content.getMeasuredHeight();
        View menu = getChildAt(1);
        menu.measure(MeasureSpec.makeMeasureSpec(menu.getLayoutParams().width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
        getChildAt(1).layout(r - l, 0, r - l + getMenuWidth(), b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        }
        // Children keep taps and vertical moves; a horizontal move becomes a swipe.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDragIfHorizontal(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && (mDragging || startDragIfHorizontal(ev))) {
            int x = getScrollX() + (int) (mLastX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
            mLastX = ev.getX();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            if (getScrollX() > getMenuWidth() / 2) {
                openMenu();
            } else {
                closeMenu();
            }
        }
        return true;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            // Stops the list from scrolling while the row is swiped.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        closeMenu();
        super.onDetachedFromWindow();
    }
}
