/*
 * Watches the verification-code field and keeps the activity's codeMatched flag and accepted
 * marker in step with whether the typed text equals pendingCode.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CodeMatchWatcher implements TextWatcher {
    CodeMatchWatcher(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than s and compares exactly, so case and spaces count;
        // while pendingCode is null nothing ever matches.
        if (activity.codeEdit.getText().toString().equals(activity.pendingCode)) {
            activity.acceptedView.setVisibility(View.VISIBLE);
            activity.codeMatched = true;
        } else {
            activity.codeMatched = false;
            activity.acceptedView.setVisibility(View.GONE);
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
