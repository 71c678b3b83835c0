/*
 * Receives the signature dialog's result and marks the confirmation activity as signed. It stores
 * the full-size bitmap for upload and shows a thumbnail of 48 by 50 density-independent pixels.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brivebex.xindakuaifu.text.ResultCallback;

/**
 * 签名
 */
final class PayConfirmSignCallback implements ResultCallback {
	final SignClickListener clickListener;

	PayConfirmSignCallback(SignClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(Object object) {
		// signed is set before the cast, so a null result still counts as signed; scaleImg then
		// returns null and the preview is cleared.
		clickListener.activity.signed = true;
		clickListener.activity.signBitmap = (Bitmap) object;
		WindowManager wm = (WindowManager) clickListener.activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Only the preview is scaled, and signBitmap keeps its original size for PayOrderThread.
		// For example, at density 1.5 the thumbnail is 72 by 75 pixels, with fractions dropped by
		// the int casts.
		Bitmap zoomBitmap = scaleImg(clickListener.activity.signBitmap,
				48 * dm.density, 50 * dm.density);
		clickListener.activity.signImage.setImageBitmap(zoomBitmap);
	}

	final Bitmap scaleImg(Bitmap bm, float newWidth, float newHeight) {
		// 图片为空或已回收时不缩放
		if (bm == null || bm.isRecycled()) {
			return null;
		}
		return Bitmap.createScaledBitmap(bm, (int) newWidth, (int) newHeight,
				true);
	}

}
