/*
 * Reports whether the device has a usable network connection right now, using the system
 * ConnectivityManager.
 */
package com.brivebex.xindakuaifu.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    
    /**
     * Returns true only when an active network exists, is marked available and is in the CONNECTED
     * state. A missing service, no active network, or a network that is still connecting all fall
     * through to false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        
        if (conn != null) {
            NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
            
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                if (NetworkInfo.State.CONNECTED == activeNetInfo.getState()) {
                    return true;
                }
            }
        }
        return connected;
    }
}
