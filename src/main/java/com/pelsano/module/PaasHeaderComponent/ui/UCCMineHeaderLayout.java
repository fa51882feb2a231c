/*
 * A custom LinearLayout header that inflates layout_ucc_mine_header into itself from either
 * constructor, the code one or the XML one with attributes, and then calls initView. initView and
 * onClick are empty.
 */
package com.pelsano.module.PaasHeaderComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsano.module.PaasHeaderComponent.R;

public class UCCMineHeaderLayout extends LinearLayout implements View.OnClickListener{

    private Context context;

    public UCCMineHeaderLayout(Context context) {
        super(context);
        this.context = context;
        // With this as the root, the layout's children are attached directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_ucc_mine_header, this);
        initView();
    }

    public UCCMineHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ucc_mine_header, this);
        initView();
    }

    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }
}
