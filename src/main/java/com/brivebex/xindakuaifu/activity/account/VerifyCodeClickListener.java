/*
 * Handles the request-code button: it checks the phone number, then the countdown state, then the
 * network, and starts RegisterVcodeThread only when all three pass.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.StringUtils;

final class VerifyCodeClickListener
    implements android.view.View.OnClickListener
{

    VerifyCodeClickListener(KFuPayRegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // The pattern describes 11 digits starting with 1; for example "13812345678" fits it,
        // while a 10-digit number does not.
        if (!StringUtils.matchesPattern(activity.phoneEdit.getText().toString(), "[1]{1}[0-9]{10}"))
        {
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u624B\u673A\u53F7\uFF01", Toast.LENGTH_SHORT).show();
            return;
        }
        // canRetryVcode is false while CountdownTask is counting, so a second request is refused
        // until the count ends.
        if (activity.canRetryVcode)
        {
            if (!NetworkUtils.isNetworkAvailable(activity))
            {
                DialogUtils.showMessage(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u8BBE\u7F6E\uFF01");
                return;
            } else
            {
                (new RegisterVcodeThread(activity)).start();
                // The toast appears right after the thread starts and does not wait for its
                // result.
                Toast.makeText(activity.getApplicationContext(), "\u83B7\u53D6\u9A8C\u8BC1\u7801\u4E2D......", Toast.LENGTH_SHORT).show();
                return;
            }
        } else
        {
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u5728\u5012\u8BA1\u65F6\u540E\uFF0C\u518D\u83B7\u53D6\uFF01", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final KFuPayRegisterActivity activity;
}
