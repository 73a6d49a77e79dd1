/*
 * Clips everything the image view draws to the largest circle centred in its bounds. For example,
 * a 100×60 view shows a circle of radius 30 centred at (50, 30).
 */
package com.telsanix.main.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：绘制内容裁剪为内切圆
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Reused on every draw to avoid allocating in onDraw; reset() removes the previous circle
     * before a new one is added.
     */
    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        path.reset();
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so later drawing on the same
        // canvas is not cut.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
