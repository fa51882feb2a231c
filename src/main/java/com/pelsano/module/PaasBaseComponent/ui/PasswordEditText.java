package com.pelsano.module.PaasBaseComponent.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：最多6位数字，以密码形式显示
 */
public class PasswordEditText extends EditText {

    public static final int PASSWORD_LENGTH = 6;

    public PasswordEditText(Context context, AttributeSet attrs) {
        // Keeps the default EditText style (background, focusability).
        super(context, attrs);
        // Replaces any XML maxLength and inputType, so the box always takes 6 digits. A number
        // input type without the multi-line flag already makes the box single-line and masked.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
