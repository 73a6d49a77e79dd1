/*
 * Declares two click callbacks, onServiceClick and onYinSiClick, for implementers to handle.
 */
package com.telsanix.main.interfaces;

public interface SpannerListener {
    void onServiceClick();
    void onYinSiClick();
}
