/*
 * Shows a list of lesson entries in a RecyclerView, with a progress dialog while a presenter loads
 * them, and opens a detail or search screen on a tap. Once the views exist, initedView wires the
 * adapter and listeners and asks the presenter for data. The presenter pushes results back through
 * updateData and ends loading with onLoadSuccess or onLoadFailed, and both close the dialog. On
 * each resume the bottom area's layout weight is reset from the current orientation.
 */
package com.telsanix.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telsanix.main.R;
import com.telsanix.main.adapter.JiaoChengAdapter;
import com.telsanix.main.bean.JiaoChengBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.fragment.JiaoChengFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.JiaoChengFragmentViews;
import com.telsanix.main.ui.JiaoChengDetailActviity;
import com.telsanix.main.ui.JiaoChengDetailLandActviity;
import com.telsanix.main.ui.SearchActivity;
import com.telsanix.main.ui.SearchLandActivity;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengFragment extends BaseFragment<JiaoChengFragmentPersenter> implements JiaoChengFragmentViews, JiaoChengAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.fragment_jiao_cheng_recycle)
    RecyclerView jiaoChengRecycle;
    @BindView(R.id.fragment_jiao_cheng_search)
    ImageView search;
    @BindView(R.id.fragment_jiao_cheng_bottom_all)
    LinearLayout bottomWeight;
    private JiaoChengAdapter jiaoChengAdapter;
    private JiaoChengFragmentPersenter persenter;
    /**
     * Holds the list last passed to updateData; OnItemClick reads entries from it by adapter
     * position, so it has to match what the adapter shows.
     */
    private List<JiaoChengBean.Data> datas = new ArrayList<>();
    /**
     * Null whenever no progress dialog is tracked: showProgressDialog sets it, and
     * closeProgressDialog or a user cancel clears it.
     */
    private CustomProgress mDialog;

    @Override
    public JiaoChengFragmentPersenter buildPresenter() {
        return new JiaoChengFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    /**
     * The layout manager and adapter are attached before the presenter is asked for data, since
     * results arrive through updateData into this adapter.
     */
    private void initedView() {
        persenter = new JiaoChengFragmentPersenter(this);
        jiaoChengRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        jiaoChengAdapter = new JiaoChengAdapter(getActivity());
        jiaoChengRecycle.setAdapter(jiaoChengAdapter);
        jiaoChengAdapter.setOnItemClickListener(this);
        search.setOnClickListener(this);
        persenter.creatData();
        showProgressDialog();
    }

    /**
     * Sets the bottom container's share of its LinearLayout parent's spare space: weight 8 in
     * landscape, 15 in portrait. With sibling weights unchanged, the smaller landscape weight
     * gives this area a smaller slice.
     */
    public void setBoomWeight(boolean isLand) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (isLand) {
            p.weight = 8f;
        } else {
            p.weight = 15f;
        }
        bottomWeight.setLayoutParams(p);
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
     * Stores the given list in datas and hands the same list to the adapter, so click positions
     * map onto the entries just shown.
     */
    @Override
    public void updateData(List<JiaoChengBean.Data> data) {
        datas = data;
        jiaoChengAdapter.setData(data);
    }

    /**
     * Any dialog already tracked is dismissed first, so mDialog refers to at most one dialog at a
     * time.
     */
    public void showProgressDialog() {
        closeProgressDialog();
        // The cancel listener drops the reference when the user cancels, so a later
        // closeProgressDialog does not dismiss that dialog again.
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    /**
     * Does nothing when no dialog is tracked; otherwise it dismisses it and clears the reference,
     * so repeated calls change nothing.
     */
    public void closeProgressDialog() {

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Passes the clicked entry's id, name, view count, icon and description as extras under fixed
     * string keys.
     */
    @Override
    public void OnItemClick(View v, int position) {
        Intent intent = null;
        // When OrientationUtils returns 1 the Land detail activity is opened; any other value
        // opens the regular one.
        if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
            intent = new Intent(getActivity(), JiaoChengDetailLandActviity.class);
        } else {
            intent = new Intent(getActivity(), JiaoChengDetailActviity.class);
        }
        intent.putExtra("fid", datas.get(position).getFid());
        intent.putExtra("title", datas.get(position).getName());
        intent.putExtra("foucusCount", datas.get(position).getViews());
        // The stored icon value is joined to the server base with a slash, so an icon of
        // "img/a.png" becomes API_SERVER + "/img/a.png".
        intent.putExtra("icon", Constant.API_SERVER + "/" + datas.get(position).getIcon());
        intent.putExtra("content", datas.get(position).getDescription());
        getActivity().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jiao_cheng;
    }

    @Override
    public void onClick(View v) {
        // Only the search icon has a case here; its target activity is picked by the same
        // orientation check as item clicks.
        switch (v.getId()) {
            case R.id.fragment_jiao_cheng_search:
                Intent intent = null;
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    intent = new Intent(getActivity(), SearchLandActivity.class);
                } else {
                    intent = new Intent(getActivity(), SearchActivity.class);
                }
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Closing here keeps the loading dialog from staying up once the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    /**
     * Reapplies the bottom weight on every resume, so it follows the orientation in effect at that
     * moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        setChanged();
    }

    /**
     * Any orientation value other than landscape or portrait, such as undefined, leaves the
     * current weight as it is.
     */
    public void setChanged() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBoomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBoomWeight(false);
        }
    }
}
