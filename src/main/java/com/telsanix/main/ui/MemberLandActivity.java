/*
 * Shows a two-plan membership screen, loads both prices through the presenter and starts a payment
 * for the selected plan. onCreate binds listeners, sizes the banner and requests prices.
 * updateMemberPrice keeps the PriceBean, which getDealWithPrice converts to hundredths when open
 * is tapped. That amount is passed to getPay, whose result goes through updatePay to PayUtils. The
 * payment result returns as a MessageEvent on the main thread and triggers a state query answered
 * by updatePayState.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.telsanix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * type selects the highlighted row, the price string getDealWithPrice parses and the code sent to
 * getPay.
 */
public class MemberLandActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {
    // 0 年会员 1 教程会员
    private int type = 0;
    /**
     * Created in initedView; price and order requests use it, while the payment-state query in
     * eventMessage uses the inherited mPresenter.
     */
    private MemberActivityPersenter persenter;

    @BindView(R.id.activity_member_back)
    ImageView back;
    @BindView(R.id.activity_member_open)
    TextView open;

    @BindView(R.id.activity_member_price)
    TextView price;
    @BindView(R.id.activity_member_jiao_cheng_price)
    TextView price2;

    /**
     * The two plan rows form a single-choice pair: initedView and onClick always select exactly
     * one and set type to match.
     */
    @BindView(R.id.activity_member_year)
    LinearLayout year;
    @BindView(R.id.activity_member_jiao_cheng)
    LinearLayout jiaoCheng;

    @BindView(R.id.activity_member_vip)
    ImageView vip;

    /**
     * Set by updatePay; eventMessage reads its order number, so a completed event needs updatePay
     * to have run first.
     */
    private PayBean.Data payData;
    private CustomProgress mDialog;

    private PriceBean priceBean;
    /**
     * Listed price times 100; 0 means nothing has been parsed yet and stops the order request.
     */
    private int price_count = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_land;
    }

    @Override
    protected MemberActivityPersenter buildPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white),true);
        // initedView must run before initeData, because it creates the persenter that requests the
        // prices.
        initedView();
        initParams();
        initeData();
    }

    private void initParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vip.getLayoutParams();
        // 95% of the screen width, with height at a 943:1199 ratio: for example 720 gives 684 wide
        // and 684*943/1199 = 537 high.
        params.width = ScreenSizeUtils.getScreenSize()[0] * 19 / 20;
        params.height = ScreenSizeUtils.getScreenSize()[0] * 19 / 20 * 943 / 1199;
        vip.setLayoutParams(params);
    }

    private void initeData() {
        // Closed again by onLoadSuccess or onLoadFailed when the price request returns.
        showProgressDialog();
        persenter.getMemberPrice();
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        // Stays registered until onDestroy, so payment events reach eventMessage for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);

        persenter = new MemberActivityPersenter(this);

        back.setOnClickListener(this);
        open.setOnClickListener(this);

        year.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);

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
        // Kept so the later payment-state query can name this order.
        payData = data;

        PayUtils.getInstance(MemberLandActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String state) {
        // Case-insensitive match on "SUCCESS"; every other value is reported as failure, and a
        // null state would throw.
        if (state.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(this, "支付成功").show();
            Constant.updateUserInfo = true;
        } else {
            ToastUtil.getlongToast(this, "支付失败").show();
        }
    }

    @Override
    public void updateMemberPrice(PriceBean bean) {
        priceBean = bean;
        // Price1 is shown for the year row (type 0) and Price2 for the other row (type 1),
        // matching getDealWithPrice.
        price.setText(bean.getPrice1());
        price2.setText(bean.getPrice2());
    }

    public void showProgressDialog() {
        // Closing any open dialog first keeps a single tracked instance.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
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
        // No dialog outlives the foreground; later callbacks find mDialog null and do nothing.
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_member_back:
                finish();
                break;
            case R.id.activity_member_year:
                type = 0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;

            case R.id.activity_member_jiao_cheng:
                type = 1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;

            case R.id.activity_member_open:
                // Recomputed on each tap from the current type before the login check.
                getDealWithPrice();

                if (!TextUtils.isEmpty(Constant.token)) {
                    showProgressDialog();
                    // price_count is still 0 if prices never loaded, so the dialog is closed and
                    // an error toast shown.
                    if(price_count != 0){
                        if (type == 0) {
                            // Both plans send the same description; only the second argument tells
                            // them apart.
                            persenter.getPay(price_count + "", "2", "吉他谱-会员充值");
                        } else if (type == 1) {
                            persenter.getPay(price_count + "", "3", "吉他谱-会员充值");
                        }
                    }else {
                        ToastUtil.getlongToast(this, "网络异常").show();
                        closeProgressDialog();
                    }
                } else {
                    ToastUtil.getlongToast(this, "请先登录客户端，再进行购买").show();
                }
                break;
        }
    }

    /**
     * Parses Price1 for type 0 and Price2 for any other type, then multiplies by 100: "50" gives
     * 5000. A non-integer string is printed as an exception and leaves price_count unchanged, and
     * values above 21474836 overflow int silently.
     */
    private void getDealWithPrice() {
        if(priceBean != null){
            try {
                if (type == 0) {
                    price_count = Integer.parseInt(priceBean.getPrice1());
                } else {
                    price_count = Integer.parseInt(priceBean.getPrice2());
                }
                // 换算成分
                price_count = price_count * 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ToastUtil.getlongToast(this, "数据错误，请检查网络").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent pay) {
        // "0" means the payment finished and starts a state query, "-1" reports bad parameters,
        // and anything else is treated as a cancel.
        if (pay == null) return;
        if (pay.getState().equalsIgnoreCase("0")) {
            // 支付完成，查询订单状态
            showProgressDialog();
            // Depends on payData from updatePay; the load callbacks close the dialog opened just
            // before.
            mPresenter.getPayState(payData.getOut_trade_no());
        } else if (pay.getState().equalsIgnoreCase("-1")) {
            ToastUtil.getlongToast(this, "支付参数有误").show();
        } else {
            ToastUtil.getlongToast(this, "支付取消").show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
