package com.brivebex.xindakuaifu.activity;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class UnbindBankPickListener implements View.OnClickListener {

    final KFuPayCardUnbindActivity activity;

    UnbindBankPickListener(KFuPayCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Built on the first tap only. Later taps reuse it, so its items stay as they were then.
        if (null == activity.bankPickerDialog) {
            activity.bankPickerDialog = new StringPopup(activity.getApplicationContext());
            activity.bankPickerDialog.setItems(activity.maskedCardNumbers);
            activity.bankPickerDialog.setItemClickListener(new UnbindBankItemListener(this));
        }
        // Anchored to the card field so the list opens next to it.
        activity.bankPickerDialog.showAt(activity.cardNumberInput);
    }

}
