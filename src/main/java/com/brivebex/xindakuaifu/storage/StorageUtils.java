/*
 * Gives the root path of external storage when it is mounted for reading and writing, and null
 * otherwise.
 */
package com.brivebex.xindakuaifu.storage;

import android.os.Environment;

public final class StorageUtils {
    
    public static String getSdcardPath() {
        String stateString = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only or absent card yields null, which PhotoPicker
        // treats as no storage.
        if (stateString.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
}
