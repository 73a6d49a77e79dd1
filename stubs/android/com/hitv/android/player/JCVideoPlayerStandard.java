// Stand-in written for this project for the JCVideoPlayer fork (not served by Maven): the view class
// the layout names; everything lives in JCVideoPlayer.
package com.hitv.android.player;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
