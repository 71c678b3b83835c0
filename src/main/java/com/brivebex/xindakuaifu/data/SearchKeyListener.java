/*
 * Dialog key listener that consumes every search-key event, press and release alike, and leaves
 * all other keys to the dialog's normal handling.
 */
package com.brivebex.xindakuaifu.data;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按键事件监听器，屏蔽搜索键。
 *
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}
