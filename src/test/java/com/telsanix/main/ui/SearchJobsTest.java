/*
 * Runs search and JumpUtils routing through SearchActivity, SearchLandActivity and the article,
 * paid-tab and membership screens, and holds helpers that PaidTabTest reuses. login registers a
 * new user on each call and stores the token where both code and screens look; with a plan it also
 * buys membership through pay, which places an order through NetWorks and marks it paid on the
 * server. search and waitResult key on the exact format of the result line, so a change to that
 * text breaks every job. Login events are counted through jumps, and private counters are read by
 * reflection.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsanix.main.Device;
import com.telsanix.main.R;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PayBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.activity.MemberActivityModel;
import com.telsanix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.JumpUtils;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** J1 search and J2 JumpUtils, through the real screens against the content server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends JumpRecordingBase {
    /**
     * Resource id name of the results list, used with tapItem and rows here and in PaidTabTest.
     */
    static final String CONTENT = "fragment_search_content_recycle_view";

    // ---------------------------------------------------------------- helpers shared with PaidTabTest

    /** Logs a fresh user in through the server's login route; plan "2"/"1" buys membership 22/21. */
    static String login(Device d, String plan) {
        // nanoTime makes each union id new, so every call registers a separate user with no
        // collections, credits or membership.
        String union = "t3b-" + System.nanoTime();
        String ts = "" + System.currentTimeMillis();
        String[] token = {null};
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean b) {
                token[0] = b.getApitoken();
            }
        }, new MineFragmentMoudel().getLoginParam("1", "login", union, ts, "t3b", Md5Utils.getMd5Code(union + ts + Constant.key)));
        // The wait ends once onNext has set the token; a refused login leaves it null and fails
        // the "login" assertion.
        assertTrue("login", d.waitFor(() -> token[0] != null));
        // Both copies are set because some code reads Constant.token and screens read NETTOKEN;
        // tests that later swap one copy affect only the readers of that copy.
        Constant.token = token[0];
        SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, token[0]);
        if (plan != null) {
            // Plan "2" sends the amount "200" and any other non-null plan sends "3000".
            pay(d, false, new MemberActivityModel().getPayParams(token[0], "2".equals(plan) ? "200" : "3000", plan, "t3b"));
        }
        return token[0];
    }

    /** Places an order (membership or credits) the app's way and marks it paid as the billing stand-in. */
    static void pay(Device d, boolean credit, java.util.HashMap<String, String> params) {
        String[] no = {null};
        CommonSubscriber<PayBean> s = new CommonSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean b) {
                no[0] = b.getData().getOut_trade_no();
            }
        };
        // credit picks getLjPay over getPay; both answer with a PayBean carrying out_trade_no.
        if (credit) {
            NetWorks.getLjPay(s, params);
        } else {
            NetWorks.getPay(s, params);
        }
        // markPaid needs the order number, so it waits for it; a failed order request leaves it
        // null and fails the "order" assertion.
        assertTrue("order", d.waitFor(() -> no[0] != null));
        Device.server().markPaid(no[0]);
    }

    static int rows(Device d, String list) {
        // Counts adapter items rather than laid-out rows, so it works on a list that was never
        // laid out.
        return ((RecyclerView) d.view(list)).getAdapter().getItemCount();
    }

    /** Types a keyword, taps search and waits for a non-empty result count for the shown keyword. */
    static void search(Device d, String typed, String shown) {
        d.type("fragment_search_edit", typed);
        d.tap("fragment_search_search");
        // portrait: the search itself starts once the member check answers, and records the history first
        assertTrue(!(d.top() instanceof SearchActivity)
                || d.waitFor(() -> SharedPreferencesUtils.getStringData(d.top(), Constant.HISTORYLIST, "").contains(shown)));
        waitResult(d, shown);
    }

    static void waitResult(Device d, String shown) {
        // The pattern needs a count of 1 or more with no leading zero, so a "0 个" line keeps the
        // wait going until it gives up.
        assertTrue(shown, d.waitFor(() -> d.text("fragment_search_result").matches("结果: 找到 “" + shown + "” 相关内容 [1-9]\\d* 个")));
    }

    static boolean popupShowing() {
        // Only the latest popup window is checked, so an older one still showing does not count.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static MemberBean.Data group(String id) {
        // Parsing JSON gives a MemberBean.Data with only groupid set, without relying on its
        // setters.
        return new Gson().fromJson("{\"groupid\":\"" + id + "\"}", MemberBean.Data.class);
    }

    /** Lays the list out scrolled to its end, as a finger would; the screen's scroll listener then pages. */
    private static void scrollEnd(Device d, String list) {
        RecyclerView rv = (RecyclerView) d.view(list);
        // scrollToPosition takes effect only at layout; measuring and laying out at 1080×1920
        // applies it and fires the scroll listener, and settle runs what the listener posts.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        d.settle();
    }

    private static String firstText(View v) {
        // Depth-first in child order, so the first TextView found wins; null comes back when no
        // TextView is under the view.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            String t = firstText(g.getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void historyHotWordsRankingAndKeywordSearch() {
        login(d, null);
        d.start(SearchActivity.class);
        GridView grid = (GridView) d.view("fragment_search_history");
        // The grid holds eight keywords no matter what this new user has searched; item 6 is
        // searched later on.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("熊猫吉他", grid.getAdapter().getItem(0));
        assertTrue(d.waitFor(() -> rows(d, "fragment_search_pai_hang_recycle_view") >= 10));
        RecyclerView rank = (RecyclerView) d.view("fragment_search_pai_hang_recycle_view");
        // Without a layout, findViewHolderForAdapterPosition has no holders and returns null.
        rank.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rank.layout(0, 0, 1080, 1920);
        // the seed's most searched keywords, in count order
        assertEquals("晚风旧街", firstText(rank.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("周屿", firstText(rank.findViewHolderForAdapterPosition(1).itemView));
        // an empty history slot does nothing
        d.tap("fragment_search_history_four");
        // The empty slot's tap leaves the history view showing, with no search started.
        assertEquals(View.VISIBLE, d.view("fragment_search_no_search").getVisibility());

        d.tapItem("fragment_search_pai_hang_recycle_view", 0);
        waitResult(d, "晚风旧街");
        // Tapping a grid item searches its keyword directly, without typing.
        d.tapItem("fragment_search_history", 6);
        waitResult(d, "指弹");
        // The typed text is longer than the keyword the result line and history show.
        search(d, "周屿吉他谱", "周屿");
        search(d, "青石", "青石");
        search(d, "萤火", "萤火");
        // This keyword finds exactly 10 tabs.
        assertEquals("结果: 找到 “萤火” 相关内容 10 个", d.text("fragment_search_result"));

        d.tap("fragment_search_back");
        assertEquals(View.VISIBLE, d.view("fragment_search_no_search").getVisibility());
        // Slots show history newest first; five searches ran, so the four slots hold the last
        // four.
        assertEquals("萤火", d.text("fragment_search_history_one"));
        assertEquals("青石", d.text("fragment_search_history_two"));
        assertEquals("周屿", d.text("fragment_search_history_three"));
        assertEquals("指弹", d.text("fragment_search_history_four"));
        // A filled slot re-runs its keyword, unlike the empty slot tapped earlier.
        d.tap("fragment_search_history_four");
        waitResult(d, "指弹");
    }

    @Test
    public void openingResults() {
        // a home search runs without a token, and its result opens the article straight away
        Intent home = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchTxt", "晚风旧街").putExtra("isHomeSearch", true);
        d.start(home);
        waitResult(d, "晚风旧街");
        d.tapItem(CONTENT, 0);
        assertTrue(d.top() instanceof MineWebViewActvivity);
        // Article URLs end in article-<aid>-1.html, so this is aid 101.
        assertTrue(d.top().getIntent().getStringExtra("url").endsWith("article-101-1.html"));

        // an ordinary user (15) is offered membership for a free tab
        login(d, null);
        // login stored the new token in preferences, so a new Device's SearchActivity starts as
        // that user.
        Device d2 = new Device();
        d2.start(SearchActivity.class);
        search(d2, "海边", "海边");
        d2.tapItem(CONTENT, 0);
        assertTrue(popupShowing());
        // The popup offers membership, and its confirm opens MemberActivity.
        assertEquals(str(R.string.fragment_search_member), d2.text("pop_content"));
        d2.tap("pop_confirm");
        assertTrue(d2.top() instanceof MemberActivity);

        // a member (22) opens it: JumpUtils asks the server for the group
        login(d, "2");
        // A second login replaced the stored token with a member's, so this Device sees the member
        // group.
        Device d3 = new Device();
        d3.start(SearchActivity.class);
        search(d3, "海边", "海边");
        d3.tapItem(CONTENT, 0);
        assertTrue(d3.waitFor(() -> d3.top() instanceof MineWebViewActvivity));
        // The first result for this keyword is aid 122.
        assertEquals("122", d3.top().getIntent().getStringExtra("id"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void searchMemberBranches() throws Exception {
        // no token and not a home search: the login prompt, whose confirm posts the login event
        Activity s = d.start(SearchActivity.class);
        d.type("fragment_search_edit", "晚风");
        d.tap("fragment_search_search");
        assertTrue(popupShowing());
        assertEquals(str(R.string.fragment_search_login), d.text("pop_content"));
        d.tap("pop_confirm");
        // The confirm posts exactly one jump with state 3 and closes the search screen.
        assertEquals(1, jumps.size());
        assertEquals(3, jumps.get(0).getState());
        assertTrue(s.isFinishing());

        // group 9 (or any other): login, no search
        login(d, null);
        Device d2 = new Device();
        SearchActivity p = (SearchActivity) d2.start(SearchActivity.class);
        // The member check's answer is fed in directly with group 9, without the server.
        p.updateUserInfo(group("9"));
        d2.settle();
        assertEquals("数据异常，请重新登录", Device.toast());
        // A second jump is recorded, and the hidden content area shows that no search ran.
        assertEquals(2, jumps.size());
        assertNotEquals(View.VISIBLE, d2.view("fragment_search_search_content").getVisibility());
        // no group at all: the same
        p.updateUserInfo(new Gson().fromJson("{}", MemberBean.Data.class));
        // Each refused answer adds one more jump.
        assertEquals(3, jumps.size());
        // a refused user-info answer leaves the ranking's paging where it was
        String rank = "fragment_search_pai_hang_recycle_view";
        scrollEnd(d2, rank);
        // One page of paging lifts the ranking past its first 10 rows, which brings paiHangCount
        // to 2.
        assertTrue(d2.waitFor(() -> rows(d2, rank) > 10));
        String token = Constant.token;
        // Only Constant.token is swapped, so the tap's user-info request is refused while the
        // stored token stays valid; it is put back afterwards.
        Constant.token = "no-such-token";
        d2.tapItem(rank, 0);
        // The progress dialog closing marks the refused answer as handled.
        assertTrue(d2.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        Field paiHangCount = SearchActivity.class.getDeclaredField("paiHangCount");
        paiHangCount.setAccessible(true);
        // paiHangCount is still 2: the refusal neither reset nor advanced the ranking's paging.
        assertEquals(2, paiHangCount.getInt(p));
        Constant.token = token;

        // landscape: group 9 searches as a non-member
        Device d3 = new Device();
        SearchLandActivity l = (SearchLandActivity) d3.start(SearchLandActivity.class);
        search(d3, "晚风", "晚风");
        l.updateUserInfo(group("9"));
        // In landscape, the group 9 answer first brings the result line to 0, and the search then
        // runs again as a non-member.
        assertTrue(d3.text("fragment_search_result").endsWith(" 0 个"));
        waitResult(d3, "晚风");
        // Landscape raises no login event for group 9, so the count stays at 3.
        assertEquals(3, jumps.size());
    }

    @Test
    public void searchPagesFromZeroWhilePageBelowPagenav() {
        login(d, null);
        d.start(SearchActivity.class);
        // "0" searches everything: 35 tabs and more (other tests publish some), pagenav pages of 10
        d.type("fragment_search_edit", "0");
        d.tap("fragment_search_search");
        // The first page holds 10 rows.
        assertTrue(d.waitFor(() -> rows(d, CONTENT) == 10));
        String result = d.text("fragment_search_result");
        // The count lies between "内容 " and " 个"; for "… 相关内容 45 个", indexOf plus 3 skips the two
        // characters and the space and gives 45.
        int found = Integer.parseInt(result.substring(result.indexOf("内容 ") + 3, result.lastIndexOf(" 个")));
        // two scroll callbacks at the end before the answer ask for one page
        StartJobsTest.scrollToEndTwice((RecyclerView) d.view(CONTENT));
        // The two callbacks added exactly one page: 20 rows, still 20 after 300 ms more.
        assertTrue(d.waitFor(() -> rows(d, CONTENT) == 20));
        d.run(300);
        assertEquals(20, rows(d, CONTENT));
        // Each pass scrolls to the end and waits for the next page; with found = 45, n takes 30
        // and 40, waiting for more than 20 and then more than 30 rows.
        for (int n = 30; n <= found; n += 10) {
            int expected = n;
            scrollEnd(d, CONTENT);
            assertTrue("" + n, d.waitFor(() -> rows(d, CONTENT) > expected - 10));
        }
        int all = rows(d, CONTENT);
        // The list ends within one page of found.
        assertTrue(all > found - 10 && all >= 35);
        // the page at pagenav is not below it: refused, and nothing is added
        scrollEnd(d, CONTENT);
        d.run(500);
        // After 500 ms more the row count has not changed.
        assertEquals(all, rows(d, CONTENT));
    }

    @Test
    public void jumpUtilsRouting() {
        Activity host = d.start(SearchActivity.class);
        // In these calls a last argument of 0 opens the article without any token, while 1 without
        // a token posts a login event.
        JumpUtils j = JumpUtils.getInstance();

        j.goActivity("101", "2", host, "0", 0, 0);
        d.settle();
        Intent web = d.top().getIntent();
        assertTrue(d.top() instanceof MineWebViewActvivity);
        assertEquals("http://www.tabsite.example/article-101-1.html", web.getStringExtra("url"));
        assertEquals("101", web.getStringExtra("id"));
        assertEquals("aid", web.getStringExtra("type"));
        // The direct route puts no "cancle" extra on the article.
        assertFalse(web.hasExtra("cancle"));
        close();

        // catid 10 with a price opens the paid tab, even logged out
        j.goActivity("125", "10", host, "2", 0, 1);
        d.settle();
        assertTrue(d.top() instanceof LxpDetailActivity);
        assertEquals("125", d.top().getIntent().getStringExtra("aid"));
        assertEquals("2", d.top().getIntent().getStringExtra("price"));
        close();

        // no token: login event
        j.goActivity("101", "2", host, "0", 0, 1);
        d.settle();
        // One jump is recorded and nothing new opens.
        assertEquals(1, jumps.size());

        login(d, null);
        j.goActivity("101", "2", host, "0", 0, 1);
        assertTrue(d.waitFor(() -> d.top() instanceof MemberActivity));
        // A plain user is sent to MemberActivity with a toast offering membership for 2 元.
        assertEquals("开通会员权限仅需2元，前去看看", Device.toast());
        close();

        login(d, "1");
        // After plan "1" the same call opens the article.
        j.goActivity("101", "2", host, "0", 0, 1);
        assertTrue(d.waitFor(() -> d.top() instanceof MineWebViewActvivity));
        close();

        // a token the server does not know: login
        SharedPreferencesUtils.saveStringData(host, Constant.NETTOKEN, "no-such-token");
        j.goActivity("101", "2", host, "0", 0, 1);
        // The unknown token leads to a second jump and a toast asking for login again.
        assertTrue(d.waitFor(() -> jumps.size() == 2));
        assertEquals("数据异常，请重新登录", Device.toast());

        // no network: login
        login(d, "2");
        // With no active network the call posts a third jump with the expired-login toast, and
        // host stays on top.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        j.goActivity("101", "2", host, "0", 0, 1);
        assertTrue(d.waitFor(() -> jumps.size() == 3));
        assertEquals("登录已过期，请重新登录", Device.toast());
        assertTrue(d.top() == host);
    }

    private void close() {
        // Finishing the top screen and settling leaves host on top for the next call.
        d.top().finish();
        d.settle();
    }
}
