/*
 * Handles a tap in the count popup. It closes the popup and writes the option at the tapped
 * position into the read-only count field, which commit later multiplies by the price.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.view.View;
import android.widget.AdapterView;

final class NumberItemClickListener implements AdapterView.OnItemClickListener {
    final KFuPayQRechargeActivity activity;

    NumberItemClickListener(KFuPayQRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        activity.numberPicker.dismiss();
        activity.numberEdit.setText(activity.numberOptions[position]);
    }
}
