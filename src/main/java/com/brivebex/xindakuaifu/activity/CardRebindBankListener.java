/*
 * Handles a pick in the bank drop-down of the card rebind screen by closing that activity's
 * bankPicker and copying the chosen name into nameEdit.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class CardRebindBankListener implements AdapterView.OnItemClickListener {

    final KFuPayCardRebindActivity activity;
    private final String[] bankNames;

    CardRebindBankListener(KFuPayCardRebindActivity activity, String[] bankNames) {
        this.activity = activity;
        this.bankNames = bankNames;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.bankPicker.dismiss();
        // position indexes bankNames directly, so the array must be in the same order as the
        // list's rows.
        activity.nameEdit.setText(bankNames[position]);
    }

}
