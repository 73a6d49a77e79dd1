/*
 * Offers a choice between two price rows and starts a payment for the chosen one. The open button
 * parses the chosen price text, multiplies it by 100 and, when a token is set, asks the persenter
 * field for a payment order. Order data delivered to updatePay is stored and passed to PayUtils. A
 * later MessageEvent from EventBus with state "0" makes mPresenter query that order's state, and
 * the answer arrives in updatePayState. A progress dialog spans each request and is closed by the
 * load callbacks, by onPause, or when the amount is zero, and the screen is kept on only between
 * onResume and onPause.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.bean.MessageEvent;
import com.telsanix.main.bean.PayBean;
import com.telsanix.main.bean.PriceBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.activity.MemberActivityPersenter;
import com.telsanix.main.mvp.views.activity.MemberActivityViews;
import com.telsanix.main.pay.PayUtils;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LJPayActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {
    @BindView(R.id.activity_lj_pay_back)
    ImageView back;
    @BindView(R.id.activity_lj_pay_open)
    TextView open;
    @BindView(R.id.activity_lj_pay_price)
    TextView price;
    @BindView(R.id.activity_lj_pay_jiao_cheng_price)
    TextView price2;

    @BindView(R.id.activity_lj_pay_year)
    LinearLayout year;
    @BindView(R.id.activity_lj_pay_jiao_cheng)
    LinearLayout jiaoCheng;

    @BindView(R.id.activity_lj_pay_vip)
    ImageView vip;

    /**
     * Dialog currently on screen, or null; showProgressDialog and closeProgressDialog keep at most
     * one reference alive.
     */
    private CustomProgress mDialog;
    private MemberActivityPersenter persenter;
    /**
     * Selected option: 0 for the year row, 1 for the jiaoCheng row; it decides which price text
     * getDealWithPrice parses.
     */
    private int type = 0;
    private PriceBean priceBean;
    private PayBean.Data payData;
    /**
     * Price from the last successful parse times 100; stays 0 until a parse succeeds, and onClick
     * treats 0 as no usable price.
     */
    private int price_count = 0;

    @Override
    protected MemberActivityPersenter buildPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.windowBackground), false);
        initedView();
        initParams();
        initeData();
    }

    private void initParams() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vip.getLayoutParams();
        // Width is 19/20 of element 0 of getScreenSize(), and height keeps a 637/1198 ratio of
        // that width; with 1080 the width is 1026 and the height is 1026*637/1198 = 545, because
        // int math multiplies before each divide from left to right.
        layoutParams.width = ScreenSizeUtils.getScreenSize()[0] * 19 / 20;
        layoutParams.height = ScreenSizeUtils.getScreenSize()[0] * 19 / 20 * 637 / 1198;
        vip.setLayoutParams(layoutParams);
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        // Registration lets eventMessage receive MessageEvent posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        persenter = new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        year.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);
        // Starts with the year row selected, so an immediate tap on open parses price.
        type = 0;
        year.setSelected(true);
        jiaoCheng.setSelected(false);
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
    public void updatePay(PayBean.Data data) {
        // Kept because eventMessage later reads its out_trade_no to query the payment state.
        payData = data;
        // getInstance is called with this activity before the static pay call, and its return
        // value is dropped.
        PayUtils.getInstance(LJPayActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String msg) {
        // Matched ignoring case; only on this branch is the static Constant.updateUserInfo flag
        // set, and any other message shows a failure toast.
        if (msg.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(this, "支付成功").show();
            Constant.updateUserInfo = true;
        } else {
            ToastUtil.getlongToast(this, "支付失败").show();
        }
    }

    @Override
    public void updateMemberPrice(PriceBean data) {
        priceBean = data;
        price.setText(data.getPrice1());
        price2.setText(data.getPrice2());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lj_pay;
    }

    public void showProgressDialog() {
        // Any dialog still open is dismissed first, so the old reference is never overwritten
        // while shown.
        closeProgressDialog();
        mDialog = CustomProgress.show(LJPayActivity.this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel keeps closeProgressDialog from dismissing a dialog
                // the user already cancelled.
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
        this.closeProgressDialog();
        // Pairs with onResume, which adds the flag, so the screen may turn off while the activity
        // is not in front.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lj_pay_back:
                finish();
                break;
            case R.id.activity_lj_pay_open:
                // Parsing runs before the token check, so price_count is refreshed even when no
                // token is set.
                getDealWithPrice();
                // With no token only a toast is shown, and no dialog is opened.
                if (!TextUtils.isEmpty(Constant.token)) {
                    showProgressDialog();
                    SystemUtil.print("############price_count:" + price_count);
                    // A zero amount, from a "0" price or text that never parsed, shows a toast and
                    // closes the dialog just opened instead of sending a request.
                    if (price_count != 0) {
                        if (type == 0) {
                            // The amount goes as a decimal string; price text "30" gives "3000".
                            persenter.getLjPay(price_count + "", "吉他谱-鹿角充值");

                        } else if (type == 1) {
                            persenter.getLjPay(price_count + "", "吉他谱-鹿角充值");

                        }
                    } else {
                        ToastUtil.getlongToast(this, "网络异常").show();
                        closeProgressDialog();
                    }
                } else {
                    ToastUtil.getlongToast(this, "请先登录客户端，再进行购买").show();
                }
                break;
            case R.id.activity_lj_pay_year:
                // Each row click sets type and flips the selected state of both rows, so only one
                // looks chosen.
                type = 0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;
            case R.id.activity_lj_pay_jiao_cheng:
                type = 1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;
        }
    }

    private void getDealWithPrice() {
        try {
            if (type == 0) {
                // Text must be a plain integer: "30" becomes 3000, while "30.5" or empty text
                // throws and is caught below.
                price_count = Integer.parseInt(price.getText().toString()) * 100;
            } else {
                price_count = Integer.parseInt(price2.getText().toString()) * 100;
            }
        } catch (Exception e) {
            // On failure price_count keeps its earlier value, which is 0 if nothing was parsed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        // Unregistering stops EventBus from holding and calling this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so it can show dialogs and toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if (event != null) {
            // State "0" starts a status query through mPresenter with the stored order number;
            // "-1" and every other state only show a toast.
            if (event.getState().equalsIgnoreCase("0")) {
                showProgressDialog();
                mPresenter.getPayState(payData.getOut_trade_no());
            } else if (event.getState().equalsIgnoreCase("-1")) {
                ToastUtil.getlongToast(this, "支付参数有误").show();
            } else {
                ToastUtil.getlongToast(this, "支付取消").show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void initeData() {
    }
}
