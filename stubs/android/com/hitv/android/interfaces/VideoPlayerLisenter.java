// Stand-in written for this project for the JCVideoPlayer fork's listener (not served by Maven).
package com.hitv.android.interfaces;

public interface VideoPlayerLisenter {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();
}
