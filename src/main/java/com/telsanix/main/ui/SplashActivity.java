/*
 * Shows a first-launch consent panel, or goes straight to MainActivity when consent was already
 * given. onCreate binds the views, wires the clicks, sizes the panel and turns the agreement text
 * into clickable spans. It then reads two stored flags, one for the tick box and one for first
 * entry. On a later launch the panel is hidden, the SDK is initialised and MainActivity starts.
 * Otherwise the user must tick the box and press agree, which clears the first-entry flag and then
 * does the same.
 */
package com.telsanix.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.interfaces.SpannerListener;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.utils.AssetUtil;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SpannableUtil;
import com.telsanix.main.utils.ToastUtil;

public class SplashActivity extends AppCompatActivity implements SpannerListener, View.OnClickListener {

    @BindView(R.id.activity_splash_all)
    LinearLayout all;
    @BindView(R.id.activity_splash_no_agree)
    TextView noAgree;
    @BindView(R.id.activity_splash_agree)
    TextView agree;
    @BindView(R.id.activity_splash_content)
    TextView content;
    @BindView(R.id.activity_splash_title)
    TextView title;
    @BindView(R.id.activity_splash_xy)
    TextView xy;
    @BindView(R.id.activity_splash_check)
    ImageView check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Reset before any branch, so the flag is 0 whether or not the panel is shown.
        BaseApplication.flag = 0;
        initView();
        initPop();
        initData();
    }

    private void initView(){
        noAgree.setOnClickListener(this);
        agree.setOnClickListener(this);
        check.setOnClickListener(this);
    }

    private void initPop(){
        // The cast assumes the panel's parent is a FrameLayout; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) all.getLayoutParams();
        int[] size = ScreenSizeUtils.getScreenSize();
        // The panel height is three quarters of the second screen-size value, e.g. 2400 px gives
        // 1800 px.
        layoutParams.height = size[1] * 3 / 4;
        all.setLayoutParams(layoutParams);
        // This activity is passed as the SpannerListener, so taps on the spans come back to
        // onServiceClick and onYinSiClick. LinkMovementMethod is what lets the spans receive those
        // taps.
        SpannableStringBuilder spannableStringBuilder = SpannableUtil.setSpannable(this, xy.getText().toString(), this);
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        xy.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    private void initData(){
        // The tick state persists across launches under splash_agree and defaults to unticked.
        boolean select = SharedPreferencesUtils.getBooleanData(this, "splash_agree", false);
        check.setSelected(select);
        // A missing key counts as first entry, so a fresh install shows the panel.
        boolean isTan = SharedPreferencesUtils.getBooleanData(this, Constant.firstEnter, true);
        String data = AssetUtil.getString("ysxy.txt", this);
        content.setText(data);
        if (isTan){
            all.setVisibility(View.VISIBLE);
        }else {
            all.setVisibility(View.GONE);
            // On a returning launch the SDK is initialised here, not in the agree handler. The
            // splash then finishes, so Back does not return to it.
            BaseApplication.getInstance().initSdk();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void initYinSi(){
        String data = content.getText().toString();
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onServiceClick() {
        // type 0 makes TextWebViewActivity show ysxy.txt, and the title extra fills its header.
        Intent intent = new Intent(this, TextWebViewActivity.class);
        intent.putExtra("url", Constant.yinSiUrl);
        intent.putExtra("type", 0);
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    @Override
    public void onYinSiClick() {
        // type 1 makes TextWebViewActivity show yhxy.txt; any value other than 0 would do the same
        // there.
        Intent intent = new Intent(this, TextWebViewActivity.class);
        intent.putExtra("url", Constant.serviceUrl);
        intent.putExtra("type", 1);
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_splash_no_agree:
                // Refusing takes two steps. The first tap only swaps the label to the exit
                // wording, and a tap while that wording shows finishes the activity. Because the
                // check compares the label text, both string literals must stay identical.
                String str = noAgree.getText().toString();
                if (str.equals("不同意并退出")){
                    finish();
                }else {
                    noAgree.setText("不同意并退出");
                }
                break;
            case R.id.activity_splash_check:
                // Toggles and saves in one step, so the stored flag always matches the visible
                // tick.
                check.setSelected(!check.isSelected());
                SharedPreferencesUtils.saveBooleanData(this, "splash_agree", check.isSelected());
                break;
            case R.id.activity_splash_agree:
                // Reads the saved flag instead of check.isSelected(); the two match because every
                // toggle is saved at once.
                boolean select = SharedPreferencesUtils.getBooleanData(this, "splash_agree", false);
                if (!select){
                    ToastUtil.getlongToast(this, "请勾选同意协议，再次点击").show();
                    return;
                }
                //第一次进入进来
                SharedPreferencesUtils.saveBooleanData(this, Constant.firstEnter, false);
                BaseApplication.getInstance().initSdk();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
