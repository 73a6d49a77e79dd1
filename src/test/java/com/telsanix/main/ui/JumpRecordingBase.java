/*
 * Base for screen tests that record navigation. Before each test it starts the content server
 * stub, signs out by clearing Constant.token, and registers on the default EventBus, so every
 * JumpBean posted is added to jumps in posting order. After each test it unregisters, so a
 * finished test receives no more events.
 */
package com.telsanix.main.ui;

import com.telsanix.main.Device;
import com.telsanix.main.bean.JumpBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** Set-up shared by the tests that drive screens against the content server and record JumpUtils' EventBus jumps. */
public abstract class JumpRecordingBase {
    final List<JumpBean> jumps = new ArrayList<>();
    Device d;

    @Before
    public void setUp() {
        Device.server();
        BaseApplication.flag = 0;
        Constant.token = "";
        EventBus.getDefault().register(this);
        d = new Device();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onJump(JumpBean bean) {
        jumps.add(bean);
    }
}
