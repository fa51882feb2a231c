package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

/**
 * 侧滑菜单行
 * The first child is the content and fills the row's width; the second child is the menu, laid
 * out to the right of it and revealed by swiping left. A release past half the menu width leaves
 * it open, otherwise it closes. Only one row is open at a time. Padding and child margins are
 * not applied.
 */
public class SwipeView extends ViewGroup {

    /** The row whose menu is open, if any. */
    private static WeakReference<SwipeView> sOpenView;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 关闭打开的菜单
     * @param anyViewInRow a view inside a row (content, menu or the row itself)
     * @return true if a menu was open and is now closed (the tap should do nothing else)
     */
    public static boolean closeMenu(View anyViewInRow) {
        SwipeView open = sOpenView == null ? null : sOpenView.get();
        if (open != null && open.isMenuOpen()) {
            open.closeMenu();
            return true;
        }
        // A row left half-dragged without being registered as open.
        SwipeView row = findRow(anyViewInRow);
        if (row != null && row.getScrollX() != 0) {
            row.closeMenu();
            return true;
        }
        return false;
    }

    private static SwipeView findRow(View view) {
        View v = view;
        while (v != null) {
            if (v instanceof SwipeView) {
                return (SwipeView) v;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * 打开菜单（与左滑效果相同），同时关闭其它行的菜单
     */
    public void openMenu() {
        SwipeView open = sOpenView == null ? null : sOpenView.get();
        if (open != null && open != this) {
            open.closeMenu();
        }
        scrollTo(getMenuWidth(), 0);
        sOpenView = new WeakReference<>(this);
    }

    /**
     * 关闭本行菜单
     */
    public void closeMenu() {
        scrollTo(0, 0);
        if (sOpenView != null && sOpenView.get() == this) {
            sOpenView = null;
        }
    }

    public boolean isMenuOpen() {
        return getMenuWidth() > 0 && getScrollX() >= getMenuWidth();
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int contentWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? getChildMeasureSpec(widthMeasureSpec, 0, content.getLayoutParams().width)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        content.measure(contentWidthSpec,
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));

        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        if (height != content.getMeasuredHeight()) {
            content.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int menuWidth = menu.getLayoutParams().width;
            int menuWidthSpec = menuWidth >= 0
                    ? MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
        // Keep an open row fully open if its menu width changed.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Children keep taps and vertical moves; a horizontal move becomes a swipe.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfHorizontal(ev);
                }
                if (mDragging) {
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (getScrollX() > getMenuWidth() / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            // Stops the list from scrolling while the row is swiped.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Swiping one row closes any other open row.
            SwipeView open = sOpenView == null ? null : sOpenView.get();
            if (open != null && open != this) {
                open.closeMenu();
            }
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
