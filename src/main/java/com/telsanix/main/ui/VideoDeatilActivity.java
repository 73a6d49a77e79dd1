/*
 * Plays one video post and shows its title and HTML body, fetched by a tid from the intent. The
 * presenter loads the data and calls back updateData, which builds the stream URL from the first
 * attachment, sets up the player and presses start. The progress dialog opened in initData closes
 * on onLoadSuccess or onLoadFailed. Pausing releases all players, closes the dialog, drops pending
 * handler messages and lets the screen sleep, while resuming keeps it on. The back arrow is hidden
 * in landscape.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hitv.android.interfaces.VideoPlayerLisenter;
import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.telsanix.main.R;
import com.telsanix.main.bean.VideoDetailBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.activity.VideoDeatilActivityPersenter;
import com.telsanix.main.mvp.views.activity.VideoDeatilActivityViews;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.ScreenUtil;
import com.telsanix.main.utils.SystemUtil;

import java.util.List;

public class VideoDeatilActivity extends BaseActivity<VideoDeatilActivityPersenter> implements VideoDeatilActivityViews, View.OnClickListener, VideoPlayerLisenter {

    @BindView(R.id.activity_video_deitail_video)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.activity_video_deitail_back)
    ImageView back;
    @BindView(R.id.activity_video_deitail_title)
    TextView title;
    @BindView(R.id.activity_video_deitail_content)
    TextView content;
    private String videoUrl;
    /**
     * Assigned in initedView and used for the data request; it is a different object from the one
     * buildPresenter returns.
     */
    private VideoDeatilActivityPersenter persenter;
    /**
     * Null whenever no dialog is showing; both the cancel listener and closeProgressDialog reset
     * it.
     */
    private CustomProgress mDialog;

    /**
     * Runs on the thread that created the activity. Message 0 carries a Bitmap, which is loaded
     * into the player's thumbnail with both memory and disk caching skipped.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                Glide.with(VideoDeatilActivity.this).load(bitmap).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(videoPlayer.thumbImageView);
            }
        }
    };

    @Override
    protected VideoDeatilActivityPersenter buildPresenter() {
        return new VideoDeatilActivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because a window feature has to be requested before any
        // content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        SystemUtil.print("##############VideoDeatilActivity");
        // initedView runs first so the presenter exists when initData sends the request.
        initedView();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            String tid = intent.getStringExtra("tid");
            // A missing tid extra is passed on as null.
            persenter.creatVideoData(tid);
            showProgressDialog();
        }
    }

    private void initedView(){
        BaseApplication.addActivity(this);
        persenter = new VideoDeatilActivityPersenter(this);
        back.setOnClickListener(this);
        videoPlayer.setVideoLisenter(this);
        initedVideo();
    }

    public void initedVideo(){
        // The cast requires the player's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        int[] size = ScreenUtil.getScreenPxl(this);
        // The player height is 90% of the second value from getScreenPxl, e.g. 1080 gives 9 * 1080
        // / 10 = 972. Multiplying before dividing avoids losing precision to early integer
        // truncation.
        layoutParams.height = 9 * size[1] / 10;
        videoPlayer.setLayoutParams(layoutParams);
    }

    public void setVideoPlayer(){
        System.out.println("#############videoUrl:" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)){
            finish();
        }
        videoPlayer.canFullScreen(true);
        videoPlayer.setUp(
                videoUrl
                , 0, "");
        // autoPlay starts playback only if the player is in the normal or error state after setUp.
        autoPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_video_deitail_back:
                finish();
                break;
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    @Override
    public void updateData(VideoDetailBean.Data data) {
        // Only the first attachment is used. An empty list, or a first attachment with an empty
        // path, hides the player instead.
        List<VideoDetailBean.Data.Attachments> list = data.getAttachments();

        if (list.size() > 0){
            SystemUtil.print("##############111111");
            String url = list.get(0).getAttachment();
            SystemUtil.print("##############2222222");
            if (!TextUtils.isEmpty(url)){
                SystemUtil.print("##############333333:" + url);
                videoPlayer.setVisibility(View.VISIBLE);
                // The attachment path is appended directly to the base URL with no separator, e.g.
                // a/b.mp4 becomes baseVideoUrl followed by a/b.mp4.
                videoUrl = Constant.baseVideoUrl + url;
                setVideoPlayer();
            }else {
                SystemUtil.print("##############4444444");
                videoPlayer.setVisibility(View.GONE);
            }
        }else {
            videoPlayer.setVisibility(View.GONE);
        }
        SystemUtil.print("##############5555555");
        title.setText(data.getSubject());
        if (!TextUtils.isEmpty(data.getMessage())){
            String message = data.getMessage();
            // Strips the attach markers but keeps the text between them, then renders the rest as
            // HTML.
            message = message.replace("[attach]","");
            message = message.replace("[/attach]","");
            Spanned text = Html.fromHtml(message);
            content.setText(text);
        }else {
            content.setText("");
        }
        SystemUtil.print("##############66666666");

    }

    public void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one open, so mDialog never loses track of
        // a dialog that is showing.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players and removing message 0 ensure nothing plays or loads into the
        // thumbnail while paused.
        JCVideoPlayer.releaseAllVideos();
        closeProgressDialog();
        handler.removeMessages(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //去除屏幕常亮设置;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //设置屏幕常亮;
    }

    public void autoPlay() {
        // Starts playback through the start button only from the normal or the error state. Any other state is left
        // as it is.
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
            // Simulates a tap so playback goes through the player's own start path.
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onAutoCompletion() {
        //播放完成了
        videoPlayer.startPlayLocic();
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape hides the back arrow; portrait and undefined orientations show it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in initedView, so the application's list does not keep a
        // destroyed activity.
        BaseApplication.removeActivity(this);
    }

}
