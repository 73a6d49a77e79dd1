/*
 * Shows a web page in a WebView with a toolbar for going back, collecting or un-collecting the
 * page, flipping screen orientation, paging through injected JavaScript calls and opening a fixed
 * page, while the volume keys change music volume. onCreate binds the listeners, builds the
 * un-collect popup, then reads the intent and hands the WebView and URL to
 * MineWebViewActvivityPersenter, which reports load and collect results back through the view
 * callbacks here. A long press on an image offers a download once storage permission is held, and
 * the saved path comes back through a Handler that adds the file to the gallery. The collected
 * state lives in iSCanle and changes only in the persenter's success callbacks.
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
import com.telsanix.main.utils.SystemUIUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import java.io.FileNotFoundException;

/**
 * One instance serves as its own click, long-click, page-change and download listener, so it is
 * passed wherever one of those is needed.
 */
public class MineWebViewLandActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews, View.OnLongClickListener, WebPageChangedLisenter, HttpDownLoadListener, View.OnClickListener {

    @BindView(R.id.activity_mine_webview)
    WebView webView;

    @BindView(R.id.activity_mine_webview_back)
    ImageView back;

    @BindView(R.id.activity_mine_webview_orientation)
    Button orientation;

    @BindView(R.id.activity_mine_webview_title_contain)
    RelativeLayout title_contain;

    @BindView(R.id.activity_mine_webview_collection)
    TextView collection;
    @BindView(R.id.activity_mine_webview_up)
    ImageView up;
    @BindView(R.id.activity_mine_webview_play)
    ImageView playOrPause;
    @BindView(R.id.activity_mine_webview_down)
    ImageView down;
    @BindView(R.id.activity_mine_webview_guji)
    ImageView guji;

    @BindView(R.id.activity_mine_webview_permission_all)
    LinearLayout permissionAll;

    @BindView(R.id.activity_mine_webview_permission_start)
    TextView permissionStart;


    /**
     * Assigned in initedView, before getIntentData calls creatData on it; the collection clicks
     * also go through it.
     */
    private MineWebViewActvivityPersenter persenter;
    private AudioManager audioManager;
    private CustomProgress mDialog;
    private String webUrl;
    private String id;
    private String type;
    private CustomPopupWindow popupWindow;
    /**
     * Zero until intedPopwindow first runs; after that it is the font size reapplied to the popup
     * texts each time the popup is rebuilt.
     */
    private float textSize=0;
    /**
     * Width and height of the popup's inner layout, taken from the inflated layout on the first
     * build; size[0] of 0 means not captured yet.
     */
    private int[] size=new int[2];
    /**
     * True while the current item is collected: a collection tap then opens the cancel popup
     * instead of collecting; it starts from the intent's cancle extra.
     */
    private boolean iSCanle=false;

    //用来标志是播放还是停止
    private boolean isScroll=false;

    /**
     *
     * @return layoutId
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_webview;
    }

    /**
     *
     * @return MineWebViewActvivityPersenter
     */
    @Override
    protected MineWebViewActvivityPersenter buildPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initedView must run before getIntentData, which uses the persenter created there and
        // sets the collection and guji views; the popup is built before any click can reach
        // pop_confirm or onPause touches it.
        super.onCreate(savedInstanceState);
        SystemUIUtils.hideBottomUIMenu2(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white),true);
        initedView();
        intedPopwindow();
        getIntentData();
    }

    /**
     * back
     */
     private void exit(){
         // Back walks the WebView history first and only closes the activity once no earlier page
         // remains.
         if(webView.canGoBack())
             //返回上个页面
         {
             webView.goBack();
         }else {
             finish();
         }
     }

    /**
     * init收藏的弹窗
     */
    private void intedPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
       // The popup spans the full screen size reported by ScreenSizeUtils, and this activity
       // receives its cancel and confirm clicks in onClick.
       popupWindow = new CustomPopupWindow.Builder(this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle,this)
                .addViewOnclick(R.id.pop_confirm,this)
                .isFocusable(true)
                .build();

        TextView pop_content = contentView.findViewById(R.id.pop_content);
        TextView pop_confirm = contentView.findViewById(R.id.pop_confirm);
        TextView pop_cancle = contentView.findViewById(R.id.pop_cancle);
        LinearLayout pop_contain = contentView.findViewById(R.id.pop_contain);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_contain.getLayoutParams();
        // The first build records the layout's declared size; later builds, after an orientation
        // flip, force that same size back onto the freshly inflated layout.
        if(size[0]==0) {
            size[0] = layoutParams.width;
            size[1] = layoutParams.height;
        }else {
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            pop_contain.setLayoutParams(layoutParams);
        }

        // The first build only computes the value and leaves the texts unchanged; dividing by
        // textSize/16 gives 16 for any nonzero size, e.g. 48 / (48 / 16) = 16, so rebuilds set all
        // three texts to 16 sp.
        if(textSize==0){
            //设置字体
            textSize = pop_content.getTextSize();
            textSize = textSize / (textSize / 16);
        }else {
            pop_content.setTextSize(textSize);
            pop_confirm.setTextSize(textSize);
            pop_cancle.setTextSize(textSize);
        }
    }

    private void getIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("url");
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            // Missing extras default to showing the guji button and to the not-collected state.
            boolean guji_flag = intent.getBooleanExtra("guji", true);
            iSCanle = intent.getBooleanExtra("cancle", false);
            // An empty or missing type hides the collection button but keeps its space in the
            // layout.
            if(TextUtils.isEmpty(type))
                collection.setVisibility(View.INVISIBLE);
            else collection.setVisibility(View.VISIBLE);

            // A collected item shows the button even without a type, with the cancel background.
            if(iSCanle){
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }

            if(guji_flag)
                guji.setVisibility(View.VISIBLE);
            else guji.setVisibility(View.GONE);

            // Loading starts only when an intent exists; webUrl stays null when the url extra is
            // missing.
            persenter.creatData(webView,webUrl);
        }
        SystemUtil.print("##############webUrl:"+webUrl);
    }

    private void initedView(){

        // Registers with BaseApplication; onDestroy removes it again.
        BaseApplication.addActivity(this);
        iniedTop();
        persenter = new MineWebViewActvivityPersenter(this);

        webView.setOnLongClickListener(this);
        //back
        back.setOnClickListener(this);
        title_contain.setOnClickListener(this);
        //收藏
        collection.setOnClickListener(this);
        //切换屏幕方向
        orientation.setOnClickListener(this);
        //上翻
        up.setOnClickListener(this);
        //向下翻
        down.setOnClickListener(this);
        //固籍
        guji.setOnClickListener(this);
        //自动翻页
        playOrPause.setOnClickListener(this);
        //权限设置
        permissionStart.setOnClickListener(this);

        // This activity is passed in all three listener arguments, so page changes, page starts
        // and load results come back to the methods here.
        persenter.initeWebView(webView,this,this,this);
        initPlayWork();
    }

    @Override
    public boolean onLongClick(View v) {
        // With storage permission already held the image menu opens at once; the long press is
        // consumed either way.
        if(getWriteStorage()){
            downloadPic();
            return true;
        }

        // On API level M and above PermissionUtils is called with code 200, the same code
        // onRequestPermissionsResult checks to retry the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionUtils(this);
            PermissionUtils.needPermission(200);
        }
        return true;
    }

    /**
     * 权限申请返回判断
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // A grant re-reads the WebView's hit test to retry the download and hides the
                // settings banner; a denial shows the banner, whose button opens this app's
                // settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPic();
                    permissionAll.setVisibility(View.GONE);
                } else {
                    // Permission Denied
                    Toast.makeText(this, "无存储权限，无法下载图片", Toast.LENGTH_LONG).show();
                    //访问设置
                    permissionAll.setVisibility(View.VISIBLE);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 下载图片
     */
    private void downloadPic(){
        // The hit test describes the last touched element; only images and linked images get the
        // save prompt, and getExtra then holds the image URL.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            PopwindowUtil.getInstance().makePopupWindow(this,new PopClickLisenter() {
                @Override
                public void confirm() {
                    // The download callback does no UI work itself; it posts the saved path as a
                    // what=1 message so the handler does the gallery work.
                    DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String s) {
                            Log.i("", "######pic:" + s);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = s;
                            handler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void cancle() {

                }
            }).showAtLocation(webView, Gravity.CENTER,0,0);

        }
    }
    public boolean getWriteStorage(){
        // Used both before a download and in onResume to decide whether the permission banner can
        // go.
        return CheckAudioPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper; only
     * what=1 messages, which carry a saved file path, are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String path = (String) msg.obj;
                // The file name is the last path segment, e.g. a path ending in pics/a.jpg gives
                // a.jpg, used as the gallery title.
                String[] split = path.split("/");
                String fileName = split[split.length - 1];
                Log.i("", "######fileName:" + fileName);

                try {
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, fileName, null);
                } catch (FileNotFoundException eee) {
                    Log.i("", "################eee:" + eee);
                    eee.printStackTrace();
                }

                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                Toast.makeText(MineWebViewLandActvivity.this, "图片保存图库成功", Toast.LENGTH_LONG).show();
            }

        }
    };

    private void initPlayWork(){
        // Must be set before any volume key press, since upAudio and downAudio use it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    //adjustFlags参数：音量变化后于UI界面上的展示标志，用于控制是否展示音量风格。
    //direction参数：调整音量的方向，增大、降低、静音。
    //streamType参数：音频流类型。
    private void upAudio(){
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    private void downAudio(){
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of the volume keys changes the music stream, one step with the system
        // volume UI shown; the event still goes on to super and may reach onKeyDown.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_VOLUME_UP:
                    upAudio();
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    downAudio();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * web页面跳转
     * @param url
     */
    @Override
    public void webPaeChage(String url) {
        System.out.println("############webPaeChage.url:"+url);
        // A thread address without the "-" form carries no id, so no detail screen opens for it.
        if(url.contains("thread") && !dealWithUrl(url).isEmpty()){//详情
            // The text after the first '-' goes to VideoDeatilActivity as tid.
            String s = dealWithUrl(url);
            Intent intent = new Intent(this, VideoDeatilActivity.class);
            System.out.println("############webPaeChage.tid:"+s);
            intent.putExtra("tid",s);
            startActivity(intent);

        }else if(url.contains("chuanshipin")){//传视频
            // Upload pages load in place in this WebView; other addresses are not acted on here.
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SystemUtil.print("############onPageStarted");
        // Every new page starts with auto-scroll treated as off and the play icon shown.
        isScroll=false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Returns the text between the first and second '-', e.g. thread-123-1-1.html gives 123; with
     * no '-' the index is out of range, the exception is caught and an empty string comes back.
     */
    public String dealWithUrl(String url){
        String s="";
        try{
            String[] split = url.split("-");
           s= split[1];
       }catch (Exception e){
            e.printStackTrace();

        }
        return s;
    }

    @Override
    public void onStartLoad() {
        showProgressDialog();
    }

    @Override
    public void onFailed() {
        closeProgressDialog();
        Toast toast=  Toast.makeText(this,getResources().getString(R.string.connect_error),Toast.LENGTH_LONG);
        //setGravity方法用于设置位置，此处为居中
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    @Override
    public void onSuccess(String data) {
        closeProgressDialog();
    }
    @Override
    public void showProgressDialog() {
        // Closing first keeps a single dialog; the cancel listener clears mDialog so a later close
        // does not dismiss a dialog the user already cancelled.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    @Override
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {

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
    public void collectSuccess() {
        // Switches to the cancel look and sets iSCanle, so the next tap on the collection button
        // opens the cancel popup.
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        iSCanle=true;
        ToastUtil.getlongToast(this,"收藏成功").show();
    }

    @Override
    public void collectCancleSuccess() {
        // Back to the normal look with iSCanle false, so the next tap collects again.
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        iSCanle=false;
        ToastUtil.getlongToast(this,"取消收藏成功").show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.activity_mine_webview_back:
                exit();
                break;
            //收藏
            case R.id.activity_mine_webview_collection:
                System.out.println("###########iSCanle:"+iSCanle);
                // Collecting needs a login token; with one, collectUrl is sent with "1" and the
                // result arrives through the persenter's callbacks.
                if(!iSCanle){
                    if(TextUtils.isEmpty(Constant.token)){
                        ToastUtil.getlongToast(MineWebViewLandActvivity.this,"请登录后收藏").show();
                    }else {
                        persenter.collectUrl(id, type, "1");
                        showProgressDialog();
                    }
                }else {
                    // An already collected item asks for confirmation through the popup before
                    // un-collecting.
                    popupWindow.showAtLocation(collection, Gravity.CENTER,0,0);
                }
                break;
            case R.id.pop_cancle:
                if(popupWindow.isShowing())
                popupWindow.dismiss();
                break;
            // Confirming un-collects with "0"; iSCanle changes only when collectCancleSuccess
            // comes back.
            case R.id.pop_confirm:
                if(popupWindow.isShowing())
                popupWindow.dismiss();
                persenter.collectUrl(id, type, "0");
                showProgressDialog();
                break;
            case R.id.activity_mine_webview_orientation:
                // When the helper reports 1 the screen turns to portrait, at 0 to landscape; the
                // title weight and popup are then rebuilt for the new screen size.
                if (OrientationUtils.getLandOrPortrait(this) == 1) {
                    OrientationUtils.setPortraitNoSp(this);
                }else if (OrientationUtils.getLandOrPortrait(this) == 0) {
                    OrientationUtils.setLandSpaceNoSp(this);
                }
                iniedTop();
                intedPopwindow();

                break;

            //上翻
            case R.id.activity_mine_webview_up:
                webView.loadUrl("javascript:plus()");
                break;
            //自动翻页
            case R.id.activity_mine_webview_play:
                // Both branches inject the same initialize() call; isScroll only decides which
                // icon shows next.
                if(isScroll){
                    isScroll=false;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_play);
                }else {
                    isScroll=true;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_pause);
                }
                break;
            //向下翻
            case R.id.activity_mine_webview_down:
                webView.loadUrl("javascript:sub()");
                break;
            //固籍
            case R.id.activity_mine_webview_guji:

                Intent intent ;
                // The new screen matches the current orientation: this class when the helper
                // reports 1, MineWebViewActvivity otherwise; guji false hides the guji button when
                // the target is this class.
                if (OrientationUtils.getLandOrPortrait(this) == 1) {
                    intent= new Intent(this,MineWebViewLandActvivity.class);
                }else{
                    intent= new Intent(this,MineWebViewActvivity.class);
                }

                intent.putExtra("url",Constant.guji);
                intent.putExtra("guji",false);
                startActivity(intent);
                break;
            //权限
            case R.id.activity_mine_webview_permission_start:
                //跳转到此应用的权限管理页面
                // 以下为启动应用信息界面
                Intent intent1 = new Intent();
                // Opens the system details page for this package so storage permission can be
                // granted there; onResume hides the banner once it is.
                intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent1.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent1);
                break;
                default:
        }

    }

    private void iniedTop() {



        // Only the weight of the title container in its LinearLayout changes: 5 when the helper
        // reports 1, 2.5 at 0, and the old weight for any other value.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        new Button(this).setLayoutParams(layoutParams);

        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            layoutParams.weight = 5;
        }else if (OrientationUtils.getLandOrPortrait(this) == 0) {
            layoutParams.weight = (float) 2.5;
        }

        title_contain.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key that reaches here, so none gets default handling; back goes
        // through exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the WebView's back and forward history in the saved bundle so
        // onRestoreInstanceState can bring it back.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        webView.restoreState(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A reused activity loads the new intent's data URI; an intent without data throws on
            // toString, which is only logged.
            webView.loadUrl(intent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the settings page, the banner is hidden if storage permission was
        // granted in the meantime.
        if (permissionAll.getVisibility() == View.VISIBLE) {
            if (getWriteStorage()) {
                permissionAll.setVisibility(View.GONE);
            }
        }
    }



    @Override
    protected void onDestroy() {
        // Before super, which unbinds the views.
        webView.destroy();
        super.onDestroy();
        // Dismisses any open progress dialog and removes the activity from BaseApplication,
        // matching addActivity in initedView.
        closeProgressDialog();
        BaseApplication.removeActivity(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the popup so it does not stay attached while the activity is not in front.
        if(popupWindow.isShowing())
            popupWindow.dismiss();
    }


}
