/*
 * Holds one string together with a string array; the constructor and the setters store the array
 * reference as given, and the getter returns that same array.
 */
package com.telsanix.main.bean;

public class HxBean {
    private String hx;
    private String[] hxList;

    public HxBean(String hx, String[] hxList) {
        this.hx = hx;
        this.hxList = hxList;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String[] getHxList() {
        return hxList;
    }

    public void setHxList(String[] hxList) {
        this.hxList = hxList;
    }
}
