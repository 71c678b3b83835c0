/*
 * List listener for the unbind screen's card picker. It reaches the activity through the
 * UnbindCardPickListener that created it.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class UnbindCardItemListener implements AdapterView.OnItemClickListener {

    final UnbindCardPickListener parent;

    UnbindCardItemListener(UnbindCardPickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The popup closes before the field text and selectedIndex are updated.
        parent.activity.cardPicker.dismiss();
        // position indexes both maskedCardNumbers and cardNumbers. The field shows masked text while
        // selectedIndex picks the full number to remove.
        parent.activity.cardNumberInput.setText(parent.activity.maskedCardNumbers[position]);
        parent.activity.selectedIndex = position;
    }

}
