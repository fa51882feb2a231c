package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线
 * Draws a line under every row (every list that uses it is vertical; the orientation is not read).
 * Without a drawable the theme's android:listDivider is used; if that is missing nothing is drawn.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public MyItemDecoration(Context context, int orientation) {
        this(context, orientation, null);
    }

    public MyItemDecoration(Context context, int orientation, Drawable divider) {
        if (divider == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        this.mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider == null ? 0 : dividerHeight());
    }

    // Colour drawables report -1 as intrinsic size, so they get a 1px line.
    private int dividerHeight() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
