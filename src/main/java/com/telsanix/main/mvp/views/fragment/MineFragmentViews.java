package com.telsanix.main.mvp.views.fragment;

import android.graphics.Bitmap;

import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.WXBean;
import com.telsanix.main.mvp.views.BaseView;

/**
 * Account view: receives name, header image, token binding, union result, member info and WX login
 * data.
 */
public interface MineFragmentViews extends BaseView {
    void updateName(String json);

    void updateHeaderImg(Bitmap icono);

    void updateNetToken(String union_id, String device_token, String ylogin_unionid, String nickname, String head_img, String set_sex);

    void updateUnion(String msg, int date);

    void updateUserInfo(MemberBean.Data data);

    void onLoadFailed();

    void onLoadSuccess();

    void updateWXLoginInfo(WXBean wxBean1);

    void updateWXName(String msg);

    void loginFailed();
}
