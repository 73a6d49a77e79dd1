/*
 * Pairs a chord line with its lyric line, plus underList positions and Lag spans that mark where
 * each chord sits within top. An LrcBean is built whole through its constructor and never changed
 * afterwards. Lag has setters so its bounds can be filled in one at a time.
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 一行和弦（top）与一行歌词（bottom）
 */
public class LrcBean {
    private String top;
    private String bottom;
    private List<Integer> underList;
    private List<Lag> lags;

    public LrcBean(String top, String bottom, List<Integer> underList, List<Lag> lags) {
        this.top = top;
        this.bottom = bottom;
        this.underList = underList;
        this.lags = lags;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public List<Integer> getUnderList() {
        return underList;
    }

    public List<Lag> getLags() {
        return lags;
    }

    /**
     * 和弦在 top 中的区间 [start, end)
     */
    public static class Lag {
        /**
         * Start is inclusive and end exclusive: a chord "Am" beginning at index 3 of top gives
         * start 3 and end 5.
         */
        private int start;
        private int end;

        public Lag() {
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
