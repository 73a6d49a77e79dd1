/*
 * Displays one score article: onCreate reads the aid, price and type extras, each onResume asks
 * the presenter for the article detail, and updateData fills the header, artist line, optional
 * video button and a WebView with the article's HTML. The price is shown in yuan when it is at
 * least 1, and otherwise converted to jiao. A buy tap goes through the presenter. On success a
 * popup appears and, three seconds later, mHandler replaces this screen with the article's web
 * page. A token failure posts a JumpBean and closes the screen, and a failed buy opens a payment
 * screen. mHandler, popupWindow and mDialog are shared by these callbacks and are reset in
 * onPause.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.interfaces.HttpDownLoadListener;
import com.telsanix.main.interfaces.WebPageChangedLisenter;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.activity.LxpDetailActivityPersenter;
import com.telsanix.main.mvp.views.activity.LxpDetailActivityViews;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.ui.customview.MyWebView;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.PriceUtil;
import com.telsanix.main.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the presenter's view callbacks it takes click, web page and download listener roles;
 * only onPageFinished and the click handler do real work among the listener methods.
 */
public class LxpDetailActivity extends BaseActivity<LxpDetailActivityPersenter>
        implements LxpDetailActivityViews, View.OnClickListener, WebPageChangedLisenter, HttpDownLoadListener {

    @BindView(R.id.activity_lxp_detail_back)
    ImageView back;

    @BindView(R.id.activity_lxp_detail_title)
    TextView title;

    @BindView(R.id.activity_lxp_detail_username)
    TextView userName;

    @BindView(R.id.activity_lxp_detail_views)
    TextView views;

    @BindView(R.id.activity_lxp_detail_webview)
    MyWebView mWebView;

    @BindView(R.id.activity_lxp_detail_dashang)
    TextView dashang;

    @BindView(R.id.activity_lxp_detail_fu)
    LinearLayout fu;

    @BindView(R.id.activity_lxp_detail_info)
    TextView info;

    @BindView(R.id.activity_lxp_detail_video)
    ImageView video;

    @BindView(R.id.activvity_lxp_detail_price)
    TextView price;

    @BindView(R.id.activvity_lxp_detail_price_unit)
    TextView unit;

    private LxpDetailActivityPersenter lxpDetailActivityPersenter;

    /**
     * Replaced by the "aid" extra in initData, which runs in onCreate before the first onResume
     * fetch; if the extra is missing, aid becomes null.
     */
    private String aid = "158359";
    private String priceTxt;
    /**
     * Stays "" until updateData finds a video attachment; the video click forwards whatever value
     * it holds at that moment.
     */
    private String videoUrl = "";
    private String url;
    /**
     * The "type" extra defaults to 0; only the value 1 changes behaviour, by adding the "cancle"
     * extra in goToH5.
     */
    private int type;
    /**
     * Filled from the detail title in updateData and handed to the video screen as its "title"
     * extra.
     */
    private String titleText="";

    @Override
    protected LxpDetailActivityPersenter buildPresenter() {
        return new LxpDetailActivityPersenter(this, this);
    }

    private CustomPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.common_white), true);
        // Order matters: initView creates the presenter that onResume later calls, and the popup
        // built next must exist before any purchase result arrives.
        initView();
        intedPopwindow();
        initData();
    }

    private void initView() {
        // This field, not the one from buildPresenter, is the presenter every call in this class
        // uses; initeWebView gets this activity as the listener for each interface it implements.
        lxpDetailActivityPersenter = new LxpDetailActivityPersenter(this, this);
        back.setOnClickListener(this);
        dashang.setOnClickListener(this);
        video.setOnClickListener(this);
        lxpDetailActivityPersenter.initeWebView(mWebView, this, this,this);
    }

    private void setFrom(String name) {
        // The fixed prefix before the name is 11 characters long, so the span from 11 to 11 +
        // name.length() colours just the artist name; a 3-character name covers indices 11 to 14.
        // A null name throws at name.length().
        SpannableStringBuilder style = new SpannableStringBuilder("您好，该曲谱由艺术家：" + name + " 提供，并且免费示范视频");
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainRed)), 11, 11 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(style);
    }

    private void initData() {
        Intent intent = getIntent();
        aid = intent.getStringExtra("aid");
        priceTxt = intent.getStringExtra("price");
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        // Prices of 1 or more are shown as passed with unit 元. Smaller ones are multiplied by 10
        // and shown in 角: "0.5" gives 5.0, which getJPrice formats from the string "5.0".
        if (PriceUtil.getPrice(priceTxt) >= 1) {
            price.setText(priceTxt);
            unit.setText("元");
        } else {
            float p = PriceUtil.getPrice(priceTxt) * 10;
            String ii = PriceUtil.getJPrice(p + "");
            price.setText(ii);
            unit.setText("角");
        }
    }

    private void intedPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_toast, null);
        // A 300 by 300 px popup that takes focus but is built non-touchable; updateBuySuccess
        // shows it centred over the WebView.
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(contentView)
                .widthpx(300)
                .heightpx(300)
                .isFocusable(true)
                .isTouchable(false)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the payment and video screens, so the
        // detail is fetched again each time; the dialog is closed in onLoadSuccess and
        // onLoadFailed.
        showProgressDialog();
        lxpDetailActivityPersenter.getJtpDetail(aid);
        // The screen is kept on only while resumed; onPause clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }
    @Override
    public void updateData(JtpDtetailBean dtetailBean) {
        SystemUtil.print("##############updateData");
        // A hideshow value of "0", in any letter case, jumps straight to the article web page and
        // leaves this screen unfilled; a null hideshow would throw here.
        if (dtetailBean.getData().getHideshow().equalsIgnoreCase("0")) {
            goToH5();
            return;
        }
        setFrom(dtetailBean.getData().getUsername());
        title.setText(dtetailBean.getData().getTitle());
        titleText=dtetailBean.getData().getTitle();
        userName.setText(dtetailBean.getData().getUsername());
        views.setText(dtetailBean.getData().getViewnum());
        SystemUtil.print("#############imgUrl:" + lxpDetailActivityPersenter.getImgUrl(dtetailBean.getData().getContent()));
        // The video button is only ever made visible here; without an attachment it keeps its
        // layout visibility and videoUrl stays "".
        if (dtetailBean.getData().getVideo() != null) {
            video.setVisibility(View.VISIBLE);
            videoUrl = dtetailBean.getData().getVideo().getAttachurl();
        }
        // Make relative image sources absolute and fit images to the page width
        String con = dtetailBean.getData().getContent_y().replaceAll("src=\"(?!https?://)", "src=\"http://www.tabs.example/")
                .replace("<img", "<img style=\"max-width:100%;height:auto\"");
        mWebView.loadDataWithBaseURL(null, con, "text/html", "UTF-8", null);
    }

    @Override
    public void updateBuySuccess() {
        // Removing message 0 before posting means a repeated success schedules only one redirect;
        // after 3000 ms mHandler calls goToH5 unless onPause removed the message first.
        popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void updateBuyWrongToken() {
        // The toast uses the application context, so it stays on screen after finish() closes this
        // activity.
        Toast.makeText(BaseApplication.getContext(), "token已过期，请重新登录后购买", Toast.LENGTH_LONG).show();
        JumpBean jumpBean = new JumpBean();
        jumpBean.setState(3);
        EventBus.getDefault().post(jumpBean);
        finish();
    }

    @Override
    public void updateBuyFailed(String error) {
        // The error argument is ignored: every failed buy shows the same fixed toast and then
        // opens the payment screen.
        Toast.makeText(BaseApplication.getContext(), "积分不足，请充值", Toast.LENGTH_LONG).show();
        openDaShang();
    }

    /**
     * Created with the thread constructing the activity, so messages run on that thread; only
     * message 0, posted by updateBuySuccess, has an effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                goToH5();
            }
        }
    };

    private void goToH5() {
        Intent intent;
        // An orientation value of 1 opens the landscape web screen, any other value the portrait
        // one.
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            intent = new Intent(this, MineWebViewLandActvivity.class);
        } else {
            intent = new Intent(this, MineWebViewActvivity.class);
        }
        intent.putExtra("url", "http://www.tabs.example/article-" + aid + "-1.html");
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        if (type == 1) {
            intent.putExtra("cancle", true);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the web page does not
        // return here.
        finish();
    }

    private CustomProgress mDialog;

    public void showProgressDialog() {
        // Any earlier dialog is dismissed first, so mDialog never loses track of a dialog still on
        // screen.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // After a user cancel the field is cleared, so a later closeProgressDialog does
                // nothing.
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
        // Removing message 0 cancels a pending redirect when the user leaves within the 3 s
        // window, and the success popup is closed with it.
        mHandler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lxp_detail_back:
                finish();
                break;
            case R.id.activity_lxp_detail_dashang:
                showProgressDialog();
                // Progress shows until a result arrives; the outcomes handled here are
                // updateBuySuccess, updateBuyWrongToken and updateBuyFailed.
                lxpDetailActivityPersenter.buyArticle(aid, "mai");
                break;
            case R.id.activity_lxp_detail_video:
                Intent intent = new Intent(this, VideoUrlDeatilActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("title",titleText);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lxp_detail;
    }


    public void openDaShang() {
        // A value of 1 picks the landscape payment screen; this screen is not finished and stays
        // beneath it.
        int or = OrientationUtils.getLandOrPortrait(this);
        Intent intent;
        if (or == 1) {
            intent = new Intent(this, LJPayLandActivity.class);
        } else {
            intent = new Intent(this, LJPayActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Page start and URL change callbacks are no-ops; only onPageFinished reacts to the WebView.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // getContentHeight is in CSS pixels and is scaled to view pixels, so 800 at scale 2.0
        // gives 1600. Both casts require the WebView's and fu's parents to be FrameLayouts.
        int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        layoutParams.height = contentHeight;
        mWebView.setLayoutParams(layoutParams);

        // fu gets the same height as the WebView, so it spans exactly the rendered content.
        FrameLayout.LayoutParams layoutParamsLL = (FrameLayout.LayoutParams) fu.getLayoutParams();
        layoutParamsLL.height = contentHeight;
        fu.setLayoutParams(layoutParamsLL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event finishes the screen; the matching up event is still consumed by the
        // return below, so the base class never handles Back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                default:
                    break;
            }
        }
        // Back finishes the screen here; other keys (volume) keep their default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /**
     * The download callbacks are empty; downloads reported by the presenter are not acted on here.
     */
    @Override
    public void onSuccess(String filePath) {

    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onFailed() {

    }
}
