/*
 * Click handler for a StyledDialog's negative button: it forwards the click to the builder's
 * negative listener with BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.brivebex.xindakuaifu.data;

import android.content.DialogInterface;
import android.view.View;

/**
 * 负面按钮点击事件监听器。
 *
 */
final class NegativeClickListener implements View.OnClickListener {
    private final StyledDialog dialog;

    final DialogBuilder builder;

    NegativeClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the builder at click time; DialogBuilder.create() installs
        // this handler only when that listener is non-null.
        this.builder.negativeListener.onClick(this.dialog,
                DialogInterface.BUTTON_NEGATIVE);
        this.dialog.dismiss();
    }
}
