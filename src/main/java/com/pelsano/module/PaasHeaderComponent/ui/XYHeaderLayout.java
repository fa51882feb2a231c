/*
 * A user header view that inflates layout_xy_mine_header into itself and looks up its avatar,
 * name, message, setting and nav views. It exposes those views as public fields so the host can
 * fill in the avatar and the user name. Tapping the message or the setting text opens the same
 * ARouter route, /main/webview, and the two taps differ only in the menuAction extra. Both
 * constructors inflate first and then call initView, so every field is set before the constructor
 * returns.
 */
package com.pelsano.module.PaasHeaderComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.ui.RoundImageView;
import com.pelsano.module.PaasHeaderComponent.R;

public class XYHeaderLayout extends LinearLayout implements View.OnClickListener{

    private Context context;

    public RoundImageView iv_mine_head_avatar;
    public TextView tv_mine_user_name;
    public TextView iv_mine_head_msg;
    public TextView iv_mine_head_setting;
    public LinearLayout llt_mine_head_nev;

    public XYHeaderLayout(Context context) {
        super(context);
        this.context = context;
        // With this as the root and attachToRoot left at its default of true, inflate returns this
        // layout, so initView searches this layout's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_xy_mine_header, this);
        initView(view);
    }

    public XYHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_xy_mine_header, this);
        initView(view);
    }

    public void initView(View view) {
        iv_mine_head_avatar = (RoundImageView) view.findViewById(R.id.iv_mine_head_avatar);
        tv_mine_user_name = (TextView) view.findViewById(R.id.tv_mine_user_name);
        iv_mine_head_msg = (TextView) view.findViewById(R.id.iv_mine_head_msg);
        iv_mine_head_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The webview screen receives "webmail" as menuAction.
                ARouter.getInstance().build("/main/webview").withString("menuAction", "webmail").navigation();
            }
        });
        iv_mine_head_setting = (TextView) view.findViewById(R.id.iv_mine_head_setting);
        iv_mine_head_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same route receives "security" as menuAction.
                ARouter.getInstance().build("/main/webview").withString("menuAction", "security").navigation();
            }
        });
        // Found and exposed here, but given no click listener in this class.
        llt_mine_head_nev = (LinearLayout) view.findViewById(R.id.llt_mine_head_nev);
    }

    @Override
    public void onClick(View view) {

    }
}
