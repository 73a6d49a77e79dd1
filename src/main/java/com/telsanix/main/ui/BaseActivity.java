/*
 * Supplies the shared activity lifecycle. onCreate sets the layout from getLayoutId, binds
 * ButterKnife views and then builds the presenter. onDestroy unbinds the views and cancels the
 * presenter's requests. Subclasses can use bound views and mPresenter only after calling
 * super.onCreate, because both are set there.
 */
package com.telsanix.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telsanix.main.manager.BaseApplication;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、ButterKnife 绑定、Presenter 创建与释放
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 需要时丢弃系统保存的 Fragment 状态，避免重建出重复的 Fragment
        super.onCreate(clearFragmentsTag() ? null : savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // buildPresenter may return null, as VideoUrlDeatilActivity's does, so onDestroy checks
        // before calling unSubscribe.
        mPresenter = buildPresenter();
        // 进程被回收后直接恢复到本页（没经过 SplashActivity）
        if (BaseApplication.flag == -1) {
            protectApp();
        }
    }

    protected abstract P buildPresenter();

    public abstract int getLayoutId();

    /**
     * 从启动页重新开始
     */
    protected void protectApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so the app
        // restarts with SplashActivity as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A subclass returns true to make onCreate ignore the saved state.
     */
    protected boolean clearFragmentsTag() {
        return false;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
