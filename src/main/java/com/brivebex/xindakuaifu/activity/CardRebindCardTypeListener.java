/*
 * Handles a pick in the card type list of the rebind screen by closing typePicker, showing the
 * chosen name and recording its row index.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

final class CardRebindCardTypeListener implements AdapterView.OnItemClickListener {

    final KFuPayCardRebindActivity activity;
    private final String[] cardTypeNames;

    CardRebindCardTypeListener(KFuPayCardRebindActivity activity, String[] cardTypeNames) {
        this.activity = activity;
        this.cardTypeNames = cardTypeNames;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.typePicker.dismiss();
        activity.typeEdit.setText(cardTypeNames[position]);
        // CardRebindThread stores this index as a string as the card type, so row 1 is saved as
        // "1".
        activity.cardTypeIndex = position;
    }

}
