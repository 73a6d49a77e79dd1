/*
 * Drives the membership screen by building payment requests, fetching membership prices and
 * checking an order's payment state, then reporting each outcome to the view. Every request is
 * wrapped in a CommonSubscriber and passed to addSubscribe from BasePresenter. In each onNext, a
 * response with code "1" (in any letter case) goes to an update method on the view and anything
 * else goes to onLoadFailed. In every request, onError calls onLoadFailed and onComplete calls
 * onLoadSuccess.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.bean.PayBean;
import com.telsanix.main.bean.PayStateBean;
import com.telsanix.main.bean.PriceBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.activity.MemberActivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.MemberActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

import java.util.HashMap;

public class MemberActivityPersenter extends BasePresenter<MemberActivityViews> {
    /**
     * Used only to build the parameter maps for the two payment requests.
     */
    private MemberActivityModel model ;
    /**
     * Every callback below reports through this reference.
     */
    private MemberActivityViews views ;
    public MemberActivityPersenter(MemberActivityViews views){
        this.views = views ;
        model = new MemberActivityModel() ;
    }

    /**
     * 请求支付
     * @param article_id
     * @param price_id
     * @param buy_money
     */
    public void getPay(String article_id, String price_id, String buy_money){
        // Constant.token is read when the call is made, so the request carries whatever token is
        // stored at that moment.
        HashMap<String , String> mHashMap = model.getPayParams(Constant.token,article_id,price_id,buy_money) ;
        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onComplete() {
                // On a normal finish this runs after onNext, so the view can get onLoadFailed from
                // onNext and then onLoadSuccess here.
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayBean payBean) {
                // Success needs code "1" and non-null data. For example, a reply with code "1" and
                // null data goes to onLoadFailed.
                if( payBean != null && payBean.getCode().equalsIgnoreCase("1")& payBean.getData() != null){
                    views.updatePay(payBean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        },mHashMap));
    }

    /**
     * 请求支付（LJ参数）
     * @param price_id
     * @param buy_money
     */
    public void getLjPay(String price_id, String buy_money){
        // The credit top-up goes to its own request, with the same handling as getPay.
        HashMap<String , String> mHashMap = model.getPayLJParams(Constant.token,price_id,buy_money) ;
        addSubscribe(NetWorks.getLjPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayBean payBean) {
                if( payBean != null && payBean.getCode().equalsIgnoreCase("1")& payBean.getData() != null){
                    views.updatePay(payBean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        },mHashMap));
    }

    /**
     * 获取支付状态
     * @param order_id
     */
    public void getPayState(String order_id){
        // The order id goes straight to NetWorks, with no token and no model-built map.
        addSubscribe(NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayStateBean payStateBean) {
                // Only the code is checked, and the view gets the reply's message string rather
                // than a data object.
                if( payStateBean != null && payStateBean.getCode().equalsIgnoreCase("1")){
                    views.updatePayState(payStateBean.getMessage());
                }else {
                    views.onLoadFailed();
                }
            }
        },order_id));
    }

    /**
     * 获取会员价格数据
     */
    public void getMemberPrice(){
        // This presenter passes no parameters with the price request.
        addSubscribe(NetWorks.getMemberPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PriceBean priceBean) {
                if( priceBean != null && priceBean.getCode().equalsIgnoreCase("1") ){
                    // The whole bean is passed on, not just its data, so the view reads the price
                    // list itself.
                    views.updateMemberPrice(priceBean);
                }else {
                    views.onLoadFailed();
                }
            }
        }));
    }
}
