/*
 * Holds only the unionid read from the QQ me response.
 */
package com.telsanix.main.bean;

/**
 * QQ unionid 查询返回
 */
public class UnionBean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
