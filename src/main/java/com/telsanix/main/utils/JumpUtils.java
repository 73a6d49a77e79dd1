/*
 * Routes a request to open an article to one of several screens based on a display mode, a price
 * type, a stored login token and, when needed, the member group returned by a network call.
 * goActivity is the entry point: it either opens a page at once or, for the member case, makes an
 * asynchronous request whose callbacks pick the destination. Each destination helper checks the
 * screen orientation to choose between a landscape and a portrait activity. Going to login is done
 * by posting an event rather than starting an activity directly.
 */
package com.telsanix.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.ui.LxpDetailActivity;
import com.telsanix.main.ui.LxpDetailLandActivity;
import com.telsanix.main.ui.MemberActivity;
import com.telsanix.main.ui.MemberLandActivity;
import com.telsanix.main.ui.MineWebViewActvivity;
import com.telsanix.main.ui.MineWebViewLandActvivity;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils extends BasePresenter{

    /**
     * Lazily created instance returned by getInstance and reused by every later call.
     */
    private static JumpUtils jumpUtils;

    public static JumpUtils getInstance(){
        if(jumpUtils == null){
            jumpUtils = new JumpUtils();
        }
        return jumpUtils;
    }

    /**
     * 页面规则
     * 1.mode 为 0 时直接进入文章页面
     * 2.价格类型为 10 且价格大于 0 时进入付费详情页面
     * 3.未登录--------- 去登录页面
     * 4.会员组 21、22 进入文章页面，15 去开通会员页面，其他 去登录页面
     */
    public void goActivity(String aid , String priceType, Activity activity,String price,int type,int mode){
        // Mode 0 skips the price, token and membership checks entirely.
        if(mode == 0){
            goHtml(aid,activity,type);
        }else{
            // An empty string is the default, so a missing token reads as not logged in.
            String token = SharedPreferencesUtils.getStringData(BaseApplication.getContext(), Constant.NETTOKEN, "");
            // The paid page needs no token; for example priceType "10" with price "0" falls
            // through to the token check. priceType must be non-null here.
            if(priceType.equalsIgnoreCase("10") && !TextUtils.isEmpty(price) && PriceUtil.getPrice(price) > 0){
                goPriceHtml(aid,activity,price,type);
            }else{
                if(TextUtils.isEmpty(token)){
                    Toast.makeText(BaseApplication.getContext(),"请登录后，查看详情 ",Toast.LENGTH_LONG).show();
                    goLogin();
                }else{
                    // The request is registered through addSubscribe from BasePresenter, and its
                    // outcome is handled only in the callbacks below.
                    addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(BaseApplication.getContext(),"登录已过期，请重新登录",Toast.LENGTH_LONG).show();
                            JumpBean bean = new JumpBean();
                            bean.setState(3);
                            EventBus.getDefault().post(bean);
                        }

                        @Override
                        public void onNext(MemberBean memberBean) {
                            // Only a response with code "1" and non-null data reaches the group
                            // check; anything else is shown as a data error and sent to login.
                            if(memberBean != null && memberBean.getCode().equalsIgnoreCase("1") & memberBean.getData() != null){
                                String groupid = memberBean.getData().getGroupid();
                                SystemUtil.print("###########member:"+groupid);
                                // Groups 21 and 22 open the article, 15 opens the membership page,
                                // and every other group goes to login.
                                if(groupid.equalsIgnoreCase("21") || groupid.equalsIgnoreCase("22")){
                                    goHtml(aid,activity,type);
                                }else if(groupid.equalsIgnoreCase("15")){
                                    goMember(activity);
                                }else{
                                    Toast.makeText(BaseApplication.getContext(),"数据异常，请重新登录",Toast.LENGTH_LONG).show();
                                    goLogin();
                                }
                            }else{
                                Toast.makeText(BaseApplication.getContext(),"数据异常，请重新登录",Toast.LENGTH_LONG).show();
                                goLogin();
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    },token));
                }
            }
        }
    }

    private static void goHtml(String aid, Activity activity,int cancelFlag){
        Intent intent;
        // A value of 1 from OrientationUtils selects the landscape activity; any other value
        // selects the portrait one.
        int isLand = OrientationUtils.getLandOrPortrait(activity);
        if(isLand == 1){
            intent = new Intent(activity, MineWebViewLandActvivity.class);
        }else{
            intent = new Intent(activity, MineWebViewActvivity.class);
        }
        // The article URL is built from aid, so aid "42" yields an address ending in
        // "article-42-1.html".
        String url = "http://www.tabsite.example/article-"+aid+"-1.html";
        intent.putExtra("url",url);
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        // The "cancle" extra is only added when the flag is 1; otherwise it is absent.
        if(cancelFlag == 1){
            intent.putExtra("cancle",true);
        }
        activity.startActivity(intent);
    }

    private static void goPriceHtml(String aid, Activity activity,String price,int type){
        Intent intent;
        int isLand = OrientationUtils.getLandOrPortrait(activity);
        if(isLand == 1){
            intent = new Intent(activity, LxpDetailLandActivity.class);
        }else{
            intent = new Intent(activity, LxpDetailActivity.class);
        }
        String url = "http://www.tabsite.example/article-"+aid+"-1.html";
        intent.putExtra("aid", aid);
        intent.putExtra("price", price);
        intent.putExtra("url", url);
        // Here "type" carries the int argument, whereas goHtml puts the string "aid" under the
        // same key.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    /**
     * Shows a prompt before opening the membership screen chosen by orientation.
     */
    private void goMember(Activity activity){
        Toast.makeText(BaseApplication.getContext(),"开通会员权限仅需2元，前去看看",Toast.LENGTH_LONG).show();
        Intent intent;
        int isLand = OrientationUtils.getLandOrPortrait(activity);
        if(isLand == 1){
            intent = new Intent(activity, MemberLandActivity.class);
        }else{
            intent = new Intent(activity, MemberActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * Starts no activity itself; whatever subscribes to JumpBean on the default EventBus reacts to
     * state 3.
     */
    public void goLogin() {
        JumpBean bean = new JumpBean();
        bean.setState(3);
        EventBus.getDefault().post(bean);
    }

}
