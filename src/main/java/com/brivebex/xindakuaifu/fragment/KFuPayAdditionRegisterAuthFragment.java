/*
 * Photo step of the additional registration. Six photo slots, each a TextView tagged 0 to 5, each
 * receive a picked or camera-taken picture, which is saved to a private file and shown as a
 * rounded background. A tap on a slot goes to AuthInputClickListener, and the photo source control
 * goes to PickerOpenClickListener. onPhotoPicked takes the returned Intent, reads the slot from
 * currentView's tag and records the resulting path in photoPaths at that index. The upload button
 * goes to AuthSubmitClickListener. The static helpers check the photos and the network and encode
 * an image file to a string.
 */
package com.brivebex.xindakuaifu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.ui.StringPopup;
import com.brivebex.xindakuaifu.storage.BitmapUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.PhotoPicker;

import java.io.File;
import java.util.Hashtable;

/**
 * 商户注册认证照片页面。
 *
 */
public class KFuPayAdditionRegisterAuthFragment extends Fragment {

    /**
     * One of the six slot views; the tags set in onActivityCreated are their indexes into
     * photoPaths and photoNames.
     */
    private TextView idFaceView = null;

    private TextView idBackView = null;

    private TextView bankFaceView = null;

    private TextView bankBackView = null;

    private TextView takeIdFaceView = null;

    private TextView takeIdBackView = null;

    /**
     * 提交注册信息按钮
     */
    private TextView uploadView = null;

    /** 照片来源选项。 */
    final String[] photoLabels = new String[] {"拍照",
            "从相册中选择" };
    /** 照片选择对话框。 */
    StringPopup photoDialog = null;
    boolean useCamera = true;
    /**
     * Created in onActivityCreated; onPhotoPicked uses it to turn a content URI into a file path.
     */
    PhotoPicker photoHelper = null;
    /**
     * The slot last tapped; onPhotoPicked reads its tag, so it must be set before a picker result
     * is handled.
     */
    TextView currentView = null;

    /**
     * 当前照片显示框的索引。
     */
    private int currentIndex = 0;

    /**
     * 照片显示框对应的照片文件名。
     */
    private final Hashtable photoNames = new Hashtable();

    /**
     * 照片路径。
     */
    final String[] photoPaths = new String[6];

    /**
     * Screen density read in onActivityCreated; it scales the corner radius of the slot
     * backgrounds.
     */
    private float density = 0;
    /**
     * 数据加载对话框。
     */
    LoadingDialog progressDialog = null;
    /**
     * 调度器。
     */
    final Handler handler = new AuthResultHandler(this);

    /**
     * 提交注册信息按钮监听器。
     */
    private final View.OnClickListener uploadListener = new AuthSubmitClickListener(this);
    /**
     * 拍照点击监听器。
     *
     */
    private final View.OnClickListener photoListener = new AuthInputClickListener(this);

    /**
     * 监听拍照或图片选择界面调用
     */
    private final View.OnClickListener pickListener = new PickerOpenClickListener(this);

    /**
     * Decodes the file at path and encodes the bitmap with BitmapUtils; a null or empty path, or a
     * file that does not decode to a bitmap, gives null.
     */
    public static String encodeImageFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Bitmap head = BitmapFactory.decodeFile(path);
        String imgStr = null;
        if (head != null) {
            imgStr = BitmapUtils.encodeBitmap(head);
        }
        return imgStr;
    }

    /**
     * 检查照片，全部未选择时返回错误信息资源编号，否则返回0。
     */
    static int checkPhotos(KFuPayAdditionRegisterAuthFragment fragment) {
        // Counts the empty slots; the error id is returned only when all six are empty, so five
        // empty slots with one photo already give 0.
        int emptyCount = 0;
        for (int i = 0; i < 6; i++) {
            if (TextUtils.isEmpty(fragment.photoPaths[i])) {
                emptyCount++;
            }
        }
        return emptyCount >= 6 ? R.string.err_regist_photo : 0;
    }

    /**
     * 检查网络，不可用时弹出提示框并返回false。
     */
    static boolean checkNetwork(KFuPayAdditionRegisterAuthFragment fragment) {
        boolean available;
        // With no network, a yes or no alert is shown, and NetworkDialogYesListener and
        // DialogCancelListener handle the answer; false is returned at once, since show() does not
        // wait for the choice.
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.err_no_network).setMessage(fragment.getString(R.string.err_no_network_setting));
            builder.setPositiveButton("是", new NetworkDialogYesListener(fragment));
            builder.setNeutralButton("否", new DialogCancelListener(fragment));
            builder.show();
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    public final void onPhotoPicked(Intent data) {
        String path = null;
        // With no Intent, the photo is taken to be PhotoPicker's camera file; if that is null or
        // throws, a toast is shown and no slot changes.
        if (data == null) {
            try {
                // 无返回数据时使用相机拍摄的照片文件
                File file = PhotoPicker.getCameraFile();
                if (file != null) {
                    path = file.getAbsolutePath();
                } else {
                    Toast.makeText(this.getActivity(), R.string.err_photo_not_found,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this.getActivity(), R.string.err_photo_not_found,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // 返回数据中没有URI时同样使用相机拍摄的照片文件
            try {
                // An Intent without a data URI is treated the same way; with a URI, photoHelper
                // resolves it to a file path.
                if (data.getData() == null) {
                    File file = PhotoPicker.getCameraFile();
                    if (file != null) {
                        path = file.getAbsolutePath();
                    } else {
                        Toast.makeText(this.getActivity(),
                                R.string.err_photo_not_found, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else {
                    path = this.photoHelper.getPathFromUri(data.getData());
                }
            } catch (Exception e) {
                Toast.makeText(this.getActivity(), R.string.err_photo_not_found,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            // A null path from the URI lookup ends the method without a toast and leaves the slot
            // unchanged.
            if (path == null) {
                return;
            }
        } catch (Exception exception) {
            Toast.makeText(this.getActivity(), R.string.err_photo_not_found,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The slot index comes from the tapped view's tag, 0 to 5 as set in onActivityCreated.
        this.currentIndex = (Integer) this.currentView.getTag();
        Bitmap bitmap = PhotoPicker.decodeSampledBitmap(path);
        if (bitmap != null) {
            // photoNames gives the slot's fixed file name in the app's private file area, for
            // example index 2 gives bank_face.jpg, so each slot always uses the same file.
            String fileName = (String) this.photoNames.get(this.currentIndex);
            File file = this.getActivity().getFileStreamPath(fileName);
            String savedPath = file.getAbsolutePath();
            boolean ok = BitmapUtils.saveBitmap(savedPath, bitmap);
            // If saving fails, the recorded path stays the original source path.
            if (ok) {
                path = savedPath;
            }
            float density1 = this.density;
            // The corner radius is 5 density-independent pixels, for example 10 pixels at density
            // 2.0.
            float size = 5f * density1;
            // 生成圆角图片作为显示框背景
            Bitmap conner = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(conner);
            Paint paintCon = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            paintCon.setAntiAlias(true);
            // The rounded rectangle is drawn first as a mask; with SRC_IN the photo is then kept
            // only where the mask has pixels, which cuts off the corners.
            canvas.drawRoundRect(rectF, size, size, paintCon);
            paintCon.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paintCon);
            BitmapDrawable b = new BitmapDrawable(conner);
            // The rounded copy becomes the slot's background, while the TextView itself stays in
            // place.
            this.currentView.setBackgroundDrawable(b);
        }
        // The path is recorded even when decoding failed, so checkPhotos counts the slot as filled
        // even though no preview was drawn.
        this.photoPaths[this.currentIndex] = path;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();
        this.idFaceView = (TextView) activity.findViewById(R.id.register_tv_auth_ID_face);
        this.idBackView = (TextView) activity.findViewById(R.id.register_tv_auth_ID_back);
        this.bankFaceView = (TextView) activity.findViewById(R.id.register_tv_auth_bank_face);
        this.bankBackView = (TextView) activity.findViewById(R.id.register_tv_auth_bank_back);
        this.takeIdFaceView = (TextView) activity.findViewById(R.id.register_tv_auth_take_ID_face);
        this.takeIdBackView = (TextView) activity.findViewById(R.id.register_tv_auth_take_ID_back);
        this.uploadView = (TextView) activity.findViewById(R.id.register_auth_upload);
        // These tags are the slot indexes that onPhotoPicked uses for photoPaths and photoNames.
        this.idFaceView.setTag(0);
        this.idBackView.setTag(1);
        this.bankFaceView.setTag(2);
        this.bankBackView.setTag(3);
        this.takeIdFaceView.setTag(4);
        this.takeIdBackView.setTag(5);
        this.photoHelper = new PhotoPicker(this.getActivity());
        // Keys are autoboxed Integers, matching the autoboxed int lookup in onPhotoPicked.
        this.photoNames.put(0, "id_face.jpg");
        this.photoNames.put(1, "id_back.jpg");
        this.photoNames.put(2, "bank_face.jpg");
        this.photoNames.put(3, "bank_back.jpg");
        this.photoNames.put(4, "take_id_face.jpg");
        this.photoNames.put(5, "take_id_back.jpg");
        // 得到当前屏幕的像素密度
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Must be set before any photo is picked, or the corner radius computes to 0.
        this.density = dm.density; // 屏幕密度

        // All six slots share one listener, and each slot's tag tells them apart.
        this.idFaceView.setOnClickListener(this.photoListener);
        this.idBackView.setOnClickListener(this.photoListener);
        this.bankFaceView.setOnClickListener(this.photoListener);
        this.bankBackView.setOnClickListener(this.photoListener);
        this.takeIdFaceView.setOnClickListener(this.photoListener);
        this.takeIdBackView.setOnClickListener(this.photoListener);
        this.uploadView.setOnClickListener(this.uploadListener);
        // Like the other views, this control is found through the activity, so the fragment's
        // layout must already be attached.
        activity.findViewById(R.id.register_auth_photo_source).setOnClickListener(this.pickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kfupay_register_addition_auth_fragment,
                container, false);
    }
}
