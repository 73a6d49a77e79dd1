/*
 * Handles callbacks from the WeChat SDK in a short-lived activity. onCreate registers the app and
 * passes the launching intent to the SDK, which then calls onReq or onResp. onResp turns the
 * result into a MessageEvent, posts it on the default EventBus and finishes the activity.
 */
package com.telsanix.main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsanix.main.R;
import com.telsanix.main.bean.MessageEvent;
import com.telsanix.main.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    String APP_ID = "YOUR_WECHAT_APP_ID";


    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);

        // The API must be created and registered before handleIntent, because handleIntent
        // dispatches back to this activity's onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);

        api.handleIntent(getIntent(), this);


    }


    @Override
    public void onReq(BaseReq req) {
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp resp) {
        MessageEvent event = new MessageEvent();
        // The raw error code is stored as text for every outcome, so subscribers can also tell
        // cancels and denials apart.
        event.setState(resp.errCode + "");

        event.setLoginType(2);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                System.out.println("###########成功");

            // The cast treats any successful response as the result of a SendAuth login request.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
                System.out.println(authResp.state);
            // A response whose state does not match the pending request is ignored, and the screen closes
            if (authResp.state == null || !authResp.state.equals(MineFragment.uuid)) {
                // Returning here skips the EventBus post, so a mismatched state produces no event
                // at all.
                finish();
                return;
            }
            //授权完成
                System.out.println("###########code:" + authResp.code);
                // Only a successful response whose state matches carries an authorization code
                // onward.
                event.setCode(authResp.code);

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("#########quxiao");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //这个返回的是用户拒绝授权
                break;

        }

        // Cancels, denials and other codes reach this point with no code set on the event.
        EventBus.getDefault().post(event);
        finish();
    }


}
