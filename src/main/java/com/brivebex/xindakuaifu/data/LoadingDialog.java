/*
 * Progress dialog that the user cannot cancel and that consumes the search key, so only code can
 * dismiss it.
 */
package com.brivebex.xindakuaifu.data;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 数据加载对话框。
 *
 */
public final class LoadingDialog extends ProgressDialog {

    /**
     * 创建数据加载对话框。
     *
     * @param context 上下文。
     */
    public LoadingDialog(Context context) {
        super(context);
        // Without this, the back key would close the dialog while loading is still in progress.
        setCancelable(false);
        setOnKeyListener(new SearchKeyListener());
    }

}
