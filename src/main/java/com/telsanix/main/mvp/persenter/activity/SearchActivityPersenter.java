/*
 * Backs the search screen. It keeps a short search history in SharedPreferences, supplies fixed
 * suggestion keywords, and runs the search, ranking and user-info requests. Each request tags its
 * view callbacks with SEARCH, USERINFO or PAIHANG, so one pair of onLoadSuccess and onLoadFailed
 * methods can tell the three calls apart. historyDayaDealWith writes the history as one
 * comma-separated string and getHisToryList reads it back newest first.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PaiHangBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.SearchActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivityPersenter extends BasePresenter<SearchActivityViews> {
    public static int SEARCH = 1 ;
    public static int USERINFO = 2 ;
    /**
     * Has no initializer, so it is 0 unless other code assigns it. The fields are not final.
     */
    public static int PAIHANG;
    private SearchActivityViews views ;
    public SearchActivityPersenter(SearchActivityViews views){
        this.views = views ;
    }



    /**
     * Appends txt to the stored history and keeps at most four entries by dropping the oldest. For
     * example, "a,b,c,d" with txt "e" becomes "b,c,d,e", and an empty history with txt "a" becomes
     * "a".
     */
    public void historyDayaDealWith(Context context,String txt){
        String txtList = SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST, "");
        System.out.println("############historyDayaDealWith:"+txtList);
        System.out.println("############txt:"+txt);
        // This is a substring test on the whole stored string. For example, txt "gui" is not added
        // when "guitar" is already stored.
        if(txtList.contains(txt)){
            return;
        }
        System.out.println("############historyDayaDealWith1:"+txtList);
        // Splitting an empty string gives one empty element, so length 1 takes the first branch,
        // where the isEmpty check stores txt without a leading comma.
        String[] lists = txtList.split(",");
        System.out.println("############historyDayaDealWith.length:"+lists.length);
        if(lists.length<4){
            if(!TextUtils.isEmpty(txtList)){
                txtList = txtList+","+txt;
            }else{
                txtList = txt;
            }
            SharedPreferencesUtils.saveStringData(context, Constant.HISTORYLIST, txtList);
        }else{
            // Shifts each entry one place toward the front and puts txt last. Only the first four
            // entries are rewritten, and a txt that contains a comma is stored as two entries.
            lists[0] = lists[1];
            lists[1] = lists[2];
            lists[2] = lists[3];
            lists[3] = txt;
            SharedPreferencesUtils.saveStringData(context, Constant.HISTORYLIST, lists[0]+","+lists[1]+","+lists[2]+","+lists[3]);
        }
        System.out.println("#############historyDayaDealWith.txtList:"+SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST, ""));
    }


    /**
     * Returns entries in reverse of stored order, so "a,b,c" gives [c, b, a]. An empty stored
     * string gives an empty list because the loop is skipped.
     */
    public List<String> getHisToryList(Context context){
        List<String> histroyBeans = new ArrayList<>();
        String txtList = SharedPreferencesUtils.getStringData(context, Constant.HISTORYLIST, "");
        System.out.println("#############getHisToryList.txtList:"+txtList);
        String[] lists = txtList.split(",");
        if(!TextUtils.isEmpty(txtList)){
            for(int i = 0;i<lists.length;i++){
                histroyBeans.add(lists[lists.length-i-1]);
            }
        }
        return histroyBeans;
    }

    /**
     * Fetches the member record and passes its data to the view. Every outcome is tagged USERINFO.
     */
    public void getUserInfo(String userId){
        addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess(USERINFO);
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed(USERINFO);
            }

            @Override
            public void onNext(MemberBean memberBean) {
                if( memberBean != null && memberBean.getCode().equalsIgnoreCase("1") & memberBean.getData() != null){
                    views.updateUserInfo(memberBean.getData());
                }else {
                    views.onLoadFailed(USERINFO);
                }
            }
        },userId));
    }

    /**
     * Requests one page of the ranking list. A reply with code "1" but no contents is still
     * reported as onLoadFailed(PAIHANG).
     */
    public void creatPaiHangData(String pageId){
        addSubscribe(NetWorks.getpaiHangList(new CommonSubscriber<PaiHangBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess(PAIHANG);
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed(PAIHANG);
            }

            @Override
            public void onNext(PaiHangBean paiHangBean) {
                if(paiHangBean != null && paiHangBean.getCode().equalsIgnoreCase("1") & paiHangBean.getContents()!= null && paiHangBean.getContents().size() > 0){
                    views.updatePaiHangData(paiHangBean.getContents(),paiHangBean.getPagenav());
                }else {
                    views.onLoadFailed(PAIHANG);
                }
            }
        },pageId));
    }

    /**
     * searchKey is sent as "kw". Type 1 searches columns "2|10" and any other type searches only
     * "10". orderby and ascdesc are always sent empty.
     */
    public void creatSearchData(final String pageId,String searchKey, int type){
        HashMap<String ,String> mHashMap = new HashMap<>() ;
        mHashMap.clear();
        mHashMap.put("page",pageId) ;
        mHashMap.put("kw", searchKey);
        if(type == 1){
            mHashMap.put("column", "2|10");
        }else{
            mHashMap.put("column", "10");
        }
        mHashMap.put("orderby", "");
        mHashMap.put("ascdesc", "");
        addSubscribe(NetWorks.getSearchList(new CommonSubscriber<ContentListBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess(SEARCH);
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed(SEARCH);
            }

            @Override
            public void onNext(ContentListBean contentListBean) {
                // Success needs code "1", a non-empty contents list and a pagenav greater than
                // pageId, with both parsed as ints. For example, pageId "3" with pagenav "3" goes
                // to onLoadFailed(SEARCH), and non-numeric values throw in parseInt.
                if( contentListBean != null && contentListBean.getCode().equalsIgnoreCase("1") & contentListBean.getContents()!= null && contentListBean.getContents().size() > 0 && !TextUtils.isEmpty(contentListBean.getPagenav()) && Integer.parseInt(pageId) < Integer.parseInt(contentListBean.getPagenav())){
                    int pagenav = 0 ;
                    if(!TextUtils.isEmpty(contentListBean.getPagenav())){
                        pagenav = Integer.parseInt(contentListBean.getPagenav());
                    }
                    views.updateSearchData(contentListBean.getContents(),pagenav);
                }else {
                    views.onLoadFailed(SEARCH);
                }
            }
        },mHashMap));
    }
    
    /**
     * Returns a new list of the same eight fixed keyword strings on each call, so the caller can
     * change it freely.
     */
    public List<String> getGdBeans(){
    	List<String> gbs = new ArrayList<>();
    	gbs.add("熊猫吉他");
    	gbs.add("郝浩涵");
    	gbs.add("蜘蛛侠");
    	gbs.add("solo");
    	gbs.add("赵小洋");
    	gbs.add("木头");
    	gbs.add("指弹");
    	gbs.add("双吉他");
    	return gbs;
    }
}
