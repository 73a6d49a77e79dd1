/*
 * Plays a looping drum pattern chosen by two tabs, at a tempo picked from a popup grid. Thirteen
 * sample players load on a background thread into soundMap; pressing play decrypts and parses the
 * tab's pattern asset and hands it to startMusicLesson, which resets the step position and starts
 * musicWhileLock on the single-thread executor if no loop is running. That loop calls playStep
 * each time the previous step's delay has passed, and playStep strikes each note code through
 * setPlayTimeMusic. A note code of 0 reloads the same pattern from step 0, so playback repeats
 * until an exception or onDestroy ends the loop.
 */
package com.telsanix.main.ui.guji;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telsanix.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainGuJiActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvGuA, tvGuB, tvGuSuDu;
    private ImageView imgGuPlay;
    /**
     * 1 picks pattern A and 2 picks B; read on a play press and when a pattern ends, to choose
     * which asset to load.
     */
    private int currentTabID = 1;
    /**
     * Factor applied to each step's time: 1 at 120 bpm, smaller for faster tempos, larger for
     * slower ones.
     */
    private float currentMultiple = 1f;

    private PopupWindow popupWindowGide; //速度
    private final static int MIN_TEMPO = 40;
    private final static int MAX_TEMPO = 240;

    /**
     * Index into the pattern's notes; reset by startMusicLesson and advanced by the loop, both
     * while holding this activity's lock.
     */
    int currentTimePos = 0;
    private BeginnerBeanCopy currentMusicBean;
    /**
     * Written by the loader thread and read on the executor thread; a key not yet loaded gives
     * null, which playSoundPools skips.
     */
    private final Map<Integer, AudioPlayerManager> soundMap = new ConcurrentHashMap<>();
    /**
     * volatile because the main thread sets these while the executor thread's loop reads them.
     */
    private volatile boolean isShiTing = false, isRunning = false;
    /**
     * Milliseconds the loop waits after a step before firing the next; playStep sets it from that
     * step's time.
     */
    private long stepDelay = 0;
    private ExecutorService executorService;
    /**
     * lastNote holds the last code struck in the latest step; currentTempo is the bpm shown on the
     * label and preselected in the popup.
     */
    private int lastNote = 1, currentTempo = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gu_ji);

        tvGuA = findViewById(R.id.tv_gu_a);
        tvGuB = findViewById(R.id.tv_gu_b);
        imgGuPlay = findViewById(R.id.img_gu_play);

        tvGuSuDu = findViewById(R.id.tv_gu_sudu);

        executorService = Executors.newSingleThreadExecutor();

        initListener();

        // Samples load off the main thread, so a step played before loading finishes finds its key
        // missing and stays silent.
        new Thread(() -> {
            soundMap.put(1, new AudioPlayerManager(R.raw.kick));
            soundMap.put(2, new AudioPlayerManager(R.raw.bell));
            soundMap.put(3, new AudioPlayerManager(R.raw.snare));
            soundMap.put(4, new AudioPlayerManager(R.raw.tom2));
            soundMap.put(5, new AudioPlayerManager(R.raw.tom1));
            soundMap.put(6, new AudioPlayerManager(R.raw.tom3));
            soundMap.put(7, new AudioPlayerManager(R.raw.floor));
            soundMap.put(8, new AudioPlayerManager(R.raw.openhh));
            soundMap.put(9, new AudioPlayerManager(R.raw.closehh));
            soundMap.put(10, new AudioPlayerManager(R.raw.ride));
            soundMap.put(11, new AudioPlayerManager(R.raw.crashr));
            soundMap.put(12, new AudioPlayerManager(R.raw.crashm));
            soundMap.put(13, new AudioPlayerManager(R.raw.crashl));
        }).start();
    }

    private void initListener() {
        tvGuA.setOnClickListener(this);
        tvGuB.setOnClickListener(this);
        imgGuPlay.setOnClickListener(this);
        tvGuSuDu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_gu_a) {
            currentTabID = 1;
            tvGuA.setSelected(true);
            tvGuB.setSelected(false);
        } else if (v.getId() == R.id.tv_gu_b) {
            currentTabID = 2;
            tvGuA.setSelected(false);
            tvGuB.setSelected(true);
        } else if (v.getId() == R.id.img_gu_play) {
            // Each press reparses the current tab's pattern and restarts it from step 0, even
            // while one is playing.
            if (currentTabID == 1) {
                againSetCurrentMusic("曾经的你", false);
            } else {
                againSetCurrentMusic("曾经的你_b", false);
            }
        } else if (v.getId() == R.id.tv_gu_sudu) {
            initGidePopWindow();
        }
    }

    private void againSetCurrentMusic(String title, boolean isShiTing) {
        try {
            // A null from decryption makes Gson return null, which is skipped; a parse error is
            // swallowed, so a bad asset plays nothing.
            BeginnerBeanCopy beginnerBeanCopy = new Gson().fromJson(AudioPlayerManager.getAesToStr(title), BeginnerBeanCopy.class);
            if (beginnerBeanCopy != null) {
                startMusicLesson(isShiTing, beginnerBeanCopy);
            }
        } catch (Exception ignored) {
        }
    }

    private synchronized void startMusicLesson(boolean isShiTing, BeginnerBeanCopy beanMusicBean) {
        this.currentMusicBean = beanMusicBean;
        this.isShiTing = isShiTing;
        stepDelay = 0;
        currentTimePos = 0;
        // Only one loop is started here; if one is already going, it uses the new bean and the
        // reset position at its next step.
        if (!isRunning) {
            isRunning = true;
            executorService.submit(this::musicWhileLock);
        }
    }

    /**
     * Polls the clock on the executor thread and fires a step once stepDelay ms have passed
     * since the last one. After a reset, stepDelay is 0, so step 0 fires at once.
     */
    private void musicWhileLock() {
        long lastTime = System.currentTimeMillis();
        while (isRunning) {
            try {
                //采用锁定时间的策略
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTime >= stepDelay) {
                    // Held against startMusicLesson, so a rewind from the main thread is not
                    // stepped past.
                    synchronized (this) {
                        playStep(currentTimePos);
                        // A step whose last code is 0 has just reloaded the pattern and reset
                        // currentTimePos to 0, so advancing here would skip step 0 of the next
                        // round.
                        if (lastNote != 0) {
                            currentTimePos++;
                        }
                    }
                    // Stamped with the time read before the step, so the time spent striking the
                    // step counts toward the next delay.
                    lastTime = currentTime;
                }
            } catch (Exception e) {
                // Any exception, such as a step index past the end of notes, ends this loop, and
                // the next play starts a new one.
                isRunning = false;
                Thread.currentThread().interrupt(); // 恢复中断标志
                break;
            }
        }
    }

    private void playStep(int step) {
        // A step index past the end of notes throws here, and the loop catches it and stops.
        BeginnerBeanCopy.DataNotes dataNotes = currentMusicBean.getNotes().get(step);
        if (dataNotes != null) {
            // Example: a time of 500 at tempo 160 gives currentMultiple 0.75 and a delay of 375
            // ms; with isShiTing the 500 is used unscaled. longValue drops any fraction.
            stepDelay = isShiTing ? currentMusicBean.getNotes().get(step).getTime() :
                    Double.valueOf(currentMusicBean.getNotes().get(step).getTime() * currentMultiple).longValue();
            int[] note = dataNotes.getNote();
            // Every code in the step is struck in array order with no wait between them, so they
            // sound together.
            for (int value : note) {
                setPlayTimeMusic(value);
            }
        }
    }

    private void setPlayTimeMusic(int num) {
        lastNote = num;
        // Maps pattern note codes to soundMap keys: 1 and 14 both use key 1 and 7 uses key 2; code
        // 13 or any code outside 0 to 14 plays nothing but still sets lastNote.
        switch (num) {
            case 0:
                // isRunning is cleared first so that startMusicLesson, reached through
                // playOverMusic, sees no loop running and sets it true again, so the current
                // loop's while check keeps going with the reloaded pattern.
                isRunning = false;
                playOverMusic();
                break;
            case 1:
            case 14:
                playSoundPools(null, soundMap.get(1));
                break;
            case 2:
                playSoundPools(null, soundMap.get(3));
                break;
            case 3:
                playSoundPools(null, soundMap.get(5));
                break;
            case 4:
                playSoundPools(null, soundMap.get(4));
                break;
            case 5:
                playSoundPools(null, soundMap.get(6));
                break;
            case 6:
                playSoundPools(null, soundMap.get(7));
                break;
            case 7:
                playSoundPools(null, soundMap.get(2));
                break;
            case 8:
                playSoundPools(null, soundMap.get(11));
                break;
            case 9:
                playSoundPools(null, soundMap.get(12));
                break;
            case 10:
                playSoundPools(null, soundMap.get(10));
                break;
            case 11:
                playSoundPools(null, soundMap.get(8));
                break;
            case 12:
                playSoundPools(null, soundMap.get(9));
                break;
        }
    }

    /**
     * Runs on the executor thread inside the loop's synchronized block; Java locks are reentrant,
     * so startMusicLesson's synchronized entry does not block here.
     */
    private void playOverMusic() {
        if (currentTabID == 2) {
            againSetCurrentMusic("曾经的你_b", false);
        } else {
            againSetCurrentMusic("曾经的你", false);
        }
    }

    private void playSoundPools(View view, AudioPlayerManager audioPlayerManager) {
        if (audioPlayerManager != null) {
            audioPlayerManager.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isRunning ends the polling loop's while check, and shutdownNow interrupts the
        // executor thread.
        isRunning = false;
        executorService.shutdownNow();
        if (popupWindowGide != null) {
            popupWindowGide.dismiss();
        }
    }

    private void initGidePopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_gide, null);
        // A new popup and grid are built on every tap of the tempo label.
        popupWindowGide = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        popupWindowGide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 允许弹出框外部的触摸
        popupWindowGide.setOutsideTouchable(true);
        // 设置是否可触摸
        popupWindowGide.setTouchable(true);
        // 设置是否具有获取焦点的能力
        popupWindowGide.setFocusable(true);
        // 设置是否裁剪到屏幕范围内
        popupWindowGide.setClippingEnabled(true);

        GridView gvTempo = view.findViewById(R.id.grid_view);
        JpAdapterCopy tempoAdapter = new JpAdapterCopy(MainGuJiActivity.this);
        gvTempo.setNumColumns(3);
        gvTempo.setAdapter(tempoAdapter);
        List<ModelBean> tempoList = new ArrayList<>();
        // 201 entries from 40 to 240; the one equal to currentTempo starts out selected.
        for (int i = MainGuJiActivity.MIN_TEMPO; i <= MAX_TEMPO; i++) {
            tempoList.add(new ModelBean(currentTempo == i, i));
        }
        tempoAdapter.setData(tempoList);
        gvTempo.setOnItemClickListener((parent, view1, position, id) -> {

            // tempoList is the same list the adapter holds, so changing flags here and then
            // calling notifyDataSetChanged redraws the grid.
            ModelBean clickedBean = tempoList.get(position);
            for (ModelBean bean : tempoList) {
                bean.setSelected(bean.equals(clickedBean));
            }
            tempoAdapter.notifyDataSetChanged();
            currentTempo = clickedBean.getCount();
            // false derives currentMultiple from the new tempo; the running loop reads it at the
            // next step's playStep.
            resectCurrentBpm(false);
            popupWindowGide.dismiss();
        });
        if (!popupWindowGide.isShowing()) {
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window; tvGuB
            // only supplies the window token.
            popupWindowGide.showAtLocation(tvGuB, Gravity.BOTTOM, 0, 0);
        }
    }

    private void resectCurrentBpm(boolean isRecovery) {
        tvGuSuDu.setText(String.valueOf(currentTempo));
        if (isRecovery) {
            currentMultiple = 1f;
        } else {
            // 120 / currentTempo to two places: 120 gives 1.00, and 240 gives 0.50.
            currentMultiple = AudioPlayerManager.round(120, currentTempo);
        }
    }

}
