/*
 * Two shortcuts over DialogBuilder that build, show and return a dialog with the default icon. One
 * is a message box titled with the hint string whose only button closes it; the other is a confirm
 * box titled with the app name that has two buttons.
 */
package com.brivebex.xindakuaifu.data;

import android.content.Context;
import android.content.DialogInterface;

import com.brivebex.xindakuaifu.R;

/**
 * 对话框工具类。
 *
 */
public final class DialogUtils {

    /**
     * 显示一个消息框。
     *
     * @param context 上下文。
     * @param message 消息。
     * @return 对话框。
     */
    public static StyledDialog showMessage(Context context, String message){
        DialogBuilder builder = new DialogBuilder(context);
        builder.setIcon().setMessage(message).setTitle(R.string.dialog_hint);
        // CancelClickListener cancels the dialog, and PositiveClickListener then dismisses it; the
        // button text comes from the dialog_ok resource.
        builder.setPositiveButton(new CancelClickListener());
        StyledDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个询问框。
     *
     * @param context 上下文。
     * @param message 消息。
     * @param listener 点击事件监听器。
     * @return 对话框。
     */
    public static StyledDialog showConfirm(Context context, String message, DialogInterface.OnClickListener listener){
        DialogBuilder builder = new DialogBuilder(context);
        builder.setIcon().setTitle(R.string.app_name).setMessage(message);
        // Both buttons share one listener, which tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE; the dialog is dismissed after the listener returns.
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        StyledDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

}
