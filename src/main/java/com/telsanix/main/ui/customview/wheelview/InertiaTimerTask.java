/*
 * Timer task that plays out a fling on a WheelView. On each run it shifts the wheel's totalScrollY
 * by the current speed and then moves the speed 20 closer to zero. When the speed's magnitude is
 * 20 or less, it calls cancelFuture and posts message 2000 on the view's handler; otherwise it
 * posts 1000. Wheels that do not loop are pinned at their first and last items.
 */
package com.telsanix.main.ui.customview.wheelview;

import java.util.TimerTask;

/**
 * Inertial time task
 */
final class InertiaTimerTask extends TimerTask {
    /**
     * MAX_VALUE means not yet set; the first run replaces it with a value derived from velocityY.
     */
    float speed = Integer.MAX_VALUE;
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        // The first velocity is capped at ±2000, e.g. -3500 becomes -2000 while 150 stays 150.
        if(speed==Integer.MAX_VALUE){
            if(Math.abs(velocityY)>2000F){
                if(velocityY>0.0F){
                    speed = 2000F;
                }else{
                    speed = -2000F;
                }
            }else{
                speed = velocityY;
            }
        }
        // speed has decayed: stop and let the wheel settle
        if (Math.abs(speed) >= 0.0F && Math.abs(speed) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each tick scrolls speed/100 pixels, truncated: at 2000 that is 20 pixels.
        int i = (int) ((speed * 10f) / 1000);
        // Subtracting means a positive speed lowers totalScrollY.
        wheelView.totalScrollY = wheelView.totalScrollY - i;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            // bounce back at the first and last item
            int top = (int) ((-wheelView.initPosition) * itemHeight);
            int bottom = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);

            if (wheelView.totalScrollY <= top) {
                // At an edge the offset is pinned and speed set to ±40, which the decay below
                // turns into ±20, so the next run stops.
                speed = 40F;
                wheelView.totalScrollY = top;
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = bottom;
                speed = -40F;
            }
        }
        // From 2000 it takes 99 decays to reach 20, and the run after that stops.
        if (speed < 0.0F) {
            speed = speed + 20F;
        } else {
            speed = speed - 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }


}
