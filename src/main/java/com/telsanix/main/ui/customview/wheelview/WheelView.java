/*
 * Draws a vertical picker of string items with a highlighted centre row and lets the user drag it,
 * fling it and have it snap. Scroll position is kept as a pixel offset, totalScrollY, from
 * initPosition. The selected index is initPosition plus the rounded number of rows scrolled,
 * wrapped when looping and clamped otherwise. A fling starts InertiaTimerTask on a background
 * scheduler every 5 ms. The main-thread handler redraws on message 1000 and snaps to the nearest
 * row on 2000. A touch-down stops any running fling or snap.
 */
package com.telsanix.main.ui.customview.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：拖动滚动，快速滑动时由 InertiaTimerTask 做惯性滚动，停下后对齐到最近一项
 */
public class WheelView extends View {
    /**
     * Number of rows visible at once. The row height is the view height divided by this, and
     * onDraw paints 7/2+1 = 4 rows on each side of the centre so partly visible edge rows are
     * covered.
     */
    private static final int VISIBLE_COUNT = 7;

    List<String> items = new ArrayList<>();
    boolean isLoop = true;
    int initPosition;
    /**
     * Pixel offset from initPosition, positive when scrolled toward later items. It is volatile
     * because InertiaTimerTask runs on the executor thread while drawing and touch handling run on
     * the main thread.
     */
    volatile int totalScrollY;
    /**
     * Row height in pixels: 2.2 times the 18sp text size until onSizeChanged replaces it with
     * height / 7.
     */
    float itemHeightOuter;

    /**
     * A single thread, so at most one inertia task runs at a time; cancelFuture stops the previous
     * task before a new one is scheduled.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private ValueAnimator settleAnimator;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private float lastY;
    /**
     * Set by onFling so that ACTION_UP does not start a snap while inertia is still running;
     * message 2000 clears it.
     */
    private boolean flinging;

    // 1000：惯性滚动中重绘；2000：惯性结束，对齐到最近一项
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                flinging = false;
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextSize(sp(18));
        centerPaint.setColor(0xFF212121);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(sp(16));
        outerPaint.setColor(0xFFAAAAAA);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        itemHeightOuter = sp(18) * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                cancelFuture();
                // Starts with no delay and waits 5 ms after each run ends before starting the
                // next.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setItems(List<String> list, int initialIndex) {
        items = list == null ? new ArrayList<String>() : list;
        // Clamped into range, and any previous scroll is discarded. Index 10 with 5 items gives 4.
        // An empty list gives max(0, min(i, -1)) = 0.
        initPosition = Math.max(0, Math.min(initialIndex, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public String getSelectedItem() {
        if (items.isEmpty()) {
            return "";
        }
        // Example: initPosition 2, row height 50 and totalScrollY 130 give 2.6 rows, rounded to 3,
        // so position 5 is selected; with 5 looping items that is index 0.
        return items.get(indexOf(initPosition + Math.round(totalScrollY / itemHeightOuter)));
    }

    /** 位置换算成下标：循环时取模，否则限制在范围内 */
    private int indexOf(int position) {
        int size = items.size();
        if (isLoop) {
            // The double modulo keeps negative positions in range: -1 with 5 items gives (-1 % 5 +
            // 5) % 5 = 4.
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(position, size - 1));
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) may interrupt a run in progress; clearing the reference makes the next
            // check see no task.
            future.cancel(true);
            future = null;
        }
    }

    private void settle() {
        // Snaps to the nearest whole row. With row height 50, an offset of 130 rounds to 3 rows
        // and animates to 150, and -70 rounds to -1 and animates to -50.
        int change = Math.round(totalScrollY / itemHeightOuter);
        int target = (int) (change * itemHeightOuter);
        settleAnimator = ValueAnimator.ofInt(totalScrollY, target);
        // Each frame of the 150 ms animation writes totalScrollY and redraws; a touch-down cancels
        // it partway.
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(animation -> {
            totalScrollY = (int) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always takes the parent's size. Height is fixed only for EXACTLY; otherwise it is
        // seven rows at the initial row height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeightOuter * VISIBLE_COUNT);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipping zero height keeps the row height from becoming 0, which would make the
        // divisions in getSelectedItem, settle and onDraw produce infinity or NaN.
        if (h > 0) {
            itemHeightOuter = h / (float) VISIBLE_COUNT;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeightOuter / 2f;
        // The two dividers bracket the centre row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int change = Math.round(totalScrollY / itemHeightOuter);
        // offset is what is left after removing whole rows and lies in [-half, half), so rows
        // slide smoothly between snaps. For example, 130 with row height 50 gives change 3 and
        // offset -20.
        float offset = totalScrollY - change * itemHeightOuter;
        int range = VISIBLE_COUNT / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int position = initPosition + change + i;
            // Without looping, rows beyond either end are left blank instead of repeating.
            if (!isLoop && (position < 0 || position >= items.size())) {
                continue;
            }
            // Distance of this row from the centre. For example, i = 1 with offset -20 and row
            // height 50 places it 70 px below. Only a row within half a row of the centre uses the
            // larger, darker paint.
            float dy = i * itemHeightOuter - offset;
            Paint paint = Math.abs(dy) < half ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent (negative) and descent centres the glyphs
            // vertically on the row's midline.
            float baseline = centerY + dy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(items.get(indexOf(position)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event, including DOWN, to recognise a fling. Its result for
        // this event is kept for the ACTION_UP check.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                flinging = false;
                lastY = event.getRawY();
                // Stops a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and scrolls toward later items. Raw
                // screen coordinates keep the delta independent of the view's own position.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                int scroll = (int) (totalScrollY + dy);
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last item. For
                    // example, initPosition 2 with 6 items and row height 50 keeps it between -100
                    // and 150.
                    int top = (int) (-initPosition * itemHeightOuter);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                    scroll = Math.max(top, Math.min(scroll, bottom));
                }
                totalScrollY = scroll;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps only when this release was not a fling and no inertia is running;
                // otherwise message 2000 performs the snap later.
                if (!fling && !flinging) {
                    settle();
                }
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
