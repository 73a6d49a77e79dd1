/*
 * Hosts a WebView page screen with a top bar for back, orientation, collecting the item and
 * opening the guji page, plus bottom buttons that call page JavaScript for up, down and play.
 * onCreate runs in a fixed order: initedView wires listeners, the presenter's WebView setup and
 * the AudioManager, then intedPopwindow builds the confirm popup, then getIntentData reads the
 * extras and asks the presenter to load the URL. The presenter calls back into the view methods
 * (onStartLoad, onSuccess, collectSuccess, updateUserInfo and others) to drive the progress dialog
 * and the collect state. Long-pressing an image asks for storage permission if needed, downloads
 * the image and hands the saved path to a main-thread Handler that adds it to the gallery.
 */
package com.telsanix.main.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.interfaces.HttpDownLoadListener;
import com.telsanix.main.interfaces.PopClickLisenter;
import com.telsanix.main.interfaces.WebPageChangedLisenter;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.activity.MineWebViewActvivityPersenter;
import com.telsanix.main.mvp.views.activity.MineWebViewActvivityViews;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.CheckAudioPermission;
import com.telsanix.main.utils.DownPicUtil;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.PermissionUtils;
import com.telsanix.main.utils.PopwindowUtil;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUIUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import java.io.FileNotFoundException;

/**
 * One listener object serves every click, long click, page-change and load callback, so onClick
 * tells its sources apart only by view id, including the popup's confirm and cancel ids.
 */
public class MineWebViewActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews,
        View.OnLongClickListener,WebPageChangedLisenter,HttpDownLoadListener, View.OnClickListener{

    @BindView(R.id.activity_mine_webview) WebView webView;
    @BindView(R.id.activity_mine_webview_back) ImageView back;
    @BindView(R.id.activity_mine_webview_orientation) Button orientation;
    @BindView(R.id.activity_mine_webview_title_contain) RelativeLayout title_contain;
    @BindView(R.id.activity_mine_webview_collection) TextView collection;
    @BindView(R.id.activity_mine_webview_up) ImageView up;
    @BindView(R.id.activity_mine_webview_play) ImageView playOrPause;
    @BindView(R.id.activity_mine_webview_down) ImageView down;
    @BindView(R.id.activity_mine_webview_guji) ImageView guji;
    @BindView(R.id.activity_mine_webview_permission_all) LinearLayout permissionAll;
    @BindView(R.id.activity_mine_webview_permission_start) TextView permissionStart;

    private String webUrl;
    private String id;
    private String type;
    private MineWebViewActvivityPersenter persenter;

    private CustomProgress mDialog;
    private CustomPopupWindow popupWindow;
    /**
     * Which kind of popup was built last: 1 makes confirm cancel the collection, any other value
     * makes confirm open a member screen and finish this one.
     */
    private int typeCount;
    /**
     * Zero until the first popup is built; after that it holds the size given to the popup texts
     * on every rebuild.
     */
    private float textSize = 0f;
    /**
     * Width and height of the popup's pop_contain as read from the layout on the first build,
     * reapplied on later builds; size[0] == 0 means nothing has been recorded yet.
     */
    private int[] size=new int[2];

    /**
     * True while the item counts as collected: it starts from the "cancle" extra, becomes true in
     * collectSuccess and false in collectCancleSuccess, and in onClick it picks between collecting
     * and asking to cancel.
     */
    private boolean iSCanle=false;
    /**
     * Play state for the play button: true shows the pause icon; onPageStarted resets it to false
     * with every new page.
     */
    private boolean isScroll = false;

    private String netToken;
    /**
     * Filled by updateUserInfo after onResume asks the presenter for user info.
     */
    private String groupId = "";

    @Override
    protected MineWebViewActvivityPersenter buildPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUIUtils.hideBottomUIMenu2(this);
        SystemUtil.print("#############MineWebViewActvivity");
        StatusBarCompat.setStatusBarColor(this,this.getResources().getColor(R.color.common_white),true);
        initedView();
        // Built with type 2 before any click, so popupWindow is never null when onPause checks
        // isShowing.
        intedPopwindow(2);
        getIntentData();

    }

    /**
     * Back steps through WebView history first; the activity finishes only when there is no page
     * to go back to.
     */
    private void exit(){
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    /**
     * Rebuilds popupWindow from a freshly inflated layout on each call, so its text and confirm
     * label always match the type passed in.
     */
    private void intedPopwindow(int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        typeCount = type;
        String popContent = "";
        if(type == 2){
            popContent = getResources().getString(R.string.video_memeber_tip);
        }else{
            popContent = getResources().getString(R.string.pop_content);
        }
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content,popContent)
                .isFocusable(true)
                .build();

        TextView pop_content = contentView.findViewById(R.id.pop_content);
        TextView pop_confirm = contentView.findViewById(R.id.pop_confirm);
        TextView cancle = contentView.findViewById(R.id.pop_cancle);

        LinearLayout pop_contain = contentView.findViewById(R.id.pop_contain);
        if(type == 2){
            pop_confirm.setText("前去看看");
        }else{
            pop_confirm.setText("确定");
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_contain.getLayoutParams();

        // The first build records the layout's own size; later builds put the same values back
        // onto the new layout.
        if (size[0] == 0) {
            size[0] = layoutParams.width;
            size[1] = layoutParams.height;
        } else {
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            pop_contain.setLayoutParams(layoutParams);
        }

        // The first call only records a size: for any non-zero pixel size p, p / (p / 16) gives 16
        // (for example 48 / 3 = 16), so every later rebuild sets 16 on all three texts.
        if(textSize == 0){
            textSize = pop_content.getTextSize();
            textSize = textSize / (textSize / 16f);
        }else{
            pop_content.setTextSize(textSize);
            pop_confirm.setTextSize(textSize);
            cancle.setTextSize(textSize);
        }
    }

    /**
     * Reads the extras that shape the top bar before the first load: "url", "id", "type", "guji"
     * (default true) and "cancle" (default false).
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            webUrl = intent.getStringExtra("url");
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            boolean iniGuji = intent.getBooleanExtra("guji",true);
            iSCanle = intent.getBooleanExtra("cancle",false);
            // The collect button shows only when a type was passed, or when "cancle" is true; in
            // that case it also gets the cancel image at once.
            if(TextUtils.isEmpty(type)){
                collection.setVisibility(View.INVISIBLE);
            }else{
                collection.setVisibility(View.VISIBLE);
            }
            if(iSCanle){
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }
            if(iniGuji){
                guji.setVisibility(View.VISIBLE);
            }else{
                guji.setVisibility(View.GONE);
            }
            // Loading starts only after the presenter's WebView setup has run in initedView.
            persenter.creatData(webView, webUrl);
        }
        SystemUtil.print("##############webUrl:"+webUrl);
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new MineWebViewActvivityPersenter(this);
        webView.setOnLongClickListener(this);
        back.setOnClickListener(this);
        title_contain.setOnClickListener(this);
        collection.setOnClickListener(this);
        orientation.setOnClickListener(this);
        up.setOnClickListener(this);
        down.setOnClickListener(this);
        guji.setOnClickListener(this);
        permissionStart.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        // This activity is passed as the presenter's listener for long clicks, page changes and
        // loading.
        persenter.initeWebView(webView,this,this,this);
        initPlayWork();
    }


    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        SystemUtil.print("############onPageStarted");
        // Each new page starts in the stopped state, so the icon and isScroll agree before the
        // user presses play.
        isScroll = false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }


    /**
     * Always returns true, so a long press on the WebView never falls through to other handling.
     * With permission granted it goes straight to downloadPic; on API 23 and above it asks
     * instead, and the answer arrives in onRequestPermissionsResult under code 200.
     */
    @Override
    public boolean onLongClick(View view) {
        if(getWriteStorage()){
            downloadPic();
            return true;
        }else{
            // Below API 23 no request is made, so a long press without permission does nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                new PermissionUtils(this);
                PermissionUtils.needPermission(200);
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 200 is the request code passed to PermissionUtils.needPermission in onLongClick; a
            // refusal shows the banner whose button opens the app settings.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPic();
                    permissionAll.setVisibility(View.GONE);
                } else {
                    permissionAll.setVisibility(View.VISIBLE);
                    Toast.makeText(this,"无存储权限，无法下载图片",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Acts only when the long-pressed spot is an image or an image inside a link. Any other hit
     * does nothing.
     */
    private void downloadPic (){

        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
        {
            PopwindowUtil popwindowUtil = PopwindowUtil.getInstance();
            popwindowUtil.makePopupWindow(this, new PopClickLisenter() {
                @Override
                public void confirm() {
                    // getExtra holds the image URL for these hit types. The finished path is
                    // posted to handler as message 1, so the gallery insert and the toast happen
                    // on the main thread.
                    DownPicUtil.downPic( hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String s) {
                            Log.i("","######pic:"+s);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = s;
                            handler.sendMessage(msg);
                        }
                    });
                }

                @Override
                public void cancle() {

                }
            }).showAtLocation(webView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Created as a field on the main thread, so messages from DownPicUtil's callback are handled
     * there. Only what == 1 (a saved image path) is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String s = (String) msg.obj;
                    // The text after the last "/" becomes the gallery title, for example
                    // "/sdcard/pics/a.jpg" gives "a.jpg".
                    String[] split = s.split("/");
                    String fileName = split[split.length - 1];
                    Log.i("","######fileName:"+fileName);
                    try {
                        MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), s, fileName, null);
                    } catch (FileNotFoundException e) {
                        Log.i("","################eee:"+e);
                        e.printStackTrace();
                    }
                    // The media-scan broadcast and the success toast run even when insertImage
                    // throws FileNotFoundException.
                    getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://"+s)));
                    Toast.makeText(MineWebViewActvivity.this,"图片保存图库成功",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * True only when CheckAudioPermission reports WRITE_EXTERNAL_STORAGE as held.
     */
    public boolean getWriteStorage (){
        if (!CheckAudioPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            return true;
        }
    }

    private AudioManager audioManager;
    private void initPlayWork(){
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void upAudio(){
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
    }

    private void downAudio(){
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
    }

    /**
     * On key down, the volume keys step the music stream one notch and show the system volume UI.
     * Every event, volume keys included, is still passed on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch(event.getAction()){
            case KeyEvent.ACTION_DOWN:
                switch(event.getKeyCode()){
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        upAudio();
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        downAudio();
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called by the presenter when the page moves to a new URL. A thread address with an id opens
     * the detail screen in place of this page, an address containing "chuanshipin" loads here, and
     * any other address is ignored.
     */
    @Override
    public void webPaeChage(String url) {
        System.out.println("############webPaeChage.url:"+url);
        // A thread address without the "-" form carries no id, so no detail screen opens for it.
        if(url.contains("thread") && !dealWithUrl(url).isEmpty()){
            String id =dealWithUrl(url);
            Intent intent = new Intent(this,VideoDeatilActivity.class);
            System.out.println("############webPaeChage.tid:"+id);
            intent.putExtra("tid",id);
            startActivity(intent);
        }else{
            if(url.contains("chuanshipin")){
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Returns the part between the first and second "-", for example "thread-123-1-1.html" gives
     * "123". When there is no "-", indexing [1] throws, the exception is caught and "" is
     * returned.
     */
    public String dealWithUrl(String str) {
        String tid= "";
        try {
            tid = str.split("-")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_webview;
    }



    @Override
    public void onStartLoad() {
        showProgressDialog();
    }

    @Override
    public void onFailed() {
        closeProgressDialog();
        Toast toast = Toast.makeText(this, getResources().getString(R.string.connect_error),Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    @Override
    public void onSuccess(String url) {
        closeProgressDialog();
    }

    /**
     * Any open dialog is closed first, so there is at most one, and mDialog always points to the
     * one showing.
     */
    @Override
    public void showProgressDialog() {
        closeProgressDialog();
        // When the user cancels the dialog, mDialog is cleared so closeProgressDialog won't
        // dismiss it again.
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mDialog = null;
            }
        });
    }

    @Override
    public void closeProgressDialog() {

        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }

    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    /**
     * Switches the button to the cancel image, so the next click asks to cancel instead of
     * collecting again.
     */
    @Override
    public void collectSuccess() {
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        iSCanle = true;
        ToastUtil.getlongToast(MineWebViewActvivity.this,"收藏成功").show();
    }

    @Override
    public void collectCancleSuccess() {
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        iSCanle = false;
        ToastUtil.getlongToast(MineWebViewActvivity.this,"取消收藏成功").show();
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        groupId = data.getGroupid();
    }

    /**
     * The popup's pop_cancle and pop_confirm ids reach this method because intedPopwindow
     * registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_mine_webview_back:
                exit();
                break;
            case R.id.activity_mine_webview_collection:
                System.out.println("###########iSCanle:"+iSCanle);
                // Collecting needs a login token and sends "1". Cancelling first shows the type-1
                // popup, and its confirm sends "0".
                if(!iSCanle){
                    if (TextUtils.isEmpty(Constant.token)) {
                        ToastUtil.getlongToast(MineWebViewActvivity.this, "请登录后收藏").show();
                         return;
                    }
                    persenter.collectUrl(id,type,"1");
                    showProgressDialog();
                }else{
                    intedPopwindow(1);
                    popupWindow.showAtLocation(collection, Gravity.CENTER,0,0);
                }
                break;
            case R.id.activity_mine_webview_orientation:
                // getLandOrPortrait gives 1 for landscape (it switches to portrait) and 0 for
                // portrait. The title weight and the popup are then rebuilt, and the popup becomes
                // type 1.
                if(OrientationUtils.getLandOrPortrait(this) == 1){
                    OrientationUtils.setPortraitNoSp(MineWebViewActvivity.this);
                }else if(OrientationUtils.getLandOrPortrait(this) == 0){
                    OrientationUtils.setLandSpaceNoSp(MineWebViewActvivity.this);
                }
                iniedTop();
                intedPopwindow(1);
                break;
            case R.id.pop_cancle:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                // Type 1 cancels the collection. Any other type opens the member screen that fits
                // the orientation and closes this page.
                if(typeCount == 1){
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    persenter.collectUrl(id,type,"0");
                    showProgressDialog();
                }else{
                    Intent intent = null;
                    if(OrientationUtils.getLandOrPortrait(this) == 1){
                        intent = new Intent(MineWebViewActvivity.this, MemberLandActivity.class);
                    }else{
                        intent = new Intent(MineWebViewActvivity.this, MemberActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.activity_mine_webview_down:
                // The down and up buttons only call the page's sub() and plus() functions, so they
                // work only on pages that define them.
                webView.loadUrl("javascript:sub()");
                break;
            case R.id.activity_mine_webview_up:
                webView.loadUrl("javascript:plus()");
                break;
            case R.id.activity_mine_webview_play:
                Intent intent;
                // Both states call initialize(); only isScroll and the icon tell them apart, and
                // the icon shows what the next press will do.
                if(isScroll){
                    isScroll = false;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_play);
                }else{
                    isScroll = true;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_pause);
                }
                break;
            case R.id.activity_mine_webview_guji:
                // The guji page opens in a new activity that fits the orientation, with "guji"
                // false so its own guji button is hidden.
                if(OrientationUtils.getLandOrPortrait(this) == 1){
                    intent = new Intent(this,MineWebViewLandActvivity.class);
                }else{
                    intent = new Intent(this,MineWebViewActvivity.class);
                }
                intent.putExtra("url",Constant.guji);
                intent.putExtra("guji",false);
                startActivity(intent);
                break;
            case R.id.activity_mine_webview_permission_start:
                // Opens this app's system settings page so storage permission can be granted;
                // onResume hides the banner once it is held.
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",getPackageName(),null));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets the title bar's layout weight from the orientation: 5 when getLandOrPortrait gives 1,
     * 2.5 when it gives 0.
     */
    private void iniedTop(){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        Button button =new Button(this);
        button.setLayoutParams(layoutParams);
        if(OrientationUtils.getLandOrPortrait(this) == 1){
            layoutParams.weight = 5f;
        }else if(OrientationUtils.getLandOrPortrait(this)== 0){
            layoutParams.weight = 2.5f;
        }
        title_contain.setLayoutParams(layoutParams);
    }

    /**
     * Returns true for every key, so the base class never handles a key here; back only calls
     * exit().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            exit();
        }
        return true;
    }

    /**
     * Saving and restoring the WebView state with the activity keeps its page history across
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Only http and https data URIs load into the existing WebView. A missing URI throws, and the
     * exception is caught and printed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                webView.loadUrl(data.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each resume refreshes user info when a stored token exists, so updateUserInfo can set
     * groupId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        netToken = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        if (!TextUtils.isEmpty(netToken)){
            persenter.getUserInfo(netToken);
        }
        // Hides the permission banner when the user comes back from settings with the permission
        // granted.
        if (permissionAll.getVisibility() == View.VISIBLE) {
            if (getWriteStorage()) {
                permissionAll.setVisibility(View.GONE);
            }
        }
        // The screen stays on only while resumed; onPause clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the views.
        webView.destroy();
        super.onDestroy();
        closeProgressDialog();
        BaseApplication.removeActivity(this);
    }

    /**
     * A popup still showing is dismissed whenever the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(popupWindow.isShowing())popupWindow.dismiss();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
