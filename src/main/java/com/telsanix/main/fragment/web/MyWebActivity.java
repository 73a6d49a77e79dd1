/*
 * Shows a chosen page in the SDK WebView and, alongside it, plays looping drum patterns at a
 * pickable tempo. showWeb passes "cate" and "id", and onCreate builds one of two page addresses
 * from them. Tapping the A or B tab parses that tab's track from JSON into a BeginnerBeanCopy.
 * startMusicLesson then submits musicWhileLock to a single-thread executor, which plays each
 * step's notes through SoundPoolManager and waits that step's time. isRunning, the step position
 * and the multiple are shared between the main thread and the player thread.
 */
package com.telsanix.main.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telsanix.main.R;
import com.telsanix.main.ui.guji.AudioPlayerManager;
import com.telsanix.main.ui.guji.BeginnerBeanCopy;
import com.telsanix.main.ui.guji.JpAdapterCopy;
import com.telsanix.main.ui.guji.ModelBean;
import com.telsanix.main.ui.guji.SoundPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyWebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 是否是试听
     */
    private boolean isShiTing;
    /**
     * 最低速度
     */
    private static final int MIN_TEMPO = 40;
    /**
     * 最高速度
     */
    private static final int MAX_TEMPO = 240;
    /**
     * 音效池管理
     */
    private SoundPoolManager soundPoolManager;
    /**
     * onClick toggles the selected state of these two tabs, and selecting one clears the other.
     */
    private TextView tvGuA;
    private TextView tvGuB;
    /**
     * 当前速度倍数
     */
    private float currentMultiple = 1.0F;
    /**
     * 当前是否在试听
     */
    private volatile boolean isRunning;
    /**
     * Shows the picked tempo; tapping it opens the tempo picker.
     */
    private TextView tvGuSuDu;
    /**
     * 当前选中的模式
     */
    private int currentTabID = 1;
    /**
     * Id of the last parsed track; againSetCurrentMusic uses it to skip re-parsing the same id.
     */
    private String currentTab = "";
    /**
     * 当前上一个指针
     */
    private int lastNote = 1;

    /**
     * 定位的声鸣时间
     */
    int currentTimePos;

    /**
     * 试听的当前Beann
     */
    private BeginnerBeanCopy currentMusicBean;

    /**
     * 启动的时间
     */
    private long stepDelay = 0L;
    /**
     * 当前试听
     */
    private BeginnerBeanCopy currentOldBean;
    /**
     * 播放器长线程
     */
    private ExecutorService executorService;

    /**
     * webView
     */
    private WebView webView;

    /**
     * Overwritten in onCreate by the "cate" extra: "2" picks the first page form, and anything
     * else, including null, picks the second.
     */
    private String constCate="2";
    /**
     * 请求地址
     */
    private String musicUrl;

    public static void showWeb(Activity activity,String cate,String id) {
        Intent intent = new Intent(activity, MyWebActivity.class);
        intent.putExtra("cate", cate);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        constCate = getIntent().getStringExtra("cate");
        String id = getIntent().getStringExtra("id");
        if ("2".equals(constCate)){
            musicUrl= "http://guji666.com/newpu/guitar?id="+id+"&yueqi=1";
        }else {
            musicUrl= "http://www.jita666.com/article-"+id+"-1.html";
        }
        // initView must come first because initXWebView configures the webView that initView looks
        // up.
        initView();
        initXWebView();
        initData();
        webView.loadUrl(musicUrl);
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        tvGuA = findViewById(R.id.tv_gu_a);
        webView = findViewById(R.id.web_view);
        tvGuB = findViewById(R.id.tv_gu_b);
        tvGuSuDu = findViewById(R.id.tv_gu_sudu);
        tvGuA.setOnClickListener(this);
        tvGuSuDu.setOnClickListener(this);
        tvGuB.setOnClickListener(this);
        findViewById(R.id.activity_mine_webview_up).setOnClickListener(this);
        findViewById(R.id.activity_mine_webview_play).setOnClickListener(this);
        findViewById(R.id.activity_mine_webview_down).setOnClickListener(this);
    }

    private void initData() {
        // The single thread means a restarted track's loop waits in the queue until the previous
        // loop exits.
        executorService = Executors.newSingleThreadExecutor();
        // Sound ids 1 to 13 registered here are the ids setPlayTimeMusic later passes to
        // playSound. They load on a separate thread, so onCreate does not wait for them.
        soundPoolManager = SoundPoolManager.getInstance();
        //异步加入
        new Thread(() -> {
            //底鼓
            soundPoolManager.loadSound(1, R.raw.kick);
            //击打
            soundPoolManager.loadSound(2, R.raw.bell);
            //军鼓
            soundPoolManager.loadSound(3, R.raw.snare);
            //筒鼓
            soundPoolManager.loadSound(4, R.raw.tom2);
            soundPoolManager.loadSound(5, R.raw.tom1);
            soundPoolManager.loadSound(6, R.raw.tom3);
            //落地鼓
            soundPoolManager.loadSound(7, R.raw.floor);
            //打击乐器镲片
            soundPoolManager.loadSound(8, R.raw.openhh);
            soundPoolManager.loadSound(9, R.raw.closehh);
            //  ride;
            soundPoolManager.loadSound(10, R.raw.ride);
            //sr;
            soundPoolManager.loadSound(11, R.raw.crashr);
            // sm;
            soundPoolManager.loadSound(12, R.raw.crashm);
            //  sl;
            soundPoolManager.loadSound(13, R.raw.crashl);
        }).start();
    }

    private void initXWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);// 可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setSavePassword(true);// 保存密码
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setNeedInitialFocus(true);
        webSettings.supportMultipleWindows();// 多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript自动打开窗口，默认为false。常用于JavaScript的window.open()
        webSettings.setLoadsImagesAutomatically(true);// 设置WebView是否通过手机加载图片资源。true，载入图片，否则不载入
        // Unlike the cache-first mode in TestWebActivity, this follows normal HTTP cache rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存策略
        webSettings.setDomStorageEnabled(true);// DOM Storage
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);// 应用缓存api
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 使能JavaScript

        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDomStorageEnabled(true);
        webView.setInitialScale(200);
        // The client field is built with the instance, so it already exists when onCreate calls
        // this.
        webView.setWebViewClient(webViewClient);
    }

    private void removeJavascriptInterfaces(WebView webView) {
        try {
            // A failure removing any of the three interfaces is printed and ignored.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_gu_a) {
            // currentTabID changes on every tap. If B was selected, B is only cleared and the
            // running track plays on to its end, where playOverMusic loads the A track.
            currentTabID = 1;
            tvGuA.setSelected(!tvGuA.isSelected());
            if (tvGuB.isSelected()) {
                tvGuB.setSelected(false);
            } else {
                if (tvGuA.isSelected()) {
                    // Clearing the flag first lets startMusicLesson treat playback as stopped and
                    // submit a fresh loop that starts at step 0.
                    isRunning = false;
                    againSetCurrentMusic("吉他谱默认A", false);
                } else {
                    // Deselecting the only selected tab stops the loop at its next flag check.
                    isRunning = false;
                }
            }

        } else if (v.getId() == R.id.tv_gu_b) {
            // Mirrors the A branch, using tab 2 and the B track.
            currentTabID = 2;
            tvGuB.setSelected(!tvGuB.isSelected());
            if (tvGuA.isSelected()) {
                tvGuA.setSelected(false);
            } else {
                if (tvGuB.isSelected()) {
                    isRunning = false;
                    againSetCurrentMusic("曾经的你_b", false);
                } else {
                    isRunning = false;
                }

            }
        } else if (v.getId() == R.id.tv_gu_sudu) {
            // A new popup is built on each tap.
            initGidePopWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (executorService != null) {
            // shutdownNow also drops any queued restart task, so no loop starts after destruction.
            executorService.shutdownNow();
        }
        try {
            removeJavascriptInterfaces(webView);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final com.tencent.smtt.sdk.WebViewClient webViewClient = new com.tencent.smtt.sdk.WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loads the request in this view, then returns whatever the base client decides.
            view.loadUrl(request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * 切换试听 id 歌曲id
     */
    private void againSetCurrentMusic(String id, boolean isShiTing) {
        // Any exception from loading or parsing is swallowed, which leaves playback as it was.
        try {
            // Tapping the same id again reuses currentOldBean, so its JSON is not read and parsed
            // a second time.
            if (!id.equals(currentTab)) {
                currentOldBean = new Gson().fromJson(AudioPlayerManager.getJsonDexToStr(id), BeginnerBeanCopy.class);
            }
            currentTab = id;
            // A null result from Gson, as for empty JSON input, starts nothing.
            if (currentOldBean != null) {
                startMusicLesson(isShiTing, currentOldBean);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 开始试听
     *
     * @param isJuniorForTry 是否是试听
     */
    private void startMusicLesson(boolean isJuniorForTry, BeginnerBeanCopy beg) {
        currentMusicBean = beg;
        // The tempo picked (or the starting one) applies to this track's bpm; no view is touched here,
        // since a finished track is queued again from the playing thread.
        currentMultiple = AudioPlayerManager.round(beg.getBpm(), currentTempo);
        // When true, step times play unscaled; every caller here passes false.
        isShiTing = isJuniorForTry;
        // Resetting the delay and the position makes the next loop play step 0 at once.
        stepDelay = 0;
        currentTimePos = 0;
        // A new loop is submitted only when none is flagged as running; otherwise the running loop
        // uses the new bean from its next step.
        if (!isRunning) {
            isRunning = true;
            executorService.submit(this::musicWhileLock);
        }
    }

    /**
     * 开始播放 异步播放
     */
    private void musicWhileLock() {
        //定时器事件
        long lastTime = System.currentTimeMillis();

        // Polls the clock without sleeping and runs a step once stepDelay ms have passed since the
        // previous one; the first step runs at once because stepDelay starts at 0.
        while (isRunning) {
            try {
                long now = System.currentTimeMillis();
                // playStep sets stepDelay, so step i's time is the wait before step i+1. A 250ms
                // step with a multiple of 1.5 waits 375ms.
                if (now - lastTime >= stepDelay) {
                    playStep(currentTimePos);
                    // The position advances only when the step's last note was not 0; after the
                    // end note, the loop exits on the cleared flag.
                    if (lastNote != 0) {
                        currentTimePos++;
                    }
                    lastTime = now;
                }
            } catch (Exception e) {
                // Any exception thrown by a step ends the loop and sets the thread's interrupt
                // flag.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }


    /**
     * 设置播放轨道 sp 或指针
     */
    private void playStep(int i) {
        // Steps are read by index; a null entry plays nothing and keeps the previous delay.
        BeginnerBeanCopy.DataNotes publicNotes = currentMusicBean.getNotes().get(i);
        if (publicNotes != null) {
            //底层的歌曲是根据节奏来的
            stepDelay = isShiTing ? currentMusicBean.getNotes().get(i).getTime() : (long) (currentMusicBean.getNotes().get(i).getTime() * currentMultiple);
            int[] notes = publicNotes.getNote();
            // Notes in a step play in order, so lastNote ends up as the step's final note.
            for (int note : notes) {
                setPlayTimeMusic(note);
            }
        }
    }

    /**
     * 最底层指针
     */
    private void setPlayTimeMusic(int note) {
        // Codes map to the sound ids loaded in initData. Codes 1 and 14 share sound id 1, and a
        // code with no case, such as 13, plays nothing.
        lastNote = note;
        switch (note) {
            //底鼓
            case 14:
            case 1:
                playSoundPools(null, 1);
                break;
            case 2:
                playSoundPools(null, 3);
                break;
            case 3:
                playSoundPools(null, 5);
                break;
            case 4:
                playSoundPools(null, 4);
                break;
            case 5:
                playSoundPools(null, 6);
                break;
            case 6:
                playSoundPools(null, 7);
                break;
            case 7:
                playSoundPools(null, 2);
                break;
            case 8:
                playSoundPools(null, 11);
                break;
            case 9:
                playSoundPools(null, 12);
                break;
            case 10:
                playSoundPools(null, 10);
                break;
            case 11:
                playSoundPools(null, 8);
                break;
            case 12:
                playSoundPools(null, 9);
                break;
            case 0://结束
                // Clearing the flag and calling playOverMusic here, on the player thread, queues
                // the restart behind this loop, which exits at its next flag check.
                isRunning = false;
                playOverMusic();
                break;
        }
    }

    /**
     * 播放完毕
     */
    private void playOverMusic() {
        // Tab 2 replays the B track; any other id, including the starting 1, replays the A track.
        if (currentTabID == 2) {
            againSetCurrentMusic("曾经的你_b", false);
        } else {
            againSetCurrentMusic("吉他谱默认A", false);
        }
    }

    /**
     * 点击播放
     *
     * @param v    点击视图
     * @param type 音效编号
     */
    private void playSoundPools(View v, int type) {
        // v is not used; only the sound id reaches playSound.
        soundPoolManager.playSound(type);
    }

    /**
     * Replaced by a new window on every tempo tap.
     */
    private PopupWindow popupWindowGide;

    /**
     * 初始化速度选择弹窗
     */
    private void initGidePopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_gide, null);
        // Full width and wrapped height; being focusable, together with the outside-touch setting
        // and the transparent background, makes a tap outside dismiss it.
        popupWindowGide = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowGide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowGide.setOutsideTouchable(true);
        popupWindowGide.setTouchable(true);
        popupWindowGide.setFocusable(true);
        popupWindowGide.setClippingEnabled(true);
        GridView grid_view = view.findViewById(R.id.grid_view);
        JpAdapterCopy jpAdapter = new JpAdapterCopy(this);
        grid_view.setNumColumns(3);
        grid_view.setAdapter(jpAdapter);
        List<ModelBean> dataList = new ArrayList<>();
        // Adds one entry per tempo from 40 to 240 inclusive, 201 entries shown in three columns,
        // with the current tempo pre-selected.
        for (int i = MIN_TEMPO; i <= MAX_TEMPO; i++) {
            if (currentTempo == i) {
                dataList.add(new ModelBean(true, i));
            } else {
                dataList.add(new ModelBean(false, i));
            }
        }
        jpAdapter.setData(dataList);
        grid_view.setOnItemClickListener((adapterView, view1, i, l) -> {
            ModelBean jpPopuModel = dataList.get(i);
            for (ModelBean itemJp : dataList) {
                itemJp.setSelected(itemJp.equals(jpPopuModel));
            }
            jpAdapter.notifyDataSetChanged();
            // The picked tempo replaces currentTempo, and the multiple is recomputed at once, so a
            // running loop uses it from its next step.
            currentTempo = jpPopuModel.getCount();
            resectCurrentBpm(false);
            popupWindowGide.dismiss();
        });
        // A freshly built window is never showing yet, so it is anchored to the bottom of the
        // window that holds tvGuB.
        if (!popupWindowGide.isShowing()) {
            popupWindowGide.showAtLocation(tvGuB, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 重设当前速度
     *
     * @param isOld 是否恢复原速
     */
    private void resectCurrentBpm(boolean isOld) {
        // The label updates even when no track has been loaded yet.
        tvGuSuDu.setText(String.valueOf(currentTempo));
        if (isOld) {
            // True resets the multiple to 1 so step times play unscaled; only false is passed
            // here.
            currentMultiple = 1;
        } else if (currentMusicBean != null) {
            // Before playback first starts there is no track yet; startMusicLesson sets the multiple then.
            currentMultiple = AudioPlayerManager.round(currentMusicBean.getBpm(), currentTempo);
        }
    }

    /**
     * 当前的基架BPM
     */
    private int currentTempo = 100;


}
