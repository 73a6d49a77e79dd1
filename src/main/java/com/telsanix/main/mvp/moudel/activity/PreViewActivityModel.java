/*
 * Reads the song being previewed from shared preferences (title, singer, both keys, time
 * signature, capo and lyric text) and turns it into request data. The lyric is made into HTML by
 * wrapping it in a block tag, turning each newline into a tag boundary and each space into &nbsp;.
 * getParams and getTests return multipart form bodies, and getTest returns a field map. getTests
 * and getTest both clear and refill the one params map, and getTest hands back that same map, so a
 * later call on the same model replaces what an earlier caller holds.
 */
package com.telsanix.main.mvp.moudel.activity;

import android.content.Context;
import android.util.Log;

import com.telsanix.main.constant.Constant;
import com.telsanix.main.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PreViewActivityModel {

    /**
     * Shared by getTests and getTest; because getTest returns this instance itself, its contents
     * last only until the next of those calls on the same model.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Every preference is read again on each call; an unset key falls back to "C" for both keys,
     * "4/4" for the time signature, "0" for capo and an empty string for the rest.
     */
    public RequestBody getParams(Context mContext) {
        String api_token = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        String title = SharedPreferencesUtils.getStringData(mContext, "public_singer_name", "");
        String singer = SharedPreferencesUtils.getStringData(mContext, "public_singer_singer", "");
        String xuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_xd", "C");
        String yuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_yd", "C");
        String jiezou = SharedPreferencesUtils.getStringData(mContext, "public_singer_jz", "4/4");
        String capo = SharedPreferencesUtils.getStringData(mContext, "public_singer_bdj", "0");
        String content = SharedPreferencesUtils.getStringData(mContext, "public_singer_content", "");
        // Wrapping comes before the newline replacement, so "a b\nc" becomes
        // "<div>a&nbsp;b</div><div>c</div>". Empty content still gives "<div></div>". With a
        // "\r\n" break, the "\r" stays inside the preceding div.
        String contentHtml = "<div>" + content + "</div>";
        content = contentHtml.replaceAll("\n", "</div><div>");//将换行换成</div><div>
        // replaceAll takes a regular expression, but a single space or newline has no special
        // meaning in one, so each occurrence is replaced literally; tabs and other whitespace are
        // left as they are.
        contentHtml = content.replaceAll(" ", "&nbsp;");//将空格换成&nbsp;
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("apitoken", api_token)
                .addFormDataPart("title", title)
                .addFormDataPart("singer", singer)
                .addFormDataPart("yuandiao", yuandiao)
                .addFormDataPart("xuandiao", xuandiao)
                .addFormDataPart("jiezou", jiezou)
                .addFormDataPart("capo", capo)
                .addFormDataPart("content", contentHtml);
        return builder.build();
    }

    /**
     * Sends the same values as getParams under different field names, without the api token, with
     * a fixed category of "2" and a fixed speed of "72"; the singer goes out as both zuozhe and
     * geshou. The params map gets the same values and is logged before the body is built.
     */
    public RequestBody getTests(Context mContext) {
        params.clear();
        String title = SharedPreferencesUtils.getStringData(mContext, "public_singer_name", "");
        String singer = SharedPreferencesUtils.getStringData(mContext, "public_singer_singer", "");
        String xuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_xd", "C");
        String yuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_yd", "C");
        String jiezou = SharedPreferencesUtils.getStringData(mContext, "public_singer_jz", "4/4");
        String capo = SharedPreferencesUtils.getStringData(mContext, "public_singer_bdj", "0");
        String content = SharedPreferencesUtils.getStringData(mContext, "public_singer_content", "");
        String contentHtml = "<div>" + content + "</div>";
        content = contentHtml.replaceAll("\n", "</div><div>");//将换行换成</div><div>
        contentHtml = content.replaceAll(" ", "&nbsp;");//将空格换成&nbsp;

        params.put("title", title);
        params.put("cate_id", "2");
        params.put("rhythm",jiezou);
        params.put("zuozhe",singer);
        params.put("geshou",singer);
        params.put("yuandiao",yuandiao);
        params.put("xuandiao",xuandiao);
        params.put("capo", capo);
        params.put("speed","72");
        params.put("description", contentHtml);
        Log.e("jiejie","数据="+params);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("cate_id", "2")
                .addFormDataPart("rhythm", jiezou)
                .addFormDataPart("zuozhe", singer)
                .addFormDataPart("geshou", singer)
                .addFormDataPart("yuandiao", yuandiao)
                .addFormDataPart("xuandiao", xuandiao)
                .addFormDataPart("capo", capo)
                .addFormDataPart("speed","72")
                .addFormDataPart("description", contentHtml);
        return builder.build();
    }

    /**
     * Unlike getTests, speed comes from preferences (default "72"), zuozhe is the stored user
     * nickname, and the lyric goes out twice in <p> blocks: the whole text as content and only its
     * first three lines as description. For "a b\nc\nd\ne", content becomes
     * "<p>a&nbsp;b</p><p>c</p><p>d</p><p>e</p>" and description "<p>a&nbsp;b</p><p>c</p><p>d</p>".
     */
    public HashMap<String, String> getTest(Context mContext) {
        params.clear();
        String title = SharedPreferencesUtils.getStringData(mContext, "public_singer_name", "");
        String singer = SharedPreferencesUtils.getStringData(mContext, "public_singer_singer", "");
        String speed = SharedPreferencesUtils.getStringData(mContext, "public_singer_speed", "72");
        String xuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_xd", "C");
        String yuandiao = SharedPreferencesUtils.getStringData(mContext, "public_singer_yd", "C");
        String jiezou = SharedPreferencesUtils.getStringData(mContext, "public_singer_jz", "4/4");
        String capo = SharedPreferencesUtils.getStringData(mContext, "public_singer_bdj", "0");
        String content = SharedPreferencesUtils.getStringData(mContext, "public_singer_content", "");

        String contentHtml = "<p>" + content + "</p>";
        String contents = contentHtml.replaceAll("\n", "</p><p>");//将换行换成</p><p>

        contentHtml = contents.replaceAll(" ", "&nbsp;");//将空格换成&nbsp;
        // Lines are cut before wrapping and escaping, so the three-line limit counts raw newlines;
        // empty content gives "<p></p>" because getFirst3Lines returns an empty string for it.
        String descriptionHtml = "<p>" + getFirst3Lines(SharedPreferencesUtils.getStringData(mContext, "public_singer_content", "")) + "</p>";
        contents = descriptionHtml.replaceAll("\n", "</p><p>");//将换行换成</p><p>
        descriptionHtml = contents.replaceAll(" ", "&nbsp;");//将空格换成&nbsp;
        String nick = SharedPreferencesUtils.getStringData(mContext, "user_nick", "草木");
        params.put("title", title);
        params.put("cate_id", "2");
        params.put("rhythm",jiezou);
        params.put("zuozhe",nick);
        params.put("geshou",singer);
        params.put("yuandiao",yuandiao);
        params.put("xuandiao",xuandiao);
        params.put("capo", capo);
        params.put("speed",speed);
        params.put("description", descriptionHtml);
        params.put("content", contentHtml);
        Log.e("jiejie", descriptionHtml);
        Log.e("jiejie", contentHtml);
        return params;
    }

    /**
     * 获取文本前3行的public static方法，适合在类的外部调用。
     *
     * @param text 要处理的文本
     * @return 前3行的文本
     */
    public static String getFirst3Lines(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // A limit of -1 keeps trailing empty pieces, so "a\n" splits into "a" and "" and comes
        // back as "a\n"; with the default limit that trailing newline would be dropped.
        String[] lines = text.split("\n", -1);
        StringBuilder result = new StringBuilder();
        int linesToInclude = Math.min(3, lines.length); // 确保不超过实际行数

        for (int i = 0; i < linesToInclude; i++) {
            result.append(lines[i]);
            if (i < linesToInclude - 1) {
                result.append("\n"); // 添加行分隔符，除非是最后一行
            }
        }

        return result.toString();
    }

    /**
     * Splits on "<p>" and joins the first three pieces with nothing between them, so opening tags
     * vanish while closing tags stay. Text before the first "<p>", even an empty string, counts as
     * a piece: "<p>a</p><p>b</p><p>c</p>" splits into "", "a</p>", "b</p>", "c</p>" and returns
     * "a</p>b</p>".
     */
    public static String getFirst3LinesCopy(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String[] lines = text.split("<p>", -1);
        StringBuilder result = new StringBuilder();
        int linesToInclude = Math.min(3, lines.length); // 确保不超过实际行数

        for (int i = 0; i < linesToInclude; i++) {
            result.append(lines[i]);
        }

        return result.toString();
    }
}
