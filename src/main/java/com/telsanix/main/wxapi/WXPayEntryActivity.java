/*
 * Receives the payment result from the WeChat SDK, both when the activity is created and when a
 * running instance is handed a new Intent. The SDK calls back onResp, which turns the result into
 * a MessageEvent. The event is posted on the default EventBus and the screen closes at once.
 */
package com.telsanix.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsanix.main.bean.MessageEvent;
import com.telsanix.main.constant.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：errCode 以文字放进 MessageEvent.state（"0" 成功，"-1" 错误，"-2" 取消）。
 * loginType 为 1，MineFragment 不会把它当作微信登录。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // The SDK reads the result out of the Intent and dispatches it to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, so later reads do not see
        // the first Intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MessageEvent event = new MessageEvent();
        // The numeric code becomes its decimal string; for example, -2 becomes "-2".
        event.setState(String.valueOf(resp.errCode));
        event.setLoginType(1);
        // Only subscribers registered at this moment receive the event, since it is not posted as
        // sticky.
        EventBus.getDefault().post(event);
        // Finishing right after the post means this screen never stays in the stack.
        finish();
    }
}
