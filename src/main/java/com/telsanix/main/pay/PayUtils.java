/*
 * Starts an in-app payment. getInstance records the current Activity, and pay then copies the
 * server-issued order fields into a PayReq and sends it through IWXAPI. getInstance must run
 * first, because pay needs the stored Activity and returns silently without one.
 */
package com.telsanix.main.pay;

import android.app.Activity;
import android.widget.Toast;

import com.telsanix.main.bean.PayBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 发起支付。type 1 = 微信支付；结果由 wxapi/WXPayEntryActivity 以 MessageEvent 发回。
 */
public class PayUtils {
    private static PayUtils payUtils;
    private static Activity mActivity;

    public static PayUtils getInstance(Activity activity) {
        mActivity = activity;
        if (payUtils == null) {
            payUtils = new PayUtils();
        }
        return payUtils;
    }

    public static void pay(int type, PayBean.Data data) {
        // Only type 1 is handled. Any other type, a null order or no stored Activity ends the call
        // with no feedback to the user.
        if (type != 1 || data == null || mActivity == null) {
            return;
        }
        IWXAPI api = BaseApplication.getInstance().getApi();
        // When the application holds no API object, one is created here and registered with
        // Constant.APP_ID.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, Constant.APP_ID);
            api.registerApp(Constant.APP_ID);
        }
        // If the payment app is missing, an install prompt is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        PayReq req = new PayReq();
        // Every field is copied unchanged from the order data; nothing is computed locally.
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
