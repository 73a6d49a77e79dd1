/*
 * Runs the account tab: it restores a stored QQ or WeChat session, starts new QQ or WeChat logins,
 * shows the member status, and opens the help, publishing, agreement, privacy, account-cancel and
 * membership pages in a landscape or portrait variant. Login results come in through the QQ SDK
 * listener or an EventBus message and go to a presenter, which answers through the
 * MineFragmentViews methods implemented here. updateName leads on to getUnionId, and updateUnion
 * leads to getNetToken, whose result fills the header. The token, expiry and open id fields and
 * the shared preferences hold the session for both login types, and a login type key tells them
 * apart.
 */
package com.telsanix.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telsanix.main.R;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.MessageEvent;
import com.telsanix.main.bean.WXBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.fragment.MineFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.MineFragmentViews;
import com.telsanix.main.ui.MemberActivity;
import com.telsanix.main.ui.MemberLandActivity;
import com.telsanix.main.ui.MineWebViewActvivity;
import com.telsanix.main.ui.MineWebViewLandActvivity;
import com.telsanix.main.ui.TextWebViewActivity;
import com.telsanix.main.ui.TextWebViewLandActivity;
import com.telsanix.main.ui.YinSiActivity;
import com.telsanix.main.ui.YinSiLandActivity;
import com.telsanix.main.ui.customview.CircleImageView;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.utils.DateUtils;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.RandomUtils;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the click listener for every bound control and for both popup buttons, so each tap
 * passes through the single switch in onClick.
 */
public class MineFragment extends BaseFragment<MineFragmentPersenter> implements View.OnClickListener, MineFragmentViews {

    /**
     * ButterKnife fills these fields by resource id; every use below assumes the fragment layout
     * has already been bound.
     */
    @BindView(R.id.fragment_mine_header)
    CircleImageView header;
    @BindView(R.id.fragment_mine_header_vip)
    TextView headerVip;
    @BindView(R.id.fragment_mine_header_open)
    TextView open;
    @BindView(R.id.fragment_mine_header_name)
    TextView headerName;
    @BindView(R.id.fragment_mine_login_qq)
    ImageView qq_login;
    @BindView(R.id.fragment_mine_help)
    RelativeLayout help;
    @BindView(R.id.fragment_mine_publish)
    RelativeLayout publish;
    @BindView(R.id.fragment_mine_yin_si)
    RelativeLayout yinSi;
    @BindView(R.id.fragment_mine_login_weixin)
    ImageView weixin_login;
    @BindView(R.id.fragment_mine_zhu_xiao)
    RelativeLayout zhuXiao;
    @BindView(R.id.fragment_mine_all)
    LinearLayout mineAll;
    @BindView(R.id.fragment_mine_exit)
    TextView exit;
    @BindView(R.id.fragment_mine_check)
    ImageView check;
    @BindView(R.id.fragment_mine_chek_yhxy)
    TextView checkYhxy;
    @BindView(R.id.fragment_mine_chek_ysxy)
    TextView checkYsxy;
    @BindView(R.id.fragment_mine_vertical_mode)
    RelativeLayout verticalMode;
    @BindView(R.id.fragment_mine_bottom_all)
    ScrollView bottomWeight;
    @BindView(R.id.fragment_mine_quick_login)
    LinearLayout quick_login_all;

    /**
     * Static, so one Tencent instance is created by the first initeData call and shared by every
     * instance of this fragment.
     */
    public static Tencent mTencent;
    private IWXAPI api;

    /**
     * Turns true at the first onPause and stays true, so updateUserInfo does nothing until the
     * fragment has been paused once.
     */
    private boolean isOpen = false;
    private String uname = "";
    /**
     * Request code sent with the member page launch and compared in onActivityResult.
     */
    private int result_code = 1001;
    /**
     * "1" marks a QQ session and "2" a WeChat one; initeData treats every value but "1", including
     * the default "0", as WeChat.
     */
    private String loginType = "0";

    /**
     * Replaced by a new instance on each initeData call; the WeChat requests go through mPresenter
     * instead.
     */
    private MineFragmentPersenter persenter;// 业务类
    private CustomPopupWindow popupWindow;// 悬浮窗

    /**
     * Written only by updateLoginButton: true for argument 0, false for any other value.
     */
    private boolean isLoggedIn = false;
    /**
     * Holds the value from the last setUserVisibleHint call.
     */
    private boolean isVisibleToUser = false;
    private String time;
    /**
     * Server user id from updateNetToken; it appears in the member label and is copied on a long
     * press of the avatar, which refuses while it is empty.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MineFragmentPersenter buildPresenter() {
        return new MineFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WeChat API must exist before any tap can reach loginWeiXin, and the listeners are
        // attached before initeData may start requests that update the views.
        initWeiXin();
        initedView();
        initeData();
        intedPopwindow();
    }

    /**
     * 初始化悬浮窗
     */
    private void intedPopwindow() {
        // Inflated with a null parent, so the root layout params of the popup layout are not
        // applied; the popup is sized to entries 0 and 1 of ScreenSizeUtils.getScreenSize()
        // instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_screen, null);
        // Both orientation buttons route to this fragment's onClick, which dismisses the popup
        // before acting.
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_screen_hp, this)
                .addViewOnclick(R.id.pop_screen_sp, this)
                .isFocusable(true)
                .build();
    }

    /**
     * 获取本地token数据
     */
    private void initeData() {
        // Created only once for the static field; later calls, such as those from onHiddenChanged,
        // reuse it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constant.appId, getActivity());
        }

        persenter = new MineFragmentPersenter(this);
        // A session is restored only when token, expiry and open id are all non-empty; if any is
        // empty the name shows the logged-out text and no request is made.
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        loginType = SharedPreferencesUtils.getStringData(getActivity(), Constant.LOGINTYPE,"0");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires_in) || TextUtils.isEmpty(openId)) {
            headerName.setText("未登录");
        } else {
            // For QQ, the SDK instance gets the stored token and open id before the presenter asks
            // it for user info; every other type asks for the cached WeChat user info with the
            // token and open id.
            if (loginType.equals("1")){
                mTencent.setAccessToken(token, expires_in);
                mTencent.setOpenId(openId);
                persenter.updateUserInfo(mTencent, getActivity());
            }else {
                mPresenter.getWeiXinUserInfoFromCache(getActivity(),token,openId);
            }
        }

        // The checkbox state comes from the "mine_agree" flag, the same flag the login cases read.
        check.setSelected(SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false));
    }

    private void initWeiXin() {
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.WeiXin_APPID);
        api.registerApp(Constant.WeiXin_APPID);
    }

    private void initedView() {
        EventBus.getDefault().register(this);
        publish.setOnClickListener(this);
        help.setOnClickListener(this);
        yinSi.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        zhuXiao.setOnClickListener(this);
        exit.setOnClickListener(this);
        verticalMode.setOnClickListener(this);

        open.setOnClickListener(this);

        check.setOnClickListener(this);
        checkYhxy.setOnClickListener(this);
        checkYsxy.setOnClickListener(this);

        // Returning true consumes the long press, so no click is delivered to the avatar
        // afterward.
        header.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(uid)){
                    Toast.makeText(getActivity(),"请登录后复制",Toast.LENGTH_LONG).show();
                }else {
                    copy(uid, getActivity());
                    Toast.makeText(getActivity(), "用户ID复制成功", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
    }

    /**
     * 复制文本内容
     *
     * @param content 复制的内容
     * @param context 上下文
     */
    private void copy(String content, Context context) {
        // The text is trimmed before it goes to the clipboard, so content must not be null.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Refreshes from Constant.token only when the fragment has been paused before,
     * Constant.updateUserInfo is set and the token is non-empty; the flag is cleared before the
     * token check, so a set flag with an empty token is used up without a request.
     */
    public void updateUserInfo() {
        if (isOpen) {// 暂停过后，才刷新数据
            if (Constant.updateUserInfo) {// 从其他Activity返回过来，需要刷新数据
                Constant.updateUserInfo = false;
                if (!TextUtils.isEmpty(Constant.token)) {
                    persenter.getUserInfo(Constant.token);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each page case picks its class through OrientationUtils.getLandOrPortrait: 1 selects the
        // landscape activity and any other value the portrait one.
        Intent i = null;
        switch (v.getId()) {
            case R.id.fragment_mine_publish:// 发布区
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), MineWebViewLandActvivity.class);
                } else {
                    i = new Intent(getActivity(), MineWebViewActvivity.class);
                }
                i.putExtra("url", Constant.publishUrl);
                getActivity().startActivity(i);

                break;
            case R.id.fragment_mine_yin_si:// 隐私政策
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    i = new Intent(getActivity(), TextWebViewActivity.class);
                }
                i.putExtra("url", Constant.yinSiUrl);
                i.putExtra("type", 0);
                i.putExtra("title", "隐私政策");
                // The text pages get a type extra, 0 for privacy and 1 for the user agreement,
                // plus a title; the web pages get only the url.
                startActivity(i);
                break;

            case R.id.fragment_mine_help:// 帮助
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), MineWebViewLandActvivity.class);
                } else {
                    i = new Intent(getActivity(), MineWebViewActvivity.class);
                }
                i.putExtra("url", Constant.helpUrl);
                getActivity().startActivity(i);
                break;

            case R.id.fragment_mine_login_qq:// QQ登录
                // Login is refused until the agreement flag saved by the checkbox is true; return
                // rather than break ends onClick at once.
                if (!SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false)) {// 没有同意协议
                    ToastUtil.getlongToast(getActivity(), "请勾选同意协议，再次点击").show();
                    return;
                }
                // The result reaches loginListener, either directly or through onActivityResult,
                // which forwards the activity result to the SDK.
                mTencent.login(getActivity(), "all", loginListener);
                break;

            case R.id.fragment_mine_login_weixin://微信登录
                if (!SharedPreferencesUtils.getBooleanData(getActivity(), "mine_agree", false)) {// 没有同意协议
                    ToastUtil.getlongToast(getActivity(), "请勾选同意协议，再次点击").show();
                    return;
                }
                loginWeiXin();
                break;

            case R.id.fragment_mine_zhu_xiao:// 注销账号
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), YinSiLandActivity.class);
                } else {
                    i = new Intent(getActivity(), YinSiActivity.class);
                }
                i.putExtra("url", Constant.ZXUrl);
                getActivity().startActivity(i);
                break;
            case R.id.fragment_mine_exit:// 退出登录
                // Logs out of the QQ SDK, then updateLoginButton(1) resets the header and empties
                // the stored session strings.
                mTencent.logout(getActivity());
                updateLoginButton(1);
                break;

            case R.id.fragment_mine_check:
                // The flag is saved at once, so the choice survives restarts and the login cases
                // can read it without looking at the view.
                check.setSelected(!check.isSelected());
                SharedPreferencesUtils.saveBooleanData(getActivity(), "mine_agree", check.isSelected());
                break;
            case R.id.fragment_mine_chek_yhxy:// 用户协议
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    i = new Intent(getActivity(), TextWebViewActivity.class);
                }
                i.putExtra("url", Constant.serviceUrl);
                i.putExtra("type", 1);
                i.putExtra("title", "用户协议");
                startActivity(i);
                break;
            case R.id.fragment_mine_chek_ysxy:// 隐私政策
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    i = new Intent(getActivity(), TextWebViewActivity.class);
                }
                i.putExtra("url", Constant.yinSiUrl);
                i.putExtra("type", 0);
                i.putExtra("title", "隐私政策");
                startActivity(i);
                break;

            case R.id.fragment_mine_header_open:
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    i = new Intent(getActivity(), MemberLandActivity.class);
                } else {
                    i = new Intent(getActivity(), MemberActivity.class);
                }
                // Started from the activity with request code 1001; when that code comes back with
                // Constant.updateUserInfo set, onActivityResult refreshes the user info.
                getActivity().startActivityForResult(i, result_code);
                break;
            case R.id.pop_screen_hp:// 横屏
                popupWindow.dismiss();
                // A switch happens only from the other mode; if the screen is already in the
                // chosen mode, a toast says so and nothing changes.
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 0) {// 当前是竖屏
                    OrientationUtils.setLandSpaceNoSp(getActivity());
                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "已是横屏模式", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.pop_screen_sp:// 竖屏
                popupWindow.dismiss();
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {// 当前是横屏
                    OrientationUtils.setPortraitNoSp(getActivity());
                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "已是竖屏模式", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.fragment_mine_vertical_mode:
                // The popup is rebuilt on each tap so it takes the current screen size; it is then
                // shown centred over the vertical-mode row.
                intedPopwindow();
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(verticalMode, Gravity.CENTER, 0, 0);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 微信登录
     */
    public static String uuid;

    private void loginWeiXin() {
        // Without the WeChat app no request is sent, and uuid keeps its previous value.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh random state is stored in the public static uuid on each attempt and sent as the
        // request state, so code outside the fragment can read the value of the latest request.
        uuid = UUID.randomUUID().toString();

        final SendAuth.Req req = new SendAuth.Req();
        // The authorization code that eventMessage hands to the presenter arrives in a
        // MessageEvent with login type 2.
        req.scope = "snsapi_userinfo";
        req.state = uuid;
        System.out.println("state: " + uuid);
        api.sendReq(req);
    }


    /**
     * 腾讯QQ登录回调
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            //  获取access_token
            initOpenidAndToken((JSONObject) o);
            // initOpenidAndToken has already stored the credentials, so the presenter's profile
            // request uses them; the buttons switch to logged-in without waiting for that answer.
            persenter.updateUserInfo(mTencent, getActivity());// 更新用户信息
            updateLoginButton(0);
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancellations are only printed; the buttons and stored data stay
            // unchanged.
            System.out.println("############onError:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            System.out.println("############onCancel");
        }
    };

    /**
     * Session credentials shared by both logins: initeData fills them from preferences,
     * initOpenidAndToken from the QQ JSON, and updateWXLoginInfo from the WeChat bean; updateName
     * sends token to getUnionId.
     */
    private String token;
    private String expires_in;
    private String openId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("###############onActivityResult");
        // Both Tencent.REQUEST_LOGIN and the literal 10102 are forwarded to the SDK, which parses
        // the data and calls loginListener.
        if (requestCode == Tencent.REQUEST_LOGIN || requestCode == 10102) {// QQ登录回调
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // Checked independently of the QQ branch; the refresh needs a non-empty Constant.token and
        // the flag, and the flag is cleared before the request so the refresh runs once.
        if (requestCode == result_code) {// 会员页返回
            SystemUtil.print("###############result_code:" + result_code);
            if (!TextUtils.isEmpty(Constant.token)) {
                if (Constant.updateUserInfo) {
                    SystemUtil.print("###############result_code");

                    Constant.updateUserInfo = false;
                    persenter.getUserInfo(Constant.token);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests user info only when logged in and visible; in any other state the call does nothing
     * and no refresh is kept for later.
     */
    public void updateData() {
        if (isLoggedIn) {
            if (isVisibleToUser) {
                persenter.getUserInfo(Constant.token);
            }
        }
    }


    /**
     * QQ登录获取授权信息
     *
     * @param jsonObject
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            SystemUtil.print("###########jsonObject received");
            // getString throws when a key is missing, so a partial result stores nothing and the
            // catch only prints; any field read before the failing key keeps its new value.
            token = jsonObject.getString("access_token");
            expires_in = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            // Only a complete set is saved, with login type "1", and handed to the SDK.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(openId)) {
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
                SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE,"1");

                mTencent.setAccessToken(token, expires_in);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信登录获取code
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程中执行
    public void eventMessage(MessageEvent event) {
        // A null event is ignored.
        if (event != null) {
            String state = event.getState();
            // State "0" means the WeChat authorization succeeded, but the code is only exchanged
            // when the event's login type is 2. "-2" is shown as cancelled, and any other state as
            // denied, also only for login type 2: pay results (type 1) are the pay screens' own.
            if (state.equalsIgnoreCase("0")) {// 微信登录
                if (event.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    mPresenter.getWeiXinInfo(getActivity(), event.getCode());
                }
            } else if (event.getLoginType() == 2) {
                if (state.equalsIgnoreCase("-2")) {
                    ToastUtil.getlongToast(getActivity(), "登录取消").show();
                } else {
                    ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
                }
            }
        }
    }

    /**
     * 0 shows the logged-in state; any other value logs out.
     */
    public void updateLoginButton(int data) {
        if (data == 0) {
            // isLoggedIn gates updateData.
            isLoggedIn = true;
            // Logged in: the login area and both login buttons are hidden, and the exit button
            // appears.
            mineAll.setVisibility(View.GONE);
            qq_login.setVisibility(View.INVISIBLE);
            weixin_login.setVisibility(View.INVISIBLE);
            quick_login_all.setVisibility(View.INVISIBLE);// 快速登录和其他登录
            exit.setVisibility(View.VISIBLE);
        } else {
            // Logged out: the avatar, name and member label are reset, then Constant.token and the
            // stored QQ token, expiry, open id and network token are emptied.
            isLoggedIn = false;
            mineAll.setVisibility(View.VISIBLE);
            qq_login.setVisibility(View.VISIBLE);
            weixin_login.setVisibility(View.VISIBLE);
            quick_login_all.setVisibility(View.VISIBLE);// 快速登录和其他登录
            exit.setVisibility(View.INVISIBLE);

            // 清空界面上显示
            header.setImageResource(R.mipmap.header_default);
            headerName.setText("未登录");
            setVip(false);
            headerVip.setText("");

            // 清空数据
            Constant.token = "";
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.token, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
        }

    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        header.setImageBitmap(bitmap);
    }

    /**
     * Sets the display name, draws a random uname that updateUnion later passes to getNetToken,
     * and asks for the union id with the current token field.
     */
    @Override
    public void updateName(String name) {
        headerName.setText(name);
        uname = RandomUtils.getRundom(); // 随机生成用户名
        System.out.println("##########uname:" + uname);

        updateLoginButton(0);

        SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, "");

        persenter.getUnionId(getActivity(), token);// unionid
    }

    /**
     * The type is passed to getNetToken unchanged, together with the uname drawn in updateName or
     * updateWXName.
     */
    @Override
    public void updateUnion(String unionId, int type) {
        persenter.getNetToken(unionId, uname, type);
    }

    /**
     * Saves the network token to preferences and Constant.token, so later refreshes from onResume,
     * onActivityResult and updateData can use it; localDate selects the member label.
     */
    @Override
    public void updateNetToken(String token, String localDate, String member, String time, String yue, String userId) {
        this.time = time;

        SharedPreferencesUtils.saveStringData(getActivity(), Constant.MEMBER, "");
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, token);// 保存网络Token

        Constant.token = token;
        this.uid = userId;

        String vp = null;
        String timeStr;
        // An empty localDate is treated as "15"; for example "" with userId "u1" shows the "15"
        // label with "(u1)" appended and no member icon.
        if (TextUtils.isEmpty(localDate)) {
            localDate = "15";
        }
        // "21" and "22" turn the member look on; "9", "15" and any other value turn it off, and
        // each case has its own label text.
        if (localDate.equalsIgnoreCase("21")) {
            vp = "视频会员(" + userId + ")";
            setVip(true);
        } else if (localDate.equalsIgnoreCase("22")) {
            vp = "会员用户(" + userId + ")";
            setVip(true);
        } else if (localDate.equalsIgnoreCase("9")) {
            vp = "注册用户(" + userId + ")";
            setVip(false);
        } else if (localDate.equalsIgnoreCase("15")) {
            vp = "普通用户(" + userId + ")";
            setVip(false);
        } else {
            vp = "其他用户(" + userId + ")";
            setVip(false);
        }


        String memberPlus = vp;
        // If DateUtils.timeslashData throws, the header shows only the label, without the time and
        // balance lines.
        try {
            timeStr = DateUtils.timeslashData(time);
            memberPlus = vp + "  \n时间:" + timeStr + "  \n鹿角:" + yue;
            System.out.println("##############vip:" + memberPlus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headerVip.setText(memberPlus);

        ToastUtil.getlongToast(getActivity(), "登录成功").show();
    }


    /**
     * A failed QQ login resets the view to logged-out and clears the stored session.
     */
    @Override
    public void loginFailed() {
        Toast.makeText(getActivity(), "QQ登录异常,请重新登录", Toast.LENGTH_LONG).show();
        updateLoginButton(1);
    }

    /**
     * 设置底部区域高度
     *
     * @param isLand
     */
    public void setBoomWeight(boolean isLand) {
        // The cast assumes the ScrollView sits in a LinearLayout; the weight is 8 in landscape and
        // 15 in portrait.
        LinearLayout.LayoutParams layparams = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (isLand) {
            layparams.weight = 8;
        } else {
            layparams.weight = 15;
        }
        // Setting the params again is what makes the changed weight take effect in the layout.
        bottomWeight.setLayoutParams(layparams);
    }

    @Override
    public void onLoadSuccess() {

    }

    /**
     * A load failure is handled as a logout, so the user must log in again.
     */
    @Override
    public void onLoadFailed() {
        Toast.makeText(getActivity(), "网络开小差,请重新登录", Toast.LENGTH_LONG).show();
        updateLoginButton(1);
    }

    /**
     * Uses the same group-to-label mapping as updateNetToken, but takes the group from
     * data.getGroupid() and puts the uid saved by updateNetToken into the label.
     */
    @Override
    public void updateUserInfo(MemberBean.Data data) {
        String vp = null;
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.MEMBER, "");
        if (data.getGroupid().equalsIgnoreCase("21")) {
            vp = "视频会员(" + uid + ")";
            setVip(true);
        } else if (data.getGroupid().equalsIgnoreCase("22")) {
            vp = "会员用户(" + uid + ")";
            setVip(true);
        } else if (data.getGroupid().equalsIgnoreCase("9")) {
            vp = "注册用户(" + uid + ")";
            setVip(false);
        } else if (data.getGroupid().equalsIgnoreCase("15")) {
            vp = "普通用户(" + uid + ")";
            setVip(false);
        } else {
            vp = "其他用户(" + uid + ")";
            setVip(false);
        }



        // The time field is overwritten with the group expiry from this response.
        time = data.getGroupexpiry();

        String memberPlus = vp;
        String yue = "0";
        // Any failure along the credit chain leaves yue at "0", and an empty count is also shown
        // as "0"; for example, a count of "" shows a balance line ending in 0.
        try {
            yue = data.getExtcredit().getExtcredits3().getCount();
            System.out.println("==============lj:" + yue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String yueTxt;
        if (TextUtils.isEmpty(yue)) {
            yueTxt = "0";
        } else {
            yueTxt = yue;
        }
        // If the expiry cannot be formatted, the header shows only the label.
        try {
            memberPlus = vp + "  \n时间:" + DateUtils.timeslashData(data.getGroupexpiry())+ "  \n鹿角:" + yueTxt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("##############vip:" + memberPlus);

        headerVip.setText(memberPlus);
    }

    /**
     * 微信登录获取授权信息
     *
     * @param bean
     */
    @Override
    public void updateWXLoginInfo(WXBean bean) {
        // A WeChat login is stored under the same token, expiry and open id keys as QQ, and the
        // login type "2" tells them apart. The open id is stored, as the restored session sends it
        // on for the user info request.
        token = bean.getAccess_token();
        expires_in = bean.getExpires_in();
        openId = bean.getOpenid();

        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE,"2");

        // The presenter gets the token and open id straight from the bean, not from the fields.
        mPresenter.getWeiXinUserInfo(getActivity(),bean.getAccess_token(),bean.getOpenid());
    }

    /**
     * Like updateName, it marks the user logged in and draws a random uname, but it requests no
     * union id.
     */
    @Override
    public void updateWXName(String name) {
        headerName.setText(name);
        updateLoginButton(0);
        uname = RandomUtils.getRundom(); // 随机生成用户名
        System.out.println("##########uname1111:" + uname);
    }


    /**
     * Records that a pause happened, which enables updateUserInfo, and closes the popup so it is
     * not left open over a paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOpen = true;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ZXZH flag is used only once: it is reset to false before the logout, and if mTencent
        // is null it is still reset with no logout.
        if (SharedPreferencesUtils.getBooleanData(BaseApplication.getContext(), Constant.ZXZH, false)) {
            SharedPreferencesUtils.saveBooleanData(BaseApplication.getContext(), Constant.ZXZH, false);
            if (mTencent!=null){
                mTencent.logout(getActivity());
                updateLoginButton(1);
            }
        }

        // The bottom weight is recomputed for the current orientation before the refresh check in
        // updateUserInfo runs.
        setChanged();
        updateUserInfo();
        SystemUtil.print("###############onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for updateData, which requests data only while this is true.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 屏幕方向发生改变
     */
    public void setChanged() {
        // Orientations other than landscape and portrait leave the weight as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            setBoomWeight(true);
        } else {// 竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setBoomWeight(false);
            }
        }
    }

    /**
     * 设置是否是会员
     *
     * @param isVip
     */
    private void setVip(boolean isVip) {
        if (isVip) {
            open.setText("续费");

            // setCompoundDrawables draws using the drawable's own bounds, so they are set to 50 by
            // 50 first; without bounds the icon would not appear.
            Drawable drawable = getResources().getDrawable(R.mipmap.member_bg);
            drawable.setBounds(0, 0, 50, 50);
            headerName.setCompoundDrawables(null, null, drawable, null);
            headerName.setCompoundDrawablePadding(10);
        } else {
            open.setText("开通会员");
            // Non-members get no trailing icon next to the name.
            headerName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 前台显示和后台显示
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SystemUtil.print("#########onHiddenChanged:" + hidden);
        // Reading the stored data again restores the session display each time the fragment is
        // shown, and it also creates a new persenter each time.
        if (!hidden) {// 重新读取本地数据
            initeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initedView; EventBus rejects a second registration of the
        // same subscriber, so a recreated view depends on this unregister.
        EventBus.getDefault().unregister(this);
    }
}
