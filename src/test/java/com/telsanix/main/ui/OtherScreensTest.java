/*
 * Starts screens directly with the extras their code reads, then checks what each one shows or
 * does: the text tab detail in portrait and landscape, nickname editing, the test screens, the
 * drum machine, and the web score with its accompaniment. The drum test reaches SoundPoolManager's
 * private pool by reflection. It then uses Robolectric's SoundPool shadow to see which drum sounds
 * were played.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsanix.main.Device;
import com.telsanix.main.R;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.fragment.imp.TestWebActivity;
import com.telsanix.main.fragment.imp.dialog.MyTitleDialog;
import com.telsanix.main.fragment.web.MyWebActivity;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.ui.customview.MyGridView;
import com.telsanix.main.ui.guji.MainGuJiActivity;
import com.telsanix.main.ui.guji.SoundPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Screens that nothing in the app starts: the host opens them with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Device d = new Device();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BaseApplication.flag = 0;
        Device.server();
    }

    @Test
    public void textTabShowsChordDiagramsAndChordLines() {
        // The portrait and landscape screens get the same aid 101 and must show the same tab.
        for (Class<? extends Activity> cls : new Class[]{JtpDetailActivity.class, JtpDetailLandActivity.class}) {
            d.start(new Intent(ctx, cls).putExtra("aid", "101"));
            assertTrue(d.waitFor(() -> "晚风旧街".equals(d.text("activity_jtp_detail_title"))));
            assertEquals("老周弹唱", d.text("activity_jtp_detail_username"));
            assertTrue(Integer.parseInt(d.text("activity_jtp_detail_views")) > 12580);
            // This tab has no video, so the video area is hidden.
            assertEquals(View.GONE, d.view("activity_jtp_detail_video").getVisibility());
            // svgs G, D, Em, C all have a diagram in svg.txt
            assertEquals(4, ((MyGridView) d.view("activity_jtp_detail_grid")).getAdapter().getCount());
            ListView list = (ListView) d.view("activity_jtp_detail_list");
            ListAdapter rows = list.getAdapter();
            // One row per lyric line, four in all; the first row shows its chords above, G then D,
            // with G followed by the wzzwf_half string, and its lyric below.
            assertEquals(4, rows.getCount());
            View row = rows.getView(0, null, list);
            TextView up = row.findViewById(R.id.adapter_jtp_up);
            assertEquals(View.VISIBLE, up.getVisibility());
            assertTrue(up.getText().toString().startsWith("G" + ctx.getString(R.string.wzzwf_half)));
            assertTrue(up.getText().toString().contains("D"));
            assertEquals("晚风吹过旧街口", ((TextView) row.findViewById(R.id.adapter_jtp_down)).getText().toString());
            d.tap("activity_jtp_detail_back");
        }
    }

    /**
     * Cancel leaves the nickname as it was; only confirm writes the typed text back to the screen.
     */
    @Test
    public void nicknameEdit() {
        d.start(new Intent(ctx, PersonInfoActivity.class).putExtra("nickName", "小明"));
        assertEquals("小明", d.text("activity_person_info_nickname"));
        d.tap("activity_person_info_nickname_all");
        assertEquals("小明", d.text("pop_modify_content"));
        d.type("pop_modify_content", "阿飞");
        d.tap("pop_modify_cancle");
        assertEquals("小明", d.text("activity_person_info_nickname"));
        d.tap("activity_person_info_nickname_all");
        d.type("pop_modify_content", "阿飞");
        d.tap("pop_modify_confirm");
        assertEquals("阿飞", d.text("activity_person_info_nickname"));
    }

    @Test
    public void testScreens() {
        // The returned TestActivity is used later as the host that TestWebActivity.show launches
        // from.
        Activity test = d.start(TestActivity.class);
        int[] chosen = {-1};
        // chosen records the id the dialog passes to its callback; the sure button passes 1.
        MyTitleDialog.createTitle(id -> chosen[0] = id).show();
        d.settle();
        d.tap("tvSure");
        assertEquals(1, chosen[0]);
        d.pass(1000);
        // After a second no 提示 text is left on screen, so the dialog has closed.
        assertFalse(d.texts().contains("提示"));

        d.tap("activity_test_start");
        assertTrue(d.top() instanceof MemberActivity);
        d.back();
        String url = Constant.API_SERVER + "/";
        TestWebActivity.show(test, url);
        d.settle();
        assertTrue(d.top() instanceof TestWebActivity);
        assertEquals(url, shadowOf((android.webkit.WebView) d.view("web_view")).getLastLoadedUrl());
    }

    @Test
    public void drumMachineTabsAndTempo() {
        // The two tabs are exclusive: selecting one deselects the other.
        d.start(MainGuJiActivity.class);
        d.tap("tv_gu_b");
        assertTrue(d.view("tv_gu_b").isSelected());
        assertFalse(d.view("tv_gu_a").isSelected());
        d.tap("tv_gu_a");
        assertTrue(d.view("tv_gu_a").isSelected());
        assertFalse(d.view("tv_gu_b").isSelected());
        d.tap("tv_gu_sudu");
        // Index 20 shows 60, and index 80 shows 120 in webScoreWithAccompaniment; both fit tempo =
        // index + 40.
        d.tapItem("grid_view", 20);
        assertEquals("60", d.text("tv_gu_sudu"));
        // the encrypted lessons are not shipped: play finds nothing and the screen stays
        d.tap("img_gu_play");
        d.run(300);
        assertTrue(d.top() instanceof MainGuJiActivity);
        d.back();
    }

    @Test
    public void webScoreWithAccompaniment() throws Exception {
        // TestActivity serves as the host that showWeb launches MyWebActivity from, with its two
        // arguments.
        Activity host = d.start(TestActivity.class);
        MyWebActivity.showWeb(host, "2", "101");
        d.settle();
        assertTrue(d.top() instanceof MyWebActivity);
        assertNotNull(d.view("web_view"));
        // soundPool is private in the singleton, so reflection fetches it; clearing its played
        // record drops anything played before this point.
        Field f = SoundPoolManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        SoundPool pool = (SoundPool) f.get(SoundPoolManager.getInstance());
        shadowOf(pool).clearPlayed();

        d.tap("tv_gu_sudu");
        d.tapItem("grid_view", 80);
        assertEquals("120", d.text("tv_gu_sudu"));
        // A plays lesson_json/吉他谱默认A.json: kick, closed hi-hat, snare
        d.tap("tv_gu_a");
        assertTrue(d.view("tv_gu_a").isSelected());
        assertTrue(d.waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.closehh) && shadowOf(pool).wasResourcePlayed(R.raw.snare)));
        // 120 picked before play is the track's own bpm (120): notes keep their time
        Field multiple = MyWebActivity.class.getDeclaredField("currentMultiple");
        multiple.setAccessible(true);
        assertEquals(1.0f, multiple.getFloat(d.top()), 0f);
        // A off stops it; B then plays lesson_json/曾经的你_b.json, the only one with an open hi-hat
        d.tap("tv_gu_a");
        assertFalse(d.view("tv_gu_a").isSelected());
        // A short run lets the stopped track's last sounds go out before the record is cleared, so
        // only B's sounds count.
        d.run(100);
        shadowOf(pool).clearPlayed();
        d.tap("tv_gu_b");
        assertTrue(d.view("tv_gu_b").isSelected());
        assertTrue(d.waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.openhh)));
        d.back();
        assertTrue(d.top() instanceof TestActivity);
    }
}
