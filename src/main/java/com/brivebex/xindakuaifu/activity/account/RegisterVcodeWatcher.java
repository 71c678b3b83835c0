/*
 * Watches the registration screen's verification-code field and, on every edit, checks the whole
 * text against the activity's expected code, setting the activity's shared match flag and showing
 * or clearing an accept icon.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivebex.xindakuaifu.R;

final class RegisterVcodeWatcher
    implements TextWatcher
{

    RegisterVcodeWatcher(KFuPayRegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the full field rather than the changed span; exact, case-sensitive comparison, and
        // a null expected code never matches.
        if(activity.vcodeEdit.getText().toString().equals(activity.expectedVcode))
        {
            activity.vcodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept, 0);
            activity.vcodeMatched = true;
            return;
        } else
        {
            activity.vcodeMatched = false;
            activity.vcodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
    }

    final KFuPayRegisterActivity activity;
}
