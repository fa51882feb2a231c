/*
 * A TextView that draws glyphs from the asset font fonts/iconfont.ttf and acts as a two-state
 * checkbox. Icon names are string-resource names that getIdentifier resolves at runtime. A click
 * flips isCheck and switches between the default glyph in gray_cc and the pressed glyph in
 * main_theme. setDefault and setPress change only the look, and setCheck changes only the state,
 * so callers must keep the two in step.
 */
package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.R;

/**
 * 功能：带选中图标的IconFont控件
 */
public class IconFontCheckBox extends TextView implements View.OnClickListener {

    private Context context;

    private boolean isCheck = false;

    /**
     * Both names are string-resource names, not glyph text; they are resolved through
     * getIdentifier every time they are shown.
     */
    private String defaultIcon="icon_checkboxround1";

    private String pressIcon="icon_checkboxround1";


    public IconFontCheckBox(Context context) {
        this(context, null);
        this.context = context;
        setOnClickListener(this);
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, so the initial name must exist as a string resource.
        int iconId = context.getResources().getIdentifier(defaultIcon, "string", context.getPackageName());
        String defaultIconStr = context.getString(iconId);
        setText(defaultIconStr);
        setTextColor(context.getResources().getColor(R.color.gray_cc));
    }

    public IconFontCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        setOnClickListener(this);
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
        int iconId = context.getResources().getIdentifier(defaultIcon, "string", context.getPackageName());
        String defaultIconStr = context.getString(iconId);
        setText(defaultIconStr);
        setTextColor(context.getResources().getColor(R.color.gray_cc));
    }

    public IconFontCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
        int iconId = context.getResources().getIdentifier(defaultIcon, "string", context.getPackageName());
        String defaultIconStr = context.getString(iconId);
        setText(defaultIconStr);
        setTextColor(context.getResources().getColor(R.color.gray_cc));
    }


    @Override
    public void onClick(View v) {
        Resources resources = context.getResources();
        int iconId;
        // Each click flips isCheck. Both icon names start out equal, so without setPressIcon a
        // click changes only the colour.
        isCheck = !isCheck;
        // Checked shows pressIcon in main_theme; unchecked shows defaultIcon in gray_cc.
        if (isCheck) {
            iconId = resources.getIdentifier(pressIcon, "string", context.getPackageName());
            String string = context.getString(iconId);
            setText(string);
            setTextColor(context.getResources().getColor(R.color.main_theme));
        } else {
            iconId = resources.getIdentifier(defaultIcon, "string", context.getPackageName());
            String string = context.getString(iconId);
            setText(string);
            setTextColor(context.getResources().getColor(R.color.gray_cc));
        }
    }

    /**
     * 设置正常状态的按钮图标
     *
     * @param defaultIcon
     */
    public void setDefaultIcon(String defaultIcon) {
        // A null or empty name keeps the previous one. Hyphens become underscores, so "check-on"
        // is stored as "check_on". Nothing is redrawn until setDefault or the next click.
        if(!TextUtils.isEmpty(defaultIcon)){
            this.defaultIcon=defaultIcon.replace("-","_");
        }
    }

    /**
     * 将按钮重置成为正常状态
     */
    public void setDefault(){
        // isCheck is not reset, so if it was true, the next click flips it to false and shows the
        // default glyph again.
        int iconId = context.getResources().getIdentifier(defaultIcon, "string", context.getPackageName());
        String iconStr = context.getString(iconId);
        setText(iconStr);
        setTextColor(context.getResources().getColor(R.color.gray_cc));
    }

    /**
     * 设置按下按钮之后的图标
     *
     * @param pressIcon
     */
    public void setPressIcon(String  pressIcon) {
        if(!TextUtils.isEmpty(pressIcon)){
            this.pressIcon =pressIcon.replace("-","_");
        }
    }

    /**
     * 将按钮设置为按下状态
     */
    public void setPress(){
        // isCheck is left unchanged, so call setCheck(true) too if the next click should return
        // the box to its default look.
        int iconId = context.getResources().getIdentifier(pressIcon, "string", context.getPackageName());
        String iconStr = context.getString(iconId);
        setText(iconStr);
        setTextColor(context.getResources().getColor(R.color.main_theme));
    }

    public void setIcon(String iconStr) {
        if (!TextUtils.isEmpty(iconStr)) {
            // Only the glyph text changes; the colour, isCheck and the stored icon names stay as
            // they were, so the next click replaces this glyph.
            int resId = context.getResources().getIdentifier(iconStr.replace("-", "_"), "string", context.getPackageName());
            setText(context.getString(resId));
        }
    }

    /**
     * Only the flag changes; the displayed glyph and colour are not updated here.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    private OnCheckListener mOnCheckListener;

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.mOnCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(boolean isCheck);
    }


}
