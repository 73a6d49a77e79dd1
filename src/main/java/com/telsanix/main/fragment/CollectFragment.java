/*
 * Shows the signed-in user's favourites in a RecyclerView. updateData() with no arguments either
 * shows a login prompt or asks the presenter for the list. Replies come back through
 * updateData(list), onLoadSuccess, onLoadFailed or collectCancleSuccess, and a cancel triggers a
 * full reload. One CustomProgress field is shared by every request, so each show first closes any
 * dialog still open.
 */
package com.telsanix.main.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsanix.main.R;
import com.telsanix.main.bean.CollectListBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.fragment.CollectFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.CollectFragmentViews;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页：登录后按 Constant.token 拉取收藏列表，可取消收藏；未登录时显示登录提示。
 */
public class CollectFragment extends BaseFragment<CollectFragmentPersenter> implements CollectFragmentViews {
    private RecyclerView recycle;
    /**
     * Serves both as the empty-list message and, when logged out, as the tap target that opens
     * login.
     */
    private TextView empty;
    private LinearLayout bottomWeight;
    /**
     * Created in onViewCreated; updateData() returns early while this is still null.
     */
    private CollectAdapter adapter;
    /**
     * Non-null only while a dialog is showing; cleared on dismiss and on user cancel.
     */
    private CustomProgress mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public CollectFragmentPersenter buildPresenter() {
        return new CollectFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle = view.findViewById(R.id.fragment_collect_recycle);
        empty = view.findViewById(R.id.fragment_collect_empty);
        bottomWeight = view.findViewById(R.id.fragment_collect_bottom_all);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectAdapter();
        recycle.setAdapter(adapter);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a token exists, tapping does nothing, since the view then only reports an
                // empty list.
                if (TextUtils.isEmpty(Constant.token)) {
                    JumpUtils.getInstance().goLogin();
                }
            }
        });
    }

    /**
     * 重新拉取列表（MainActivity 点击收藏标签时调用）。未登录时不请求，只显示提示。
     */
    public void updateData() {
        // Covers a call that arrives before onViewCreated has run, when none of the views exist
        // yet.
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(Constant.token)) {
            // Clears rows left from an earlier login first, so showEmpty sees a count of 0 and
            // shows the prompt.
            adapter.setData(new ArrayList<CollectListBean.Data>());
            showEmpty("登录后可查看收藏，点击去登录");
            return;
        }
        // The dialog stays up until onLoadSuccess or onLoadFailed closes it.
        showProgressDialog();
        mPresenter.getCollectList(Constant.token);
    }

    private void showEmpty(String text) {
        empty.setText(text);
        // The text is always updated but shown only when the adapter holds no rows; with rows
        // present it stays hidden.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Landscape gives the spacer weight 8 and portrait gives it 15. This changes its share of the
     * parent's leftover space relative to its siblings' weights.
     */
    public void setBoomWeight(boolean isLand) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        p.weight = isLand ? 8f : 15f;
        bottomWeight.setLayoutParams(p);
    }

    @Override
    public void updateData(ArrayList<CollectListBean.Data> data) {
        // A null list from the presenter is shown as empty instead of reaching the adapter.
        adapter.setData(data == null ? new ArrayList<CollectListBean.Data>() : data);
        showEmpty("暂无收藏");
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        // code 不为 "1"（如没有收藏）时按空列表处理
        adapter.setData(new ArrayList<CollectListBean.Data>());
        showEmpty("暂无收藏");
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void collectCancleSuccess() {
        // Refetches the whole list rather than removing the row locally, which also reopens the
        // progress dialog.
        updateData();
    }

    @Override
    public void showProgressDialog() {
        // Closing first keeps repeated requests from stacking dialogs or losing the reference to
        // one still showing.
        closeProgressDialog();
        // The cancel listener clears the field when the user dismisses the dialog, so
        // closeProgressDialog later skips it.
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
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
    public void onPause() {
        super.onPause();
        // Leaving the page drops the dialog, so a reply arriving afterwards finds the field null
        // and has nothing to close.
        closeProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 方向可能在离开期间改变；列表只在点击收藏标签时刷新
        int orientation = getResources().getConfiguration().orientation;
        // Any other orientation value leaves the weight unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBoomWeight(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBoomWeight(false);
        }
    }

    /**
     * Owns the row list and binds each row's title, open action and cancel action.
     */
    private class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.Holder> {
        private List<CollectListBean.Data> datas = new ArrayList<>();

        void setData(List<CollectListBean.Data> datas) {
            // Keeps the caller's list reference. Every caller passes a non-null list, so
            // getItemCount never reads null.
            this.datas = datas;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.adapter_collect, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Final so that both click listeners capture this row's bean rather than a position
            // that may later shift.
            final CollectListBean.Data bean = datas.get(position);
            holder.title.setText(bean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.getInstance().goActivity(bean.getAid(), bean.getCatid(), getActivity(), bean.getShoujia(), 0, 0);
                }
            });
            holder.cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    // Sends the aid with the literal arguments "aid" and "0"; on success,
                    // collectCancleSuccess reloads the list.
                    mPresenter.collectCancle(bean.getAid(), "aid", "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;
            TextView cancle;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.adapter_collect_title);
                cancle = itemView.findViewById(R.id.adapter_collect_cancle);
            }
        }
    }
}
