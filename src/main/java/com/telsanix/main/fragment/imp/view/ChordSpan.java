/*
 * Turns a lyric line with bracketed chords into styled text where each chord is drawn in red above
 * the character that follows it. parseChordLyricLine scans the brackets, appends plain text
 * unchanged and wraps each chord's target character in its own ChordSpan. Each span reports its
 * width and raises the line ascent in getSize, so the layout reserves room for one or two chord
 * rows. draw then paints those rows, the lyric character and an underline beneath it.
 */
package com.telsanix.main.fragment.imp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChordSpan extends ReplacementSpan {
    private final String chord;//和弦
    private final float leftOffsetPx; //和弦和歌词偏移多少
    private final float chordSizePx;//和弦大小
    private final float lyricSizePx;//歌词大小
    private final float gapPx;//下划线距离歌词的高度
    private final float underline10dpPx;//下划线宽度

    private final int colorRed = Color.parseColor("#CD5C5C");//和弦颜色

    /**
     * Text sizes are taken in pixels as given; the gap, underline length and left offset are fixed
     * dp values converted once with the context's density.
     */
    public ChordSpan(String chord, float chordTextSize, float lyricTextSize, Context context) {
        this.chord = chord;
        chordSizePx = chordTextSize;
        lyricSizePx = lyricTextSize;
        gapPx = dpToPx(context, 3);
        underline10dpPx = dpToPx(context, 10);
        leftOffsetPx = dpToPx(context, 5);
    }

    //总宽度
    @Override
    public int getSize(@NonNull Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // Width is the wider of the lyric character and the widest chord row, plus the left
        // offset, rounded up. For example, a 48px character, a 30px chord and a 10.5px offset give
        // ceil(58.5) = 59.
        String word = text.subSequence(start, end).toString();
        boolean isNoWord = isNoLyricChar(word);
        paint.setTextSize(lyricSizePx);
        // A blank or placeholder character is measured as a fixed CJK character, so a chord with
        // no lyric still gets a full-character slot.
        float w1 = paint.measureText(isNoWord ? "啊" : word);
        float w2 = 0;

        if (!TextUtils.isEmpty(chord)) {
            // The paint passed in is changed here and left at the last size set; draw sets its own
            // sizes and colour again.
            paint.setTextSize(chordSizePx);
            String[] chordStr = splitChord(chord);
            for (String s : chordStr) {
                float w = paint.measureText(s);
                w2 = w > w2 ? w : w2;
            }
        }

        int w = (int) Math.ceil(Math.max(w1, w2) + leftOffsetPx);

        //和弦纵向一行高度
        if (fm != null) {
            paint.setTextSize(chordSizePx);
            Paint.FontMetricsInt chordMetrics = paint.getFontMetricsInt();
            //和弦一行高度
            int chordH = chordMetrics.descent - chordMetrics.ascent;
            //和弦行数
            int chordNum = chord.length() > 6 ? 2 : 1;

            //歌词一行高度
            paint.setTextSize(lyricSizePx);
            Paint.FontMetricsInt lyricMetrics = paint.getFontMetricsInt();
            //歌词一行高度
            int lyricH = lyricMetrics.descent - lyricMetrics.ascent;

            int base = (int) gapPx + lyricH;

            // All height goes above the baseline: the chord rows, the gap and one lyric row. With
            // 22px rows, one chord row and a 6px gap, the ascent becomes -50.
            fm.ascent = -(chordH * chordNum + base); //最为级别高度基数
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return w;
    }

    /**
     * 开始绘制
     *
     * @param canvas Canvas绘图画布
     * @param text   需要显示的文字
     * @param start  需要显示文字的起始坐标
     * @param end    需要显示文字的结束坐标
     * @param x      绘制起始x坐标
     * @param top    top是整个绘制行的最高顶部y坐标
     * @param y      baseline是绘制文本的基座，y+ascent是这行字符基本顶部y坐标
     * @param bottom bottom是整个绘制行的最低底部y坐标
     * @param paint  绘制使用的paint
     */
    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     @NonNull Paint paint) {
        // This shift matches the offset already added to the width in getSize.
        x = x + leftOffsetPx;
        String word = text.subSequence(start, end).toString();
        boolean isNoWord = isNoLyricChar(word);
        paint.setTextSize(lyricSizePx);
        float w1 = paint.measureText(isNoWord ? "啊" : word);
        //中心位置
        float xMid = x + w1 / 2;

        //绘制和弦
        if (!TextUtils.isEmpty(chord)) {
            paint.setTextSize(chordSizePx);
            paint.setColor(colorRed);
            String[] chordStr = splitChord(chord);
            // Rows stack upward from the lyric: with two rows, row 0 is drawn one text height
            // above row 1, which sits closest to the lyric.
            final float chordH = getTextHeight(paint);
            for (int i = 0; i < chordStr.length; i++) {
                String s = chordStr[i];
                float w = paint.measureText(s);
                float startX = xMid - w / 2;
                // The chord baseline is raised by the lyric size plus two gaps, which keeps the
                // lowest chord row clear of the lyric glyphs.
                float startY = y - lyricSizePx - gapPx * 2 - (chordStr.length - 1 - i) * chordH;
                canvas.drawText(s, startX, startY, paint);
            }
        }

        //绘制歌词
        paint.setTextSize(lyricSizePx);
        // Colour is reset to black because the chord loop left the shared paint red.
        paint.setColor(Color.BLACK);
        if (!isNoWord) {
            canvas.drawText(word, x, y, paint);
        }
        //绘制下划线
        if (!TextUtils.isEmpty(chord)) {
            paint.setStrokeWidth(2);
            float startX = x;
            // Placeholder characters get a fixed 10dp underline instead of their measured width.
            float stopX = x + (isNoWord ? underline10dpPx : w1);
            float startY = y + gapPx;
            canvas.drawLine(startX, startY, stopX, startY, paint);
        }
    }

    /**
     * Chords of up to six characters stay on one row; longer ones are cut at half their length, so
     * "Cmaj7add9" (9 characters) becomes "Cmaj" and "7add9".
     */
    @NonNull
    private String[] splitChord(String chord) {
        if (chord.length() <= 6) {
            return new String[]{
                    chord
            };
        } else {
            int s = chord.length() / 2;
            return new String[]{
                    chord.substring(0, s),
                    chord.substring(s)
            };
        }

    }

    //文字高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Treats as empty any text that trims to nothing, the word joiner used as a placeholder, an
     * ASCII space or an ideographic space.
     */
    private boolean isNoLyricChar(String text) {
        return TextUtils.isEmpty(text.trim()) || text.equals("\u2060") ||
                text.equals(" ") || text.equals("　");
    }


    /**
     * Adds 0.5 but does not truncate, so at density 2 a 3dp value returns 6.5.
     */
    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * 和弦 歌词解析展示
     *
     * @param line 歌词文本
     */
    public static SpannableString parseChordLyricLine(String line, Context context) {
        // Trace for "[C]ab[G]": C is spanned onto "a", and "b" is appended plain. G has no
        // following character, so it is spanned onto a word joiner. A final word joiner is then
        // appended, giving four characters in all.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        float chordSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, context.getResources().getDisplayMetrics());
        float lyricSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, context.getResources().getDisplayMetrics());

        // Non-greedy, so "[C][G]" yields two separate chords rather than one.
        Pattern pattern = Pattern.compile("\\[(.+?)\\]");
        Matcher matcher = pattern.matcher(line);

        int lastEnd = 0;

        while (matcher.find()) {
            //找到括号之前 添加进字符串
            if (matcher.start() > lastEnd) {
                spannableStringBuilder.append(line.substring(lastEnd, matcher.start()));
            }

            String chord = matcher.group(1);
            lastEnd = matcher.end();
            String word;
            // A chord followed directly by another bracket, or by the end of the line, has no
            // character to sit on, so a word joiner is inserted to carry its span.
            if (lastEnd < line.length() && line.charAt(lastEnd) != '[') {
                word = String.valueOf(line.charAt(lastEnd));
                lastEnd = lastEnd + 1;
            } else {
                word = "\u2060";
                lastEnd = matcher.end();
            }

            final int start = spannableStringBuilder.length();//开始
            spannableStringBuilder.append(word);
            final int end = start + 1;//结束
            ChordSpan span = new ChordSpan(chord, chordSizePx, lyricSizePx, context);
            spannableStringBuilder.setSpan(span,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        if (lastEnd < line.length()) {
            spannableStringBuilder.append(line.substring(lastEnd));
        }

        // A trailing word joiner is appended to every line, even one with no chords.
        spannableStringBuilder.append("\u2060");
        return SpannableString.valueOf(spannableStringBuilder);

    }

}
