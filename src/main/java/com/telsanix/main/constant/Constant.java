/*
 * Holds app-wide constants plus two mutable statics. Every URL is concatenated from API_SERVER
 * when the class loads, so changing that one value moves every page and endpoint. The
 * SharedPreferences key names are what stored data is looked up by. token and updateUserInfo are
 * plain mutable statics shared across the app, with no synchronisation.
 */
package com.telsanix.main.constant;

/**
 * 全局常量。服务器地址只在 API_SERVER 一处设置，其余地址都由它拼出。
 */
public class Constant {
    //服务器地址（内容服务器，末尾不带 /）
    public static final String API_SERVER = "http://127.0.0.1:8089";

    /**
     * Both bases end with a slash, so callers append a bare relative path; they currently resolve
     * to the same string.
     */
    public static final String baseImgUrl = API_SERVER + "/data/attachment/forum/";
    public static final String baseVideoUrl = API_SERVER + "/data/attachment/forum/";

    //网页
    public static final String yinSiUrl = API_SERVER + "/page/yinsi.html";
    public static final String serviceUrl = API_SERVER + "/page/service.html";
    public static final String helpUrl = API_SERVER + "/page/help.html";
    public static final String publishUrl = API_SERVER + "/page/publish.html";
    public static final String liveUrl = API_SERVER + "/page/live.html";
    public static final String guji = API_SERVER + "/page/guji.html";
    public static final String ZXUrl = API_SERVER + "/page/zhuxiao.html";

    //QQ unionid（JSONP 返回）、微信授权
    public static final String unionUrl = API_SERVER + "/oauth2.0/me";
    public static final String WXUrl = API_SERVER + "/sns/oauth2/access_token";
    public static final String WXUserUrl = API_SERVER + "/sns/userinfo";

    //签名盐值与第三方 id（占位）
    public static final String key = "YOUR_SIGN_SECRET";
    public static final String APIKEY = "YOUR_SIGN_SECRET";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WeiXin_APPID = "YOUR_WECHAT_APP_ID";
    public static final String WeiXin_Secret = "YOUR_WECHAT_APP_SECRET";
    public static final String appId = "YOUR_QQ_APP_ID";

    //OkHttp 超时（秒）
    public static final long CONNECT_TIME = 15;
    public static final long WRITE_TIME = 15;
    public static final long READ_TIME = 15;

    //每页条数
    public static final int page_count = 10;

    public static final String tip = "找不到想要的谱子？点这里告诉我们";

    //SharedPreferences 键
    public static final String NETTOKEN = "net_token";
    /**
     * These names are persisted on the device; renaming one means values already saved under the
     * old name are no longer read.
     */
    public static final String HISTORYLIST = "history_list";
    public static final String QQTOKEN = "qq_token";
    public static final String EXPIRESIN = "expires_in";
    public static final String OPENID = "open_id";
    public static final String LOGINTYPE = "login_type";
    public static final String MEMBER = "member";
    public static final String WXUSERJSON = "wx_user_json";
    public static final String ZXZH = "zhuxiao_zhanghao";
    public static final String firstEnter = "first_enter";

    //当前 apitoken
    public static String token = "";
    //支付成功后需刷新会员信息
    public static boolean updateUserInfo = false;
}
