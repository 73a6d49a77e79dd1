/*
 * Callback pair for a popup's confirm and cancle actions.
 */
package com.telsanix.main.interfaces;

public interface PopClickLisenter {

    void confirm();

    void cancle();

}
