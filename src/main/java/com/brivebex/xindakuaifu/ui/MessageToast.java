/*
 * Shows a short toast and appends the message's "reason" in brackets when present. For example,
 * "Failed" with reason "timeout" shows "Failed(timeout)".
 */
package com.brivebex.xindakuaifu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

public final class MessageToast {
	public static void showMessageToast(Context ctx, String message, Message msg){

		Bundle bundle=msg.getData();
		if (bundle.getString("reason") != null){
			message+="("+bundle.getString("reason")+")";
		}
		Toast.makeText(ctx,message,Toast.LENGTH_SHORT).show();
	}

}
