/*
 * Converts dp to pixels, rounding: 3dp at density 1.5 gives 5, not 4.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;

public class DpPxUtil {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
