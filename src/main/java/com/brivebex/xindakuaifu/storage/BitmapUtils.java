/*
 * Converts bitmaps into forms that can be stored. encodeBitmap turns a bitmap into a hex string of
 * its PNG bytes through HexCodec, and saveBitmap writes a bitmap to a file as JPEG. Both methods
 * are static and hold no state. Failures come back as a null string or a false result rather than
 * as exceptions.
 */
package com.brivebex.xindakuaifu.storage;

import android.graphics.Bitmap;

import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.exception.DigestException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {
    
    /**
     * PNG is lossless, so the quality argument of 100 has no effect here. Null is returned for a
     * null bitmap, and also when HexCodec throws DigestException.
     */
    public static String encodeBitmap(Bitmap bMap) {
        if (bMap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // compress writes the whole encoded image into the in-memory stream, so toByteArray
            // below holds the complete PNG.
            bMap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
            try {
                return HexCodec.encode(baos.toByteArray());
            }
            catch (DigestException de) {
            }
        }
        return null;
    }
    
    /**
     * An existing file at path is truncated and overwritten. A null bitmap or any I/O error ends
     * in the catch and yields false. True means only that compress reported success and the stream
     * flushed and closed without error.
     */
    public static boolean saveBitmap(String path, Bitmap bm) {
        File photoFile = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return saved;
        }
        catch (Exception e) {
            return false;
        }
    }
}
