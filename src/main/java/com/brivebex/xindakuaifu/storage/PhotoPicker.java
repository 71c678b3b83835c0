/*
 * Lets an Activity get a photo from the camera or the gallery and load it at a small size.
 * openCamera and openAlbum start the system activities with request codes 3 and 4, so the caller's
 * onActivityResult must handle those codes. The camera writes to the fixed file from
 * getCameraFile, while an album pick returns a content Uri that getPathFromUri turns into a file
 * path. decodeSampledBitmap then loads either file, scaled down to fit a pixel budget.
 */
package com.brivebex.xindakuaifu.storage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brivebex.xindakuaifu.R;

import java.io.File;

public final class PhotoPicker {
    /**
     * Upper bound on the pixel count of a bitmap decoded by decodeSampledBitmap.
     */
    private static final int maxPixels = 24600;
    
    private Context context = null;
    private Activity activity = null;
    
    /**
     * Read once at construction, so storage mounted or removed later is not seen by openCamera or
     * openAlbum.
     */
    private String sdcardPath = null;
    
    /**
     * The context must be an Activity: the cast fails otherwise, and startActivityForResult needs
     * an Activity.
     */
    public PhotoPicker(Context context) {
        this.context = context;
        activity = (Activity) context;
        
        sdcardPath = StorageUtils.getSdcardPath();
    }
    
    /**
     * The first decode, with inJustDecodeBounds set, reads only the dimensions and allocates no
     * pixels. The second decode loads the image for real. Returns null for an empty path or when
     * decoding throws.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, option);
            
            int width = option.outWidth;
            int height = option.outHeight;
            long totalPixels = width * height;
            
            // grow the sample size until the decoded image fits into the pixel budget
            if (totalPixels > maxPixels) {
                int sampleSize = 2;
                long pixels = (width / 2) * (height / 2);
                // Each pass raises the divisor by one until the reduced size fits the budget. For
                // a 1000 x 800 image the counts go 200000, 88578, 50000, 32000, then 22078 at a
                // sample size of 6, which is the one kept.
                while (pixels > maxPixels) {
                    ++sampleSize;
                    pixels = (width / sampleSize) * (height / sampleSize);
                }
                option.inSampleSize = sampleSize;
            }
            
            option.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel and has no alpha channel, which halves memory
            // compared with ARGB_8888.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
               return BitmapFactory.decodeFile(path, option);
            }
            catch(Exception e) {}
        }
        return null;
    }
    
    /**
     * The parent path is read fresh on every call. When storage is not mounted, that path is null,
     * and Java then treats the file name as a relative path.
     */
    public static File getCameraFile() {
        return new File(StorageUtils.getSdcardPath(), "kfupay.jpg");
    }
    
    /**
     * Asks the content resolver for the DATA column of the picked image and returns the value from
     * the first row. The cursor is closed on every path. Null is returned if the query gives no
     * cursor, and getColumnIndexOrThrow throws if the column is absent.
     */
    public final String getPathFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }
    
    /**
     * Returns 0 once the camera activity has started, or a string resource id the caller can show.
     * Any earlier photo at the target file is deleted first, so a leftover image is not read back
     * after the capture.
     */
    public final int openCamera() {
        if (TextUtils.isEmpty(sdcardPath)) {
            return R.string.err_no_sdcard;
        }    
        
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile = getCameraFile();
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        
        Uri uri = Uri.fromFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 50);
        activity.startActivityForResult(intent, 3);
        return 0;
    }
    
    /**
     * Uses the same return convention as openCamera. If no activity can handle the pick intent, it
     * returns err_open_alumb instead of letting the exception escape.
     */
    public final int openAlbum() {
        if (TextUtils.isEmpty(sdcardPath)) {
            return R.string.err_no_sdcard;
        }
        
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        try {
            activity.startActivityForResult(intent, 4);
            return 0;
        }
        catch(ActivityNotFoundException e) {
            return R.string.err_open_alumb;
        }
    }
}
