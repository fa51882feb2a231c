/*
 * A TextView that draws text in the asset font fonts/iconfont.ttf. setIcon turns an icon name into
 * a string resource looked up by name and shows that resource's text as the glyph.
 */
package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能：IconFont图标
 */
public class IconFontImage extends TextView {

    private Context context;
    public IconFontImage(Context context) {
        this(context,null);
        this.context=context;
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
    }

    public IconFontImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.context=context;
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
    }

    public IconFontImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconfont);
    }

    public void setIcon(String iconStr){
        // A null or empty name leaves the current text in place.
        if(!TextUtils.isEmpty(iconStr)){
            // Hyphens become underscores, so "arrow-left" looks up "arrow_left". An unknown name
            // yields id 0, and getString then throws Resources.NotFoundException.
            int resId=context.getResources().getIdentifier(iconStr.replace("-","_"),"string",context.getPackageName());
            setText(context.getString(resId));
        }
    }

}
