/*
 * Custom view that collects touch input into one Path and paints it with a 4-pixel black stroke.
 * onTouchEvent extends the path and sets the owning dialog's signed flag, and clear empties the
 * path. getBitmap renders the whole view, background included, into a new bitmap.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad's drawing surface: finger strokes in black on white. Drawing marks the dialog signed.
 */
final class SignatureView extends View {

    /**
     * The owning pad dialog, whose signed flag the touch handler sets.
     */
    final SignaturePadDialog dialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    SignatureView(SignaturePadDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts a new subpath so separate strokes are not joined. Every other action,
        // including UP, adds a line to the touch point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
            // Because UP is not DOWN, a plain tap with no movement still sets signed when the
            // finger lifts.
            dialog.signed = true;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    final void clear() {
        // Only the path is reset; dialog.signed keeps its value.
        path.reset();
        invalidate();
    }

    final Bitmap getBitmap() {
        // Each size is at least 1 because createBitmap rejects zero, which getWidth and getHeight
        // return before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // draw paints the white background as well as the path, so the bitmap has no transparent
        // areas.
        draw(new Canvas(bitmap));
        return bitmap;
    }

}
