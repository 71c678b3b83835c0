/*
 * Click handler for the bank arrow that opens a popup list of four banks anchored at the bank name
 * field. The popup and its item listener are built on the first click and stored in the fragment.
 * Later clicks only show it again.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;

import com.brivebex.xindakuaifu.common.BankEntry;
import com.brivebex.xindakuaifu.ui.ItemPopup;

import java.util.ArrayList;

/**
 * 选择银行箭头监听器。
 *
 */
final class BankArrowClickListener implements View.OnClickListener {

    final KFuPayAdditionRegisterAgentFragment fragment;

    BankArrowClickListener(KFuPayAdditionRegisterAgentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 弹出项
        ArrayList banks = new ArrayList();
        // These codes and names are what the popup shows and what BankItemClickListener reads by
        // position.
        BankEntry icbc = new BankEntry("1", "中国工商银行");
        BankEntry abc = new BankEntry("2", "中国农业银行");
        BankEntry ccb = new BankEntry("3", "中国建设银行");
        BankEntry cmb = new BankEntry("4", "招商银行");
        banks.add(icbc);
        banks.add(abc);
        banks.add(ccb);
        banks.add(cmb);

        if (banks.size() != 0) {
            // Because the popup is created only once, the item listener keeps the list from the
            // first click; lists built on later clicks are never shown.
            if (this.fragment.bankPickerDialog == null) {
                this.fragment.bankPickerDialog = new ItemPopup(this.fragment.getActivity());
                this.fragment.bankPickerDialog.setItems(banks);
                this.fragment.bankPickerDialog.setItemClickListener(new BankItemClickListener(this, banks));
            }
            // 显示弹出框
            this.fragment.bankPickerDialog.showAt(this.fragment.bankNameEdit);
        }
    }
}
