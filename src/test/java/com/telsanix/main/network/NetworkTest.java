/*
 * Tests the app's presenters, models and network calls against the shared content server, one
 * business rule per test. Each presenter gets a proxy view that records every call into calls. ask
 * clears that record, fires a request and polls Device.waitFor until the named view method
 * arrives, then returns its arguments. login writes the token into the static Constant.token,
 * which later requests read, so tests that need a user log in first. Server state lasts across
 * tests, so ids and keywords carry a nanoTime suffix to stay unique.
 */
package com.telsanix.main.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.telsanix.main.Device;
import com.telsanix.main.bean.ContentListBean.Content;
import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PaiHangBean;
import com.telsanix.main.bean.PayBean;
import com.telsanix.main.bean.PriceBean;
import com.telsanix.main.bean.TextWordBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.activity.PreViewActivityModel;
import com.telsanix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.telsanix.main.mvp.persenter.activity.LxpDetailActivityPersenter;
import com.telsanix.main.mvp.persenter.activity.MemberActivityPersenter;
import com.telsanix.main.mvp.persenter.activity.PreViewActivityPersenter;
import com.telsanix.main.mvp.persenter.activity.PublicActivityPersenter;
import com.telsanix.main.mvp.persenter.activity.SearchActivityPersenter;
import com.telsanix.main.mvp.persenter.fragment.HomePagerFragmentPersenter;
import com.telsanix.main.mvp.persenter.fragment.MineFragmentPersenter;
import com.telsanix.main.mvp.views.activity.IPreViewActivityViews;
import com.telsanix.main.mvp.views.activity.IPublicActivityViews;
import com.telsanix.main.mvp.views.activity.LxpDetailActivityViews;
import com.telsanix.main.mvp.views.activity.MemberActivityViews;
import com.telsanix.main.mvp.views.activity.SearchActivityViews;
import com.telsanix.main.mvp.views.fragment.HomePagerFragmentViews;
import com.telsanix.main.mvp.views.fragment.MineFragmentViews;
import com.telsanix.main.utils.HttpUtils;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ContentServer;

/**
 * 网络层：应用自己的 presenter / model / NetWorks 请求打到内容服务器替身上，检查各业务依赖的规则。
 * 页面由一个记录调用的假 view 代替。
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Creating the device also closes screens left open by earlier tests; here it only drives
     * settling and waiting.
     */
    private final Device d = new Device();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /** 假 view 收到的调用：{方法名, 参数} */
    private final List<Object[]> calls = new ArrayList<>();
    private ContentServer server;

    @Before
    public void setUp() {
        server = Device.server();
        // A null server means another process holds the port; the test fails here instead of
        // timing out on every request.
        assertNotNull("port 8089 is served by another process", server);
    }

    @Test
    public void loginSignChecked_sameUnionidSameUser() {
        MineFragmentPersenter p = new MineFragmentPersenter(view(MineFragmentViews.class));
        // The nanoTime suffix keeps the unionid new even though server state persists, so the
        // new-user checks below hold.
        String union = "UID_T2_" + System.nanoTime();
        Object[] first = login(p, union);
        // (apitoken, groupid, extcredits2, groupexpiry, extcredits3, uid)：新用户是普通用户，无到期日，0 鹿角
        assertEquals("15", first[1]);
        assertEquals("", first[3]);
        assertEquals("0", first[4]);
        Object[] again = login(p, union);
        assertEquals(first[0], again[0]);
        assertEquals(first[5], again[5]);
        // Logging in again with the same unionid returns the same token and uid; a different
        // unionid gets a different uid.
        assertNotEquals(first[5], login(p, union + "b")[5]);

        // 签名与时间戳不符：拒绝登录，回调仍在主线程
        HashMap<String, String> bad = new MineFragmentMoudel().getLoginParam("1", "login", union,
                "" + System.currentTimeMillis(), "x", Md5Utils.getMd5Code(union + "1" + Constant.key));
        // One-element arrays let the anonymous subscriber hand its results out of the callback.
        LoginBean[] reply = new LoginBean[1];
        boolean[] main = new boolean[1];
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                // Records which thread delivered onNext, checked only after the wait.
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                reply[0] = bean;
            }
        }, bad);
        assertTrue(d.waitFor(() -> reply[0] != null));
        assertTrue(main[0]);
        // A refused login comes back as code "0" with no token, not as an error callback.
        assertEquals("0", reply[0].getCode());
        assertNull(reply[0].getApitoken());

        // 页面销毁时 unSubscribe：已发出的请求不再回调 view
        calls.clear();
        p.getNetToken(union, "x", 0);
        // unSubscribe runs right after the request is sent; run(500) leaves time for a reply, and
        // an empty calls list shows none reached the view.
        p.unSubscribe();
        d.run(500);
        assertTrue(names(), calls.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listPagesByPagenav_orderedByViewsOrDate() {
        HomePagerFragmentPersenter p = new HomePagerFragmentPersenter(view(HomePagerFragmentViews.class));
        // The second argument of updateData is the page count as a string, read from the first
        // page.
        int pages = Integer.parseInt((String) ask(() -> p.creatData("1", "10"), "updateData")[1]);
        List<Content> all = new ArrayList<>();
        for (int page = 1; page <= pages; page++) {
            String pg = "" + page;
            List<Content> rows = (List<Content>) ask(() -> p.creatData(pg, "10"), "updateData")[0];
            // Every page but the last must be full, at Constant.page_count rows.
            if (page < pages) {
                assertEquals(Constant.page_count, rows.size());
            }
            for (int i = 1; i < rows.size(); i++) {
                // Sort "10" orders rows by view count, never rising within a page.
                assertTrue(Long.parseLong(rows.get(i - 1).getViewnum()) >= Long.parseLong(rows.get(i).getViewnum()));
            }
            all.addAll(rows);
        }
        // Asking for one page past the last ends in onLoadFailed, with no updateData.
        ask(() -> p.creatData("" + (pages + 1), "10"), "onLoadFailed");
        assertNull(got("updateData"));
        // The total must land within the last page's span. For example, with 3 pages of 10 rows,
        // it must be between 21 and 30.
        assertTrue(all.size() > (pages - 1) * Constant.page_count && all.size() <= pages * Constant.page_count);
        Set<String> aids = new HashSet<>();
        for (Content c : all) {
            assertEquals("10", c.getCatid());
            // Set.add returns false for a duplicate, so an aid appearing on two pages fails here.
            assertTrue(aids.add(c.getAid()));
        }
        // "11" = 最新：文本谱按发布时间倒序（数据里发布时间随 aid 增长）
        List<Content> latest = (List<Content>) ask(() -> p.creatData("1", "11"), "updateData")[0];
        for (int i = 1; i < latest.size(); i++) {
            assertEquals("2", latest.get(i).getCatid());
            assertTrue(Long.parseLong(latest.get(i - 1).getAid()) > Long.parseLong(latest.get(i).getAid()));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchAskedColumns_countsTowardRanking() {
        SearchActivityPersenter p = new SearchActivityPersenter(view(SearchActivityViews.class));
        // Column choice 1 returns both categories; choice 2 returns only category "10" and must be
        // a strict subset of the first result.
        List<Content> both = (List<Content>) ask(() -> p.creatSearchData("0", "周屿", 1), "updateSearchData")[0];
        List<Content> tabsOnly = (List<Content>) ask(() -> p.creatSearchData("0", "周屿", 2), "updateSearchData")[0];
        Set<String> cats = new HashSet<>();
        Set<String> aids = new HashSet<>();
        for (Content c : both) {
            cats.add(c.getCatid());
            aids.add(c.getAid());
            // The keyword may match the title, the singer or the username.
            assertTrue((c.getTitle() + c.getSinger() + c.getUsername()).contains("周屿"));
        }
        assertEquals(Set.of("2", "10"), cats);
        assertTrue(!tabsOnly.isEmpty() && tabsOnly.size() < both.size());
        for (Content c : tabsOnly) {
            assertEquals("10", c.getCatid());
            assertTrue(aids.contains(c.getAid()));
        }
        // 搜索页从 0 开始：page 1 已超出 pagenav（1 页），不显示
        ask(() -> p.creatSearchData("1", "周屿", 1), "onLoadFailed");
        // got confirms the failed page delivered no rows at all.
        assertNull(got("updateSearchData"));

        // 每次第 0 页的搜索给关键词计一次，排行按次数排
        String once = "t2词" + System.nanoTime();
        String twice = once + "乙";
        // once is searched one time and twice two times; both searches of twice are on page 0, so
        // both count.
        ask(() -> p.creatSearchData("0", once, 1), "onLoadSuccess");
        ask(() -> p.creatSearchData("0", twice, 1), "onLoadSuccess");
        ask(() -> p.creatSearchData("0", twice, 2), "onLoadSuccess");
        Object[] first = ask(() -> p.creatPaiHangData("1"), "updatePaiHangData");
        List<String> words = new ArrayList<>();
        int pages = Integer.parseInt((String) first[1]);
        for (int page = 1; page <= pages; page++) {
            String pg = "" + page;
            // Page 1's reply is reused; later pages are requested one at a time.
            for (PaiHangBean.Content c : (List<PaiHangBean.Content>) (page == 1 ? first : ask(() -> p.creatPaiHangData(pg), "updatePaiHangData"))[0]) {
                words.add(c.getKeywd());
            }
        }
        // Fixture keywords with more searches rank earlier. twice must be present and ahead of
        // once; if once were absent, its index of -1 would fail the check.
        assertTrue(words.toString(), words.indexOf("晚风旧街") < words.indexOf("追光少年"));
        assertTrue(words.toString(), words.indexOf(twice) >= 0 && words.indexOf(twice) < words.indexOf(once));
    }

    @Test
    public void orderUnpaidUntilMarkPaid_thenMemberGroupAndExpiry() {
        MineFragmentPersenter mine = new MineFragmentPersenter(view(MineFragmentViews.class));
        // Login sets Constant.token, which the member requests below send.
        login(mine, "UID_T2_PAY_" + System.nanoTime());
        MemberActivityPersenter p = new MemberActivityPersenter(view(MemberActivityViews.class));
        PriceBean price = (PriceBean) ask(p::getMemberPrice, "updateMemberPrice")[0];
        // An amount that matches no plan ends in onLoadFailed.
        ask(() -> p.getPay("1", "2", "x"), "onLoadFailed");
        assertNull("an amount off the plan price is refused", got("updatePay"));
        // The plan price times 100, so a price of "30" becomes "3000".
        String fee = Integer.parseInt(price.getPrice1()) * 100 + "";
        PayBean.Data order = (PayBean.Data) ask(() -> p.getPay(fee, "2", "吉他谱-月会员充值"), "updatePay")[0];
        String no = order.getOut_trade_no();
        // The order reports NOTPAY until server.markPaid flags it.
        assertEquals("NOTPAY", ask(() -> p.getPayState(no), "updatePayState")[0]);
        server.markPaid(no);
        assertEquals("SUCCESS", ask(() -> p.getPayState(no), "updatePayState")[0]);

        MemberBean.Data m = (MemberBean.Data) ask(() -> mine.getUserInfo(Constant.token), "updateUserInfo")[0];
        assertEquals("22", m.getGroupid());
        // Integer division by 86400 seconds. An expiry set 30 days ahead, read a few seconds
        // later, gives 29, so both 29 and 30 pass.
        long days = (Long.parseLong(m.getGroupexpiry()) - System.currentTimeMillis() / 1000) / 86400;
        assertTrue("expiry in " + days + " days", days == 29 || days == 30);
    }

    @Test
    public void paidTabHiddenUntilBoughtWithCredits() {
        MineFragmentPersenter mine = new MineFragmentPersenter(view(MineFragmentViews.class));
        login(mine, "UID_T2_LJ_" + System.nanoTime());
        // Also stores the token in shared preferences under NETTOKEN, for presenters built with a
        // context.
        SharedPreferencesUtils.saveStringData(ctx, Constant.NETTOKEN, Constant.token);
        LxpDetailActivityPersenter lxp = new LxpDetailActivityPersenter(view(LxpDetailActivityViews.class), ctx);
        // 125：六线谱，售价 2 元 = 20 鹿角
        JtpDtetailBean.Data locked = ((JtpDtetailBean) ask(() -> lxp.getJtpDetail("125"), "updateData")[0]).getData();
        assertEquals("1", locked.getHideshow());
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of "<p>" tags; the locked text has 3.
        assertEquals(3, locked.getContent_y().split("<p>", -1).length - 1);
        // A new user has 0 credits, so the purchase fails.
        ask(() -> lxp.buyArticle("125", "mai"), "updateBuyFailed");

        MemberActivityPersenter pay = new MemberActivityPersenter(view(MemberActivityViews.class));
        // A recharge of "200" shows up after payment as a credit count of 20.
        String no = ((PayBean.Data) ask(() -> pay.getLjPay("200", "吉他谱-鹿角充值"), "updatePay")[0]).getOut_trade_no();
        server.markPaid(no);
        MemberBean.Data m = (MemberBean.Data) ask(() -> mine.getUserInfo(Constant.token), "updateUserInfo")[0];
        assertEquals("20", m.getExtcredit().getExtcredits3().getCount());
        // Buying credits leaves the group at "15", so membership is unchanged.
        assertEquals("15", m.getGroupid());

        ask(() -> lxp.buyArticle("125", "mai"), "updateBuySuccess");
        JtpDtetailBean.Data open = ((JtpDtetailBean) ask(() -> lxp.getJtpDetail("125"), "updateData")[0]).getData();
        assertEquals("0", open.getHideshow());
        // Once bought, hideshow flips to "0" and more paragraphs than the locked 3 come back.
        assertTrue(open.getContent_y().split("<p>", -1).length - 1 > 3);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadThenLoadForEditing() {
        login(new MineFragmentPersenter(view(MineFragmentViews.class)), "UID_T2_UP_" + System.nanoTime());
        String title = "t2上传" + System.nanoTime();
        // Preference keys the upload reads its fields from; the unique title lets the search below
        // find exactly this upload.
        String[][] prefs = {{"public_singer_name", title}, {"public_singer_singer", "测试歌手"}, {"public_singer_xd", "G"},
                {"public_singer_yd", "A"}, {"public_singer_jz", "3/4"}, {"public_singer_bdj", "2"}, {"public_singer_speed", "88"},
                {"public_singer_content", "[G]第一 行\n[C]第二行\n[D]第三行\n[G]第四行"}};
        for (String[] kv : prefs) {
            SharedPreferencesUtils.saveStringData(ctx, kv[0], kv[1]);
        }
        PreViewActivityPersenter up = new PreViewActivityPersenter(view(IPreViewActivityViews.class), ctx);
        ask(up::upLoad, "onSuccess");
        // Builds the upload parameters from the same preferences; its content is the expected
        // value for the edit check.
        String content = new PreViewActivityModel().getTest(ctx).get("content");

        SearchActivityPersenter search = new SearchActivityPersenter(view(SearchActivityViews.class));
        List<Content> found = (List<Content>) ask(() -> search.creatSearchData("0", title, 1), "updateSearchData")[0];
        // The unique title must match exactly one row, in category "2".
        assertEquals(1, found.size());
        assertEquals("2", found.get(0).getCatid());

        PublicActivityPersenter edit = new PublicActivityPersenter(view(IPublicActivityViews.class), ctx);
        TextWordBean.WordBean w = (TextWordBean.WordBean) ask(() -> edit.getJpDetailNew(found.get(0).getAid()), "updateBeanNew")[0];
        // Loading for editing also raises onSuccess on the view.
        assertNotNull(got("onSuccess"));
        assertEquals(content, w.content);
        // Checks each loaded field against the preference it came from, including speed "88" and
        // capo "2".
        assertEquals(List.of(title, "测试歌手", "G", "A", "3/4", "88", "2"),
                List.of(w.title, w.geshou, w.xuandiao, w.yuandiao, w.rhythm, w.speed, w.capo));
    }

    @Test
    public void qqUnionidFromJsonp_httpUtilsCallsBackOnMainThread() throws Exception {
        String account = "t2qq" + System.nanoTime();
        MineFragmentPersenter p = new MineFragmentPersenter(view(MineFragmentViews.class));
        Object[] u = ask(() -> p.getUnionId(ctx, qqToken(account)), "updateUnion");
        // updateUnion receives the unionid and 0.
        assertTrue((String) u[0], ((String) u[0]).startsWith("UID_"));
        assertEquals(0, u[1]);
        // The same QQ account always maps to the same unionid; another account maps to a different
        // one.
        assertEquals(u[0], ask(() -> p.getUnionId(ctx, qqToken(account)), "updateUnion")[0]);
        assertNotEquals(u[0], ask(() -> p.getUnionId(ctx, qqToken(account + "b")), "updateUnion")[0]);
        // An unknown path reaches onFaileure with status 404.
        assertEquals("fail 404", http(Constant.API_SERVER + "/nope", new HashMap<>()));
    }

    /** 用 HttpUtils 取一个测试 QQ 账号的 access_token */
    private String qqToken(String account) {
        // Copied into a HashMap because doHttpReqeust takes a HashMap, and Map.of returns an
        // immutable map.
        HashMap<String, String> q = new HashMap<>(Map.of("account", account, "client_id", Constant.appId));
        try {
            return new JSONObject(http(Constant.API_SERVER + "/oauth2.0/authorize", q)).getString("access_token");
        } catch (Exception e) {
            // Turns a missing or unparsable token into a test failure.
            throw new AssertionError(e);
        }
    }

    /** HttpUtils GET：返回正文或 "fail 状态码"，并检查两种回调都在主线程 */
    private String http(String url, HashMap<String, String> params) {
        String[] out = new String[1];
        boolean[] main = new boolean[1];
        HttpUtils.doHttpReqeust("GET", url, params, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                out[0] = result;
            }

            @Override
            public void onFaileure(int code, Exception exception) {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                out[0] = "fail " + code;
            }
        });
        // Waits until either callback has stored a result.
        assertTrue(d.waitFor(() -> out[0] != null));
        assertTrue("callback off the main thread", main[0]);
        return out[0];
    }

    /** 通过 MineFragmentPersenter 登录（签名由应用生成），返回 updateNetToken 的参数并设好 Constant.token */
    private Object[] login(MineFragmentPersenter p, String unionid) {
        Object[] r = ask(() -> p.getNetToken(unionid, "t2", 0), "updateNetToken");
        // Static, so every later presenter call in the same test uses this user.
        Constant.token = (String) r[0];
        return r;
    }

    /** 清空记录、发请求，等到 view 收到 name 为止，返回其参数 */
    private Object[] ask(Runnable request, String name) {
        calls.clear();
        request.run();
        // On timeout the message lists the names of calls that did arrive.
        assertTrue("no " + name + " in " + names(), d.waitFor(() -> got(name) != null));
        return got(name);
    }

    private Object[] got(String name) {
        for (Object[] c : calls) {
            if (c[0].equals(name)) {
                // The recorded arguments array, never null; see the proxy below.
                return (Object[]) c[1];
            }
        }
        return null;
    }

    private String names() {
        List<Object> out = new ArrayList<>();
        calls.forEach(c -> out.add(c[0]));
        return out.toString();
    }

    /** 假 view：记录每个调用，getViewContext 给出应用 */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        // A dynamic proxy implements the view interface, so no hand-written fake is needed for
        // each view.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("getViewContext")) {
                // Presenters that ask the view for a Context get the application.
                return ctx;
            }
            if (m.getDeclaringClass() == Object.class) {
                // Object methods are answered directly and not recorded: equals by identity,
                // hashCode from System.identityHashCode, toString as "view".
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "view";
            }
            // Methods without arguments receive null args and are recorded with an empty array, so
            // got returns non-null for any call received.
            calls.add(new Object[]{m.getName(), args == null ? new Object[0] : args});
            return null;
        });
    }
}
