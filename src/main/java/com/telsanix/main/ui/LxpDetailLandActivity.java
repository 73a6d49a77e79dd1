/*
 * Shows the same article detail as LxpDetailActivity with the same logic, but inflates
 * activity_lxp_detail_land. Extras are read in onCreate, each onResume fetches the detail for aid,
 * and updateData either jumps to the article web page when hideshow is "0" or fills the header,
 * artist line, video button and WebView. A buy tap goes through the presenter. Success shows a
 * popup and redirects after three seconds through mHandler, a token failure posts a JumpBean and
 * closes, and a failed buy opens payment. Resuming here does not keep the screen on.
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
 * Acts as the presenter's view and as click, page and download listener; apart from the click
 * handler, only onPageFinished among the listener methods does real work.
 */
public class LxpDetailLandActivity extends BaseActivity<LxpDetailActivityPersenter>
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
     * Overwritten by the "aid" extra during onCreate, before onResume first fetches with it; a
     * missing extra leaves it null.
     */
    private String aid = "158359";
    private String priceTxt;
    /**
     * Holds "" unless the loaded detail had a video attachment, and is forwarded as is when the
     * video button is tapped.
     */
    private String videoUrl = "";
    private String url;
    /**
     * Only a value of 1 matters, adding the "cancle" extra when goToH5 opens the web page.
     */
    private int type;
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
        initView();
        intedPopwindow();
        initData();
    }

    private void initView() {
        // All presenter calls in this class go through this instance; initeWebView registers this
        // activity for each listener interface it implements.
        lxpDetailActivityPersenter = new LxpDetailActivityPersenter(this, this);
        back.setOnClickListener(this);
        dashang.setOnClickListener(this);
        video.setOnClickListener(this);
        lxpDetailActivityPersenter.initeWebView(mWebView, this, this,this);
    }

    private void setFrom(String name) {
        // Index 11 is where the name starts, right after the fixed 11-character prefix, so a
        // 5-character name is coloured from 11 to 16; a null name throws at name.length().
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
        // At 1 or more the passed text is shown as is with unit 元, so "12" reads 12 元. Below that
        // it is multiplied by 10 into 角, so "0.3" gives 3.0, formatted by getJPrice.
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
        // Built once in onCreate, so updateBuySuccess can show it centred over the WebView; it
        // takes focus and is built non-touchable.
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
        // The detail is fetched again on every resume, for example after returning from payment or
        // video; onLoadSuccess and onLoadFailed close the dialog.
        showProgressDialog();
        lxpDetailActivityPersenter.getJtpDetail(aid);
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
        // A hideshow of "0" skips filling this screen and hands over to the web page; a null value
        // would throw.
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
        // Only here does the video button become visible and get a URL; otherwise it keeps its
        // layout visibility.
        if (dtetailBean.getData().getVideo() != null) {
            video.setVisibility(View.VISIBLE);
            videoUrl = dtetailBean.getData().getVideo().getAttachurl();
        }
        // Make relative image sources absolute and fit images to the page width
        String con = dtetailBean.getData().getContent_y().replaceAll("src=\"(?!https?://)", "src=\"http://www.tabs.example/")
                .replace("<img", "<img style=\"max-width:100%;height:auto\"");
        // Only sources without http:// or https:// get the site prefix. Image styling caps each
        // image at the page width.
        mWebView.loadDataWithBaseURL(null, con, "text/html", "UTF-8", null);
    }

    @Override
    public void updateBuySuccess() {
        // Clearing message 0 first keeps repeated successes from stacking redirects; goToH5
        // follows 3000 ms later unless onPause removes the message.
        popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void updateBuyWrongToken() {
        // The application context lets the toast outlive this activity, which closes right after
        // posting state 3.
        Toast.makeText(BaseApplication.getContext(), "token已过期，请重新登录后购买", Toast.LENGTH_LONG).show();
        JumpBean jumpBean = new JumpBean();
        jumpBean.setState(3);
        EventBus.getDefault().post(jumpBean);
        finish();
    }

    @Override
    public void updateBuyFailed(String error) {
        // Whatever error arrives, the same fixed toast is shown and the payment screen opens.
        Toast.makeText(BaseApplication.getContext(), "积分不足，请充值", Toast.LENGTH_LONG).show();
        openDaShang();
    }

    /**
     * Runs on the thread that created the activity; message 0 from updateBuySuccess leads to
     * goToH5, and other messages are ignored.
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
        // The web screen is chosen by current orientation, 1 meaning landscape, not by which
        // detail screen is running.
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            intent = new Intent(this, MineWebViewLandActvivity.class);
        } else {
            intent = new Intent(this, MineWebViewActvivity.class);
        }
        intent.putExtra("url", "http://www.tabs.example/article-" + aid + "-1.html");
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        // Added only when this screen was started with type 1.
        if (type == 1) {
            intent.putExtra("cancle", true);
        }
        startActivity(intent);
        // This screen is finished, so the web page replaces it rather than stacking on top.
        finish();
    }

    private CustomProgress mDialog;

    public void showProgressDialog() {
        // Closing first ensures a repeat call never leaves an older dialog showing without a
        // reference.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancelled dialog is forgotten here, so closeProgressDialog skips it later.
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
        // If the user leaves within 3 s of a success, the pending redirect is dropped and the
        // popup closed.
        mHandler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lxp_detail_back:
                finish();
                break;
            case R.id.activity_lxp_detail_dashang:
                showProgressDialog();
                // The outcome comes back through updateBuySuccess, updateBuyWrongToken or
                // updateBuyFailed, and the progress dialog stays up until one of them acts.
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
        return R.layout.activity_lxp_detail_land;
    }


    public void openDaShang() {
        // An orientation of 1 opens the landscape payment screen, otherwise the portrait one; this
        // screen remains open.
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
     * Page start and page change events are ignored; layout work happens only in onPageFinished.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // CSS content height times scale gives view pixels, e.g. 600 at scale 1.5 is 900; both
        // views then get that height, and their parents must be FrameLayouts for the casts.
        int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        layoutParams.height = contentHeight;
        mWebView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParamsLL = (FrameLayout.LayoutParams) fu.getLayoutParams();
        layoutParamsLL.height = contentHeight;
        fu.setLayoutParams(layoutParamsLL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back finishes on key down only, yet the return below consumes both down and up, so the
        // base class never handles Back.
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
     * The three download callbacks do nothing on this screen.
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
