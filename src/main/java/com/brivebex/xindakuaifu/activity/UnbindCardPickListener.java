/*
 * Click listener for the unbind screen's card field. It builds a StringPopup of masked card
 * numbers on first use and shows it at the field. Item taps go to UnbindCardItemListener, which
 * reaches the activity back through this object.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class UnbindCardPickListener implements View.OnClickListener {

    final KFuPayCardUnbindActivity activity;

    UnbindCardPickListener(KFuPayCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Built on the first tap only. Later taps reuse it, so its items stay as they were then.
        if (null == activity.cardPicker) {
            activity.cardPicker = new StringPopup(activity.getApplicationContext());
            activity.cardPicker.setItems(activity.maskedCardNumbers);
            // Passing this lets the item listener use parent.activity instead of holding the
            // activity itself.
            activity.cardPicker.setItemClickListener(new UnbindCardItemListener(this));
        }
        // Anchored to the card field so the list opens next to it.
        activity.cardPicker.showAt(activity.cardNumberInput);
    }

}
