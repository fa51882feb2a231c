/*
 * Shows text in a custom toast layout and keeps one Toast and its TextView per duration in static
 * fields. The first call for a duration inflates the layout with the given context and builds the
 * Toast. Later calls only swap the text and show that same Toast again, so the first caller's
 * context stays referenced by the static fields.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsano.module.PaasBaseComponent.R;

public class ToastUtil {

    private static Toast shortToast;
    private static TextView shortMessage;
    private static Toast longToast;
    private static TextView longMessage;

    /**
     * 出现时间短Toast
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        // The null check alone decides whether to build anything, so the context passed on later
        // calls is ignored.
        if(null == shortToast){
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_self, null);
            shortMessage = ((TextView) view.findViewById(R.id.tv_show_toast));
            shortToast = new Toast(context);
            shortToast.setDuration(Toast.LENGTH_SHORT);
            shortToast.setView(view);
        }
        shortMessage.setText(text);
        shortToast.show();
    }

    /**
     * 出现时间长Toast
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
        // This is the same lazy setup as the short toast. It uses separate fields, so the two
        // durations never share a view.
        if(null == longToast){
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_self, null);
            longMessage = ((TextView) view.findViewById(R.id.tv_show_toast));
            longToast = new Toast(context);
            longToast.setDuration(Toast.LENGTH_LONG);
            longToast.setView(view);
        }
        longMessage.setText(text);
        longToast.show();
    }

}
