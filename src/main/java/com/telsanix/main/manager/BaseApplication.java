/*
 * Holds process-wide state: onCreate publishes the application and its context through static
 * getters, wires ToastUtils, and registers itself for activity lifecycle callbacks. Those
 * callbacks count started activities. When the count falls to zero, a delayed handler message
 * finishes every activity in the static list kept by addActivity and removeActivity, unless
 * another activity starts first. initSdk must run before getApi returns anything but null, because
 * only registerReceiver creates the WeChat API object and listens for the refresh broadcast that
 * re-registers the app ID.
 */
package com.telsanix.main.manager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: BaseApplication - 全局Application
 * Function: 全局Application
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks{

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    private int activityCounter = 0;
    private static Context mConetxt;
    private static BaseApplication application;

    private IWXAPI api;
    /**
     * Static registry used by finishAll; entries stay until removeActivity or finishAll drops
     * them.
     */
    private static List<Activity> activities = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        mConetxt = getApplicationContext();
        application = this;

        registerActivityLifecycleCallbacks(this);
        ToastUtils.getInstance().setContext(mConetxt);
    }

    public void initSdk(){
        registerReceiver();
    }

    public static Context getContext(){
        return mConetxt;
    }

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counted per start, as onActivityStopped counts down per stop.
        activityCounter ++;
        // Cancels a pending close-all, so coming back within the minute keeps the activities open.
        mHander.removeMessages(0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("@@@@@@@@@@@@@@onActivityResumed"+activityCounter);

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative if a stop arrives without a matching start.
        if(activityCounter!= 0){
            activityCounter--;
        }
        System.out.println("@@@@@@@@@@@@@@onActivityStopped"+activityCounter);
        mHander.removeMessages(0);
        if(activityCounter==0){
            // 60 * 1000 = 60,000 ms; the removeMessages call above ensures only one countdown is
            // pending.
            mHander.sendEmptyMessageDelayed(0,60 * 1000);
        }

    }

    /**
     * Created during instance initialisation on the main thread, so handleMessage and finishAll
     * run on the main looper.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){//1分钟没有界面可见
                //关闭所有界面
                finishAll();
            }
        }
    };

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    class WechatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // api is assigned in registerReceiver before this receiver is registered, so it is set
            // whenever onReceive runs.
            final boolean flag = api.registerApp(Constant.APP_ID);
            Log.i("", "==========flag:" + flag);
        }
    }

    private WechatBroadcastReceiver receiver;
    public void registerReceiver() {
        api = WXAPIFactory.createWXAPI(mConetxt, null,true);
        // Registers the app ID immediately, as well as again on each refresh broadcast.
        api.registerApp(Constant.APP_ID);
        receiver = new WechatBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // WeChat's broadcast comes from another app; Android 13+ asks for the export flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver,filter);
        }
    }
    public void unRegisterReceiver(){
        if(receiver !=null){
            unregisterReceiver(receiver);
        }

    }

    public IWXAPI getApi(){
        return api;

    }

    public static int flag = -1;

    public static void addActivity(Activity a){
        activities.add(a);
    }

    public static void removeActivity(Activity a){
        activities.remove(a);
    }

    public static void finishAll(){
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();

    }
}
