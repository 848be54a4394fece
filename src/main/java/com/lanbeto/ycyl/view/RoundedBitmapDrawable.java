/*
 * Drawable that paints a bitmap as a rounded rectangle. The constructor wraps the bitmap in a
 * clamping shader and records the source rectangle, shrunk by inset on every side. Each bounds
 * change maps that rectangle onto the bounds, shrunk the same way, through the shader matrix. draw
 * then fills a rounded rect with the shaded paint.
 */
package com.lanbeto.ycyl.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A rounded bitmap drawable.
 * 
 */
public class RoundedBitmapDrawable extends Drawable {

    protected final float radius;
    protected final int inset;

    protected final BitmapShader shader;
    protected final RectF bitmapRect;
    /**
     * Stays empty (all zeros) until onBoundsChange runs, so draw paints nothing before bounds are
     * set.
     */
    protected final RectF boundsRect = new RectF();
    protected final Paint paint;

    public RoundedBitmapDrawable(Bitmap bitmap, int radius, int inset) {
        this.radius = radius;
        this.inset = inset;
        shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        // Crops inset pixels from each edge of the source. For example, a 100x100 bitmap with
        // inset 2 gives (2,2,98,98).
        bitmapRect = new RectF(inset,
                inset,
                bitmap.getWidth() - inset,
                bitmap.getHeight() - inset);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsRect.set(inset, inset,
                bounds.width() - inset,
                bounds.height() - inset);

        Matrix shaderMatrix = new Matrix();
        // FILL scales each axis separately, so the aspect ratio is not kept. For example,
        // (2,2,98,98) mapped to a 200x100 bounds rect (2,2,198,98) scales x by 196/96 and y by
        // 96/96.
        shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsRect, radius, radius, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the rounded rect are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
