/*
 * Adapter for a bottom-sheet list dialog that shows each string as one centred row of 16 sp dark
 * text on white. Rows are built in code and reused through convertView rather than inflated.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 底部列表对话框的适配器：每项一行居中文字，行视图在代码里创建
 */
public class DialogAdapter extends BaseAdapter {

    private List<String> mList;

    /**
     * The activity is accepted but unused, since rows take the list's context.
     */
    public DialogAdapter(List<String> list, Activity activity) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The size of the given list, which is held directly rather than copied.
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its padding, colours and layout and only gets new text below.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // The owner activity can be null, so the row takes the list's own context.
            textView = new TextView(parent.getContext());
            // 15 dp converted to pixels for the current screen, e.g. 30 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(Color.WHITE);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(getItem(position));
        return textView;
    }
}
