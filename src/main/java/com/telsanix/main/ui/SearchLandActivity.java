/*
 * Drives a search screen with two panels: an idle panel with up to four recent queries, a grid of
 * preset terms and a paged ranking list, and a results panel with a paged result list. A query can
 * come from the box, a history slot, a grid cell or a ranking row. It is stored in searchText and
 * then either run directly, when the screen was opened with isHomeSearch, or gated on
 * Constant.token. With no token a login prompt appears; otherwise persenter.getUserInfo is called
 * and updateUserInfo starts the search. The presenter replies through updatePaiHangData,
 * updateSearchData, onLoadSuccess and onLoadFailed, which adjust the page counters and the loading
 * flags that the scroll listeners check before asking for the next page.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.R;
import com.telsanix.main.adapter.HistoryAdapter;
import com.telsanix.main.adapter.SearchAdapter;
import com.telsanix.main.adapter.SearchPaiHangAdapter;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PaiHangBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.activity.SearchActivityPersenter;
import com.telsanix.main.mvp.views.activity.SearchActivityViews;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.InputManagerUtils;
import com.telsanix.main.utils.JumpUtils;
import com.telsanix.main.utils.OrientationUtils;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is the click listener for the screen's buttons, the popup buttons, ranking rows and
 * grid cells; onClick dispatches on the view id.
 */
public class SearchLandActivity extends BaseActivity<SearchActivityPersenter>  implements SearchActivityViews,
        View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_search_back)
    ImageView back;
    @BindView(R.id.fragment_search_edit)
    EditText edit;
    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng;
    @BindView(R.id.fragment_search_guitar)
    TextView guitar;
    @BindView(R.id.fragment_search_search)
    Button search;
    @BindView(R.id.fragment_search_history)
    GridView historyGrid;//历史搜索
    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    RecyclerView paiHangRecycle; //排行 recycleview
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    PullToRefreshLayout paiHangRefreshLayout;
    @BindView(R.id.fragment_search_content_recycle_view)
    RecyclerView contentRecycle;//搜索结果
    @BindView(R.id.fragment_search_content_refreshLayout)
    PullToRefreshLayout contentRefreshLayout;
    @BindView(R.id.fragment_search_no_search)
    LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_search_content)
    LinearLayout searchContain;
    @BindView(R.id.fragment_search_zong_he)
    TextView zongge;
    @BindView(R.id.fragment_search_liu)
    TextView liu;
    @BindView(R.id.fragment_search_result)
    TextView searchResult;
    @BindView(R.id.fragment_search_no_content)
    LinearLayout noContent;
    @BindView(R.id.fragment_search_history_one)
    TextView history_one;
    @BindView(R.id.fragment_search_history_two)
    TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    TextView history_three;
    @BindView(R.id.fragment_search_history_four)
    TextView history_four;

    /**
     * Feeds the grid with gdBeans, the preset terms from the presenter, not the recent-history
     * list shown in the four text slots.
     */
    private HistoryAdapter historyAdapter;

    private SearchPaiHangAdapter paiHangAdapter; //热搜排行
    private SearchAdapter searchAdapter; //搜索内容
    private SearchActivityPersenter persenter;//presenter

    private CustomPopupWindow popupWindow; //popwindow
    /**
     * Passed to creatSearchData; the zong_he tab sets 1 and the liu tab sets 2, and switching tabs
     * reruns the search.
     */
    private int serchType = 1; //1:综合搜索
    /**
     * Last ranking page requested; starts at 1 and onLoadFailed never rolls it below 1.
     */
    private int paiHangCount = 1;
    /**
     * Last result page requested; setSearch resets it to 0, so the first results page sent is "0",
     * and each scroll request adds one.
     */
    private int searchCount = 1;
    private String searchText = "";
    private List<PaiHangBean.Content> paiHangBeans = new ArrayList<>();
    private List<ContentListBean.Content> searchBeans = new ArrayList<>();
    private List<String> historyBeans = new ArrayList<>();
    /**
     * True means another ranking page may be requested; cleared when a request goes out, set again
     * by a reply that leaves pages remaining or by a failure.
     */
    private boolean isPaiHangLoading = true; //排行是否加载
    private boolean isSearchLoading = true;
    private List<String> gdBeans = new ArrayList<>();//网格中的搜索词
    /**
     * Consumed by the first search(): that one query skips the login and membership check, and the
     * flag is reset to false at once.
     */
    private boolean isHomeSearch = false; //true：首页搜索jump
    /**
     * Set in onResume and cleared only in onDestroy; the handler runs a queued search only while
     * it is true.
     */
    private boolean onResume = false; //是否打开Activity
    /**
     * Marks a queued search that arrived before onResume; onResume resends message 0 while it is
     * set.
     */
    private boolean showText = false;//是否显示
    /**
     * Request code for the member screen; onActivityResult matches on it to reload user info.
     */
    private int result_code = 1002;//会员页返回code
    /**
     * Set by updateUserInfo; result items whose shoujia is "0" open only when this is true.
     */
    private boolean isMember = false;
    private int type; //登陆弹窗的跳转类型，1：登陆。2：是否成为会员

    /**
     * At most one progress dialog is held; showProgressDialog closes the previous one before
     * showing another.
     */
    private CustomProgress mDialog;

    //延时刷新Hanlder
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the queued search from initeData or onResume: it fills the box with
            // searchText and runs search() only once the activity has resumed, otherwise showText
            // stays true for onResume to resend.
            if (msg.what == 0) {
                showText = true;
                if(onResume){
                    showText = false;
                    edit.setText(searchText);
                    search();
                }else {
                    return;
                }
            }
        }
    };

    @Override
    protected SearchActivityPersenter buildPresenter() {
        return new SearchActivityPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色白色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Views and presenter must exist before initeData uses them, and the popup must exist
        // because onPause calls popupWindow.isShowing().
        initedView();
        intedPopwindow(1);  //弹窗
        initeData();
    }

    /**
     * Reads searchTxt and isHomeSearch from the launching intent and chooses between the idle
     * panel and a queued search.
     */
    private void initeData() {
        SystemUtil.print("###########member");
        Intent intent = getIntent();
        if (intent != null) {
            searchText = intent.getStringExtra("searchTxt");
            isHomeSearch = intent.getBooleanExtra("isHomeSearch", false);
        }
        // With no query, show the idle panel, load stored history into the four slots and request
        // ranking page 1.
        if (TextUtils.isEmpty(searchText)) {

            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyBeans.clear();
            historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
            setHistoryData();
            persenter.creatPaiHangData(paiHangCount + "");
            showProgressDialog();

        } else {

            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            // A zero delay still queues the search behind the current lifecycle callbacks; if
            // onResume has not run by then, showText makes onResume resend it.
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * Maps the first four history entries onto the four text slots; later entries are not shown.
     */
    private void setHistoryData() {
        if (historyBeans == null) historyBeans = new ArrayList<>();

        // Blanking all four first keeps a shorter list from leaving old text in the trailing
        // slots, e.g. two entries leave slots three and four empty.
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        history_four.setText("");

        for (int i = 0; i < historyBeans.size(); i++) {
            if (i == 0) {
                history_one.setText(historyBeans.get(i));
            } else if (i == 1) {
                history_two.setText(historyBeans.get(i));
            } else if (i == 2) {
                history_three.setText(historyBeans.get(i));
            } else if (i == 3) {
                history_four.setText(historyBeans.get(i));
            }
        }
    }

    /**
     * Builds the adapters, listeners and tab state; both refresh layouts have pull-to-refresh and
     * load-more turned off, so paging comes only from the scroll listeners below.
     */
    private void initedView() {
        BaseApplication.addActivity(SearchLandActivity.this);
        persenter = new SearchActivityPersenter(this);
        historyAdapter = new HistoryAdapter(SearchLandActivity.this);
        paiHangAdapter = new SearchPaiHangAdapter(SearchLandActivity.this);
        setInput();
        paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        paiHangRecycle.setAdapter(paiHangAdapter);
        paiHangAdapter.setOnItemClickListener(SearchLandActivity.this);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(SearchLandActivity.this);
        // The same list instance goes to historyAdapter and is read by jumpHistory for grid
        // clicks, so positions line up.
        gdBeans = persenter.getGdBeans();
        historyAdapter.setData(gdBeans);
        guitar.setSelected(true);
        seleted(guitar);
        seletedEdit(edit);
        serchType = 1; //默认综合
        zongge.setSelected(true);
        liu.setSelected(false);

        jiaoCheng.setOnClickListener(SearchLandActivity.this);
        guitar.setOnClickListener(SearchLandActivity.this);
        back.setOnClickListener(SearchLandActivity.this);
        search.setOnClickListener(SearchLandActivity.this);
        history_one.setOnClickListener(SearchLandActivity.this);
        history_two.setOnClickListener(SearchLandActivity.this);
        zongge.setOnClickListener(SearchLandActivity.this);
        liu.setOnClickListener(SearchLandActivity.this);
        history_three.setOnClickListener(SearchLandActivity.this);
        history_four.setOnClickListener(SearchLandActivity.this);

        paiHangRefreshLayout.setCanRefresh(false); //不刷新
        paiHangRefreshLayout.setCanLoadMore(false);

        contentRefreshLayout.setCanRefresh(false); //不刷新
        contentRefreshLayout.setCanLoadMore(false);

        contentRecycle.setLayoutManager(new LinearLayoutManager(SearchLandActivity.this));
        searchAdapter = new SearchAdapter(this);
        contentRecycle.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                // An item whose shoujia is "0" needs membership: non-members get the type 2 popup,
                // everyone else is sent on through JumpUtils with the item's aid, catid and
                // shoujia.
                String shoujia = searchBeans.get(pos).getShoujia();
                if(!TextUtils.isEmpty(shoujia) && shoujia.equalsIgnoreCase("0") && !isMember){
                    intedPopwindow(2);  //弹窗
                    popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                }else {
                    JumpUtils.getInstance().goActivity(searchBeans.get(pos).getAid(), searchBeans.get(pos).getCatid(), SearchLandActivity.this,searchBeans.get(pos).getShoujia(),0,1);
                }
            }
        });

        contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //屏幕中最后一个可见子项的position
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Paging triggers when the last completely visible row is the final row. An
                // onScrolled at the bottom issues a request while isSearchLoading is true, and
                // clears it until that page is answered.
                if (layoutManager.getItemCount() > 0 && lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if(isSearchLoading){
                        if(searchContain.getVisibility() == View.VISIBLE){
                            isSearchLoading = false;
                            searchCount = searchCount + 1 ;
                            persenter.creatSearchData(searchCount+"",searchText,serchType);
                            showProgressDialog();
                        }
                    }
                }
            }
        });

        paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //屏幕中最后一个可见子项的position
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Same rule as the result list, but only while the idle panel is visible; a
                // request clears isPaiHangLoading until updatePaiHangData or onLoadFailed sets it
                // again.
                if (layoutManager.getItemCount() > 0 && lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if(isPaiHangLoading){
                        if(noSearchContain.getVisibility() == View.VISIBLE){
                            isPaiHangLoading = false;
                            paiHangCount = paiHangCount + 1 ;
                            persenter.creatPaiHangData(paiHangCount+"");
                            showProgressDialog();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_search_back://返回
                // Leaves the screen from the idle panel; from the results panel it returns to the
                // idle panel instead, the same steps as the back key in onKeyDown.
                if(isExit()){
                    finish();
                }else {
                    searchContain.setVisibility(View.INVISIBLE);
                    noSearchContain.setVisibility(View.VISIBLE);
                    historyBeans.clear();
                    historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
                    setHistoryData();
                    searchBeans.clear();
                    edit.setText("");
                    searchAdapter.setData(searchBeans,"");
                    // The ranking is fetched only if nothing is held yet, so returning from
                    // results does not reload pages already shown.
                    if(paiHangBeans.size() < 1){
                        showProgressDialog();
                        persenter.creatPaiHangData(paiHangCount+"");
                    }

                }
                break;
            case R.id.fragment_search_jiao_cheng:
                if(!jiaoCheng.isSelected()){
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;
            case R.id.fragment_search_guitar:
                if(!guitar.isSelected()){
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;
            case R.id.fragment_search_search:
                search();
                break;

            case R.id.fragment_search_zong_he://综合
                // Only a real tab change reruns search(); tapping the active tab does nothing.
                if(serchType != 1){
                    serchType = 1;
                    zongge.setSelected(true);
                    liu.setSelected(false);
                    search();
                }
                break;

            case R.id.fragment_search_liu:
                if(serchType != 2){
                    serchType = 2;
                    zongge.setSelected(false);
                    liu.setSelected(true);
                    search();
                }
                break;
            // Slots pass type 0, so jumpHistory reads historyBeans and ignores a slot with no
            // entry.
            case R.id.fragment_search_history_one:
                jumpHistory(0,0);
                break;
            case R.id.fragment_search_history_two:
                jumpHistory(1,0);
                break;
            case R.id.fragment_search_history_three:
                jumpHistory(2,0);
                break;
            case R.id.fragment_search_history_four:
                jumpHistory(3,0);
                break;
            case R.id.pop_cancle:

                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:

                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // type was stored by the last intedPopwindow call: 2 is the membership prompt,
                // anything else the login prompt.
                if(type == 2){

                    Intent intent = null;
                    // OrientationUtils returning 1 picks MemberLandActivity, any other value
                    // MemberActivity.
                    if(OrientationUtils.getLandOrPortrait(this) == 1){
                        intent = new Intent(this,MemberLandActivity.class);
                    }else {
                        intent = new Intent(this,MemberActivity.class);
                    }
                    // On return, onActivityResult reloads user info, so updateUserInfo refreshes
                    // isMember and reruns the current search.
                    startActivityForResult(intent,result_code);

                }else {
                    // A JumpBean with state 3 goes out on the default EventBus and this screen
                    // closes.
                    JumpBean bean = new JumpBean();
                    bean.setState(3);
                    EventBus.getDefault().post(bean);//登陆跳转
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the box, strips a trailing guitar suffix via dealWith, then either searches at once
     * (home launch), prompts for login (no token) or fetches user info, whose reply runs
     * setSearch.
     */
    private void search() {
        searchText = edit.getText().toString();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.getlongToast(SearchLandActivity.this, "搜索不能为空").show();
        } else {
            InputManagerUtils.closeInput(SearchLandActivity.this);// 收起键盘
            System.out.println("############searchText:" + searchText);
            // The caret is placed using the unstripped text length, before dealWith shortens
            // searchText.
            edit.setSelection(searchText.length());
            searchText =  dealWith(searchText);
            System.out.println("############searchText11111:" + searchText);
            if (TextUtils.isEmpty(Constant.token) && !isHomeSearch) {
                isHomeSearch = false;
                intedPopwindow(1);  // the login prompt, even after a member prompt
                popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
            } else {
                showProgressDialog();
                // Only the home-launch path records history here; on the other path updateUserInfo
                // records it, and only for the two accepted group ids.
                if (isHomeSearch) {
                    isHomeSearch = false;
                    persenter.historyDayaDealWith(SearchLandActivity.this, searchText);
                    setSearch();
                } else {
                    persenter.getUserInfo(Constant.token);
                }
            }
        }
    }

    /***
     * 初始化popwindow
     */
    private void intedPopwindow(int type) {
        // Builds a fresh popup on each call and replaces popupWindow, so the buttons always act on
        // the latest type.
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_cancle, null);
        this.type = type;
        String content = "";
        if (type == 2) {
            content = getResources().getString(R.string.fragment_search_member);
        } else {
            content = getResources().getString(R.string.fragment_search_login);
        }

        // Sized to the full screen from ScreenSizeUtils and shown centred; pop_cancle and
        // pop_confirm both route back to onClick.
        popupWindow = new CustomPopupWindow.Builder(SearchLandActivity.this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
    }

    /**
     * Underline drawable at full minimum width and half minimum height, set below the text.
     */
    public void seletedJiaoCheng(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue); //文字下方的 drawable
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);

    }

    /**
     * Wider underline: with a 20 by 8 minimum size the bounds become 30 by 4.
     */
    public void seleted(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue); //文字下方的 drawable
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 2, drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }
    /**
     * Search icon drawn at three times its minimum size on the left of the box.
     */
    public void seletedEdit(EditText editText) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little); //传递进来的值与字体左边相连的 drawable
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3, drawable.getMinimumHeight() * 3);
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    public void noSeleted(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onLoadSuccess(int type) {

        closeProgressDialog();
        if (type == SearchActivityPersenter.PAIHANG) {
            paiHangRefreshLayout.finishLoadMore();
        } else {
            contentRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Starts a fresh result list for searchText: clears held results, resets the page to 0, shows
     * the results panel and requests page "0".
     */
    public void setSearch(){
        // A query of exactly "0" is searched as the empty string.
        if (searchText.equalsIgnoreCase("0")) {
            searchText = "";
        }

        searchBeans.clear();
        searchCount = 0;
        edit.setText(searchText);
        edit.setSelection(searchText.length());
        // The count reads 0 until updateSearchData replaces this text.
        searchResult.setText("结果: 找到 " + "“" + searchText + "”" + " 相关内容" + " 0 " + "个");
        searchAdapter.setData(searchBeans,searchText);
        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        persenter.creatSearchData(searchCount+"",searchText,serchType);
        showProgressDialog();
    }

    @Override
    public void onLoadFailed(int type) {

        closeProgressDialog();
        paiHangRefreshLayout.finishLoadMore();
        if (type == SearchActivityPersenter.PAIHANG) {
            // E.g. a failed request for ranking page 3 leaves paiHangCount at 2, and the retry
            // asks for 3 again.
            if(paiHangCount!= 1){
                paiHangCount = paiHangCount - 1;
            }
            isPaiHangLoading = true;
        } else if (type == SearchActivityPersenter.SEARCH) {
            // Search pages start at 0, so that is as low as it goes.
            if(searchCount!= 0){
                searchCount = searchCount - 1;
            }
            isSearchLoading = true;
        }

        // A failed search with nothing yet held shows the no-content view.
        if (type == SearchActivityPersenter.SEARCH) {
            if (searchBeans == null ||
                    searchBeans.size() <= 0
                    ) {
                noContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updatePaiHangData(List<PaiHangBean.Content> beans, String totalpage) {
        if(!paiHangBeans.contains(beans)){
            paiHangBeans.addAll(beans);
            paiHangAdapter.setData(this.paiHangBeans);
            int pageCount = 0;
            try {
                // A non-numeric totalpage leaves pageCount at 0, so the size check is false and
                // ranking paging stops.
                pageCount = Integer.parseInt(totalpage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // E.g. if Constant.page_count were 10 and totalpage "3", paging stays on until 30 rows
            // are held.
            if(paiHangBeans.size() < (pageCount * Constant.page_count)){
                isPaiHangLoading = true;
            }else {
                isPaiHangLoading = false;
            }

        }
    }

    @Override
    public void updateSearchData(List<ContentListBean.Content> beans, int totalpage) {
        searchResult.setText("结果: 找到 " + "“" + searchText + "”" + " 相关内容" + " " + Constant.page_count * totalpage + " 个");
        if (Constant.page_count * totalpage != 0) {
            noContent.setVisibility(View.INVISIBLE);
        } else {
            noContent.setVisibility(View.VISIBLE);
        }

        if(!searchBeans.contains(beans)){
            searchBeans.addAll(beans);
            searchAdapter.setData(searchBeans,searchText);
            // Same stop rule as the ranking: loading continues while fewer than totalpage times
            // page_count results are held.
            if(searchBeans.size() < totalpage * Constant.page_count){
                isSearchLoading = true;
            }else {
                isSearchLoading = false;
            }
        }
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        String att = data.getGroupid();
        SharedPreferencesUtils.saveStringData(this, Constant.MEMBER, att);

        // Group id "22" or "21" marks a member and records the query in history; any other id
        // clears isMember and searches without recording it.
        if (!TextUtils.isEmpty(att) && att.equalsIgnoreCase("22") ||
                !TextUtils.isEmpty(att) && att.equalsIgnoreCase("21")) {

            persenter.historyDayaDealWith(SearchLandActivity.this, searchText);
            setSearch();
            isMember = true;

        } else {
            isMember = false;
            setSearch();
        }
    }

    @Override
    public void OnItemClick(View view, int pos) {
        searchText = paiHangBeans.get(pos).getKeywd();

        if (TextUtils.isEmpty(Constant.token)) {
            intedPopwindow(1);  // the login prompt, even after a member prompt
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showProgressDialog();
            persenter.getUserInfo(Constant.token);
        }
    }



    /***
     * 显示进度对话框。
     */
    public void showProgressDialog() {

        closeProgressDialog();
        mDialog = CustomProgress.show(this,
                getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {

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
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        jumpHistory(pos,1);
    }

    /**
     * Sets searchText from a history slot (type 0) or grid cell (type 1); without a token the
     * login popup is shown, otherwise user info is fetched and updateUserInfo runs the search.
     */
    private void jumpHistory(int pos, int type){
        if(type == 0){
            //空的历史位置不响应
            if(pos >= historyBeans.size()){
                return;
            }
            searchText = historyBeans.get(pos);
        }else {
            searchText = gdBeans.get(pos);
        }

        if (TextUtils.isEmpty(Constant.token)) {
            intedPopwindow(1);  // the login prompt, even after a member prompt
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showProgressDialog();
            persenter.getUserInfo(Constant.token);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued search message and closes the dialog and popup while the screen is not in
        // front.
        mHandler.removeMessages(0);
        closeProgressDialog();
        if(popupWindow.isShowing()){//关闭
            popupWindow.dismiss();
        }

    }
    /**
     * Removes one trailing suffix: "晴天吉他谱" becomes "晴天" and "晴天吉他" becomes "晴天"; other text is
     * returned unchanged.
     */
    public String dealWith(String content){

        if(content.endsWith("吉他谱")){
            content = content.substring(0,content.length() - 3);
            return  content;
        }
        if(content.endsWith("吉他")){
            content = content.substring(0,content.length() - 2);
            return  content;
        }

        return content;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit()) {
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyBeans.clear();
                historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
                setHistoryData();
                searchBeans.clear();
                searchAdapter.setData(searchBeans,"");
                edit.setText("");
                if(paiHangBeans.size() < 1){
                    showProgressDialog();
                    persenter.creatPaiHangData(paiHangCount+"");
                }
                return  true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The keyboard's search action runs the same search() as the search button.
     */
    private void setInput() {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://点击了搜索
                        search();
                        return true;
                    default:
                        return false;
                }

            }
        });
    }

    /**
     * True when the idle panel is showing, which is when back should leave the screen.
     */
    public boolean isExit(){
        return noSearchContain.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume = true;
        if(showText){
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(SearchLandActivity.this);
        onResume = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("##########requestCode:"+requestCode);
        if(requestCode == result_code){
            if(!TextUtils.isEmpty(Constant.token)){
                Constant.updateUserInfo = false;
                persenter.getUserInfo(Constant.token);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_land;
    }

}
