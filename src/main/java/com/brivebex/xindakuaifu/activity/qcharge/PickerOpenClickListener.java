/*
 * Opens the count popup under the count field when the arrow is clicked. The popup is built once
 * on the first click, filled with the activity's count options and wired to
 * NumberItemClickListener, then reused.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class PickerOpenClickListener implements View.OnClickListener {
    final KFuPayQRechargeActivity activity;

    PickerOpenClickListener(KFuPayQRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (null == activity.numberPicker) {
            activity.numberPicker = new StringPopup(activity);
            activity.numberPicker.setItems(activity.numberOptions);
            activity.numberPicker.setItemClickListener(new NumberItemClickListener(activity));
        }
        activity.numberPicker.showAt(activity.numberEdit);
    }
}
