/*
 * Draws an ImageView's content clipped to a rounded rectangle that covers the whole view, using
 * one corner radius for both axes.
 */
package com.telsanix.main.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);
    }
    public RoundedImageView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Corner radius in raw pixels, not scaled by screen density.
     */
    private float radius = 80.0f;


    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is painted only inside the path,
        // which is rebuilt on each draw so it follows size changes.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
