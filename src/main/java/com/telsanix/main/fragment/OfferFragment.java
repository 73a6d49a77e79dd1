/*
 * Shows a paged list of OfferBean rows for one category id, fed by OfferFragmentPersenter through
 * the IOfferFragmentViews callbacks. Pages are requested in three ways: once when the view is
 * created, from the pull-to-refresh layout's refresh and load-more callbacks, and from a scroll
 * listener when the last row is fully visible. pageCount, loadType and isLoading are shared by all
 * of these; each request sets them first, and updateData or onLoadFailed settle them when the
 * answer comes back. A progress dialog is shown for the first load and for each scroll load, and
 * is closed in onLoadSuccess, onLoadFailed and onPause.
 */
package com.telsanix.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.R;
import com.telsanix.main.adapter.OfferAdapter;
import com.telsanix.main.bean.OfferBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.fragment.OfferFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.IOfferFragmentViews;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class OfferFragment extends BaseFragment<OfferFragmentPersenter> implements IOfferFragmentViews, BaseRefreshListener, OfferAdapter.OnItemClickListener{
    protected int getLayoutId() {
        return R.layout.fragment_pager_home;
    }

    OfferFragmentPersenter homePagerFragmentPersenter;
    @BindView(R.id.fragment_pager_home_refreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_pager_home_recycle_view)
    RecyclerView content;
    private List<OfferBean.Data.Lst> beans;
    private OfferAdapter mAdapter;
    /**
     * Page number sent with the next request; it starts at 1, is raised before each load-more and
     * is stepped back in onLoadFailed.
     */
    private int pageCount = 1;
    /**
     * 0 means the pending request is a load-more and 1 means a refresh; onLoadSuccess and
     * onLoadFailed use it to finish the matching indicator.
     */
    private int loadType = 0;

    /**
     * True while another page may be requested by scrolling; it is cleared while a request is out
     * and set again by updateData or onLoadFailed.
     */
    private boolean isLoading = true;
    /**
     * Category sent with every request; setCatId has to be called before the view is created to
     * change the first request.
     */
    private String catId = "2";
    private CustomProgress mDialog;

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public OfferFragmentPersenter buildPresenter() {
        return new OfferFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    /**
     * Wires the list and the refresh layout, then starts the page-1 request; it uses the bound
     * pullToRefreshLayout and content views, so it runs from onViewCreated.
     */
    private void initedView(){
        homePagerFragmentPersenter = new OfferFragmentPersenter(this);
        beans = new ArrayList<>();
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new OfferAdapter(getActivity());
        content.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        showProgressDialog();
        SystemUtil.print("#########catId:" + catId);
        homePagerFragmentPersenter.creatData(pageCount + "", catId);

        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int bottom = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires when the last row is fully visible and more data is expected; each hit
                // advances pageCount and holds further hits until the page arrives or fails.
                if (layoutManager.getItemCount() > 0 && bottom == layoutManager.getItemCount() - 1 && isLoading) {
                    isLoading = false;
                    loadType = 0;
                    pageCount++;
                    homePagerFragmentPersenter.creatData(pageCount + "", catId);
                    showProgressDialog();
                }
            }
        });

    }


    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        switch (loadType) {
            case 0:
                pullToRefreshLayout.finishLoadMore();
                break;
            case 1:
                pullToRefreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        if (loadType == 0) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            pullToRefreshLayout.finishRefresh();
        }
        // Steps back so that the next attempt asks for the same page again, and page 1 is never
        // lowered; a failed request for page 3 leaves pageCount at 2, and the next load-more asks
        // for 3 again.
        if (pageCount != 1){
            pageCount--;
        }
        isLoading = true;
    }

    @Override
    public void updateData(ArrayList<OfferBean.Data.Lst> lst, String total) {
        // Page 1 (first load or refresh) replaces the list; a failed refresh keeps the old rows.
        if (pageCount == 1) {
            beans.clear();
        }
        // When the list is empty, a blank Lst is put at the front of the incoming page, so after a
        // page-1 load the first entry of the adapter data is that placeholder.
        if (beans.size() == 0){
            lst.add(0 , new OfferBean.Data.Lst());
        }
        if (!beans.contains(lst)) {
            beans.addAll(lst);
            mAdapter.setData(beans);
            int tota;
            // An unparsable total counts as 0, which makes the following size check false and
            // stops scroll loading.
            try {
                tota = Integer.parseInt(total);
            } catch (Exception e) {
                e.printStackTrace();
                tota = 0;
            }
            // More pages are expected while the held rows, placeholder included, are fewer than
            // page_count times total; with a page_count of 10 and a total of 3, scrolling keeps
            // loading until 30 rows are held.
            if (beans.size() < (Constant.page_count * tota)) {
                isLoading = true;
            } else {
                isLoading = false;
            }
        }
    }

    @Override
    public void refresh() {
        // Scroll loading is held until updateData or onLoadFailed answers; unlike scroll loads, no
        // progress dialog is shown here.
        isLoading = false;
        loadType = 1;
        pageCount = 1;
        homePagerFragmentPersenter.creatData(pageCount + "" , catId);
    }

    @Override
    public void loadMore() {
        SystemUtil.print("###########loadMore" + pageCount);
        isLoading = false;
        loadType = 0;
        pageCount++;
        homePagerFragmentPersenter.creatData(pageCount + "" , catId);
    }

    public void showProgressDialog(){
        // Any dialog still open is dismissed first, so mDialog never holds more than one.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A dialog the user cancels is forgotten, so closeProgressDialog does not
                        // dismiss it a second time.
                        mDialog = null;
                    }
                });
    }

    public void closeProgressDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onPause() {
        // Closing here keeps the dialog from staying up while the fragment is paused; a later
        // answer then finds mDialog null and skips the dismiss.
        super.onPause();
        closeProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void OnItemClick(View v, int position) {
    }
}
