/*
 * Shows one section's header and a paged list of its posts. onCreate fills the header from intent
 * extras, then loadData asks the presenter for page 1. Results come back through updateData,
 * onLoadSuccess and onLoadFailed. The page, isLoading and allNum fields are shared between the
 * scroll listener and these callbacks. A scroll to the bottom moves to the next page only while no
 * load runs and fewer items are held than allNum, and a failed load steps the page back.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsanix.main.R;
import com.telsanix.main.adapter.JiaoChengDetailAdapter;
import com.telsanix.main.bean.JiaoChengDetailBean;
import com.telsanix.main.mvp.persenter.activity.JiaoChengDetailActviityPersenter;
import com.telsanix.main.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.telsanix.main.ui.customview.CustomProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程版块详情：头部显示版块信息，列表按页加载版块帖子（fid），点击帖子打开视频详情。
 * 标题来自 "title"（教程页）或 "name"（首页）。
 */
public class JiaoChengDetailActviity extends BaseActivity<JiaoChengDetailActviityPersenter> implements JiaoChengDetailActviityViews, JiaoChengDetailAdapter.OnItemClickListener {
    private JiaoChengDetailAdapter mAdapter;
    private List<JiaoChengDetailBean.Data> datas = new ArrayList<>();
    private CustomProgress mDialog;
    private String fid;
    /**
     * 1-based page number sent to the presenter; it is raised before a load and lowered again when
     * that load fails.
     */
    private int page = 1;
    /**
     * Total item count from the server. It stays 0 until the first reply, which stops the scroll
     * listener from paging before then.
     */
    private int allNum;
    /**
     * True from loadData until a success or failure callback. It stops repeated scroll events from
     * requesting the same page twice.
     */
    private boolean isLoading;

    @Override
    protected JiaoChengDetailActviityPersenter buildPresenter() {
        return new JiaoChengDetailActviityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_cheng_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fid = intent.getStringExtra("fid");
        String title = intent.getStringExtra("title");
        // Falls back to "name" when "title" is missing or empty, so either caller's extra works.
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("name");
        }
        ((TextView) findViewById(R.id.activity_jiao_cheng_detail_title)).setText(title);
        String count = intent.getStringExtra("foucusCount");
        String icon = intent.getStringExtra("icon");
        String content = intent.getStringExtra("content");
        // The header is hidden only when both icon and content are empty. If either is present,
        // all header views are filled, and a missing count shows as blank rather than the label
        // followed by null.
        if (TextUtils.isEmpty(icon) && TextUtils.isEmpty(content)) {
            findViewById(R.id.activity_jiao_cheng_detail_header).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.activity_jiao_cheng_detail_name)).setText(title);
            ((TextView) findViewById(R.id.activity_jiao_cheng_detail_count)).setText(TextUtils.isEmpty(count) ? "" : "关注：" + count);
            ((TextView) findViewById(R.id.activity_jiao_cheng_detail_content)).setText(content);
            Glide.with(this).load(icon).into((ImageView) findViewById(R.id.activity_jiao_cheng_detail_icon));
        }
        findViewById(R.id.activity_jiao_cheng_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycle = findViewById(R.id.activity_jiao_cheng_detail_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JiaoChengDetailAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recycle.setAdapter(mAdapter);
        // 滑到底部且未加载完全部（allnum）时请求下一页
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the bottom has been reached. For example, with allNum 45 and 40
                // items held, one more page is requested; once 45 are held, paging stops.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !isLoading && datas.size() < allNum) {
                    page++;
                    loadData();
                }
            }
        });
        loadData();
    }

    /**
     * isLoading is set before the request, so scroll events that arrive meanwhile do not start
     * another page.
     */
    private void loadData() {
        isLoading = true;
        showProgressDialog();
        mPresenter.creatData(fid, page + "");
    }

    @Override
    public void updateData(List<JiaoChengDetailBean.Data> data, String allnumText) {
        // Page 1 replaces the list and later pages append to it. The adapter is handed the same
        // datas list each time.
        if (page == 1) {
            datas.clear();
        }
        datas.addAll(data);
        mAdapter.setData(datas);
        // A non-numeric or null total makes parseInt throw, which sets allNum to 0 and turns off
        // further paging.
        try {
            allNum = Integer.parseInt(allnumText);
        } catch (NumberFormatException e) {
            allNum = 0;
        }
    }

    @Override
    public void onLoadFailed() {
        // 失败时页码退回，下次滑到底部重新请求同一页
        if (isLoading && page > 1) {
            page--;
        }
        isLoading = false;
        closeProgressDialog();
    }

    @Override
    public void onLoadSuccess() {
        isLoading = false;
        closeProgressDialog();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Intent intent = new Intent(this, VideoDeatilActivity.class);
        // position is looked up in datas, the list last passed to the adapter in updateData.
        intent.putExtra("tid", datas.get(position).getTid());
        startActivity(intent);
    }

    public void showProgressDialog() {
        // Any dialog still open is dismissed first, so at most one is shown and mDialog always
        // refers to the visible one.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling with the back key clears the field, so closeProgressDialog does not
                // dismiss it again. The request itself keeps running.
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
    protected void onPause() {
        super.onPause();
        // A load that finishes after the pause finds mDialog null and has nothing to dismiss.
        closeProgressDialog();
    }
}
