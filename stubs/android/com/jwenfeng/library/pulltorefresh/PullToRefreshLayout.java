// Stand-in written for this project for the PullToRefreshLayout library (not served by Maven):
// wraps one content child; a pull down past a threshold at the top calls refresh(), a pull up
// past it at the bottom calls loadMore(). No header/footer views, the child just follows the finger.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float threshold;
    private final float maxOffset;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int direction;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        threshold = 50 * density;
        maxOffset = 120 * density;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        // In this stub only the flag is cleared, so a new pull can start; the child was already
        // animated back when the finger lifted, whereas the library also scrolls its refreshing
        // header out of view here.
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** Starts a refresh as a finished pull down would. */
    public void autoRefresh() {
        startRefresh();
    }

    private void startRefresh() {
        if (canRefresh && !refreshing && listener != null) {
            refreshing = true;
            listener.refresh();
        }
    }

    private void startLoadMore() {
        if (canLoadMore && !loadingMore && listener != null) {
            loadingMore = true;
            listener.loadMore();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Starts a drag once the finger has moved past the slop in a direction the child cannot scroll. */
    private boolean checkStart(View child, float y) {
        float dy = y - downY;
        if (dy > touchSlop && canRefresh && !refreshing && !child.canScrollVertically(-1)) {
            direction = 1;
        } else if (dy < -touchSlop && canLoadMore && !loadingMore && !child.canScrollVertically(1)) {
            direction = -1;
        } else {
            return false;
        }
        downY += direction * touchSlop;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || !isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (action == MotionEvent.ACTION_MOVE && direction == 0) {
            checkStart(child, ev.getY());
        } else if (action != MotionEvent.ACTION_MOVE) {
            direction = 0;
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // reached only when the child did not take the touch
            downY = ev.getY();
            direction = 0;
            return true;
        }
        if (direction == 0) {
            if (action == MotionEvent.ACTION_MOVE) {
                checkStart(child, ev.getY());
            }
            return true;
        }
        float offset = (ev.getY() - downY) / 2;
        offset = direction > 0 ? Math.max(0, Math.min(maxOffset, offset)) : Math.min(0, Math.max(-maxOffset, offset));
        if (action == MotionEvent.ACTION_MOVE) {
            child.setTranslationY(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && offset >= threshold) {
                startRefresh();
            } else if (action == MotionEvent.ACTION_UP && offset <= -threshold) {
                startLoadMore();
            }
            direction = 0;
            child.animate().translationY(0).setDuration(200).start();
        }
        return true;
    }
}
