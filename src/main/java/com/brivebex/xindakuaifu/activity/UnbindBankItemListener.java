package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class UnbindBankItemListener implements AdapterView.OnItemClickListener {

    final UnbindBankPickListener parent;

    UnbindBankItemListener(UnbindBankPickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        parent.activity.bankPickerDialog.dismiss();
        // position indexes both maskedCardNumbers and bankCards. The field shows masked text while
        // selectedIndex picks the full number to remove.
        parent.activity.cardNumberInput.setText(parent.activity.maskedCardNumbers[position]);
        parent.activity.selectedIndex = position;
    }

}
