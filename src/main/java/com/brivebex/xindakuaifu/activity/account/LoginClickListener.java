/*
 * Handles the login button. It stops if there is no network or if the account or password is
 * empty. When remembering is on, it saves the account name. It then reads the last known GPS
 * position and the app's version name and passes them, with the credentials, to
 * KFuPayLoginActivity.startLogin. The coordinates fall back to the string 0.0 when GPS is off or
 * has no fix.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;

/**
 * Validates input, gathers location and app version, then hands everything to startLogin.
 */
final class LoginClickListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    LoginClickListener(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            DialogUtils.showMessage(this.activity, "当前网络不可用，请设置！");
            return;
        }
        String userName = this.activity.accountEdit.getText().toString();
        String password = this.activity.passwordEdit.getText().toString();
        // Both fields must be non-empty. Nothing is trimmed, so a value made only of spaces passes
        // this check.
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // While rememberUsername is set, the name is stored on every click that passes validation,
        // so the most recently typed account replaces any earlier one.
        if (this.activity.rememberUsername && userName != null && userName.length() > 0) {
            UserPrefs.getInstance(v.getContext()).setRememberUsername(userName);
        }
        // Fine accuracy, low power
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // These defaults are sent when GPS is disabled or getLastKnownLocation returns null.
        String strLong = "0.0";
        String strLat = "0.0";
        LocationManager lm = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the last cached fix is read and no location update is requested, so the position
        // can be stale.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            String provider = lm.getBestProvider(criteria, true);
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                double getdLong = location.getLongitude();
                strLong = Double.toString(getdLong);
                double getdLat = location.getLatitude();
                strLat = Double.toString(getdLat);
            }
        }
        PackageManager manager = this.activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName comes from this app's own package entry, looked up with flags 0.
        String version = info.versionName;
        KFuPayLoginActivity.startLogin(this.activity, userName, password, strLong, strLat, version);
    }
}
