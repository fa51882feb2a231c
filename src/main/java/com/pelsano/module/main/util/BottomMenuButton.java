/*
 * Builds one bottom menu button by inflating a fixed layout into itself. It binds an icon text
 * view, drawn with an icon font loaded from the assets, and a name text view. Callers then set the
 * icon and name, mark the button selected by calling the two color setters, and return it to the
 * unselected gray with resetting.
 */
package com.pelsano.module.main.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.main.R;

/**
 * 底部menu按钮
 *
 */
public class BottomMenuButton extends LinearLayout {

    /**
     * Kept from the constructor because initView and setMenuIcon use it for assets, resources and
     * the package name.
     */
    private Context context;

    private LinearLayout llt_layout;
    /**
     * 底部按钮 图标
     */
    private TextView tv_menu_bottom_icon;
    /**
     * 底部按钮 名称
     */
    private TextView tv_menu_bottom_name;

    public BottomMenuButton(Context context) {
        super(context);
        // The context must be stored before initView runs, since initView reads its assets.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_main_bottom_menu_button, this);
        initView();
    }

    public BottomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_main_bottom_menu_button, this);
        initView();
    }

    /**
     * Both constructors call this after inflating the layout, so the ids it looks up exist.
     * Calling it again re-binds the views and loads the font file anew.
     */
    public void initView() {
        llt_layout = findViewById(R.id.llt_layout);
        //加载iconFont字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),   "fonts/iconfont.ttf");
        /**
         * 底部按钮 图标
         */
        tv_menu_bottom_icon = findViewById(R.id.tv_menu_bottom_icon);
        tv_menu_bottom_icon.setEnabled(false);
        tv_menu_bottom_icon.setTypeface(typeface);
        /**
         * 底部按钮 名称
         */
        tv_menu_bottom_name = findViewById(R.id.tv_menu_bottom_name);
        tv_menu_bottom_name.setEnabled(false);
    }


    /**
     * 菜单图标
     * @param menuIcon
     */
    public void setMenuIcon(String menuIcon) {
        if (!TextUtils.isEmpty(menuIcon)) {
            // Dashes become underscores to form the resource name, so "icon-home" looks up
            // R.string.icon_home. An unknown name gives identifier 0 and, like null or empty,
            // leaves the icon unchanged.
            int identifier = context.getResources().getIdentifier(menuIcon.replace("-", "_"), "string", context.getPackageName());
            if (identifier != 0) {
                tv_menu_bottom_icon.setText(context.getString(identifier));
            }
        }
    }

    /**
     * 菜单名称
     * @param menuName
     */
    public void setMenuName(String menuName) {
        tv_menu_bottom_name.setText(menuName);
    }

    /**
     * icon颜色选中
     */
    public void setMenuIconColor() {
        // Selection colors come from main_theme, and resetting switches both views back to gray_c,
        // so callers apply the two setters together to keep icon and name in step.
        tv_menu_bottom_icon.setTextColor(getResources().getColor(R.color.main_theme));
    }

    /**
     * 底部名称按钮文字颜色 选中
     */
    public void setMenuTextColor() {
        tv_menu_bottom_name.setTextColor(getResources().getColor(R.color.main_theme));
    }

    /**
     * 重置
     */
    public void resetting() {
        tv_menu_bottom_icon.setTextColor(getResources().getColor(R.color.gray_c));
        tv_menu_bottom_name.setTextColor(getResources().getColor(R.color.gray_c));
    }

}
