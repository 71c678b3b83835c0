package com.brivebex.xindakuaifu.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivebex.xindakuaifu.R;

final class ConfirmPasswordWatcher
    implements TextWatcher
{

    ConfirmPasswordWatcher(KFuPayRegisterActivity kkFuPayRegisterActivity)
    {
        activity = kkFuPayRegisterActivity;
    }

    ConfirmPasswordWatcher(KFuPayRegisterActivity kkFuPayRegisterActivity, byte byte0)
    {
        this(kkFuPayRegisterActivity);
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(activity.vcodeEdit.getText().toString().equals(activity.expectedVcode))
        {
            activity.vcodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept, 0);
            activity.vcodeReceived = true;
            return;
        } else
        {
            activity.vcodeReceived = false;
            activity.vcodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
    }

    final KFuPayRegisterActivity activity;
}
