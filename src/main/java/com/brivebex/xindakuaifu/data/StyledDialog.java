/*
 * Plain Dialog themed with the app's Dialog style resource; DialogBuilder inflates and sets its
 * content.
 */
package com.brivebex.xindakuaifu.data;

import android.app.Dialog;
import android.content.Context;

import com.brivebex.xindakuaifu.R;

/**
 * 定制对话框。
 *
 */
public final class StyledDialog extends Dialog {

    /**
     * 创建对话框。
     *
     * @param context 上下文。
     */
    public StyledDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
