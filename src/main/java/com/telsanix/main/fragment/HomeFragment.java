/*
 * Drives the home screen: three selector buttons and a tab strip switch a ViewPager of pages from
 * HomePagerAdapter, while a search bar, list item callbacks, a help entry and a rotate button
 * start other activities or change orientation. Every activity launch checks OrientationUtils and
 * picks the landscape or portrait variant of the target. The selected state of the three buttons
 * follows the pager through setSate, both on button clicks and on page changes. initedView, run
 * from onViewCreated, wires every listener and needs the bound views already in place. onResume
 * re-applies the bottom area's weight for the current orientation and starts the live animation,
 * which onPause stops.
 */
package com.telsanix.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.telsanix.main.R;
import com.telsanix.main.adapter.HomePagerAdapter;
import com.telsanix.main.adapter.PersonAdapter;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.fragment.HomeFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.HomeFragmentViews;
import com.telsanix.main.ui.JiaoChengDetailActviity;
import com.telsanix.main.ui.JiaoChengDetailLandActviity;
import com.telsanix.main.ui.NormalLandWebView;
import com.telsanix.main.ui.NormalWebView;
import com.telsanix.main.ui.SearchActivity;
import com.telsanix.main.ui.SearchLandActivity;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, list item callbacks, tab changes and page changes, so each
 * callback below dispatches on the view id or the position.
 */
public class HomeFragment extends BaseFragment<HomeFragmentPersenter> implements
        HomeFragmentViews,
        View.OnClickListener,
        PersonAdapter.OnItemClickListener,
        TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    /**
     * Vertical list backed by mAdapter; its item clicks come back through OnGridItemClickListener
     * and OnHeaderItemClickListener.
     */
    @BindView(R.id.fragment_home_recycle_view)
    RecyclerView content;
    @BindView(R.id.fragment_home_search)
    LinearLayout search;
    @BindView(R.id.fragment_home_tabLayout)
    TabLayout tableLayout;
    @BindView(R.id.fragment_home_viewPager)
    ViewPager viewPager;
    /**
     * zx, lxp and phb stand for pager pages 0, 1 and 2, and setSate keeps exactly one of them
     * selected.
     */
    @BindView(R.id.fragment_home_zx)
    TextView zx;
    @BindView(R.id.fragment_home_lxp)
    TextView lxp;
    @BindView(R.id.fragment_home_phb)
    TextView phb;
    @BindView(R.id.fragment_home_screen)
    ImageView screen;
    /**
     * Its weight is changed by setBoomWeight through LinearLayout params, so its parent must be a
     * LinearLayout.
     */
    @BindView(R.id.fragment_home_bootom_all)
    CoordinatorLayout bottomWeight;
    @BindView(R.id.fragment_home_live)
    ImageView live;
    @BindView(R.id.fragment_home_help)
    LinearLayout help;

    /**
     * Search terms indexed by grid position in OnGridItemClickListener; with ten entries, only
     * positions 0 to 9 can be looked up without an ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[]{"花粥", "赵雷", "周杰伦", "抖音", "宋冬野", "王菲", "beyond", "李宗盛", "赵小洋", ""};
    private List<ContentListBean.Content> beans;
    private HomePagerAdapter pagerAdapter;
    private PersonAdapter mAdapter;
    private HomeFragmentPersenter persenter;

    /**
     * Animation of the live image, kept so onResume and onPause can start and stop it.
     */
    private AnimationDrawable ad;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentPersenter buildPresenter() {
        return new HomeFragmentPersenter(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    private void initedView() {
        beans = new ArrayList<>();
        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new PersonAdapter(getActivity());
        persenter = new HomeFragmentPersenter(this);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(2);  //缓存2个页面
        content.setAdapter(mAdapter);
        viewPager.setAdapter(pagerAdapter);
        tableLayout.setupWithViewPager(viewPager);
        beans.add(new ContentListBean.Content());
        mAdapter.setOnItemClickListener(this);
        search.setOnClickListener(this);
        help.setOnClickListener(this);
        tableLayout.addOnTabSelectedListener(this);

        live.setImageResource(R.drawable.live);
        // setImageResource must run first so getDrawable returns the live drawable; the cast fails
        // if that drawable is not an AnimationDrawable.
        ad = (AnimationDrawable) live.getDrawable();
        // Marks the first button so the buttons match the pager's initial page 0.
        setSate(0);
        viewPager.setOnPageChangeListener(this);
        zx.setOnClickListener(this);
        lxp.setOnClickListener(this);
        phb.setOnClickListener(this);
        screen.setOnClickListener(this);
        // Long-press copies the same URL that a click opens; returning true consumes the gesture,
        // so the click handler does not also open the web view.
        help.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copy(Constant.liveUrl, getActivity());
                Toast.makeText(getActivity(),"链接复制成功",Toast.LENGTH_LONG).show();
                return true;
            }
        });

    }

    /**
     * Writes the trimmed text to the system clipboard; a null str throws at trim.
     */
    private void copy(String str, Context cont) {
        ClipboardManager cmb = (ClipboardManager) cont.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
        cmb.setText(str.trim());  //清除空格
    }

    /**
     * Opens search with titles[position] as its text. Position 9 sends isHomeSearch false and
     * every other position sends true. Example: position 2 in portrait starts SearchActivity with
     * titles[2] and isHomeSearch true.
     */
    @Override
    public void OnGridItemClickListener(View view, int position, long id) {
        //1是横屏 0是竖屏
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
            intent = new Intent(getActivity(), SearchLandActivity.class);
        } else {
            intent = new Intent(getActivity(), SearchActivity.class);
        }
        intent.putExtra("searchTxt", titles[position]);

        if (position == 9) {
            intent.putExtra("isHomeSearch", false);
        } else {
            intent.putExtra("isHomeSearch", true);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Maps header positions 0 to 3 to a name and fid extra for the tutorial detail activity; any
     * other position adds no name and leaves fid at its initial value.
     */
    @Override
    public void OnHeaderItemClickListener(View view, int position) {
        String fid = "";
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
            intent = new Intent(getActivity(), JiaoChengDetailLandActviity.class);

        } else {
            intent = new Intent(getActivity(), JiaoChengDetailActviity.class);

        }

        if (position == 0) {
            intent.putExtra("name", "前奏教程");
            fid = "60";
        } else if (position == 1) {
            intent.putExtra("name", "美女教学");
            fid = "57";
        } else if (position == 2) {
            intent.putExtra("name", "SOLO教程");
            fid = "42";
        } else if (position == 3) {
            intent.putExtra("name", "智能教学");
            fid = "52";
        }

        intent.putExtra("fid", fid);
        getActivity().startActivity(intent);

    }

    /**
     * Landscape gives the bottom area weight 8 and portrait gives 15; the params are re-applied
     * with setLayoutParams so the new weight takes effect on the next layout pass.
     */
    public void setBoomWeight(boolean isLand) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();

        if (isLand) {
            layoutParams.weight = 8;
        } else {
            layoutParams.weight = 15;

        }
        bottomWeight.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_search:
                Intent intent;
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    intent = new Intent(getActivity(), SearchLandActivity.class);
                } else {
                    intent = new Intent(getActivity(), SearchActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            // Each selector button sets the selected state, then jumps the pager without smooth
            // scrolling; when the page actually changes, onPageSelected calls setSate again with
            // the same index.
            case R.id.fragment_home_zx:
                setSate(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.fragment_home_lxp:
                setSate(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.fragment_home_phb:
                setSate(2);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.fragment_home_screen:
                // Flips between portrait and landscape; a value other than 0 or 1 from
                // getLandOrPortrait leaves the orientation unchanged.
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    OrientationUtils.setPortrait(getActivity());
                } else if (OrientationUtils.getLandOrPortrait(getActivity()) == 0) {
                    OrientationUtils.setLandSpace(getActivity());
                }
                break;

            case R.id.fragment_home_help:
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    // Reuses the intent variable declared in the search case, which Java allows
                    // across cases of one switch.
                    intent = new Intent(getActivity(), NormalLandWebView.class);
                } else {
                    intent = new Intent(getActivity(), NormalWebView.class);
                }
                intent.putExtra("url", Constant.liveUrl);
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Only a TextView custom view is restyled: selected tabs turn red and unselected ones black,
     * both at size 19, and tabs without a custom view keep their default look.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(19);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(19);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        }
    }


    /**
     * Any value other than 0 or 1 selects phb, so every page index of 2 or more marks the third
     * button.
     */
    public void setSate(int sate) {
        if (sate == 0) {
            zx.setSelected(true);
            lxp.setSelected(false);
            phb.setSelected(false);
        } else if (sate == 1) {
            zx.setSelected(false);
            lxp.setSelected(true);
            phb.setSelected(false);

        } else {
            zx.setSelected(false);
            lxp.setSelected(false);
            phb.setSelected(true);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the buttons in step when the user swipes the pager instead of tapping a button.
     */
    @Override
    public void onPageSelected(int position) {
        setSate(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Stops the animation while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ad != null) {
            ad.stop();  //动画停止
        }
    }

    /**
     * Re-applies the bottom weight because the orientation may have changed while paused, then
     * restarts the animation.
     */
    @Override
    public void onResume() {
        super.onResume();

        ScreenSizeUtils.getScreenSize();
        setChanged();

        if (ad != null) {
            ad.start();  //动画开始
        }
    }

    /**
     * Only landscape and portrait change the weight; any other orientation value keeps the
     * previous weight.
     */
    public void setChanged() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBoomWeight(true);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBoomWeight(false);
        }
    }
}
