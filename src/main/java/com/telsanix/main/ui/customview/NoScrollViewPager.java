/*
 * A ViewPager whose swiping can be switched off with setScanScroll(false). Touch handling and
 * interception then both return false, so swipes do not move pages, while setCurrentItem still
 * changes them.
 */
package com.telsanix.main.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refusing interception also lets child views keep their own touch gestures while swiping
        // is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
