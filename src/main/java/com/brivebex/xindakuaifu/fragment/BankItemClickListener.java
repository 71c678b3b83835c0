/*
 * Handles a choice in the bank popup: it closes the popup and copies the chosen bank's name into
 * the fragment's bank name field.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brivebex.xindakuaifu.common.BankEntry;

import java.util.ArrayList;

/**
 * 银行菜单点击事件监听器。
 *
 */
final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList banks;

    final BankArrowClickListener arrowListener;

    BankItemClickListener(BankArrowClickListener arrowListener, ArrayList banks) {
        this.arrowListener = arrowListener;
        this.banks = banks;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView,
                                  View view, int position, long id) {
        // The popup is closed before the text is set; the popup's bankPickerDialog must already
        // exist, which BankArrowClickListener ensures before showing it.
        this.arrowListener.fragment.bankPickerDialog.dismiss();
        // position indexes the same list that was given to the popup, so position 1 yields 中国农业银行.
        this.arrowListener.fragment.bankNameEdit
                .setText(((BankEntry) this.banks.get(position)).getBankName());
    }
}
