/*
 * Declares callbacks for a profile fragment: a name and a header bitmap, a token with group,
 * member, time, yue and user id strings, a union id with an int type, member data, WXBean login
 * info and name, and load or login failure.
 */
package com.telsanix.main.mvp.views.fragment;

import android.graphics.Bitmap;

import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.WXBean;
import com.telsanix.main.mvp.views.BaseView;

public interface MineFragmentViews extends BaseView {
    void updateName(String name);

    void updateHeaderImg(Bitmap bitmap);

    void updateNetToken(String token, String groupId, String member, String time, String yue, String userId);

    void updateUnion(String unionId, int type);

    void updateUserInfo(MemberBean.Data data);

    void onLoadFailed();

    void onLoadSuccess();

    void updateWXLoginInfo(WXBean bean);

    void updateWXName(String msg);

    void loginFailed();
}
