/*
 * Drives the paid-tab detail screen and the article web screen against the content server,
 * covering a purchase with credits, a refused purchase, collecting and uncollecting, and a thread
 * link that opens the video screen. Each test logs in through SearchJobsTest.login, which stores
 * the token both in Constant.token and in shared preferences, where the screens read it.
 * collected() reads the server's collection list over the network, apart from the UI, so a test
 * can check what the screen's taps actually changed. Login events that the screens raise are
 * counted through jumps.
 */
package com.telsanix.main.ui;

import static com.telsanix.main.ui.SearchJobsTest.login;
import static com.telsanix.main.ui.SearchJobsTest.popupShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.hitv.android.player.JCVideoPlayer;
import com.hitv.android.player.JCVideoPlayerStandard;
import com.telsanix.main.Device;
import com.telsanix.main.R;
import com.telsanix.main.bean.CollectListBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.activity.MemberActivityModel;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J3 article page (collect, thread link to the video screen) and J4 paid tab, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class PaidTabTest extends JumpRecordingBase {

    /**
     * The paid-tab screen reads aid and price as strings and type as an int; price "2" is shown as
     * 2 元 and "0.5" as 5 角, as the tests below assert.
     */
    private static Intent lxp(String aid, String price) {
        return new Intent(RuntimeEnvironment.getApplication(), LxpDetailActivity.class).putExtra("aid", aid).putExtra("price", price).putExtra("type", 0);
    }

    /** The server's collection list for the token, as aids. */
    private List<String> collected(String token) {
        List<String> out = new ArrayList<>();
        // The one-slot array lets the anonymous subscriber set a flag that the waiting lambda
        // reads, because captured locals must be effectively final.
        boolean[] done = {false};
        NetWorks.getCollectionList(new CommonSubscriber<CollectListBean>() {
            @Override
            public void onNext(CollectListBean b) {
                // Copies every aid in the server's order; an empty list leaves out empty but still
                // sets done, so the wait passes and the caller gets an empty list.
                for (CollectListBean.Data x : b.getData()) {
                    out.add(x.getAid());
                }
                done[0] = true;
            }
        }, token);
        // The result is returned only after onNext has run; a server that never answers fails the
        // assertion instead of yielding a partial list.
        assertTrue(d.waitFor(() -> done[0]));
        return out;
    }

    @Test
    public void buyWithCredits() {
        String token = login(d, null);
        // 2 元 of credits (20 鹿角) pays for the 2 元 tab
        SearchJobsTest.pay(d, true, new MemberActivityModel().getPayLJParams(token, "200", "吉他谱-鹿角充值"));
        d.start(SearchActivity.class);
        SearchJobsTest.search(d, "山茶花开", "山茶花开");
        // The first result row is the tab; since it is not bought yet, the tap must land on the
        // price page rather than on the article.
        d.tapItem(SearchJobsTest.CONTENT, 0);
        assertTrue(d.top() instanceof LxpDetailActivity);
        assertTrue(d.waitFor(() -> d.text("activity_lxp_detail_title").equals("山茶花开")));
        // Price "2" is shown in whole 元; compare the "0.5" tab in the next test, which shows 5 角.
        assertEquals("2", d.text("activvity_lxp_detail_price"));
        assertEquals("元", d.text("activvity_lxp_detail_price_unit"));

        d.tap("activity_lxp_detail_dashang");
        assertTrue(d.waitFor(SearchJobsTest::popupShowing));
        assertTrue(d.top() instanceof LxpDetailActivity);
        // The popup shows while the tab stays on top; only after 3000 ms of simulated time does
        // the screen move on to the article for aid 125.
        d.pass(3000);
        assertTrue(d.top() instanceof MineWebViewActvivity);
        assertEquals("125", d.top().getIntent().getStringExtra("id"));

        // bought: the tab opens straight on the article
        Device d2 = new Device();
        d2.start(lxp("125", "2"));
        assertTrue(d2.waitFor(() -> d2.top() instanceof MineWebViewActvivity));
    }

    @Test
    public void notEnoughCreditsAndBadToken() {
        // A fresh login has no credits, so even the 0.5 元 tab is too dear.
        login(d, null);
        Activity tab = d.start(lxp("123", "0.5"));
        // The price line is checked before the title arrives, so the 5 角 display comes from the
        // intent's price, not from the server.
        assertEquals("5", d.text("activvity_lxp_detail_price"));
        assertEquals("角", d.text("activvity_lxp_detail_price_unit"));
        assertTrue(d.waitFor(() -> d.text("activity_lxp_detail_title").equals("晴天出发")));
        d.tap("activity_lxp_detail_dashang");
        assertTrue(d.waitFor(() -> d.top() instanceof LJPayActivity));
        assertEquals("积分不足，请充值", Device.toast());
        // The top-up screen is closed so the tab is back on top for the second tap.
        d.top().finish();
        d.settle();

        // Only the stored token is replaced, with one the server does not know; the buy tap then
        // ends in a login event (state 3) and the tab finishing.
        SharedPreferencesUtils.saveStringData(tab, Constant.NETTOKEN, "no-such-token");
        d.tap("activity_lxp_detail_dashang");
        assertTrue(d.waitFor(() -> jumps.size() == 1));
        assertEquals(3, jumps.get(0).getState());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void collectAndUncollect() {
        // The intent carries url, id and type "aid", the extras JumpUtils puts on article pages.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MineWebViewActvivity.class)
                .putExtra("url", "http://www.tabsite.example/article-101-1.html").putExtra("id", "101").putExtra("type", "aid");
        d.start(page);
        // Before login the collect button only toasts; nothing is sent to the server.
        d.tap("activity_mine_webview_collection");
        assertEquals("请登录后收藏", Device.toast());

        String token = login(d, null);
        d.tap("activity_mine_webview_collection");
        assertTrue(d.waitFor(() -> "收藏成功".equals(Device.toast())));
        // A fresh user starts with no collections, so the list must now hold exactly this one aid.
        assertEquals(List.of("101"), collected(token));

        // A second tap on a page already collected asks for confirmation through the
        // R.string.pop_content popup before anything is removed.
        d.tap("activity_mine_webview_collection");
        assertTrue(popupShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pop_content), d.text("pop_content"));
        d.tap("pop_confirm");
        assertTrue(d.waitFor(() -> "取消收藏成功".equals(Device.toast())));
        // After confirming, the server's list is empty again.
        assertEquals(List.of(), collected(token));
    }

    @Test
    public void threadLinkOpensVideo() {
        // The help URL is loaded only to get a WebView with the screen's client installed.
        d.start(new Intent(RuntimeEnvironment.getApplication(), MineWebViewActvivity.class).putExtra("url", Constant.helpUrl));
        WebView web = (WebView) d.view("activity_mine_webview");
        // The client's shouldOverrideUrlLoading is called directly with a thread URL on
        // API_SERVER; true means the WebView does not load it and the screen routes it to the
        // video screen with tid 601.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constant.API_SERVER + "/thread-601-1-1.html"));
        d.settle();
        assertTrue(d.top() instanceof VideoDeatilActivity);
        assertEquals("601", d.top().getIntent().getStringExtra("tid"));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) d.view("activity_video_deitail_video");
        // The player's URL is baseVideoUrl plus the lesson's path and is set only once the thread
        // detail has arrived, hence the wait.
        assertTrue(d.waitFor(() -> (Constant.baseVideoUrl + "202403/lesson_601.mp4").equals(player.getUrl())));
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals("第1课 认识吉他的各个部位", d.text("activity_video_deitail_title"));
    }
}
