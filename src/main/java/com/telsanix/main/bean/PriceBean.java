/*
 * Maps three membership prices, each a string of whole yuan, so callers parse them before any
 * arithmetic.
 */
package com.telsanix.main.bean;

/**
 * 会员价格（整数元）：{code, price1, price2, price3}
 */
public class PriceBean {
    private String code;
    private String price1;
    private String price2;
    private String price3;

    public String getCode() {
        return code;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }
}
