/*
 * List listener for the bank picker. The tapped position indexes the bankNames array given at
 * construction, and that name is written into the bank field.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class CardBindBankSelectListener implements AdapterView.OnItemClickListener {

    final KFuPayCardBindActivity activity;
    private final String[] bankNames;

    CardBindBankSelectListener(KFuPayCardBindActivity activity, String[] bankNames) {
        this.activity = activity;
        this.bankNames = bankNames;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The picker is dismissed first. bankNames must line up with the picker's items, or
        // position picks the wrong name or runs past the array.
        activity.bankPicker.dismiss();
        activity.nameEdit.setText(bankNames[position]);
    }

}
