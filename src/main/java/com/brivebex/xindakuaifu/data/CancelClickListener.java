/*
 * Dialog button listener that cancels the dialog it is attached to, whatever button was pressed.
 */
package com.brivebex.xindakuaifu.data;

import android.content.DialogInterface;

/**
 * 取消按钮点击事件监听器。
 *
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
