/*
 * Supplies the option lists for the publish screen's pickers, works out a key's common chords from
 * a twelve-semitone table, and loads an existing text score by aid. Every list getter builds a new
 * list on each call, so a caller can change it without touching KEYS or the next caller's copy.
 * getJpDetailNew sends the parameters built by PublicActivityModel through NetWorks. It reports
 * the result to the IPublicActivityViews given to the constructor.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;

import com.telsanix.main.bean.TextWordBean;
import com.telsanix.main.mvp.moudel.activity.PublicActivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.IPublicActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布乐谱：滚轮选项（调、节奏、速度、变调夹、段落）、按调算常用和弦，以及按 aid 读取已有文本谱。
 */
public class PublicActivityPersenter extends BasePresenter<IPublicActivityViews> {
    /**
     * Twelve semitones in ascending order from C. getHxItem adds semitone steps to an index here
     * and wraps modulo 12, so the list must keep exactly twelve entries in pitch order.
     */
    private static final List<String> KEYS = Arrays.asList("C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B");

    private IPublicActivityViews views;
    private Context mContext;
    private PublicActivityModel model;

    public PublicActivityPersenter(IPublicActivityViews views, Context context) {
        this.views = views;
        this.mContext = context;
        model = new PublicActivityModel();
    }

    /** 调 */
    public List<String> getYd() {
        return new ArrayList<>(KEYS);
    }

    /** 节奏 */
    public List<String> getJz() {
        return new ArrayList<>(Arrays.asList("4/4", "3/4", "2/4", "6/8"));
    }

    /** 速度：40 到 240，步长 4 */
    public List<String> getSd() {
        List<String> list = new ArrayList<>();
        // Gives 51 entries: 40, 44, …, 236, 240.
        for (int i = 40; i <= 240; i += 4) {
            list.add(i + "");
        }
        return list;
    }

    /** 变调夹 0 到 12 品 */
    public List<String> getBdj() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= 12; i++) {
            list.add(i + "");
        }
        return list;
    }

    /** 段落标记 */
    public List<String> getDl() {
        return new ArrayList<>(Arrays.asList("▎前奏", "▎主歌", "▎副歌", "▎间奏", "▎桥段", "▎尾奏"));
    }

    /**
     * 该调的常用和弦：I ii iii IV V vi，再加 V7 和 III7。例如 C → C Dm Em F G Am G7 E7。
     * 不认识的调按首字母取，仍不认识则按 C 调。
     */
    public String[] getHxItem(String key) {
        // An exact match comes first, so two-character keys such as "C#" or "Bb" resolve.
        // Otherwise the first letter is uppercased and tried again, e.g. "c#m" → "C" (index 0) and
        // "am" → "A" (index 9). Anything still unknown, including null or empty, falls back to C.
        int root = key == null ? -1 : KEYS.indexOf(key);
        if (root < 0 && key != null && key.length() > 0) {
            root = KEYS.indexOf(key.substring(0, 1).toUpperCase());
        }
        if (root < 0) {
            root = 0;
        }
        // Steps and suffixes are paired by index. For G (root 7) the positions are 7, 9, 11, 0, 2,
        // 4, 2, 11, giving G Am Bm C D Em D7 B7.
        int[] steps = {0, 2, 4, 5, 7, 9, 7, 4};
        String[] suffix = {"", "m", "m", "", "", "m", "7", "7"};
        String[] chords = new String[steps.length];
        for (int i = 0; i < steps.length; i++) {
            chords[i] = KEYS.get((root + steps[i]) % 12) + suffix[i];
        }
        return chords;
    }

    /**
     * 读取文本谱详情：code 为 0 且有 data 时更新页面，否则提示失败信息。
     */
    public void getJpDetailNew(String aid) {
        addSubscribe(NetWorks.getJpDetailNew(new CommonSubscriber<TextWordBean>() {
            @Override
            public void onNext(TextWordBean bean) {
                // Only code 0 with non-null data counts as success. updateBeanNew runs before
                // onSuccess, so the view already holds the data when it is told the load finished.
                // Any other reply shows the server's msg, or a default text when msg or the whole
                // bean is null.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    views.updateBeanNew(bean.getData());
                    views.onSuccess();
                } else {
                    views.onFailed(bean != null && bean.getMsg() != null ? bean.getMsg() : "获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Calling super keeps CommonSubscriber's error log before the user-facing failure
                // message.
                super.onError(e);
                views.onFailed("网络异常，请稍后重试");
            }
        }, model.getTextParam(aid)));
    }
}
