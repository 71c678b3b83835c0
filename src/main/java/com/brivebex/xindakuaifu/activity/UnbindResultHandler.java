/*
 * Runs on the UI thread for the unbind screen. It first dismisses and drops any loading dialog.
 * For what 0 it then shows a success toast and finishes the screen; for any other what it shows a
 * failure toast and leaves the screen open.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UnbindResultHandler extends Handler{
    final KFuPayCardUnbindActivity activity;
    UnbindResultHandler(KFuPayCardUnbindActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    	String result = "";
        // Dismiss loading
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        // Get response
        switch (msg.what) {
        case 0:
        	result = "银行卡解绑成功！";
	        Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
	        activity.finish();
            break;
        case 1:  result = "银行卡解绑失败！"; 
        	Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        	break;
        case 2: result = "银行卡解绑失败！"; 
        	Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        	break;
        default: result = "银行卡解绑失败！"; 
        	Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        	break;
        }
        

    }
}
