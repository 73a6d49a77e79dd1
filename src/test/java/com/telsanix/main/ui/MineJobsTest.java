/*
 * Drives the Mine tab from a launcher start: QQ and WeChat sign-in, the member label, logout,
 * account cancellation, screen mode and the page links. The static helpers are shared with other
 * tests. weChatLogin plays the WeChat app: it takes the SendAuth request the fragment starts and
 * feeds a checksummed reply to WXEntryActivity. post() and makeMember() act on the content server
 * as another client would. Signed-in state lives in Constant.token and the NETTOKEN preference,
 * and tearDown closes every screen between tests.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telsanix.main.Device;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.fragment.MineFragment;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.ContentServer;

/** The Mine tab's jobs: QQ and WeChat sign-in, member info, logout, user id, screen mode, pages, account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The stub server returned by Device.server(); makeMember marks orders paid on it.
     */
    private ContentServer server;
    private final Device d = new Device();

    @Before
    public void setUp() {
        server = Device.server();
    }

    @After
    public void tearDown() {
        closeApp(d);
    }

    /** Closes every screen, so none stays registered for the next test's WeChat results (EventBus outlives a test). */
    static void closeApp(Device d) {
        // Finishing the top activity and settling brings the next one to the top, until none is
        // left.
        while (d.top() != null) {
            d.top().finish();
            d.settle();
        }
    }

    /** The launcher (agreeing to the consent on a first start), then the Mine tab. */
    static void openMine(Device d) {
        d.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash with its consent shows only until it has been agreed to, so later starts
        // reach MainActivity directly.
        if (d.top() instanceof SplashActivity) {
            d.tap("activity_splash_check");
            d.tap("activity_splash_agree");
        }
        d.tap("activity_main_bottom_mine");
    }

    /** The phone has the WeChat app: the SDK checks its package and signing certificate. */
    static void installWeChat() throws Exception {
        // The signature the SDK expects is read from its own private field, so the installed
        // package matches it without the value being copied here.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The intent the WeChat app delivers to the app's wxapi screen: the reply plus the SDK's checksum. */
    static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle b = new Bundle();
        // The reply's fields go into the bundle in the form the SDK reads back in WXEntryActivity.
        resp.toBundle(b);
        // The checksum is computed over the same content, SDK version and package that the other
        // extras carry, so all three must stay in step.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
    }

    /** Signs a fresh WeChat user in on Mine, the test playing the WeChat app; returns the code it granted. */
    static String weChatLogin(Device d) {
        // Sign-in needs the agreement box ticked; tapping it only when unselected keeps a second
        // call from unticking it.
        if (!d.view("fragment_mine_check").isSelected()) {
            d.tap("fragment_mine_check");
        }
        // Taken before the click, because the SendAuth request is recorded on this activity's
        // shadow.
        Activity main = d.top();
        d.view("fragment_mine_login_weixin").performClick();
        // the SendAuth request goes to the WeChat app, outside the app
        Intent toWeChat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The reply must echo this state; a reply with another state signs nobody in, as
        // weChatReplyForAnotherRequestOrCancelledSignsNobodyIn shows.
        assertEquals(MineFragment.uuid, toWeChat.getStringExtra("_wxapi_sendauth_req_state"));
        SendAuth.Resp resp = new SendAuth.Resp();
        // A new code on each call makes the server create a fresh user, named 微信用户- plus the code.
        resp.code = "c" + System.nanoTime();
        resp.state = MineFragment.uuid;
        d.start(fromWeChat(WXEntryActivity.class, resp));
        // The label starts with 普通用户( once member info has arrived, since a fresh user is not a
        // member.
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").startsWith("普通用户(")));
        return resp.code;
    }

    /** What a web page or another device would send: a POST to the content server; returns the body. */
    static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput with an output stream closed at once sends a POST with an empty body, so
        // everything the server needs travels in the query string.
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Makes the signed-in user a year member (12 yuan plan) through an order the test pays. */
    static void makeMember(ContentServer server) throws Exception {
        // The reply's data.out_trade_no names the new order, and markPaid settles it on the server
        // as paid.
        String reply = post(Constant.API_SERVER + "/plugin.php?id=jnpar_pay:newjitapupay&apitoken=" + Constant.token
                + "&total_fee=1200&buyid=3");
        server.markPaid(new JSONObject(reply).getJSONObject("data").getString("out_trade_no"));
    }

    /**
     * Formats the date in the default time zone, matching the expiry date shown in the member
     * label.
     */
    static String day(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
    }

    /**
     * Without the agreement ticked, QQ sign-in only shows a toast and the name stays 未登录; once the
     * box is ticked, sign-in completes.
     */
    @Test
    public void qqLoginNeedsAgreementThenShowsTheAccount() {
        openMine(d);
        d.tap("fragment_mine_login_qq");
        assertEquals("请勾选同意协议，再次点击", Device.toast());
        assertEquals("未登录", d.text("fragment_mine_header_name"));

        ImageView header = (ImageView) d.view("fragment_mine_header");
        // Kept to see the avatar replaced once the account loads.
        Drawable before = header.getDrawable();
        d.tap("fragment_mine_check");
        d.tap("fragment_mine_login_qq");
        // the QQ stand-in always signs in the same test account, whose group other tests may change
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").matches("(?s)(普通用户|会员用户|视频会员)\\(\\d+\\).*")
                && header.getDrawable() != before));
        assertEquals("QQ用户-qqtest", d.text("fragment_mine_header_name"));
        assertEquals(View.VISIBLE, d.view("fragment_mine_exit").getVisibility());
        assertEquals(View.INVISIBLE, d.view("fragment_mine_login_qq").getVisibility());
        // The token is held both in Constant.token and under Constant.NETTOKEN, which is what a
        // later start restores the session from.
        assertEquals(Constant.token, SharedPreferencesUtils.getStringData(d.top(), Constant.NETTOKEN, ""));
        assertTrue(Constant.token.length() > 0);
    }

    /**
     * A second launcher start builds a new MainActivity, which shows the same account and label
     * without signing in again.
     */
    @Test
    public void weChatLoginIsRestoredOnTheNextStart() throws Exception {
        installWeChat();
        openMine(d);
        String code = weChatLogin(d);
        String label = d.text("fragment_mine_header_vip");
        assertEquals("微信用户-" + code, d.text("fragment_mine_header_name"));

        Activity first = d.top();
        openMine(d);
        assertNotSame(first, d.top());
        assertTrue(d.waitFor(() -> label.equals(d.text("fragment_mine_header_vip"))));
        assertEquals("微信用户-" + code, d.text("fragment_mine_header_name"));
    }

    @Test
    public void tabTapRefreshesMemberInfoAndLongPressCopiesUserId() throws Exception {
        installWeChat();
        openMine(d);
        weChatLogin(d);
        // Keeps the first run of digits, the user id inside the brackets of the label.
        String uid = d.text("fragment_mine_header_vip").replaceAll("(?s)^\\D*(\\d+).*$", "$1");
        makeMember(server);

        // Tapping the tab again refetches member info, which now reports the paid year.
        d.tap("activity_main_bottom_mine");
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").startsWith("会员用户(" + uid + ")")));
        String vip = d.text("fragment_mine_header_vip");
        // Expiry is checked as today plus 365 days, and a fresh user's 鹿角 count stays 0.
        assertTrue(vip, vip.contains("时间:" + day(System.currentTimeMillis() + 365 * 86400_000L)) && vip.endsWith("鹿角:0"));
        assertEquals("续费", d.text("fragment_mine_header_open"));

        // The avatar tap copies the bare user id, the same digits that were taken from the label.
        d.tap("fragment_mine_header");
        assertEquals("用户ID复制成功", Device.toast());
        ClipboardManager clip = (ClipboardManager) d.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Logout resets the header and buttons and clears the token; a fresh start then stays signed
     * out, so the stored token is gone too.
     */
    @Test
    public void logoutClearsTheSession() throws Exception {
        installWeChat();
        openMine(d);
        weChatLogin(d);
        d.tap("fragment_mine_exit");
        assertEquals("未登录", d.text("fragment_mine_header_name"));
        assertEquals("", d.text("fragment_mine_header_vip"));
        assertEquals(View.VISIBLE, d.view("fragment_mine_login_weixin").getVisibility());
        assertEquals(View.INVISIBLE, d.view("fragment_mine_exit").getVisibility());
        assertEquals("", Constant.token);

        openMine(d);
        // Leaves time for any session restore to run before checking that nobody was signed in.
        d.run(500);
        assertEquals("未登录", d.text("fragment_mine_header_name"));
        assertEquals("", Constant.token);
    }

    /**
     * Each mode button applies its orientation to MainActivity with a 设置成功 toast; choosing the
     * mode already set only shows a toast saying so.
     */
    @Test
    public void screenModePopupSwitchesOrientation() {
        openMine(d);
        Activity main = d.top();
        d.tap("fragment_mine_vertical_mode");
        d.tap("pop_screen_hp");
        assertEquals("设置成功", Device.toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        d.tap("fragment_mine_vertical_mode");
        d.tap("pop_screen_hp");
        assertEquals("已是横屏模式", Device.toast());

        // the mode picks the landscape screens
        d.tap("fragment_mine_publish");
        assertTrue(d.top() instanceof MineWebViewLandActvivity);
        d.top().finish();
        d.settle();

        d.tap("fragment_mine_vertical_mode");
        d.tap("pop_screen_sp");
        assertEquals("设置成功", Device.toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        d.tap("fragment_mine_vertical_mode");
        d.tap("pop_screen_sp");
        assertEquals("已是竖屏模式", Device.toast());
    }

    /**
     * Web pages open MineWebViewActvivity with the page address in the url extra. The policy and
     * agreement links open TextWebViewActivity titled by their text, and its back button returns
     * to MainActivity.
     */
    @Test
    public void publishHelpPrivacyAndAgreementPagesOpen() {
        openMine(d);
        String[][] web = {{"fragment_mine_publish", Constant.publishUrl}, {"fragment_mine_help", Constant.helpUrl}};
        for (String[] p : web) {
            d.tap(p[0]);
            assertTrue(d.top() instanceof MineWebViewActvivity);
            assertEquals(p[1], d.top().getIntent().getStringExtra("url"));
            d.top().finish();
            d.settle();
        }
        String[][] text = {{"fragment_mine_yin_si", "隐私政策"}, {"fragment_mine_chek_ysxy", "隐私政策"},
                {"fragment_mine_chek_yhxy", "用户协议"}};
        for (String[] p : text) {
            d.tap(p[0]);
            assertTrue(d.top() instanceof TextWebViewActivity);
            assertEquals(p[1], d.text("activity_text_title"));
            d.tap("activity_text_back");
        }
        assertTrue(d.top() instanceof MainActivity);
    }

    /**
     * Cancellation runs in YinSiActivity's page. The test makes the page's post itself and hands
     * the reply's title to the WebViewClient, after which Mine shows nobody signed in.
     */
    @Test
    public void cancellingTheAccountLogsOut() throws Exception {
        installWeChat();
        openMine(d);
        weChatLogin(d);
        String token = Constant.token;
        d.tap("fragment_mine_zhu_xiao");
        assertTrue(d.top() instanceof YinSiActivity);
        WebView web = (WebView) d.view("activity_yin_si_web");
        String url = shadowOf(web).getLastLoadedUrl();
        // The cancellation page gets the current token in its query string.
        assertEquals(Constant.ZXUrl + "?apitoken=" + token, url);

        // Robolectric's WebView loads nothing: the person confirms, the page posts its form, and the
        // reply page's title reaches the activity's WebViewClient.
        String title = post(url).replaceAll("(?s).*<title>(.*?)</title>.*", "$1");
        // An anonymous WebView whose getTitle returns that title is passed to onPageFinished, as a
        // finished page load would pass one.
        shadowOf(web).getWebViewClient().onPageFinished(new WebView(d.top()) {
            @Override
            public String getTitle() {
                return title;
            }
        }, url);
        d.tap("activity_yin_si_back");
        assertEquals("未登录", d.text("fragment_mine_header_name"));
        assertEquals("", Constant.token);
    }

    /**
     * Feeds each group id to updateUserInfo directly: 21 gives 视频会员 and 22 gives 会员用户, both with
     * 续费; 15 gives 普通用户 and 8 gives 其他用户, both with 开通会员.
     */
    @Test
    public void memberGroupsGiveTheirLabels() {
        openMine(d);
        MineFragment mine = null;
        // The MineFragment is found among MainActivity's fragments; if there were more than one,
        // the last would win.
        for (Fragment f : ((MainActivity) d.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        String[][] groups = {{"21", "视频会员", "续费"}, {"22", "会员用户", "续费"}, {"15", "普通用户", "开通会员"},
                {"8", "其他用户", "开通会员"}};
        for (String[] g : groups) {
            mine.updateUserInfo(new Gson().fromJson("{\"groupid\":\"" + g[0] + "\",\"groupexpiry\":\"1700000000\","
                    + "\"extcredit\":{\"extcredits3\":{\"count\":\"7\"}}}", MemberBean.Data.class));
            assertTrue(d.text("fragment_mine_header_vip").startsWith(g[1] + "("));
            // groupexpiry is in seconds, so 1700000000 is formatted as 1700000000000 ms; the count
            // 7 under extcredits3 shows as 鹿角:7.
            assertTrue(d.text("fragment_mine_header_vip").endsWith("时间:" + day(1700000000_000L) + "  \n鹿角:7"));
            assertEquals(g[2], d.text("fragment_mine_header_open"));
        }
    }

    /**
     * A reply whose state differs from MineFragment.uuid is ignored, and a cancelled reply only
     * shows the 登录取消 toast; either way MainActivity stays on top with nobody signed in.
     */
    @Test
    public void weChatReplyForAnotherRequestOrCancelledSignsNobodyIn() throws Exception {
        installWeChat();
        openMine(d);
        d.tap("fragment_mine_check");
        d.view("fragment_mine_login_weixin").performClick();
        // Takes the SendAuth request the click started, as the WeChat app would; its content is
        // not needed in this test.
        shadowOf(d.top()).getNextStartedActivityForResult();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c" + System.nanoTime();
        resp.state = "not-" + MineFragment.uuid;
        d.start(fromWeChat(WXEntryActivity.class, resp));
        d.run(500);
        assertTrue(d.top() instanceof MainActivity);
        assertEquals("未登录", d.text("fragment_mine_header_name"));

        // The reused reply still carries the foreign state, so the cancel toast appears whatever
        // the state is.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        d.start(fromWeChat(WXEntryActivity.class, resp));
        assertTrue(ShadowToast.showedToast("登录取消"));
        assertTrue(d.top() instanceof MainActivity);
        assertEquals("未登录", d.text("fragment_mine_header_name"));
    }

    /**
     * After the account is cancelled by a separate request, the next member refresh gets the
     * rejection, shows a toast and clears the token.
     */
    @Test
    public void aRejectedTokenLogsOut() throws Exception {
        installWeChat();
        openMine(d);
        weChatLogin(d);
        // the account goes away elsewhere: the server answers code 3 for its token
        post(Constant.ZXUrl + "?apitoken=" + Constant.token);
        // The tab tap triggers the member refresh that meets the rejected token.
        d.tap("activity_main_bottom_mine");
        assertTrue(d.waitFor(() -> "未登录".equals(d.text("fragment_mine_header_name"))));
        assertTrue(ShadowToast.showedToast("网络开小差,请重新登录"));
        assertEquals("", Constant.token);
    }
}
