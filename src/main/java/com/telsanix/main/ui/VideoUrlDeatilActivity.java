/*
 * Plays one video directly from the intent. A relative "url" is prefixed with
 * Constant.baseVideoUrl, the player is set up and started by simulating a tap on its start button,
 * and all players are released when the screen pauses. No request is made, so buildPresenter
 * returns null.
 */
package com.telsanix.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.telsanix.main.R;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.BasePresenter;

/**
 * 直接播放 intent 的 "url" 视频（相对路径前加 Constant.baseVideoUrl），标题为 "title"。不发请求。
 */
public class VideoUrlDeatilActivity extends BaseActivity {

    @Override
    protected BasePresenter buildPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_url_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.activity_video_url_detail_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.activity_video_url_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the screen closes at once and the player is never set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Any url starting with "http", which includes https, is used as it is. Otherwise the
        // prefix is joined directly, e.g. "v/1.mp4" becomes Constant.baseVideoUrl + "v/1.mp4" with
        // no slash added.
        if (!url.startsWith("http")) {
            url = Constant.baseVideoUrl + url;
        }
        JCVideoPlayerStandard videoPlayer = findViewById(R.id.activity_video_url_detail_video);
        videoPlayer.setUp(url, 0, "");
        videoPlayer.startButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static, so it reaches the player even though the player is only a
        // local variable in onCreate. Playback therefore ends whenever the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
