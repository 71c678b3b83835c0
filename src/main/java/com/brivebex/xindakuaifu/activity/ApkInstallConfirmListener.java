/*
 * Click handler for the install dialog's confirm button. It builds a path from the dialog's
 * filename under external storage, starts a package-installer view intent on it, and closes the
 * dialog.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Install button: hands the downloaded file (saved by DownloadThread in the external storage root)
 * to the package installer, then closes the dialog.
 */
final class ApkInstallConfirmListener implements View.OnClickListener {

	final KFuPayApkInstallConfirmDialog activity;

	ApkInstallConfirmListener(KFuPayApkInstallConfirmDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// filename is relative to the external storage root. Whether the file exists is not
		// checked here.
		File file = new File(Environment.getExternalStorageDirectory(), activity.filename);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer activity start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
