/*
 * Nothing is drawn until setBlurredView has been given a view large enough. setBlurredView does
 * not invalidate, so the source appears on the next frame that redraws this view.
 */
package com.torletor.readdog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of the view given to setBlurredView: the view is drawn at an eighth of its
 * size, then stretched back over this one with filtering.
 */
public class BlurringView extends View {

    /**
     * The downscale factor: a 400×240 source becomes a 50×30 bitmap, and bitmap filtering while
     * stretching it back softens it.
     */
    private static final int SCALE = 8;
    private View blurredView;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A source under 8 pixels on a side would give a zero width or height, which createBitmap
        // rejects.
        if (blurredView == null || blurredView.getWidth() < SCALE || blurredView.getHeight() < SCALE) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(blurredView.getWidth() / SCALE, blurredView.getHeight() / SCALE, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        // The scale makes the full-size draw of the source fit the small bitmap.
        smallCanvas.scale(1f / SCALE, 1f / SCALE);
        blurredView.draw(smallCanvas);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        // A new bitmap is made on every draw and freed right after it is used.
        small.recycle();
    }
}
