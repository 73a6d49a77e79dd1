/*
 * Gives screen fragments a shared lifecycle. onCreate asks the subclass for its presenter.
 * onCreateView inflates getLayoutId and binds ButterKnife views. onDestroyView unsubscribes the
 * presenter and unbinds. Because the presenter is built in onCreate, a fragment whose view is
 * recreated keeps the same presenter object, with unSubscribe called each time the view is torn
 * down.
 */
package com.telsanix.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、ButterKnife 绑定、Presenter 创建与释放
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    public abstract P buildPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = buildPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference means a later onDestroyView skips unbinding an
            // already-unbound binder.
            unbinder = null;
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }
}
