/*
 * Declares callbacks for a search screen: search results tagged with an int type, PaiHangBean
 * results tagged with a string type, member data, and load success or failure, each carrying an
 * int what argument.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PaiHangBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.List;

public interface SearchActivityViews extends BaseView {
    void updateSearchData(List<ContentListBean.Content> data,int type);
    void updatePaiHangData(List<PaiHangBean.Content> data,String type);
    void onLoadSuccess(int what);
    void onLoadFailed(int what);
    void updateUserInfo(MemberBean.Data memberInfo);
}
