/*
 * Shows either a ranking list with recent queries or a paged list of search results, switching
 * between two containers that share the same screen. A search reads the edit field and trims a
 * suffix. A query matching the launch query runs setSearch at once. With a login token, user info
 * is fetched first and updateUserInfo decides member status before calling setSearch, which resets
 * paging and requests page 0. The presenter answers through the update, success and failure
 * callbacks. Scroll listeners then ask for further pages, guarded by the loading flags. One popup
 * field is rebuilt for login or member prompts, and the type field tells pop_confirm which one is
 * showing.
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.telsanix.main.utils.PriceUtil;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;
import com.telsanix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as listener for the screen buttons, both popup buttons, ranking
 * rows and the grid of entries from getGdBeans.
 */
public class SearchActivity extends BaseActivity<SearchActivityPersenter> implements SearchActivityViews, View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.fragment_search_back)
    ImageView back;
    @BindView(R.id.fragment_search_edit)
    EditText edit;
    @BindView(R.id.fragment_search_search)
    Button search;
    @BindView(R.id.fragment_search_guitar)
    TextView guitar;
    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng;
    @BindView(R.id.fragment_search_history_one)
    TextView history_one;
    @BindView(R.id.fragment_search_history_two)
    TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    TextView history_three;
    @BindView(R.id.fragment_search_history_four)
    TextView history_four;

    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    RecyclerView paiHangRecycle;
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    PullToRefreshLayout paiHangRefreshLayout;

    @BindView(R.id.fragment_search_no_search)
    LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_content_recycle_view)
    RecyclerView contentRecycle;
    @BindView(R.id.fragment_search_content_refreshLayout)
    PullToRefreshLayout contentRefreshLayout;

    @BindView(R.id.fragment_search_zong_he)
    TextView zongge;
    @BindView(R.id.fragment_search_liu)
    TextView liu;
    @BindView(R.id.fragment_search_result)
    TextView searchResult;

    @BindView(R.id.fragment_search_search_content)
    LinearLayout searchContain;
    @BindView(R.id.fragment_search_history)
    GridView historyGrid;

    @BindView(R.id.fragment_search_no_content)
    LinearLayout noContent;
    /**
     * Kind of prompt the popup was last built for: 2 for member, otherwise login; pop_confirm
     * reads it to pick between opening the member screen and posting a JumpBean then finishing.
     */
    private int type;

    /**
     * Created in initedView; every presenter call in this class goes through this field.
     */
    private SearchActivityPersenter persenter;
    /**
     * Sort mode sent with each search request: 1 while the zong_he tab is selected, 2 for the liu
     * tab.
     */
    private int serchType = 1;
    /**
     * Ranking page to request, starting at 1; raised before each scroll load and lowered again on
     * failure, never below 1.
     */
    private int paiHangCount = 1;
    /**
     * setSearch resets this to 0, so a fresh search asks for page 0 and scrolling asks for 1, 2
     * and so on.
     */
    private int searchCount = 1;// 第几页
    /**
     * Query as last read and suffix-trimmed by search(), or set from a ranking keyword or history
     * entry before user info is fetched.
     */
    private String searchText = "";//  搜索内容
    private List<PaiHangBean.Content> paiHangBeans = new ArrayList<>();
    private List<ContentListBean.Content> searchBeans = new ArrayList<>();
    private List<String> historyBeans = new ArrayList<>();

    private SearchPaiHangAdapter paiHangAdapter;
    private SearchAdapter searchAdapter;
    private HistoryAdapter historyAdapter;

    /**
     * True while another page may be asked for; cleared when a request goes out, and set again by
     * the update methods while fewer items are held than the server count implies, or by
     * onLoadFailed.
     */
    private boolean isPaiHangLoading = true;
    private boolean isSearchLoading = true;

    /**
     * When true, search() skips the user-info step and calls setSearch directly; search() clears
     * it after each use.
     */
    private boolean isHomeSearch = false;// 判断是不是从home页面跳转的
    /**
     * Query passed in the launching intent; results for it open in the web view instead of going
     * through the price check, and typing it again counts as a launch search.
     */
    private String jumpSearchText = "";

    /**
     * Set in onResume and cleared only in onDestroy, so after the first resume it stays true
     * through later pauses.
     */
    private boolean onResume = false;//是否已执行onResume


    /**
     * Set by the handler when its message arrives before onResume; onResume then sends the message
     * again so the deferred search runs.
     */
    private boolean showText = false;//用于延缓显示
    private CustomPopupWindow popupWindow;
    /**
     * Request code for the member screen; onActivityResult refetches user info only for this code.
     */
    private int result_code = 1002;

    /**
     * Cleared before each user-info request and set by updateUserInfo; the result click handler
     * uses it to bypass the price check.
     */
    private boolean isMember = false;
    /**
     * Entries shown in the grid, taken once from the presenter in initedView; jumpHistory with
     * type 1 reads from it by position.
     */
    private List<String> gdBeans = new ArrayList<>();


    private CustomProgress mDialog;//加载对话框

    /**
     * Handles only what 0, the launch search. If the activity has not resumed yet, it only records
     * showText and waits for onResume to send the message again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showText = true;
                // Not resumed yet: showText stays set so onResume can repost.
                if (!onResume) {
                    return;
                }
                showText = false;
                // search() reads the query back from the edit field, so the text must be placed
                // there first.
                edit.setText(searchText);
                search();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected SearchActivityPersenter buildPresenter() {
        return new SearchActivityPersenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏黑色文字、图标，
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Views, adapters and listeners must exist before initeData, which may fill history and
        // request data at once.
        initedView();
        // Built here so popupWindow is non-null before onPause or any click calls isShowing on it.
        intedPopwindow(1);
        initeData();
    }

    /**
     * Picks the first screen from the intent. With no query, the ranking container shows with
     * history and page 1 of rankings is requested. With a query, both containers stay hidden until
     * setSearch reveals the results.
     */
    private void initeData() {
        SystemUtil.print("###########member");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves searchText null, which TextUtils.isEmpty treats as empty.
            searchText = intent.getStringExtra("searchTxt");
            jumpSearchText = searchText;
            isHomeSearch = intent.getBooleanExtra("isHomeSearch", false);
        }
        if (TextUtils.isEmpty(searchText)) {//显示排行布局
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyBeans.clear();//刷新历史数据
            historyBeans.addAll(persenter.getHisToryList(this));
            setHistoryData();
            persenter.creatPaiHangData(paiHangCount + "");
            showProgressDialog();
        } else {// 显示搜索布局
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(0, 0);//  等待onReume 执行完成 再搜索
        }
    }

    /**
     * 加载历史纪录
     */
    private void setHistoryData() {
        if (historyBeans == null) {
            historyBeans = new ArrayList<>();
        }
        // All four slots are blanked first so a shorter list leaves no old text behind.
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        history_four.setText("");

        // Only the first four entries are shown; later ones are ignored. Example: a list of two
        // fills one and two and leaves three and four blank.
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
     * Seeds state and wiring: token copied from shared preferences into Constant.token, guitar tab
     * underlined, sort mode 1, and pull gestures turned off on both lists because paging runs from
     * the scroll listeners.
     */
    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new SearchActivityPersenter(this);
        Constant.token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        historyAdapter = new HistoryAdapter(this);
        paiHangAdapter = new SearchPaiHangAdapter(this);
        setInput();//设置软键盘搜索

        paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        paiHangRecycle.setAdapter(paiHangAdapter);
        paiHangAdapter.setOnItemClickListener(this);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(this);
        gdBeans = persenter.getGdBeans();
        historyAdapter.setData(gdBeans);
        guitar.setSelected(true);
        seleted(guitar);//显示下划线
        seletedEdit(edit);
        serchType = 1; //综合
        zongge.setSelected(true);
        liu.setSelected(false);

        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        history_one.setOnClickListener(this);
        history_two.setOnClickListener(this);
        zongge.setOnClickListener(this);
        liu.setOnClickListener(this);
        history_three.setOnClickListener(this);
        history_four.setOnClickListener(this);


        paiHangRefreshLayout.setCanRefresh(false);
        paiHangRefreshLayout.setCanLoadMore(false);

        contentRefreshLayout.setCanRefresh(false);
        contentRefreshLayout.setCanLoadMore(false);
        contentRecycle.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this);
        contentRecycle.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                SystemUtil.print("###################isHomeSearch:" + isHomeSearch);
                // A launch-query search opens the article in the web view by its aid, skipping the
                // price and member checks; other results go through the price check below.
                if (!TextUtils.isEmpty(jumpSearchText) && searchText.equalsIgnoreCase(jumpSearchText)) {
                    Intent in = new Intent(SearchActivity.this, MineWebViewActvivity.class);
                    in.putExtra("url", "http://www.guitar-tabs.example/article-" + searchBeans.get(position).getAid() + "-1.html");
                    in.putExtra("id", searchBeans.get(position).getAid());
                    in.putExtra("type", "aid");
                    startActivity(in);
                } else {
                    // Example: a price text that PriceUtil.getPrice reads as above 0, or any
                    // result for a member, opens through JumpUtils; an empty price or a price of 0
                    // for a non-member shows the member prompt.
                    String path = searchBeans.get(position).getShoujia();
                    SystemUtil.print("######################shoujia:" + path);
                    SystemUtil.print("######################isMember:" + isMember);
                    if (!TextUtils.isEmpty(path) || isMember) {//有售价或是会员
                        if (PriceUtil.getPrice(path) > 0 || isMember) {//售价大于0或是会员 跳转
                            JumpUtils.getInstance().goActivity(searchBeans.get(position).getAid(), searchBeans.get(position).getCatid(), SearchActivity.this, searchBeans.get(position).getShoujia(), 0, 1);
                        } else if (!isMember) {
                            // 弹出popwindow
                            intedPopwindow(2);
                            // The search button only supplies a window for the popup, which is
                            // built at screen size and centred.
                            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                        }
                    } else {//弹出 popwindow
                        if (!isMember) {
                            intedPopwindow(2);
                            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                        }
                    }

                }

            }
        });

        contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果是最后一个
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next search page only when the last row is fully visible, more pages
                // remain (isSearchLoading), and the result layout is the one on screen. The page
                // counter is bumped before the request, and onLoadFailed rolls it back. No other
                // page is asked for until this one is answered.
                if (layoutManager.getItemCount() > 0 && ((layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)) && isSearchLoading && searchContain.getVisibility() == View.VISIBLE) {
                    isSearchLoading = false;
                    searchCount++;
                    persenter.creatSearchData(searchCount + "", searchText, serchType);
                    showProgressDialog();
                }
            }
        });
        paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果是最后一个
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Same paging guard as the result list, but it fires only while the ranking
                // container is the visible one.
                if (layoutManager.getItemCount() > 0 && (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) && isPaiHangLoading && noSearchContain.getVisibility() == View.VISIBLE) {
                    isPaiHangLoading = false;
                    paiHangCount++;
                    persenter.creatPaiHangData(paiHangCount + "");
                    showProgressDialog();
                }
            }
        });
    }


    /**
     * Dispatches on view id; pop_confirm and pop_cancle come from the popup built by
     * intedPopwindow, which registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_search_back:
                // isExit is true while rankings show, so back finishes there; from results it
                // returns to rankings, reloads history, clears the results and the field.
                if (isExit()) {
                    finish();
                } else {
                    searchContain.setVisibility(View.INVISIBLE);
                    noSearchContain.setVisibility(View.VISIBLE);
                    historyBeans.clear();//刷新历史数据
                    historyBeans.addAll(persenter.getHisToryList(this));
                    setHistoryData();

                    searchBeans.clear();
                    edit.setText("");
                    searchAdapter.setData(searchBeans, "");//清空数据缓存
                    // Rankings already loaded are kept across return trips, so only an empty list
                    // triggers a request with the current page count.
                    if (paiHangBeans.size() < 1) {
                        showProgressDialog();
                        persenter.creatPaiHangData(paiHangCount + "");
                    }
                }
                break;
            case R.id.fragment_search_guitar:
                if (!guitar.isSelected()) {
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;

            case R.id.pop_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (type == 2) {//表示成为会员
                    // The landscape member screen is used when getLandOrPortrait returns 1; its
                    // result comes back to onActivityResult with result_code.
                    startActivityForResult(OrientationUtils.getLandOrPortrait(this) == 1 ? new Intent(this, MemberLandActivity.class) : new Intent(this, MemberActivity.class), result_code);
                } else {
                    // For the login prompt, a JumpBean with state 3 is posted on the default
                    // EventBus for its subscribers, and this screen closes.
                    JumpBean bean = new JumpBean();
                    bean.setState(3);
                    EventBus.getDefault().post(bean);
                    finish();
                }
                break;
            case R.id.pop_cancle:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_search_search:
                search();
                break;
            case R.id.fragment_search_history_one:
                jumpHistory(0, 0);
                break;
            case R.id.fragment_search_history_two:
                jumpHistory(1, 0);
                break;
            case R.id.fragment_search_history_three:
                jumpHistory(2, 0);
                break;
            case R.id.fragment_search_history_four:
                jumpHistory(3, 0);
                break;
            case R.id.fragment_search_zong_he:
                // Switching sort mode reruns the search with the text in the edit field; tapping
                // the tab already active does nothing.
                if (serchType != 1) {
                    serchType = 1;
                    zongge.setSelected(true);
                    liu.setSelected(false);
                    search();
                }
                break;
            case R.id.fragment_search_liu:
                if (serchType != 2) {
                    serchType = 2;
                    zongge.setSelected(false);
                    liu.setSelected(true);
                    search();
                }
                break;
            case R.id.fragment_search_jiao_cheng:
                // Tab changes only swap selection and underline; serchType stays as it is and no
                // search runs.
                if (!jiaoCheng.isSelected()) {
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;

        }
    }

    /**
     * 搜索
     */
    private void search() {
        // Text comes from the edit field each time, so callers that set searchText first must also
        // put it in the field, as the handler does.
        searchText = edit.getText().toString();// EditText 赋值
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.getlongToast(this, "搜索不能为空").show();
        } else {

            /**
             * 与跳转传入的搜索内容相同，按首页搜索处理
             */
            if (!TextUtils.isEmpty(jumpSearchText) && jumpSearchText.equalsIgnoreCase(searchText)) {
                isHomeSearch = true;
            }
            InputManagerUtils.closeInput(this);
            System.out.println("############searchText:" + searchText);
            // Cursor goes to the end of the untrimmed text, before dealWith shortens searchText.
            edit.setSelection(searchText.length());
            searchText = dealWith(searchText);
            System.out.println("############searchText11111:" + searchText);
            // Three outcomes: a launch search calls setSearch at once; a non-empty token fetches
            // user info and the search runs from updateUserInfo; otherwise the login prompt shows.
            if (!TextUtils.isEmpty(Constant.token) || isHomeSearch) {
                showProgressDialog();
                if (isHomeSearch) {
                    isHomeSearch = false;

                    setSearch();
                } else {
                    // Cleared here; updateUserInfo sets it again from the returned group id.
                    isMember = false;
                    persenter.getUserInfo(Constant.token);
                }
            } else {
                isHomeSearch = false;
                intedPopwindow(1);  // the login prompt, even after a member prompt
                popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);

            }
        }
    }

    /**
     * 初始化登录/会员提示弹窗
     */
    private void intedPopwindow(int type) {
        // Builds a new popup on each call, replacing the previous one, and records type for
        // pop_confirm. Type 2 selects the member text and any other value the login text.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        this.type = type;
        String content = type == 2 ? getResources().getString(R.string.fragment_search_member) : getResources().getString(R.string.fragment_search_login);
        popupWindow = new CustomPopupWindow
                .Builder(this).view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
    }


    /**
     * Underline for the jiao_cheng tab, drawn below the text at the drawable's minimum width and
     * half its minimum height. Example: a 40 by 8 minimum gives 40 by 4.
     */
    public void seletedJiaoCheng(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Same underline widened by half: a minimum of 40 by 8 gives 60 by 4.
     */
    public void seleted(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 2, drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Draws the search icon at three times its minimum size left of the text; setCompoundDrawables
     * uses these bounds as they are set.
     */
    public void seletedEdit(EditText editText) {
        // 搜索图标
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3, drawable.getMinimumHeight() * 3);
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Clears all four compound drawables, which removes the underline.
     */
    public void noSeleted(TextView name) {
        name.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Closes the spinner and ends load-more on the list matching the request type; the data itself
     * arrives through the update methods.
     */
    @Override
    public void onLoadSuccess(int type) {
        closeProgressDialog();
        if (type == SearchActivityPersenter.PAIHANG) {
            paiHangRefreshLayout.finishLoadMore();
        } else {
            contentRefreshLayout.finishLoadMore();
        }

    }

    public void setSearch() {
        // A query of 0, in any case, becomes empty before anything else uses it.
        if (searchText.equalsIgnoreCase("0")) {
            searchText = "";
        }

        searchBeans.clear();
        // Fresh search: results and page counter reset, so the scroll listener continues from page
        // 1.
        searchCount = 0;
        // Writes the final query back to the field, since ranking and history clicks set
        // searchText without touching it.
        edit.setText(searchText);
        edit.setSelection(searchText.length());
        persenter.historyDayaDealWith(this, searchText);//处理历史数据
        // Count label shows 0 until updateSearchData replaces it.
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 0 个");
        searchAdapter.setData(searchBeans, searchText);
        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        persenter.creatSearchData(searchCount + "", searchText, serchType);
        showProgressDialog();
    }

    /**
     * Rolls back the page counter the scroll listener raised and reopens loading so the same page
     * is tried again on the next scroll. Example: ranking page 3 fails, paiHangCount returns to 2,
     * the next scroll asks for 3 again.
     */
    @Override
    public void onLoadFailed(int type) {
        closeProgressDialog();
        paiHangRefreshLayout.finishLoadMore();
        if (type == SearchActivityPersenter.PAIHANG) {
            if (paiHangCount != 1) {
                paiHangCount--;
            }
            isPaiHangLoading = true;
        } else if (type == SearchActivityPersenter.SEARCH) {
            // Search pages start at 0, so that is as low as it goes.
            if (searchCount != 0) {
                searchCount--;
            }
            isSearchLoading = true;
        }
        if (type == SearchActivityPersenter.SEARCH) {
            // A failed search with no held results shows the no-content layout.
            if (searchBeans == null || searchBeans.size() <= 0) {
                noContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends a ranking page and decides whether more exist. count is parsed as a number of pages,
     * and loading stays open while held items are fewer than pages times Constant.page_count.
     */
    @Override
    public void updatePaiHangData(List<PaiHangBean.Content> beans, String count) {
        if (!paiHangBeans.contains(beans)) {
            paiHangBeans.addAll(beans);
            paiHangAdapter.setData(paiHangBeans);

            int pageCount = 0;
            try {
                // Example with a page size of 10: count 3 and 20 items held keeps loading open, 30
                // closes it. An unparsable count leaves 0, which closes it.
                pageCount = Integer.parseInt(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (paiHangBeans.size() < pageCount * Constant.page_count) {
                isPaiHangLoading = true;
            } else {
                isPaiHangLoading = false;
            }
        }

    }

    /**
     * count is a page count here: the label shows count times page_count found, and zero shows the
     * no-content layout. Example with a page size of 10: count 2 shows 20 and keeps loading open
     * until 20 items are held.
     */
    @Override
    public void updateSearchData(List<ContentListBean.Content> content, int count) {
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 " + count * Constant.page_count + " 个");
        if (count * Constant.page_count != 0) {
            noContent.setVisibility(View.INVISIBLE);
        } else {
            noContent.setVisibility(View.VISIBLE);
        }
        if (!searchBeans.contains(content)) {
            searchBeans.addAll(content);
            searchAdapter.setData(searchBeans, searchText);
            if (searchBeans.size() < count * Constant.page_count) {
                isSearchLoading = true;
            } else {
                isSearchLoading = false;
            }
        }
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        // Saved under Constant.MEMBER before branching. 15 searches as non-member; 21 or 22
        // searches as member; any other value, null or empty included, shows a toast and goes to
        // login with no search.
        String groupid = data.getGroupid();
        SharedPreferencesUtils.saveStringData(this, Constant.MEMBER, groupid);
        if (!TextUtils.isEmpty(groupid) && groupid.equalsIgnoreCase("15")) {//普通用户
            isMember = false;
            setSearch();

        } else if ("21".equalsIgnoreCase(groupid) || "22".equalsIgnoreCase(groupid)) {//会员用户

            persenter.historyDayaDealWith(this, searchText);//  会员 历史数据处理
            setSearch();
            isMember = true;

        } else {//重新登录
            isMember = false;
            Toast.makeText(BaseApplication.getContext(), "数据异常，请重新登录", Toast.LENGTH_LONG).show();
            JumpUtils.getInstance().goLogin();
        }
    }

    /**
     * Ranking row: its keyword becomes the query. With a token the search runs from
     * updateUserInfo, otherwise the login prompt shows; setSearch later fills the edit field.
     */
    @Override
    public void OnItemClick(View view, int position) {
        searchText = paiHangBeans.get(position).getKeywd();// 搜索文字
        if (TextUtils.isEmpty(Constant.token)) {
            intedPopwindow(1);  // the login prompt, even after a member prompt
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showProgressDialog();
            isMember = false;

            persenter.getUserInfo(Constant.token);
        }

    }

    /**
     * 加载中 动画
     */
    public void showProgressDialog() {
        // Any open spinner is closed first, so mDialog holds at most one.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) { //取消回退

                mDialog = null;//退出就销毁当前的对话框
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid taps pass type 1, so the entry comes from gdBeans rather than the history list.
        jumpHistory(position, 1);// 跳转
    }

    /**
     * 历史纪录跳转
     *
     * @param position
     */
    private void jumpHistory(int position, int type) {
        SystemUtil.print("################jumpHistory");
        if (type == 0) {//历史纪录
            // type 0 reads from the four history text views. Any other type reads from the grid
            // entries.
            //空的历史位置不响应
            if (position >= historyBeans.size()) {
                return;
            }
            searchText = historyBeans.get(position);
        } else {
            searchText = gdBeans.get(position);
        }
        SystemUtil.print("################searchText:" + searchText);

        // Same path as a ranking row: user info first, then setSearch from updateUserInfo.
        if (TextUtils.isEmpty(Constant.token)) {
            intedPopwindow(1);  // the login prompt, even after a member prompt
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showProgressDialog();
            isMember = false;

            persenter.getUserInfo(Constant.token);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending what-0 message, then closes the spinner and popup and lets the
        // screen sleep again.
        mHandler.removeMessages(0);
        closeProgressDialog();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Strips one trailing suffix, either the three-character 吉他谱 or the two-character 吉他; their
     * last characters differ, so at most one matches. Example: X吉他谱 gives X, X吉他 gives X, and X
     * stays X.
     */
    public String dealWith(String choose_name) {
        String name = choose_name.endsWith("吉他谱") ? choose_name.substring(0, choose_name.length() - 3) : choose_name;
        return choose_name.endsWith("吉他") ? choose_name.substring(0, choose_name.length() - 2) : name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key mirrors the back button: finish from rankings, otherwise return to rankings and
        // consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit()) {
                finish();
            } else {
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyBeans.clear();//刷新历史数据
                historyBeans.addAll(persenter.getHisToryList(this));
                setHistoryData();

                searchBeans.clear();
                searchAdapter.setData(searchBeans, "");//清空数据缓存
                edit.setText("");
                if (paiHangBeans.size() < 1) {
                    showProgressDialog();
                    persenter.creatPaiHangData(paiHangCount + "");
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回车键搜索
     */
    private void setInput() {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isExit() {
        // Back leaves the activity only while rankings show; from results, or the blank launch
        // state, it first returns to rankings.
        return noSearchContain.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume = true;
        // Token re-read on each resume so a login made on another screen is seen by the next
        // search.
        Constant.token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        if (showText) {//  获取数据
            mHandler.sendEmptyMessage(0);
        }
        /**
         * 保持屏幕常亮
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application's activity list, matching addActivity in initedView.
        BaseApplication.removeActivity(this);
        onResume = false;
    }

    /**
     * 升级为会员后，重新获取用户信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("##########requestCode:" + requestCode);
        // Only the member screen's request code with a token triggers a refetch; resultCode is not
        // checked, and updateUserInfo then reruns setSearch with the current searchText.
        if (requestCode == result_code && !TextUtils.isEmpty(Constant.token)) {
            Constant.updateUserInfo = false;
            isMember = false;
            persenter.getUserInfo(Constant.token);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
