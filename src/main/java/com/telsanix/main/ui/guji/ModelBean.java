/*
 * Holds one beat option: a count fixed at construction and a selected flag, which is the only
 * value callers can change afterwards.
 */
package com.telsanix.main.ui.guji;

/**
 * 节拍选择项：数量与是否选中
 */
public class ModelBean {
    private boolean selected;
    private int count;

    public ModelBean(boolean selected, int count) {
        this.selected = selected;
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }
}
