/*
 * Shows a membership purchase screen with three plans, loads their prices through the presenter
 * and starts a payment for the chosen plan. onCreate binds listeners, sizes the banner image and
 * requests prices. updateMemberPrice stores the PriceBean, which getDealWithPrice turns into an
 * amount in hundredths when open is tapped. That amount goes to getPay, and its result reaches
 * updatePay and PayUtils. The payment outcome returns as a MessageEvent on the main thread, which
 * starts a state query answered by updatePayState.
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
import com.telsanix.main.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * type drives both the row highlight and, in the open branch, which price is parsed and which code
 * and description are sent to getPay.
 */
public class MemberActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {
    // 0 月会员 1 年会员 2 教程+搜索年会员
    private int type = 1;

    @BindView(R.id.activity_member_back)
    ImageView back;
    @BindView(R.id.activity_member_open)
    TextView open;

    @BindView(R.id.activity_member_month_price)
    TextView monthPrice;
    @BindView(R.id.activity_member_year_price)
    TextView yearPrice;
    @BindView(R.id.activity_member_jiao_cheng_price)
    TextView jcPrice;

    /**
     * The three plan rows act as a single-choice group: initedView and onClick always select
     * exactly one and set type to match.
     */
    @BindView(R.id.activity_member_month)
    LinearLayout mothAll;
    @BindView(R.id.activity_member_year)
    LinearLayout yearAll;
    @BindView(R.id.activity_member_jiao_cheng)
    LinearLayout jcAll;

    @BindView(R.id.activity_member_vip)
    ImageView vip;

    /**
     * Filled by updatePay; eventMessage reads its out_trade_no, so a completed-payment event must
     * not arrive before updatePay has run.
     */
    private PayBean.Data payData;
    /**
     * A second presenter instance created in initedView; price and order requests use it, while
     * the payment-state query uses the inherited mPresenter.
     */
    private MemberActivityPersenter persenter;

    /**
     * At most one dialog is tracked; null means none is showing or the user cancelled it.
     */
    private CustomProgress mDialog;
    private PriceBean priceBean;
    /**
     * Amount in hundredths of the listed price, set by getDealWithPrice; 0 means no price has been
     * parsed and blocks the order request.
     */
    private int price_count = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected MemberActivityPersenter buildPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Order matters: initedView creates persenter, which initeData needs to request the
        // prices.
        initedView();
        initParams();
        initeData();
    }

    private void initParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vip.getLayoutParams();
        // Width is 95% of the screen width, and height keeps a 943:1199 ratio in integer steps: a
        // 1080 screen gives 1080*19/20 = 1026 and 1026*943/1199 = 806.
        params.width = ScreenSizeUtils.getScreenSize()[0] * 19 / 20;
        params.height = ScreenSizeUtils.getScreenSize()[0] * 19 / 20 * 943 / 1199;
        vip.setLayoutParams(params);
    }

    private void initeData() {
        // The dialog opened here is closed by onLoadSuccess or onLoadFailed.
        showProgressDialog();
        persenter.getMemberPrice();
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        // Registered here and unregistered in onDestroy, so eventMessage receives payment results
        // for as long as the activity lives.
        EventBus.getDefault().register(this);

        persenter = new MemberActivityPersenter(this);

        back.setOnClickListener(this);
        open.setOnClickListener(this);

        yearAll.setOnClickListener(this);
        jcAll.setOnClickListener(this);
        mothAll.setOnClickListener(this);

        // The year row starts selected, in step with the field initializer.
        type = 1;
        mothAll.setSelected(false);
        jcAll.setSelected(false);
        yearAll.setSelected(true);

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
        // Kept so that eventMessage can query this order's state after the payment returns.
        payData = data;

        // getInstance is given this activity before the static pay call, and its return value is
        // not used.
        PayUtils.getInstance(MemberActivity.this);
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String state) {
        // The comparison ignores case, so "success" also counts; any other text is reported as
        // failure, and a null state would throw.
        if (state.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(this, "支付成功").show();
            // Raises a shared static flag in Constant; nothing in this class reads it.
            Constant.updateUserInfo = true;
        } else {
            ToastUtil.getlongToast(this, "支付失败").show();
        }
    }

    @Override
    public void updateMemberPrice(PriceBean bean) {
        // Stored for getDealWithPrice; the TextViews show the raw strings, with Price1, Price2 and
        // Price3 matching type 0, 1 and 2.
        priceBean = bean;
        monthPrice.setText(bean.getPrice1());
        yearPrice.setText(bean.getPrice2());
        jcPrice.setText(bean.getPrice3());
    }

    public void showProgressDialog() {
        // Closing first keeps a single tracked dialog when this is called while one is already
        // open.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the reference on a user cancel stops closeProgressDialog from
                // dismissing it a second time.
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
        // Drops any open dialog when the activity leaves the foreground; a later load callback
        // then finds mDialog null and does nothing.
        closeProgressDialog();

        // Paired with onResume, so the screen is held on only while this activity is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_member_back:
                finish();
                break;
            case R.id.activity_member_year:
                type = 1;
                mothAll.setSelected(false);
                jcAll.setSelected(false);
                yearAll.setSelected(true);
                break;
            case R.id.activity_member_month:
                type = 0;
                mothAll.setSelected(true);
                jcAll.setSelected(false);
                yearAll.setSelected(false);
                break;
            case R.id.activity_member_jiao_cheng:
                type = 2;
                mothAll.setSelected(false);
                jcAll.setSelected(true);
                yearAll.setSelected(false);
                break;
            case R.id.activity_member_open:
                // The amount is recomputed on every tap, so it follows the latest selection
                // whenever parsing succeeds.
                getDealWithPrice();

                // Without a token no dialog opens; only a login prompt is shown.
                if (!TextUtils.isEmpty(Constant.token)) {
                    showProgressDialog();
                    // Before any prices have loaded, price_count is still 0, so the dialog just
                    // opened is closed again with an error toast.
                    if (price_count != 0) {
                        if (type == 0) {
                            // The amount is sent as a decimal string, for example "3000" for a
                            // listed price of 30; the second argument differs for each plan.
                            persenter.getPay(price_count + "", "2", "吉他谱-月会员充值");
                        } else if (type == 1) {
                            persenter.getPay(price_count + "", "3", "吉他谱-年会员充值");
                        } else if (type == 2) {
                            persenter.getPay(price_count + "", "1", "吉他谱-(教程+搜索)年会员充值");
                        }
                    } else {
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
     * Parses the chosen plan's price and multiplies it by 100, so "30" becomes 3000; any type
     * other than 0 or 1 reads Price3. A string such as "29.9" throws NumberFormatException, which
     * is printed and leaves price_count at its previous value. Prices above 21474836 wrap silently
     * when multiplied, because int arithmetic overflows.
     */
    private void getDealWithPrice() {
        if (priceBean != null) {
            try {
                if (type == 0) {
                    price_count = Integer.parseInt(priceBean.getPrice1());
                } else if (type == 1) {
                    price_count = Integer.parseInt(priceBean.getPrice2());
                } else {
                    price_count = Integer.parseInt(priceBean.getPrice3());
                }
                // 换算成分
                price_count = price_count * 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.getlongToast(this, "数据错误，请检查网络").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initedView.
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent pay) {
        // A null event is ignored. State "0" means the payment finished and its state is queried,
        // "-1" reports bad parameters, and any other state is shown as a cancel.
        if (pay == null) return;
        if (pay.getState().equalsIgnoreCase("0")) {
            // 支付完成，查询订单状态
            showProgressDialog();
            // Uses the order number kept by updatePay; the dialog opened just before is closed by
            // the load callbacks.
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

        // Keeps the screen on while the activity is in front; onPause clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
