/*
 * Submit handler for the card bind screen. It reads seven form fields and runs check on them; on
 * the first failure it shows that message as a toast and stops. When every field passes, it shows
 * the loading dialog, builds a CardInfo from the fields plus the card number, and saves it through
 * BindCardManager. It then messages the activity's handler, which closes the screen. check is
 * static so the rebind screen can apply the same rules.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.CardInfo;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.StringUtils;

/**
 * Checks the fields and stores the card in the bound cards.
 */
final class CardBindSubmitListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindSubmitListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    /** The first wrong field's message, or null; the rebind screen checks the same fields. */
    static String check(String type, String bank, String expired, String cvv, String owner, String ownerId,
            String mobile) {
        // Checks run in a fixed order and only the first failure is returned. Type, bank, expiry,
        // CVV and holder name only have to be non-empty.
        if (type.length() == 0) {
            return "请选择卡类型！";
        } else if (bank.length() == 0) {
            return "请选择开户银行！";
        } else if (expired.length() == 0) {
            return "请输入卡有效期！";
        } else if (cvv.length() == 0) {
            return "请输入CVV2码！";
        } else if (owner.length() == 0) {
            return "请输入持卡人姓名！";
        } else if (!StringUtils.matchesPattern(ownerId, "[0-9]{15}")
                && !StringUtils.matchesPattern(ownerId, "[0-9]{17}[0-9xX]{1}")) {
            // Reached when the ID number matches neither the 15-digit pattern nor the pattern of
            // 17 digits followed by a digit or x/X.
            return "请输入正确的身份证号！";
        } else if (!StringUtils.matchesPattern(mobile, "[1]{1}[0-9]{10}")) {
            // Reached when the mobile number does not match the pattern of a 1 followed by ten
            // digits.
            return "请输入正确的手机号！";
        }
        return null;
    }

    @Override
    public final void onClick(View v) {
        String type = activity.typeEdit.getText().toString();
        String bank = activity.nameEdit.getText().toString();
        String expired = activity.expiredEdit.getText().toString();
        String cvv = activity.cvvEdit.getText().toString();
        String owner = activity.ownerEdit.getText().toString();
        String ownerId = activity.ownerIdEdit.getText().toString();
        String mobile = activity.mobileEdit.getText().toString();
        // check is given only the seven fields read above; the card number field is not passed to
        // it.
        String message = check(type, bank, expired, cvv, owner, ownerId, mobile);
        if (message != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Built once and kept on the activity, so later submits reuse it and CardBindHandler can
        // dismiss it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setMessage("银行卡绑定中......");
        }
        activity.loadingDialog.show();
        CardInfo card = new CardInfo();
        // Spaces typed as digit separators are removed before the number is stored.
        card.setCardNo(activity.cardNoEdit.getText().toString().replace(" ", ""));
        card.setCardType(type);
        card.setBankName(bank);
        card.setHolderName(owner);
        card.setExpiryDate(expired);
        card.setCvv(cvv);
        card.setPhone(mobile);
        card.setIdNumber(ownerId);
        // The store runs here on the UI thread, before the handler message is queued.
        BindCardManager.getInstance(activity).addEntry(card);
        // This is handled after the click returns. CardBindHandler then dismisses the dialog and
        // finishes with result 0.
        activity.handler.sendEmptyMessage(0);
    }

}
