/*
 * Buys membership and credits through the real pay screens, then feeds a WeChat Pay answer into
 * WXPayEntryActivity and checks the toast and the Mine header. order() reads the order number from
 * the pay screen's private payData field once the tap's request has answered. The server treats
 * that order as paid only after markPaid, so an errCode of 0 before that still ends in the failure
 * toast. setUp installs WeChat, opens Mine and signs in there before each test; tearDown closes
 * the app.
 */
package com.telsanix.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telsanix.main.Device;
import com.telsanix.main.bean.PayBean;
import com.telsanix.main.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.ContentServer;

/** Buying membership and credits: the order, WeChat Pay's answer, the pay-state check, and what Mine shows after. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The same server the app talks to; markPaid on it is what the app's pay-state check then
     * sees.
     */
    private ContentServer server;
    private final Device d = new Device();

    /** A fresh WeChat user signed in on Mine. */
    @Before
    public void setUp() throws Exception {
        server = Device.server();
        MineJobsTest.installWeChat();
        MineJobsTest.openMine(d);
        MineJobsTest.weChatLogin(d);
    }

    @After
    public void tearDown() {
        MineJobsTest.closeApp(d);
    }

    /** Taps the pay screen's open button; returns the order the server made (the screen keeps it for the state check). */
    private String order(String openId) throws Exception {
        Activity pay = d.top();
        // The field is looked up before the tap, so a renamed field fails at once; its value stays
        // null until the order request answers.
        Field f = pay.getClass().getDeclaredField("payData");
        f.setAccessible(true);
        d.tap(openId);
        // Field.get throws a checked IllegalAccessException, which cannot leave the lambda, so it
        // is rethrown as an AssertionError.
        assertTrue(d.waitFor(() -> {
            try {
                return f.get(pay) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // The order number is read after the wait, so it always belongs to the order this tap
        // placed.
        return ((PayBean.Data) f.get(pay)).getOut_trade_no();
    }

    /** The WeChat app comes back to the app's pay-result screen with errCode; waits for the toast it leads to. */
    private void payResult(int errCode, String toast) {
        // Resetting first means showedToast matches only a toast raised by this result, not an
        // earlier one with the same text.
        ShadowToast.reset();
        PayResp r = new PayResp();
        r.errCode = errCode;
        // Each call starts a new WXPayEntryActivity carrying the given errCode.
        d.start(MineJobsTest.fromWeChat(WXPayEntryActivity.class, r));
        assertTrue(toast, d.waitFor(() -> ShadowToast.showedToast(toast)));
    }

    @Test
    public void membershipBoughtWithWeChatPay() throws Exception {
        d.tap("fragment_mine_header_open");
        assertTrue(d.top() instanceof MemberActivity);
        assertTrue(d.waitFor(() -> "2".equals(d.text("activity_member_month_price"))));
        assertEquals("12", d.text("activity_member_year_price"));
        assertEquals("30", d.text("activity_member_jiao_cheng_price"));

        d.tap("activity_member_month");
        String no = order("activity_member_open");
        // errCode 0 alone is not enough: with the order still unpaid on the server, the check ends
        // in the failure toast, and the same answer after markPaid ends in success.
        payResult(0, "支付失败");
        server.markPaid(no);
        payResult(0, "支付成功");

        d.tap("activity_member_back");
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").startsWith("会员用户(")));
        // The month plan runs 30 days, so the header must show the day of now plus 30 × 86,400,000
        // ms.
        assertTrue(d.text("fragment_mine_header_vip").contains("时间:" + MineJobsTest.day(System.currentTimeMillis() + 30 * 86400_000L)));
        assertEquals("续费", d.text("fragment_mine_header_open"));
    }

    @Test
    public void membershipBoughtOnTheLandscapeScreen() throws Exception {
        // Switching Mine to landscape makes the open button lead to MemberLandActivity, which lays
        // its prices out differently from MemberActivity.
        d.tap("fragment_mine_vertical_mode");
        d.tap("pop_screen_hp");
        d.tap("fragment_mine_header_open");
        assertTrue(d.top() instanceof MemberLandActivity);
        assertTrue(d.waitFor(() -> "2".equals(d.text("activity_member_price"))));
        assertEquals("12", d.text("activity_member_jiao_cheng_price"));

        d.tap("activity_member_jiao_cheng");
        String no = order("activity_member_open");
        server.markPaid(no);
        payResult(0, "支付成功");
        d.tap("activity_member_back");
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").startsWith("会员用户(")));
    }

    @Test
    public void payErrorAndCancelAreReported() throws Exception {
        d.tap("fragment_mine_header_open");
        assertTrue(d.waitFor(() -> "12".equals(d.text("activity_member_year_price"))));
        // The order is placed but never marked paid; errCodes -1 and -2 each lead to their own
        // toast.
        order("activity_member_open");
        payResult(-1, "支付参数有误");
        payResult(-2, "支付取消");
        // Mine listens for WeChat results too, but a pay result is not a login result
        assertFalse(ShadowToast.showedToast("登录取消"));
        assertTrue(d.top() instanceof MemberActivity);
    }

    @Test
    public void creditsToppedUp() throws Exception {
        // The user is made a member on the server before the top-up screen opens.
        MineJobsTest.makeMember(server);
        d.start(LJPayActivity.class);
        assertEquals("6", d.text("activity_lj_pay_price"));
        String no = order("activity_lj_pay_open");
        payResult(0, "支付失败");
        server.markPaid(no);
        payResult(0, "支付成功");

        d.tap("activity_lj_pay_back");
        assertTrue(d.top() instanceof MainActivity);
        // 6 元 buys 60 credits, the same ten-to-one rate as the 2 元 for 20 in PaidTabTest.
        assertTrue(d.waitFor(() -> d.text("fragment_mine_header_vip").endsWith("鹿角:60")));
    }
}
