/*
 * Walks the launcher, the consent panel, MainActivity's tabs and back-key rules, Home's three
 * lists and shortcuts, the tutorial boards and video, and the collection tab, all against the
 * content server. main() marks consent as given and launches, so most tests begin on MainActivity.
 * asks() notices a request by comparing the latest progress dialog before and after an action.
 * Rows are read through row(), which binds holders directly, so reading titles never lays a list
 * out and pages it. login() and collect() set up state on the server before the UI starts; private
 * paging counters are read by reflection.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hitv.android.player.JCVideoPlayer;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.Device;
import com.telsanix.main.R;
import com.telsanix.main.bean.CollectBean;
import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.fragment.HomePagerFragment;
import com.telsanix.main.mvp.moudel.fragment.CollectFragmentMoudel;
import com.telsanix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.AssetUtil;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The start and main screens, each job through the app's own screens against the content server:
 * consent, bottom tabs, the Home lists and shortcuts, the tutorial boards and videos, the collection.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Context used for preferences, clipboard and resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final Device d = new Device();

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The launcher after consent was given: straight on to MainActivity. */
    private MainActivity main() {
        Device.server();
        // firstEnter false skips the consent panel; without it the launcher stays on
        // SplashActivity.
        SharedPreferencesUtils.saveBooleanData(app, Constant.firstEnter, false);
        d.start(launcher());
        return (MainActivity) d.top();
    }

    private static int id(String name) {
        // Looks an id up by name in the app's package; an unknown name yields 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.telsanix.main");
    }

    /** Row `pos` as the list's adapter builds it (without laying the list out, which could page it). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        // A fresh holder is created and bound on each call, so the view is not part of the list;
        // clicks on it still run the adapter's listeners.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static String rowText(RecyclerView rv, int pos, String idName) {
        return ((TextView) row(rv, pos).findViewById(id(idName))).getText().toString();
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Binds every row the adapter holds, including rows that would be off screen.
        for (int i = 0; i < count(rv); i++) {
            out.add(rowText(rv, i, "adapter_home_content_title"));
        }
        return out;
    }

    private static int count(RecyclerView rv) {
        // 0 until the screen sets an adapter, so waits can poll before the list is filled.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Home's page i (0 newest, 1 六线谱, 2 ranking), whichever fragment manager holds it. */
    private static HomePagerFragment page(MainActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.fragment_home_viewPager);
        for (int c = 0; c < pager.getChildCount(); c++) {
            Fragment f = FragmentManager.findFragment(pager.getChildAt(c));
            // The pager's fragment tags end in ":" plus the page position, so the suffix finds
            // page i among whichever pages are attached.
            if (f.getTag().endsWith(":" + i)) {
                return (HomePagerFragment) f;
            }
        }
        // Only attached pages can be found; a page not yet created fails here.
        throw new AssertionError("no home page " + i);
    }

    /** Whether `action` made the screen ask the server for more (each request shows the progress dialog). */
    private boolean asks(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        d.settle();
        // Only a new dialog object counts as a request.
        return ShadowDialog.getLatestDialog() != before;
    }

    private static RecyclerView list(HomePagerFragment f) {
        return f.getView().findViewById(R.id.fragment_pager_home_recycle_view);
    }

    // ------------------------------------------------------------------ consent

    @Test
    public void consentPanelAgreeAndDisagree() {
        // With fresh preferences the launcher shows SplashActivity with its consent panel.
        d.start(launcher());
        assertTrue(d.top() instanceof SplashActivity);
        assertEquals(View.VISIBLE, d.view("activity_splash_all").getVisibility());
        // agree without the box ticked: stays, with a hint
        d.tap("activity_splash_agree");
        assertTrue(d.top() instanceof SplashActivity);
        assertTrue(Device.toast().contains("勾选"));
        // disagree: the first tap relabels, the second leaves
        d.tap("activity_splash_no_agree");
        assertTrue(d.top() instanceof SplashActivity);
        assertEquals("不同意并退出", d.text("activity_splash_no_agree"));
        d.tap("activity_splash_no_agree");
        // After the second disagree nothing is on top: the app has left.
        assertNull(d.top());

        Device again = new Device();
        again.start(launcher());
        // Consent was not stored, so a new launch shows the panel again.
        assertEquals(View.VISIBLE, again.view("activity_splash_all").getVisibility());
        again.tap("activity_splash_check");
        again.tap("activity_splash_agree");
        assertTrue(again.top() instanceof MainActivity);
        // the back key on Main asks once more before leaving
        again.back();
        assertTrue(again.top() instanceof MainActivity);
        assertEquals(app.getString(R.string.exit_again), Device.toast());
        // the next launch goes straight on
        Device later = new Device();
        later.start(launcher());
        assertTrue(later.top() instanceof MainActivity);
    }

    @Test
    public void consentLinksOpenAgreementAndPolicy() {
        d.start(launcher());
        TextView xy = (TextView) d.view("activity_splash_xy");
        // Each entry gives the link text to find, the title the page must show, and the asset
        // whose text it must hold.
        String[][] links = {{"《用户协议》", "用户协议", "yhxy.txt"}, {"《隐私政策》", "隐私政策", "ysxy.txt"}};
        for (String[] link : links) {
            Spanned text = (Spanned) xy.getText();
            int at = text.toString().indexOf(link[0]);
            // The span covering the link's first character is clicked directly, as a tap there
            // would do.
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(xy);
            d.settle();
            assertTrue(d.top() instanceof TextWebViewActivity);
            assertEquals(link[1], d.text("activity_text_title"));
            // Expected text comes from AssetUtil reading the same asset.
            assertEquals(AssetUtil.getString(link[2], app), d.text("activity_text_web"));
            d.tap("activity_text_back");
            assertTrue(d.top() instanceof SplashActivity);
        }
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void tabsSwitchPagesBackTwiceLeavesLoginEventShowsMine() {
        MainActivity a = main();
        ViewPager pager = (ViewPager) d.view("activity_main_pager");
        String[] tabs = {"activity_main_bottom_jiao_cheng", "activity_main_bottom_conlect", "activity_main_bottom_mine", "activity_main_bottom_home"};
        // tabs[i] must select page pages[i]; ending on home checks that the pager can return to
        // page 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            d.tap(tabs[i]);
            assertEquals(tabs[i], pages[i], pager.getCurrentItem());
        }
        // A state-3 JumpBean on EventBus moves Main to page 3, the same event the login prompts
        // elsewhere raise.
        EventBus.getDefault().post(jump(3));
        d.settle();
        assertEquals(3, pager.getCurrentItem());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.exit_again), Device.toast());
        // The first press only toasts and keeps the task in front.
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // a second back after 2 s counts as a first one again
        d.pass(2100);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shadowOf(a).isTaskMovedToBack());
        d.pass(500);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Two presses 500 ms apart move the task to the back rather than finishing Main.
        assertTrue(shadowOf(a).isTaskMovedToBack());
        // The 2 s window is let lapse so the landscape press starts afresh.
        d.pass(2100);
        // in landscape back only turns the screen upright
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // other keys (volume) are left to the system
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aMinuteWithNoScreenInSightClosesThem() {
        MainActivity a = main();
        d.home();
        d.pass(59_000);
        assertFalse(a.isFinishing());
        d.pass(2_000);
        // The close comes between 59 and 61 s of simulated time after the app went home.
        assertTrue(a.isFinishing());
    }

    private static JumpBean jump(int state) {
        // Only state is set, as the login event carries it.
        JumpBean bean = new JumpBean();
        bean.setState(state);
        return bean;
    }

    // ------------------------------------------------------------------ home

    @Test
    public void homeListsLoadRefreshPageAndOpenArticle() {
        MainActivity a = main();
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = list(page(a, i));
            // Each of the three pages must load its first 10 rows before titles are read.
            assertTrue(d.waitFor(() -> count(rv) == 10));
            lists.add(titles(rv));
        }
        // newest by date, 六线谱, ranking by views (tabs uploaded by other tests only come first in newest)
        List<String> newest = lists.get(0);
        // Index order rather than fixed positions, since other tests' uploads go to the front of
        // newest.
        assertTrue(newest.indexOf("C大调和弦转换练习") < newest.indexOf("扫弦节奏入门练习"));
        assertEquals("大横按F和弦练习", lists.get(1).get(0));
        assertEquals("扫弦节奏入门练习", lists.get(2).get(0));
        assertEquals("C大调和弦转换练习", lists.get(2).get(1));

        HomePagerFragment ranking = page(a, 2);
        RecyclerView rv = list(ranking);
        PullToRefreshLayout pull = ranking.getView().findViewById(R.id.fragment_pager_home_refreshLayout);
        // twice: the second pull works only when the first one was finished
        for (int i = 0; i < 2; i++) {
            // loadMore fetches page 2, and the set of 20 titles shows that no row repeats.
            ranking.loadMore();
            assertTrue(d.waitFor(() -> count(rv) == 20));
            assertEquals(20, new HashSet<>(titles(rv)).size());
            pull.autoRefresh();
            // the rows stay until page 1 comes
            assertEquals(20, count(rv));
            // scrolling while it refreshes asks for no other page
            assertFalse(asks(() -> scrollToEnd(rv)));
            // The refresh then replaces the list with page 1's 10 rows.
            assertTrue(d.waitFor(() -> count(rv) == 10));
        }

        // The first 六线谱 row opens aid 135's article with type aid.
        row(list(page(a, 1)), 0).performClick();
        d.settle();
        assertTrue(d.top() instanceof MineWebViewActvivity);
        Intent in = d.top().getIntent();
        assertEquals("135", in.getStringExtra("id"));
        assertEquals("aid", in.getStringExtra("type"));
        assertTrue(in.getStringExtra("url").endsWith("article-135-1.html"));
    }

    @Test
    public void homeShortcutsOpenSearchBoardsAndHelp() {
        main();
        // Grid item 1 opens search with its keyword as searchTxt.
        d.tapItem("adapter_person_header_grid", 1);
        assertTrue(d.top() instanceof SearchActivity);
        assertEquals("赵雷", d.top().getIntent().getStringExtra("searchTxt"));
        d.top().finish();
        d.settle();

        // Each board gives the shortcut's id suffix, the title shown and the fid passed to the
        // board screen.
        String[][] boards = {{"qian_zhou", "前奏教程", "60"}, {"mei_nv", "美女教学", "57"}, {"solo", "SOLO教程", "42"}, {"zhi_neng", "智能教学", "52"}};
        for (String[] b : boards) {
            d.tap("adapter_person_header_" + b[0]);
            assertTrue(d.top() instanceof JiaoChengDetailActviity);
            assertEquals(b[2], d.top().getIntent().getStringExtra("fid"));
            assertEquals(b[1], d.text("activity_jiao_cheng_detail_title"));
            RecyclerView threads = (RecyclerView) d.view("activity_jiao_cheng_detail_recycle");
            // Each fid must load at least one thread.
            assertTrue(d.waitFor(() -> count(threads) > 0));
            d.tap("activity_jiao_cheng_detail_back");
            assertTrue(d.top() instanceof MainActivity);
        }

        d.tap("fragment_home_help");
        assertTrue(d.top() instanceof NormalWebView);
        // Help loads Constant.liveUrl, and a long press copies the same URL to the clipboard.
        assertEquals(Constant.liveUrl, shadowOf((WebView) d.view("activity_normal_webview")).getLastLoadedUrl());
        d.tap("activity_normal_webview_back");
        d.view("fragment_home_help").performLongClick();
        assertEquals(Constant.liveUrl, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        Activity a = d.top();
        // The screen button toggles the activity's requested orientation: landscape, then
        // portrait.
        d.tap("fragment_home_screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        d.tap("fragment_home_screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    // ------------------------------------------------------------------ tutorials

    @Test
    public void tutorialBoardPagesThreadsAndPlaysVideo() {
        main();
        d.tap("activity_main_bottom_jiao_cheng");
        RecyclerView boards = (RecyclerView) d.view("fragment_jiao_cheng_recycle");
        // The tutorial tab lists five boards.
        assertTrue(d.waitFor(() -> count(boards) == 5));
        d.tapItem("fragment_jiao_cheng_recycle", 0);
        assertTrue(d.top() instanceof JiaoChengDetailActviity);
        assertEquals("吉他入门教程", d.text("activity_jiao_cheng_detail_title"));
        RecyclerView threads = (RecyclerView) d.view("activity_jiao_cheng_detail_recycle");
        assertTrue(d.waitFor(() -> count(threads) == 10));
        // paged to the board's allnum (25), then no further
        for (int expect : new int[]{20, 25}) {
            // Each end scroll asks once and adds a page: 10 to 20, then 20 to 25 with the last 5.
            assertTrue(asks(() -> scrollToEnd(threads)));
            assertTrue(d.waitFor(() -> count(threads) == expect));
        }
        // At 25 threads no request is made.
        assertFalse(asks(() -> scrollToEnd(threads)));

        d.tapItem("activity_jiao_cheng_detail_recycle", 0);
        assertTrue(d.top() instanceof VideoDeatilActivity);
        assertTrue(d.waitFor(() -> d.text("activity_video_deitail_title").equals("第1课 认识吉他的各个部位")));
        JCVideoPlayer player = (JCVideoPlayer) d.view("activity_video_deitail_video");
        // The first lesson's URL is baseVideoUrl plus its path, and the player is already playing.
        assertEquals(Constant.baseVideoUrl + "202403/lesson_601.mp4", player.getUrl());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    /** Two scroll callbacks at the end, as a fling gives, before any answer can land. */
    static void scrollToEndTwice(RecyclerView rv) {
        scrollToEnd(rv);
        // A small scroll up and down gives a second onScrolled at the end before any answer is
        // delivered.
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Measuring at 1080×800 and laying out gives the list a viewport, so the large scrollBy
        // stops at the last row and fires the scroll listener; without a layout scrollBy does
        // nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        rv.scrollBy(0, 100000);
    }

    // ------------------------------------------------------------------ collection

    /** Logs a fresh user in through the server's login route, as MineFragment's presenter does. */
    private String login() {
        Device.server();
        // The "t3a-" prefix keeps these ids apart from SearchJobsTest's "t3b-" users.
        String union = "t3a-" + System.nanoTime();
        String time = "" + System.currentTimeMillis();
        String[] token = new String[1];
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                token[0] = bean.getApitoken();
            }
        }, new MineFragmentMoudel().getLoginParam("1", "login", union, time, "t3a",
                Md5Utils.getMd5Code(union + time + Constant.key)));
        assertTrue(d.waitFor(() -> token[0] != null));
        return token[0];
    }

    private void collect(String token, String aid) {
        boolean[] done = new boolean[1];
        NetWorks.saveCollection(new CommonSubscriber<CollectBean>() {
            @Override
            public void onNext(CollectBean bean) {
                // Only code "1" counts as saved; any other code keeps the wait going until it
                // fails.
                done[0] = "1".equals(bean.getCode());
            }
        }, new CollectFragmentMoudel().getConnectionParams(token, aid, "aid", "1"));
        assertTrue(d.waitFor(() -> done[0]));
    }

    @Test
    public void collectionListsAndCancels() {
        String token = login();
        collect(token, "104");
        // Collected in the order 104, then 135.
        collect(token, "135");
        // The token is stored before launch, so the collect tab loads as this user.
        SharedPreferencesUtils.saveStringData(app, Constant.NETTOKEN, token);
        MainActivity a = main();
        // coming back to Main from another screen asks nothing of the collection
        assertFalse(asks(() -> {
            // A second screen is opened over Main and backed out of.
            a.startActivity(new Intent(a, YinSiActivity.class).putExtra("url", Constant.helpUrl));
            d.settle();
            d.back();
        }));
        d.tap("activity_main_bottom_conlect");
        RecyclerView rv = (RecyclerView) d.view("fragment_collect_recycle");
        assertTrue(d.waitFor(() -> count(rv) == 2));
        // Row 0 is aid 135, collected second, so the list shows the latest collection first.
        assertEquals("大横按F和弦练习", rowText(rv, 0, "adapter_collect_title"));
        assertEquals("纸飞机的夏天", rowText(rv, 1, "adapter_collect_title"));
        // The cancel button on a bound row removes the item on the server, and the list reloads to
        // 1 row.
        row(rv, 0).findViewById(R.id.adapter_collect_cancle).performClick();
        assertTrue(d.waitFor(() -> count(rv) == 1));
        assertEquals("纸飞机的夏天", rowText(rv, 0, "adapter_collect_title"));
    }

    @Test
    public void collectionWithoutLoginAsksForLogin() {
        main();
        d.tap("activity_main_bottom_conlect");
        // Without a token the empty view shows, and tapping it switches Main to page 3.
        assertEquals(View.VISIBLE, d.view("fragment_collect_empty").getVisibility());
        d.tap("fragment_collect_empty");
        assertEquals(3, ((ViewPager) d.view("activity_main_pager")).getCurrentItem());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void homePagingStopsAtPagenavAndFailedPageRollsBack() throws Exception {
        MainActivity a = main();
        HomePagerFragment lxp = page(a, 1);
        RecyclerView rv = list(lxp);
        assertTrue(d.waitFor(() -> count(rv) == 10));
        // 15 tabs, pagenav 2: page 2 brings 5 more, asked once for two scroll callbacks at the end
        scrollToEndTwice(rv);
        // pageCount is 2 right after the two callbacks, before any answer: the second callback did
        // not ask again.
        assertEquals(2, pageCount(lxp));
        assertTrue(d.waitFor(() -> count(rv) == 15));
        // 15 < 2 * page_count, so the app asks for page 3; the server has none: rolled back to 2
        assertTrue(asks(() -> scrollToEnd(rv)));
        assertTrue(d.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(15, count(rv));
        // After the failed page 3, pageCount falls back to 2 and the 15 rows remain.
        assertEquals(2, pageCount(lxp));

        // ranking: page on until a page brings nothing (its size grows with tabs other tests upload)
        RecyclerView rank = list(page(a, 2));
        assertTrue(d.waitFor(() -> count(rank) == 10));
        int total;
        boolean asked;
        do {
            total = count(rank);
            asked = asks(() -> scrollToEnd(rank));
            assertTrue(d.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        } while (asked && count(rank) > total);
        assertTrue(total >= 20);
        // all pages hold page_count rows (20 of 2 pages in the seed data): nothing more is asked
        assertEquals(total % Constant.page_count != 0, asked);
    }

    private static int pageCount(HomePagerFragment f) throws Exception {
        Field field = HomePagerFragment.class.getDeclaredField("pageCount");
        // The field is private, so renaming it breaks this only at run time.
        field.setAccessible(true);
        return field.getInt(f);
    }
}
