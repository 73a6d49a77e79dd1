/*
 * Hosts a bottom bar of radio buttons that switches a pager among four fragments, and routes back
 * presses, rotation and activity results. onCreate sets up the bar icons and listeners before it
 * builds the fragment list. The list order (home, jiaoCheng, collect, mine) fixes the page indexes
 * that onCheckedChanged uses. A main-thread Handler shares the static isExit flag with twiceExit
 * for the two-press exit, and it checks the mine button when an EventBus JumpBean arrives.
 * Rotation changes the content container's weight and passes the same flag to every added
 * fragment.
 */
package com.telsanix.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.adapter.BottomPagerAdapter;
import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.fragment.CollectFragment;
import com.telsanix.main.fragment.HomeFragment;
import com.telsanix.main.fragment.JiaoChengFragment;
import com.telsanix.main.fragment.MineFragment;
import com.telsanix.main.fragment.SearchFragment;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.ui.customview.NoScrollViewPager;
import com.telsanix.main.utils.CheckAudioPermission;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    @BindView(R.id.activity_main_bottom_home)
    RadioButton home;
    @BindView(R.id.activity_main_bottom_jiao_cheng)
    RadioButton jiao_cheng;
    @BindView(R.id.activity_main_bottom_search)
    RadioButton search;
    @BindView(R.id.activity_main_bottom_conlect)
    RadioButton conlect;
    @BindView(R.id.activity_main_bottom_mine)
    RadioButton mine;
    @BindView(R.id.activity_main_bottom_all)
    RadioGroup all;
    @BindView(R.id.activity_main_contain)
    LinearLayout container;
    @BindView(R.id.activity_main_permission_all)
    LinearLayout permission_all;
    @BindView(R.id.activity_main_permission_start)
    TextView start;
    @BindView(R.id.activity_main_pager)
    NoScrollViewPager mPager;
    /**
     * The pager's pages, in index order; it is handed whole to the adapter.
     */
    private List<Fragment> fragments;
    private BottomPagerAdapter mAdapter;
    /**
     * Static, so it is shared by all MainActivity instances and survives recreation. It stays true
     * for two seconds after the first back press.
     */
    private static boolean isExit = false;//是否退出
    private HomeFragment homeFragment;
    private JiaoChengFragment jiaoChengFragment;
    private SearchFragment searchFragment;
    private MineFragment mineFragment;
    private CollectFragment collectFragment;
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    /**
     * Message 0 closes the two-second exit window. Message 1 checks the mine button, which makes
     * onCheckedChanged move the pager to page 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isExit = false;
                    break;
                case 1:
                    mine.setChecked(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.print("#############onCreate21212121");
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.common_white), true);
        // initedView must come first: initFragment checks the first button, and only the listener
        // registered in initedView turns that check into a page change.
        initedView();
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted.
     */
    public boolean getWriteStorage(){
        return CheckAudioPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    private void initFragment() {
        fragments = new ArrayList<>();
        mAdapter = new BottomPagerAdapter(getSupportFragmentManager());
        mPager.setScanScroll(false);
        mPager.setAdapter(mAdapter);
        // A limit of 10 is larger than the four pages, so every fragment stays instantiated once
        // created, and the isAdded checks in setBoomWeight can reach all of them.
        mPager.setOffscreenPageLimit(10);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (jiaoChengFragment == null) {
            jiaoChengFragment = new JiaoChengFragment();
        }
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        if (collectFragment == null) {
            collectFragment = new CollectFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        // This order defines the indexes: 0 home, 1 jiaoCheng, 2 collect, 3 mine. onCheckedChanged
        // hard-codes these numbers, so reordering here needs the same change there.
        fragments.add(homeFragment);
        fragments.add(jiaoChengFragment);
        fragments.add(collectFragment);
        fragments.add(mineFragment);
        mAdapter.setFragments(fragments);
        // Checking the group's first child fires onCheckedChanged, so the pager opens on the
        // matching page.
        RadioButton radioButton = (RadioButton) all.getChildAt(0);
        radioButton.setChecked(true);
    }

    @Override
    protected BasePresenter buildPresenter() {
        return null;
    }

    private void initedView() {
        EventBus.getDefault().register(this);
        BaseApplication.addActivity(this);
        // Each button's top drawable (slot 1) is shrunk to two thirds of its minimum size with
        // integer division; for example, 72×72 becomes 48×48. The other three compound drawables
        // are dropped. Slot 1 must be non-null on every button.
        RadioButton[] buttons = {home, conlect, jiao_cheng, search, mine};
        for (RadioButton button : buttons) {
            Drawable[] drawables = button.getCompoundDrawables();
            Rect rect = new Rect(0, 0, drawables[1].getMinimumWidth() * 2 / 3, drawables[1].getMinimumHeight() * 2 / 3);
            drawables[1].setBounds(rect);
            button.setCompoundDrawables(null, drawables[1], null, null);
        }
        all.setOnCheckedChangeListener(this);
        start.setOnClickListener(this);
        // mine and conlect also have click listeners, so a tap both switches the page and
        // refreshes that fragment through onClick.
        mine.setOnClickListener(this);
        conlect.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Passing false jumps to the page without animation; any id not listed leaves the current
        // page unchanged.
        switch (id) {
            case R.id.activity_main_bottom_home:
                mPager.setCurrentItem(0, false);
                break;
            case R.id.activity_main_bottom_conlect:
                mPager.setCurrentItem(2, false);
                break;
            case R.id.activity_main_bottom_mine:
                mPager.setCurrentItem(3, false);
                break;
            case R.id.activity_main_bottom_jiao_cheng:
                mPager.setCurrentItem(1, false);
                break;
        }
    }

    public void twiceExit() {
        // When getLandOrPortrait returns 1, back only calls setPortrait and never starts the exit
        // sequence.
        if (OrientationUtils.getLandOrPortrait(this) == 1) {
            OrientationUtils.setPortrait(this);
        } else {
            // The first press sets isExit, shows the exit_again toast and posts message 0 for 2000
            // ms later to clear the flag. A second press inside that window moves the task to the
            // back instead of finishing the activity.
            if (!isExit) {
                isExit = true;
                ToastUtils.getInstance().showToast(this.getResources().getString(R.string.exit_again));
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void protectApp() {
        // Starts SplashActivity and then finishes this activity.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default handling that would finish the activity never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            twiceExit();
            return true;
        }
        // 其他按键（音量等）交给系统处理
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemUtil.print("#############onResume");
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reloaded from preferences on every resume, falling back to an empty string, so a token
        // saved by another screen is picked up on return.
        Constant.token =  SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        permission_all.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to every fragment the manager currently holds, whatever the
        // request code, so each fragment must ignore codes that are not its own.
        if(getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().size()>0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        // Matches the register in initedView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(JumpBean bean) {
        SystemUtil.print("############messageEvent："+bean.getState());
        // Any state other than -1 selects the mine tab. Going through the handler defers the check
        // to a later message instead of doing it during event delivery.
        if(bean.getState()!=-1) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This reads the current resource configuration rather than newConfig. An orientation that
        // is neither landscape nor portrait changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SystemUtil.print("#############LANDSCAPE");
            setBoomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SystemUtil.print("#############ORIENTATION_PORTRAIT");
            setBoomWeight(false);
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Sets the content container's weight to 6 in landscape and 13 in portrait, then passes the
     * flag on to each fragment that exists and is added; the rest are skipped.
     */
    public void setBoomWeight(boolean isLand) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        if(isLand){
            layoutParams.weight=6;
        }else{
            layoutParams.weight=13;
        }
        container.setLayoutParams(layoutParams);
        if(homeFragment!=null&&homeFragment.isAdded()){
            homeFragment.setBoomWeight(isLand);
        }
        if(jiaoChengFragment!=null&&jiaoChengFragment.isAdded()){
            jiaoChengFragment.setBoomWeight(isLand);
        }
        if(collectFragment!=null&&collectFragment.isAdded()){
            collectFragment.setBoomWeight(isLand);
        }
        if(mineFragment!=null&&mineFragment.isAdded()){
            mineFragment.setBoomWeight(isLand);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_main_permission_start:
                Intent localIntent = new Intent();
                // Opens the system app-details settings page for this package, addressed through a
                // package-scheme URI built from the package name.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivity(localIntent);
                break;
            case R.id.activity_main_bottom_mine:
                // These two fragments are created in initFragment, so they are non-null whenever
                // the buttons can be tapped.
                mineFragment.updateData();
                break;
            case R.id.activity_main_bottom_conlect:
                collectFragment.updateData();
                break;
        }
    }
}
