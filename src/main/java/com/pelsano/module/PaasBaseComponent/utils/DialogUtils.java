package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.tu.loadingdialog.LoadingDailog;

/**
 * 公用对话框
 * The button dialogs report to the Activity itself, which implements OnDialogItemClickListener.
 */
public class DialogUtils {

    public interface OnDialogItemClickListener {
        /**
         * @param isClick true for the confirm button, false for cancel
         */
        void onDialogItemClick(boolean isClick);
    }

    /**
     * 加载框，同各页面 setLoading() 的写法
     */
    public static LoadingDailog createLoadingDialog(Context context, String msg) {
        return new LoadingDailog.Builder(context)
                .setMessage(msg)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    /**
     * 单按钮对话框
     * @param notify true: the button tap calls onDialogItemClick(true); false: it only closes
     */
    public static Dialog createOneButtonDialog(Activity activity, String msg, String buttonText, boolean notify) {
        return new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(buttonText, notify ? tell(activity, true) : null)
                .create();
    }

    /**
     * 确定 / 取消 对话框
     * 确定 → onDialogItemClick(true), 取消 → onDialogItemClick(false). Back or an outside tap
     * closes it without a call.
     */
    public static Dialog createDialog(Activity activity, String msg) {
        return new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", tell(activity, true))
                .setNegativeButton("取消", tell(activity, false))
                .create();
    }

    /** A button listener telling the activity; the dialog closes itself after it. */
    private static DialogInterface.OnClickListener tell(final Activity activity, final boolean isClick) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((OnDialogItemClickListener) activity).onDialogItemClick(isClick);
            }
        };
    }
}
