/*
 * Drives the tab editor, its preview and its publishing through Robolectric with the Device
 * helper, and also checks the pieces underneath directly: chord-line parsing, the upload field map
 * and the chord chips offered for a key. The editor keeps its fields in SharedPreferences, so a
 * restarted editor shows what the last one left, and the preview model reads the same keys; pref()
 * reads them back for the asserts. The publishing test first signs in by filling Constant.token
 * through the login call. It then publishes, finds the tab by searching for its unique title and
 * reopens it by aid.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.telsanix.main.Device;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.fragment.imp.view.ChordSpan;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.moudel.activity.PreViewActivityModel;
import com.telsanix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.telsanix.main.mvp.persenter.activity.PublicActivityPersenter;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.AssetUtil;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The tab editor (PublicActivity), its preview and publishing (PreViewActivity), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * One Device drives every screen of a test; JUnit builds a new instance for each test method,
     * so it never carries over between tests.
     */
    private final Device d = new Device();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set to 0 before any screen starts, as every screen test class here does.
        BaseApplication.flag = 0;
        // Called before any screen starts, so that the editor, preview and search calls have the
        // ContentServer stub to answer them.
        Device.server();
    }

    /**
     * Returns null only for a key that was never saved; the editor test expects "" after clearing,
     * which shows that clearing writes empty strings rather than removing keys.
     */
    private String pref(String key) {
        return SharedPreferencesUtils.getStringData(ctx, key, null);
    }

    /** Drags the wheel of the showing pop_list far up, so it stops at its last value, and confirms. */
    private void pickLastOnWheel() {
        View wheel = d.view("pop_window_wheel");
        long t = SystemClock.uptimeMillis();
        // One gesture moves from y 5000 to y 0, far more than the wheel's height, so it ends on
        // the last value however many values the wheel holds.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 0, 0));
        // Time passes so the wheel can come to rest on its value before the confirm button reads
        // it.
        d.pass(500);
        d.tap("pop_window_confirm");
    }

    /**
     * Fills every field, then leaves and reopens the editor to see the fields restored from
     * preferences. Then checks that clearing asks first and empties both the view and the stored
     * values, and that preview refuses an empty song name.
     */
    @Test
    public void composeKeepsEveryFieldAndClearsAfterConfirming() {
        d.start(PublicActivity.class);
        d.type("activity_public_singer_name", "晴天");
        d.type("activity_public_singer", "阿杰");
        d.tap("activity_public_xd");
        pickLastOnWheel();
        // B is the last key on the wheel, and the chord chips are then built for it.
        assertEquals("B", d.text("activity_public_xd"));
        d.tap("activity_public_bdj_name");
        pickLastOnWheel();
        assertEquals("12", d.text("activity_public_bdj"));
        // the chord chips follow the chosen key; a tap inserts "[chord]", a section chip its marker
        d.tapItem("activity_public_recycle", 1);
        // For key B, chip 1 inserts [C#m], and section chip 2 appends its ▎副歌 marker straight
        // after it, with no line break in between.
        d.tapItem("list_duan", 2);
        assertEquals("[C#m]▎副歌", d.text("activity_public_content"));
        // Replaces the content with the edit_content.txt asset and stores it at once, before any
        // restart.
        d.tap("activity_public_sf");
        String sample = AssetUtil.getString("edit_content.txt", ctx);
        assertEquals(sample, pref("public_singer_content"));

        // A new editor instance shows that the fields come back from preferences, not from the old
        // views.
        d.back();
        d.start(PublicActivity.class);
        assertEquals("晴天", d.text("activity_public_singer_name"));
        assertEquals("阿杰", d.text("activity_public_singer"));
        assertEquals("B", d.text("activity_public_xd"));
        assertEquals("12", d.text("activity_public_bdj"));
        assertEquals(sample, d.text("activity_public_content"));
        RecyclerView chips = (RecyclerView) d.view("activity_public_recycle");
        // Eight chips for the restored key, the same count that getHxItem returns for every key.
        assertEquals(8, chips.getAdapter().getItemCount());

        // Cancel comes first and must keep the content; only the confirm path clears it.
        d.tap("activity_public_clear");
        d.tap("pop_cancle");
        assertEquals(sample, d.text("activity_public_content"));
        d.tap("activity_public_clear");
        d.tap("pop_confirm");
        assertEquals("", d.text("activity_public_content"));
        // Clearing also overwrites the stored name and content, so the next editor start would
        // open empty.
        assertEquals("", pref("public_singer_name"));
        assertEquals("", pref("public_singer_content"));
        // With the name now empty, preview shows the toast and stays in the editor instead of
        // opening PreViewActivity.
        d.tap("activity_public_yl");
        assertEquals("歌名不能为空", Device.toast());
        assertTrue(d.top() instanceof PublicActivity);
    }

    /**
     * Signs in and publishes a tab under a unique title, then checks the preview's chord layout.
     * It then finds the tab by search and reopens it by aid to see the editor filled from the
     * server.
     */
    @Test
    public void publishedTabIsFoundAndLoadsAgainForEditing() {
        // nanoTime keeps the uid unique, so each run signs in a new account.
        String uid = "t5-" + System.nanoTime();
        long ts = System.currentTimeMillis();
        // The last login parameter is the MD5 of uid, timestamp and Constant.key, the same values
        // passed beside it.
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                Constant.token = bean.getApitoken();
            }
        }, new MineFragmentMoudel().getLoginParam("1", "login", uid, "" + ts, "发布者", Md5Utils.getMd5Code(uid + ts + Constant.key)));
        // Cleared after the call is issued, which relies on onNext arriving later on another
        // thread; waitFor then polls until the new token lands.
        Constant.token = "";
        assertTrue(d.waitFor(() -> !Constant.token.isEmpty()));

        // The nanoTime suffix means the search below matches only this test's tab.
        String title = "清晨小路" + System.nanoTime();
        d.start(PublicActivity.class);
        d.type("activity_public_singer_name", title);
        d.type("activity_public_singer", "阿杰");
        // The sample content supplies the lyric line and chords that the preview and the reloaded
        // editor are checked against.
        d.tap("activity_public_sf");
        d.tap("activity_public_yl");
        assertTrue(d.top() instanceof PreViewActivity);
        assertEquals(title, d.text("activity_preview_name"));
        // each chord is drawn above the syllable that follows it
        Spanned shown = (Spanned) ((android.widget.TextView) d.view("textView")).getText();
        // at is the first lyric character of the sample's first chord line: only that character
        // carries a ChordSpan, and the character after it carries none.
        int at = shown.toString().indexOf("清晨的风吹过小路旁");
        assertTrue(at >= 0);
        assertEquals(1, shown.getSpans(at, at + 1, ChordSpan.class).length);
        assertEquals(0, shown.getSpans(at + 1, at + 2, ChordSpan.class).length);

        // The popup showing before publishing is kept, so the wait can tell the new popup shown on
        // the publish reply from any older one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        d.tap("activity_preview_public");
        assertTrue(d.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));

        // A one-element array lets the callback write the result: null means no reply yet, and ""
        // means the search found nothing.
        String[] aid = {null};
        HashMap<String, String> q = new HashMap<>();
        q.put("page", "0");
        q.put("kw", title);
        q.put("column", "2");
        NetWorks.getSearchList(new CommonSubscriber<ContentListBean>() {
            @Override
            public void onNext(ContentListBean bean) {
                aid[0] = bean.getContents().isEmpty() ? "" : bean.getContents().get(0).getAid();
            }
        }, q);
        assertTrue(d.waitFor(() -> aid[0] != null));

        // With the aid extra, the editor fetches the tab and fills its fields asynchronously,
        // hence the wait on the title.
        d.start(new Intent(ctx, PublicActivity.class).putExtra("aid", aid[0]));
        assertTrue(d.waitFor(() -> title.equals(d.text("activity_public_singer_name"))));
        assertEquals("阿杰", d.text("activity_public_singer"));
        // C and 4/4 were never picked in this test, so they are what the server returned for the
        // tab.
        assertEquals("C", d.text("activity_public_xd"));
        assertEquals("4/4", d.text("activity_public_jz"));
        assertTrue(d.text("activity_public_content").contains("▎主歌\n[C]清晨的[Am]风吹过小[F]路旁\n"));
        // Loading also stores the content, so a later preview or restart uses the loaded text.
        assertEquals(d.text("activity_public_content"), pref("public_singer_content"));
    }

    /**
     * parseChordLyricLine drops each [chord] from the text and sets a ChordSpan on the character
     * after it; the chord field is private, so it is read by reflection.
     */
    @Test
    public void chordLineParsing() throws Exception {
        Field chord = ChordSpan.class.getDeclaredField("chord");
        chord.setAccessible(true);
        Spanned line = ChordSpan.parseChordLyricLine("前[C]我的[Am7]歌", ctx);
        // Trace: 前 at 0, [C] dropped, 我 at 1, 的 at 2, [Am7] dropped, 歌 at 3, then a trailing
        // U+2060 appended, giving length 5.
        assertEquals("前我的歌\u2060", line.toString());
        ChordSpan[] spans = line.getSpans(0, line.length(), ChordSpan.class);
        assertEquals(2, spans.length);
        assertEquals("C", chord.get(spans[0]));
        assertEquals(1, line.getSpanStart(spans[0]));
        assertEquals("Am7", chord.get(spans[1]));
        assertEquals(3, line.getSpanStart(spans[1]));
        // chords with no lyric after them (next to each other, or at the end) sit on a placeholder
        Spanned bare = ChordSpan.parseChordLyricLine("[C][G]", ctx);
        // [C] and [G] each sit on their own U+2060, and the line's trailing one follows: three
        // characters, two spans.
        assertEquals("\u2060\u2060\u2060", bare.toString());
        assertEquals(2, bare.getSpans(0, bare.length(), ChordSpan.class).length);
        // Empty brackets name no chord, so they stay as literal text with no span, and the
        // trailing U+2060 is still added.
        assertEquals("啦[]\u2060", ChordSpan.parseChordLyricLine("啦[]", ctx).toString());
    }

    /**
     * getTest builds the upload map from the editor's stored preferences.
     */
    @Test
    public void uploadFields() {
        SharedPreferencesUtils.saveStringData(ctx, "public_singer_name", "歌");
        SharedPreferencesUtils.saveStringData(ctx, "public_singer_singer", "阿杰");
        SharedPreferencesUtils.saveStringData(ctx, "public_singer_xd", "G");
        SharedPreferencesUtils.saveStringData(ctx, "public_singer_content", "[C]a b\nc\nd\ne");
        Map<String, String> m = new PreViewActivityModel().getTest(ctx);
        // Each line becomes a <p> with its spaces as &nbsp;; description keeps only the first
        // three lines, while content keeps all four.
        assertEquals("<p>[C]a&nbsp;b</p><p>c</p><p>d</p>", m.get("description"));
        assertEquals("<p>[C]a&nbsp;b</p><p>c</p><p>d</p><p>e</p>", m.get("content"));
        assertEquals("歌", m.get("title"));
        assertEquals("阿杰", m.get("geshou"));
        // zuozhe, cate_id, yuandiao and speed were never stored by this test, so these values come
        // from getTest itself.
        assertEquals("草木", m.get("zuozhe"));
        assertEquals("2", m.get("cate_id"));
        assertEquals("G", m.get("xuandiao"));
        assertEquals("C", m.get("yuandiao"));
        assertEquals("72", m.get("speed"));
    }

    /**
     * Eight chords per key: for C the degrees I, ii, iii, IV, V and vi, then V7 and III7; Eb shows
     * the same pattern moved up.
     */
    @Test
    public void chordChipsForAKey() {
        PublicActivityPersenter p = new PublicActivityPersenter(null, ctx);
        assertArrayEquals(new String[]{"C", "Dm", "Em", "F", "G", "Am", "G7", "E7"}, p.getHxItem("C"));
        assertArrayEquals(new String[]{"Eb", "Fm", "Gm", "Ab", "Bb", "Cm", "Bb7", "G7"}, p.getHxItem("Eb"));
        // an unknown key falls back to its first letter, and then to C
        assertArrayEquals(p.getHxItem("G"), p.getHxItem("g#"));
        assertArrayEquals(p.getHxItem("C"), p.getHxItem("X"));
        // A null key also ends on C rather than throwing.
        assertArrayEquals(p.getHxItem("C"), p.getHxItem(null));
    }
}
