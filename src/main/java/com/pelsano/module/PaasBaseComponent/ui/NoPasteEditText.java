package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 功能：屏蔽粘贴功能
 */
public class NoPasteEditText extends EditText {

    public NoPasteEditText(Context context) {
        super(context);
    }

    public NoPasteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        switch (id) {
            // Cut is not blocked. It falls through to the default handling below, as do all other
            // menu items.
            case android.R.id.cut:

                break;
            // Returning false skips the default paste (plain or as plain text), so clipboard text
            // never enters the field.
            case android.R.id.paste:
            case android.R.id.pasteAsPlainText:
                return false;
        }

        return super.onTextContextMenuItem(id);

    }


}
