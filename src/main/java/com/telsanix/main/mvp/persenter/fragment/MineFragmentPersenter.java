/*
 * Presenter for the profile screen that combines several sign-in paths: a Tencent session, a
 * WeiXin code exchanged for tokens and user data, an in-app account login, and a member-info
 * request. Requests to the app server go through NetWorks subscriptions, while the Tencent and
 * WeiXin calls use HttpUtils callbacks or the SDK listener. Nickname and avatar work runs on plain
 * threads that post to mHandler, and mHandler updates the view. The WeiXin user JSON is cached in
 * SharedPreferences under Constant.WXUSERJSON, so a later call can skip the request.
 */
package com.telsanix.main.mvp.persenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.UnionBean;
import com.telsanix.main.bean.WXBean;
import com.telsanix.main.bean.WXUserBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.fragment.MineFragmentMoudel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.MineFragmentViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.HttpUtils;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragmentPersenter extends BasePresenter<MineFragmentViews> {
    private MineFragmentViews views;
    private MineFragmentMoudel moudel;
    private UserInfo mInfo;
    /**
     * Created without an explicit looper, so it binds to the looper of the thread that builds the
     * presenter; the worker threads below reach the view only through it. what 0 carries a
     * JSONObject and what 1 a Bitmap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject response = (JSONObject) msg.obj;
                // Only the nickname is read from the what-0 JSON; a response without it updates
                // nothing.
                if (response.has("nickname")) {
                    try {
                        views.updateName(response.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // The bitmap is handed over unchecked, whatever Util.getbitmap returned.
                views.updateHeaderImg(bitmap);
            }
        }
    };


    public MineFragmentPersenter(MineFragmentViews views) {
        this.views = views;
        moudel = new MineFragmentMoudel();
    }

    /**获取用户信息*/
    public void updateUserInfo(Tencent mTencent, Context mContext) {
        // With no Tencent instance or an invalid session nothing happens, not even a failure
        // callback.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    views.loginFailed();
                }

                @Override
                public void onComplete(final Object response) {
                    // This work runs on its own thread and reaches the view only through mHandler
                    // messages.
                    new Thread() {

                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            Message msg = new Message();
                            msg.obj = response;
                            msg.what = 0;
                            // The nickname message is posted first, so the name can show even if
                            // the avatar step fails.
                            mHandler.sendMessage(msg);
                            // The check is on "figureurl", but the image is read from
                            // "figureurl_qq_2"; if that key is absent, getString throws
                            // JSONException and no what-1 message is sent.
                            if (json.has("figureurl")) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = Util.getbitmap(json.getString("figureurl_qq_2"));
                                    msg = new Message();
                                    msg.obj = bitmap;
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {

                }
            };
            // mInfo is replaced on each call and built from the session's token.
            mInfo = new UserInfo(mContext, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**获取UnionID*/
    public void getUnionId(Context context,String accessToken) {
        HashMap<String, String> paramMap = moudel.getUnionParanm(accessToken, "1");
        // Without a network connection no request is made and the view gets onLoadFailed at once.
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("POST", Constant.unionUrl, paramMap, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply is expected in the form callback(json); for example 'callback(
                    // {"unionid":"u1"} );' yields ' {"unionid":"u1"} ' for Gson.
                    String data = dealWithUnionData(result);
                    Gson mGson = new Gson();
                    UnionBean bean = mGson.fromJson(data, UnionBean.class);
                    // A reply not in the callback form leaves no JSON, so there is no bean.
                    if (bean == null) {
                        views.onLoadFailed();
                        return;
                    }
                    // The second argument is 0 here, while both WeiXin paths pass 1 with an
                    // openid.
                    views.updateUnion(bean.getUnionid(),0);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int code, Exception exception) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }

    }

    /**应用内部登录*/
    public void getNetToken(String account,String password,int type) {
        // One timestamp serves as the time parameter and as part of the MD5 input account + time +
        // Constant.key, so both must use the same value; for account "a" at 1000 the hash covers
        // "a1000" followed by the key.
        long time = System.currentTimeMillis();
        String oauth = Md5Utils.getMd5Code(account + time + Constant.key);
        HashMap<String, String> paramMap = moudel.getLoginParam("1", "login", account, "" + time, password, oauth);
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(LoginBean bean) {
                if (bean != null && bean.getCode().equalsIgnoreCase("1")) {
                    // On code "1" the view gets six reply fields in this order: api token, group
                    // id, extcredits2, group expiry, extcredits3 and uid.
                    views.updateNetToken(bean.getApitoken(),bean.getGroupid(),bean.getExtcredits2(),bean.getGroupexpiry(),bean.getExtcredits3(),bean.getUid());
                } else {
                    views.onLoadFailed();
                }
            }
        }, paramMap));
    }


    /**取出 callback(...) 响应中括号内的 JSON*/
    private String dealWithUnionData(String content) {
        // Stays "" when content is empty or lacks "callback", and that empty string makes the
        // caller's Gson parse return null.
        String unionJson = "";
        if (!TextUtils.isEmpty(content) && content.contains("callback")) {
            // Keeps the text between the first "(" and the first ")" after it.
            String str = content.split("\\(")[1];
            unionJson = str.split("\\)")[0];
        }
        return unionJson;
    }

    /**获取用户信息 */
    public void getUserInfo(String groupId) {
        SystemUtil.print("################getUserInfo");
        addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(MemberBean bean) {
                // groupId is the only request argument; success needs code "1" and non-null data.
                if (bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null){
                    views.updateUserInfo(bean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        }, groupId));
    }

    /**获取微信授权信息*/
    public void getWeiXinInfo(Context context,String code) {
        HashMap<String, String> paramMap = moudel.getWXLoginParanm(code);
        SystemUtil.print("################getWeiXinInfo11111");
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUrl, paramMap, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson mGson = new Gson();
                    SystemUtil.print("##########getWeiXinInfo");
                    // The whole reply is parsed and handed to the view with no code or field
                    // check, so the view must cope with missing values.
                    WXBean bean = mGson.fromJson(result, WXBean.class);
                    views.updateWXLoginInfo(bean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int code, Exception exception) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**获取本地微信用户缓存数据*/
    public void getWeiXinUserInfoFromCache(Context context,String access_token, String openid) {
        // Checks the cache first. An empty stored string triggers the network request, which
        // stores its reply under the same key. Otherwise the stored JSON is used without
        // contacting the server, and access_token and openid go unused.
        String userJson = SharedPreferencesUtils.getStringData(context, Constant.WXUSERJSON, "");
        if (TextUtils.isEmpty(userJson)) {
            getWeiXinUserInfo(context,access_token,openid);
        } else {
            Gson mGson = new Gson();
            SystemUtil.print("##########getWeiXinUserInfoFromCache:" + userJson);
            WXUserBean bean = mGson.fromJson(userJson, WXUserBean.class);
            views.updateWXName(bean.getNickname());
            // The openid from the cached JSON, not the openid argument, goes to updateUnion with
            // flag 1.
            views.updateUnion(bean.getOpenid(),1);
            String headerUrl = bean.getHeadimgurl();
            // A failure while loading the avatar is only printed, and then no what-1 message is
            // sent.
            new Thread() {

                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Util.getbitmap(headerUrl);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();
            // Success is reported as soon as the thread starts, before the avatar arrives.
            views.onLoadSuccess();
        }
    }

    /**获取微信用户相关信息*/
    public void getWeiXinUserInfo(Context mContext,String access_token, String openid) {
        HashMap<String, String> paramMap = moudel.getWXUserParanm(access_token, openid);
        SystemUtil.print("##########openid:" + openid);
        if (HttpUtils.isNetWorkConnected(mContext)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, paramMap, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // The raw reply is stored before parsing, so any reply becomes the cached
                    // value that lets later calls skip this request.
                    SharedPreferencesUtils.saveStringData(mContext, Constant.WXUSERJSON, result);
                    Gson mGson = new Gson();
                    SystemUtil.print("##########getWeiXinUserInfo:" + result);
                    WXUserBean bean = mGson.fromJson(result, WXUserBean.class);
                    views.updateWXName(bean.getNickname());
                    views.updateUnion(bean.getOpenid(),1);
                    String headerUrl = bean.getHeadimgurl();
                    new Thread() {

                        @Override
                        public void run() {
                            Bitmap bitmap = null;
                            try {
                                bitmap = Util.getbitmap(headerUrl);
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();
                    // As in the cached path, success is reported before the avatar thread
                    // finishes.
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int code, Exception exception) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }
}
