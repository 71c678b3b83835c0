/*
 * List listener for the card type picker. The tapped position indexes cardTypeNames, and that name
 * fills the type field, which check then requires to be non-empty.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class CardBindTypeSelectListener implements AdapterView.OnItemClickListener {

    final KFuPayCardBindActivity activity;
    private final String[] cardTypeNames;

    CardBindTypeSelectListener(KFuPayCardBindActivity activity, String[] cardTypeNames) {
        this.activity = activity;
        this.cardTypeNames = cardTypeNames;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The picker is dismissed before the text is set. cardTypeNames must line up with the
        // picker's items.
        activity.typePicker.dismiss();
        activity.typeEdit.setText(cardTypeNames[position]);
    }

}
