/*
 * Drives the song preview screen. upLoad sends the field map from PreViewActivityModel.getTest
 * with Constant.token through NetWorks.upLoadJtpNew and reports the outcome to the view. dealWith
 * turns lyric text with chord names in square brackets into display rows, each holding a chord
 * line that also carries placeholder characters, the lyric line, the lyric positions where a chord
 * starts and the chord line spans holding chord text. Rows are broken by measuring both lines in
 * pixels against the screen width, using mContext's resources.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telsanix.main.R;
import com.telsanix.main.bean.LrcBean;
import com.telsanix.main.bean.State;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.activity.PreViewActivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.IPreViewActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.StringUtils;
import com.telsanix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PreViewActivityPersenter extends BasePresenter<IPreViewActivityViews> {

    private IPreViewActivityViews views;
    private Context mContext;
    private PreViewActivityModel model;

    public PreViewActivityPersenter(IPreViewActivityViews views, Context context) {
        this.views = views;
        this.mContext = context;
        model = new PreViewActivityModel();
    }

    /**
     * getTest runs when upLoad is called, so the map reflects the preferences at that moment; the
     * subscription is handed to BasePresenter through addSubscribe.
     */
    public void upLoad() {
        addSubscribe(NetWorks.upLoadJtpNew(new CommonSubscriber<State>() {
            @Override
            public void onNext(State state) {
                super.onNext(state);
                // Only code 0 counts as success; any other code forwards the server's message,
                // while a transport or parse error reaches onError and reports a fixed message
                // instead of the exception text.
                if (state.getCode() == 0) {
                    views.onSuccess();
                } else {
                    views.onFiled(state.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                views.onFiled("上传失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, Constant.token, model.getTest(mContext)));
    }

    public List<LrcBean> dealWith(String str) {
        List<LrcBean> beans = new ArrayList<>();
        String chart;
        // split without a limit drops trailing empty strings, so blank lines at the end of str
        // give no rows while blank lines between others give empty rows; a "\r" before a newline
        // stays in the line and is read as a lyric character.
        String[] lines = str.split("\n");
        // brLines is only used for the log count.
        String[] brLines = str.split("<br>");
        Log.e("jiejie", lines.length + "  " + brLines.length);

        for (int i = 0; i < lines.length; i++) {
            if (!TextUtils.isEmpty(lines[i])) {
                boolean inChord = false;//表示是不是正在读[]内的和弦
                List<Integer> space = new ArrayList<>();
                List<LrcBean.Lag> visible = new ArrayList<>();
                int charNO = 1;//和弦之后已读的字符数
                boolean afterChord = false;//表示是否刚读完一个和弦
                String chartStr = "";
                String bottomStr = "";
                String spaceStr = "";
                LrcBean.Lag lag = null;
                for (int j = 0; j < lines[i].length(); j++) {
                    chart = String.valueOf(lines[i].charAt(j));
                    SystemUtil.print("#############chart:" + chart);
                    if (chart.equals("[")) {
                        lag = new LrcBean.Lag();
                        // The span starts at the current chord line length; wrapping only happens
                        // while reading characters outside brackets, so start and end always index
                        // the same chord line.
                        lag.setStart(spaceStr.length());
                        inChord = true;
                        charNO = 1;
                        chartStr = "";
                    }
                    // Every "]" needs an earlier "[" on the same line, because lag is only
                    // created there.
                    if (chart.equals("]")) {
                        lag.setEnd(spaceStr.length());
                        visible.add(lag);
                        inChord = false;
                    }
                    if (inChord) {
                        if (!chart.equals("[")) {
                            chartStr += chart;
                            spaceStr += chart;
                        }
                    } else {//读[]之外的字符
                        if (chart.equals("]")) {
                            afterChord = true;
                        }
                        if (!chart.equals("]")) {
                            SystemUtil.print("#############bottomStr:" + bottomStr);

                            bottomStr += chart;
                            // For the first lyric character after "]", a one-character chord adds
                            // a space to the chord line and a longer chord adds nothing; after
                            // that each lyric character adds a space until charNO reaches the
                            // chord's length, then copies itself. "[C]ab" gives chord line "C b"
                            // and lyric "ab"; "[Am]xyz" gives "Am z" and "xyz". Before any chord
                            // chartStr is empty, so text is copied straight.
                            if (!afterChord) {
                                if (charNO >= chartStr.length())//表示和弦长度已被字符覆盖
                                    spaceStr += chart;
                                else
                                    spaceStr += " ";
                                charNO++;
                            } else if (afterChord && chartStr.length() == 1) {
                                spaceStr += " ";
                                charNO = 1;
                            }
                            if (afterChord) {
                                // Records the lyric index of the first character after a chord,
                                // before padding; a space there is widened to four spaces, so "[C]
                                // a" gives lyric line "    a" with position 0.
                                space.add(bottomStr.length() - 1);
                                if (chart.equals(" "))
                                    bottomStr += chart + chart + chart;
                            }

                            float chordRowWidth = StringUtils.getStringWidthPx(spaceStr, mContext.getResources().getDimension(R.dimen.text_size_x_mid), null);
                            float lyricRowWidth = StringUtils.getStringWidthPx(bottomStr, mContext.getResources().getDimension(R.dimen.text_size_x_mid), null);
                            //屏幕宽度
                            float screenWidth = ScreenSizeUtils.getScreenSize()[0];

                            if (chordRowWidth > screenWidth - 300) {//超出可显示宽度时换行
                                beans.add(new LrcBean(spaceStr, bottomStr, space, visible));
                                visible = new ArrayList<>();
                                space = new ArrayList<>();
                                spaceStr = "";
                                bottomStr = "";
                            } else if (lyricRowWidth > screenWidth - 50) {
                                beans.add(new LrcBean(spaceStr, bottomStr, space, visible));
                                visible = new ArrayList<>();
                                space = new ArrayList<>();
                                spaceStr = "";
                                bottomStr = "";
                            }


                            afterChord = false;
                        }
                    }
                }

                // The rest of each line is always added, so a wrap on a line's last character
                // leaves an extra row of two empty strings.
                beans.add(new LrcBean(spaceStr, bottomStr, space, visible));
                visible = new ArrayList<>();
                space = new ArrayList<>();

            } else {
                List<LrcBean.Lag> visible = new ArrayList<>();
                List<Integer> space = new ArrayList<>();
                beans.add(new LrcBean("", "", space, visible));
            }
        }

        Log.e("jiejie", beans.size() + "");
        return beans;

    }

    /**
     * Each UTF-16 unit becomes a backslash, the letter u and its hex value without zero padding,
     * so "A" ends in 41 rather than 0041, and a character outside the Basic Multilingual Plane
     * gives two escapes.
     */
    private static String convertStringToUnicode(String str) {
        StringBuilder unicodeStr = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            unicodeStr.append("\\u").append(Integer.toHexString(c));
        }
        return unicodeStr.toString();
    }

}
