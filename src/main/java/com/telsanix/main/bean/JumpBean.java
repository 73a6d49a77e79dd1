/*
 * Mutable event payload: the sender sets state and receivers read it back.
 */
package com.telsanix.main.bean;

/**
 * EventBus 跳转消息，state 3 表示去登录
 */
public class JumpBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
