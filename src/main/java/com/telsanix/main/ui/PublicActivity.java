/*
 * An editing screen for a song sheet: title, singer, two key fields, time signature, tempo, capo,
 * a section marker and a free-text body. The values live in SharedPreferences under
 * "public_singer_*" keys. Text watchers and wheel-picker confirmations write each edit back as it
 * happens. initData restores them on start, unless an "aid" extra is present; then the presenter
 * fetches a record and calls updateBeanNew or updateBean, which overwrite both the stored values
 * and the views. Chord items from HxAdapter and section items from DuanAdapter are inserted at the
 * body's cursor, and preview is allowed only once a title and body are stored.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.adapter.DuanAdapter;
import com.telsanix.main.adapter.HxAdapter;
import com.telsanix.main.bean.TextBean;
import com.telsanix.main.bean.TextWordBean;
import com.telsanix.main.mvp.persenter.activity.PublicActivityPersenter;
import com.telsanix.main.mvp.views.activity.IPublicActivityViews;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.ui.customview.wheelview.WheelView;
import com.telsanix.main.utils.AssetUtil;
import com.telsanix.main.utils.HtmlTagChecker;
import com.telsanix.main.utils.ScreenSizeUtils;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.Sm4Util;
import com.telsanix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the click listener for the bound views, for the buttons of
 * both popups and for the chord list.
 */
public class PublicActivity extends BaseActivity<PublicActivityPersenter> implements IPublicActivityViews, View.OnClickListener, HxAdapter.OnItemClickListener {

    @BindView(R.id.activity_public_back)
    ImageView back;
    @BindView(R.id.activity_public_recycle)
    RecyclerView recycle;
    @BindView(R.id.activity_public_sf)
    TextView sf;
    @BindView(R.id.activity_public_yl)
    TextView yl;
    @BindView(R.id.activity_public_singer)
    EditText singer;
    @BindView(R.id.activity_public_singer_name)
    EditText singerName;
    @BindView(R.id.activity_public_xd)
    TextView xd;
    @BindView(R.id.activity_public_xd_name)
    TextView xdName;
    @BindView(R.id.activity_public_yd)
    TextView yd;
    @BindView(R.id.activity_public_yd_name)
    TextView ydName;
    @BindView(R.id.activity_public_speed)
    TextView speed;
    @BindView(R.id.activity_public_speed_name)
    TextView speedName;
    @BindView(R.id.activity_public_jz)
    TextView jz;
    @BindView(R.id.activity_public_jz_name)
    TextView jzName;
    @BindView(R.id.activity_public_dl)
    TextView dl;
    @BindView(R.id.activity_public_dl_name)
    TextView dlName;
    @BindView(R.id.activity_public_bdj)
    TextView bdj;
    @BindView(R.id.activity_public_bdj_name)
    TextView bdjName;
    @BindView(R.id.activity_public_content)
    EditText content;
    @BindView(R.id.activity_public_dl_insert)
    TextView insertDl;
    @BindView(R.id.activity_public_clear)
    TextView clear;

    /**
     * Holds the chords for the current xd key; its data is replaced whenever xd changes, in
     * initData, in a type 0 picker confirmation and in both update methods.
     */
    private HxAdapter mAdapter;
    private CustomProgress mDialog;

    /**
     * Rebuilt on every picker open; the confirm handler reads wheel_view_wv from the most recently
     * built one.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Built once in onCreate and reused for every clear request.
     */
    private CustomPopupWindow confirmPop;
    private WheelView wheel_view_wv;
    /**
     * Stays -1 until a picker has been opened, then maps 0 to xd, 1 to yd, 2 to jz, 3 to speed, 4
     * to bdj and 5 to dl.
     */
    private int popType = -1;
    /**
     * While true, the next afterTextChanged on content skips saving and then resets this flag to
     * false. This keeps a stored HTML body from being overwritten by the plain text that
     * Html.fromHtml renders into the field.
     */
    private boolean isFirst = true;

    @BindView(R.id.list_duan)
    RecyclerView listDuan;

    /**
     * Passes this activity both as the context and as the view callback.
     */
    @Override
    protected PublicActivityPersenter buildPresenter() {
        return new PublicActivityPersenter(this, this);
    }

    /**
     * initView must run before initData, because initData uses mAdapter and the presenter lists
     * set up there. Since the watchers are attached first, the setText calls in initData write the
     * loaded values straight back to preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        initView();
        initConfirmPop();
        initData();
    }

    /**
     * With no "aid" extra, the screen restores the last draft from preferences, using defaults
     * "C", "C", "4/4", "72", "0" and the main-section marker. With an id, it shows progress and
     * waits for the presenter to call an update method.
     */
    private void initData() {
        String aId = getIntent().getStringExtra("aid");

        if(TextUtils.isEmpty(aId)){
            String name = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_name", "");
            String singerStr = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_singer", "");
            String xdName = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_xd", "C");
            String ydName = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_yd", "C");
            String jzName = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_jz", "4/4");
            String speedName = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_speed", "72");
            String bdjName = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_bdj", "0");
            String contentData = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_content", "");
            String dlData = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_dl", "▎主歌");

            singerName.setText(name);
            singer.setText(singerStr);
            xd.setText(xdName);
            yd.setText(ydName);
            jz.setText(jzName);
            speed.setText(speedName);
            bdj.setText(bdjName);
            dl.setText(dlData);

            // Html.fromHtml treats raw newlines as spaces, so they become <br> first to keep line
            // breaks. isFirst is set to true so that rendering into the field does not replace the
            // stored markup with plain text.
            if (HtmlTagChecker.containsHtmlTags(contentData)) {
                isFirst = true;
                contentData = contentData.replaceAll("\n","<br>");
                content.setText(Html.fromHtml(contentData));
            }else {
                // Plain text is shown as is; letting the watcher save it only rewrites the same
                // value.
                isFirst = false;
                content.setText(contentData);
            }
            // Builds the chord list for the restored xd key, so the chord bar matches the xd field
            // from the start.
            mAdapter.setData(mPresenter.getHxItem(xdName));
        }else{
            // Set before the fetch so that the content setText done in an update method is not
            // saved a second time by the watcher.
            isFirst = true;
            showProgressDialog();
            mPresenter.getJpDetailNew(aId);
        }
    }

    /**
     * Sized to the full screen so the dialog layout covers the activity; both of its buttons are
     * handled in onClick.
     */
    private void initConfirmPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        TextView content = contentView.findViewById(R.id.pop_content);
        content.setText("您确定要清空此曲谱吗?");
        confirmPop = new CustomPopupWindow.Builder(PublicActivity.this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .isFocusable(true)
                .build();
    }

    /**
     * Builds a fresh full-screen wheel picker and records type in popType, so the confirm handler
     * knows which field receives the selection. Types 0 and 1 both load the getYd list. Any other
     * type leaves the wheel empty. The wheel always starts at index 0, not at the field's current
     * value.
     */
    private void initedPopwindow(int type) {
        popType = type;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        popupWindow = new CustomPopupWindow.Builder(PublicActivity.this)
                .view(contentView)
                .isFullScreen(true)
                .addViewOnclick(R.id.pop_window_cancle,this)
                .addViewOnclick(R.id.pop_window_confirm, this)
                .isFocusable(true)
                .build();
        // With clipping disabled, the full-screen popup may also cover the status bar area.
        popupWindow.setClippingEnabled(false);
        wheel_view_wv = contentView.findViewById(R.id.pop_window_wheel);
        wheel_view_wv.setIsLoop(false);

        List<String> data = new ArrayList<>();
        if (type == 0) {
            data = mPresenter.getYd();
        } else if (type == 1) {
            data = mPresenter.getYd();
        } else if (type == 2) {
            data = mPresenter.getJz();
        } else if (type == 3) {
            data = mPresenter.getSd();
        }else if (type == 4) {
            data = mPresenter.getBdj();
        }else if (type == 5) {
            data = mPresenter.getDl();
        }
        wheel_view_wv.setItems(data, 0);
    }

    private void initView() {
        // Horizontal strip of chord buttons for the current key.
        recycle.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        mAdapter = new HxAdapter(this);
        recycle.setAdapter(mAdapter);

        // The section strip uses the same getDl list as picker type 5; a tap inserts the item at
        // the body cursor, and null items are ignored.
        DuanAdapter duanAdapter = new DuanAdapter(mPresenter.getDl());
        duanAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = (String) adapter.getItem(position);
            if(item != null){
                insertAtFocusedPosition(content,item);
            }
        });
        listDuan.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        listDuan.setAdapter(duanAdapter);

        back.setOnClickListener(this);
        sf.setOnClickListener(this);
        yl.setOnClickListener(this);
        xd.setOnClickListener(this);
        yd.setOnClickListener(this);
        jz.setOnClickListener(this);
        clear.setOnClickListener(this);
        speed.setOnClickListener(this);
        dl.setOnClickListener(this);
        bdj.setOnClickListener(this);

        xdName.setOnClickListener(this);
        ydName.setOnClickListener(this);
        jzName.setOnClickListener(this);
        speedName.setOnClickListener(this);
        bdjName.setOnClickListener(this);
        dlName.setOnClickListener(this);
        insertDl.setOnClickListener(this);

        // Chord taps are handled in OnItemClick.
        mAdapter.setOnItemClickListener(this);

        singerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Saves the whole title on every change, so preferences always hold the latest title
            // without an explicit save step.
            @Override
            public void afterTextChanged(Editable s) {
                SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_name", s.toString());
            }
        });

        singer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_singer", s.toString());
            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Skips a single save while isFirst is true, then always clears the flag, so every
            // later edit is saved.
            @Override
            public void afterTextChanged(Editable s) {
                if(!isFirst)
                SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_content", s.toString());
                isFirst = false;
            }
        });
    }

    /**
     * One handler serves the activity views, the clear confirmation popup and the wheel picker
     * buttons, all told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_public_back:
                finish();
                break;
            case R.id.activity_public_sf://生成
                // Replaces the body with a text asset; the watcher then saves it unless a skip is
                // still pending from isFirst.
                String sfData = AssetUtil.getString("edit_content.txt",PublicActivity.this);
                content.setText(sfData);
                break;
            case R.id.activity_public_yl://预览
                // Validation reads the saved values rather than the fields, because
                // PreViewActivity is started without extras.
                String name = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_name", "");

                if(TextUtils.isEmpty(name)){
                    ToastUtil.getlongToast(PublicActivity.this, "歌名不能为空").show();
                    return;
                }

                String contentData = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_content", "");
                if(TextUtils.isEmpty(contentData)){
                    ToastUtil.getlongToast(PublicActivity.this, "内容不能为空").show();
                    return;
                }

                startActivity(new Intent(PublicActivity.this,PreViewActivity.class));
                break;//预览
            case R.id.activity_public_xd:
            case R.id.activity_public_xd_name:
                initedPopwindow(0);
                // The back view is only the anchor that supplies a window token; with CENTER
                // gravity and zero offsets, the popup is centered on screen.
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_yd:
            case R.id.activity_public_yd_name:
                initedPopwindow(1);
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_speed:
            case R.id.activity_public_speed_name:
                initedPopwindow(3);
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_dl:
            case R.id.activity_public_dl_name:
                initedPopwindow(5);
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_jz:
            case R.id.activity_public_jz_name:
                initedPopwindow(2);
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_bdj:
            case R.id.activity_public_bdj_name:
                initedPopwindow(4);
                popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_public_dl_insert:
                // Inserts the section marker last chosen in picker type 5, or the main-section
                // default if none was chosen.
                String dlData = SharedPreferencesUtils.getStringData(PublicActivity.this, "public_singer_dl", "▎主歌");
                insertAtFocusedPosition(content, dlData);
                break;
            case R.id.activity_public_clear:
                confirmPop.showAtLocation(back, Gravity.CENTER, 0, 0);
                break;
            case R.id.pop_cancle://pop 弹框取消
                confirmPop.dismiss();
                break;
            // Clears only the body, title and singer; the watchers store empty strings, while key,
            // time signature, tempo, capo and section keep their values.
            case R.id.pop_confirm://pop 弹框确认
                confirmPop.dismiss();
                content.setText("");
                singerName.setText("");
                singer.setText("");
                break;
            case R.id.pop_window_cancle://滚轮弹框 取消
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            // The wheel is read after dismissal, which still works because the view object stays
            // alive. Only a key change (type 0) also rebuilds the chord list; the other types just
            // update one field and its preference.
            case R.id.pop_window_confirm://滚轮弹框 确认
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String selectName = wheel_view_wv.getSelectedItem();
                if (popType == 0) {
                    xd.setText(selectName);
                    mAdapter.setData(mPresenter.getHxItem(selectName));
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_xd", selectName);
                } else if (popType == 1) {
                    yd.setText(selectName);
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_yd", selectName);
                }else if (popType == 2) {
                    jz.setText(selectName);
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_jz", selectName);
                }else if (popType == 3) {
                    speed.setText(selectName);
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_speed", selectName);
                }else if (popType == 4) {
                    bdj.setText(selectName);
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_bdj", selectName);
                }else if (popType == 5) {
                    dl.setText(selectName);
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_dl", selectName);
                }
                break;
        }
    }

    /**
     * Closes the picker and progress dialog when the activity leaves the foreground, so neither
     * outlives its window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        closeProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public;
    }

    /**
     * Wraps the tapped chord in brackets before inserting, e.g. "Am" becomes "[Am]" at the cursor.
     */
    @Override
    public void OnItemClick(View view, int position) {
        String xdValue = mAdapter.getData()[position];
        insertAtFocusedPosition(content, "[" + xdValue + "]");
    }

    /**
     * Inserts at the selection start, or appends when there is none. For body "abc": cursor 1 with
     * "X" gives "aXbc"; cursor 3 is equal to the length, so the text is appended, giving "abcX"; a
     * start of -1 (no selection) also appends. The edit goes through the Editable, so the content
     * watcher sees it and saves.
     */
    private void insertAtFocusedPosition(EditText editText, String textToInsert) {
        int start = editText.getSelectionStart();
        Editable editable = editText.getEditableText();

        if (start >= 0 && start < editable.length()) {
            editable.insert(start, textToInsert);
        } else {
            // If the cursor is at the end or position is invalid, append the text
            editable.append(textToInsert);
        }
    }

    /**
     * Any open dialog is closed first, so only one exists. The cancel listener clears mDialog so
     * that closeProgressDialog does not dismiss a dialog the user already cancelled. The first
     * message is replaced right after showing.
     */
    public void showProgressDialog() {
        closeProgressDialog();
        mDialog = CustomProgress.show(this, "发布中，清稍等...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
        mDialog.setMessage("上传中...");
        mDialog.setBackgroundColor();
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Success only closes the dialog; the fields themselves are filled by the update methods.
     */
    @Override
    public void onSuccess() {
        closeProgressDialog();
    }

    /**
     * Closes progress and shows the presenter's message as a long toast.
     */
    @Override
    public void onFailed(String message) {
        closeProgressDialog();
        ToastUtil.getlongToast(PublicActivity.this, message).show();
    }

    /**
     * Decrypts the body with Sm4Util and the given key string. If decryption throws, the raw body
     * is kept and processing continues.
     */
    @Override
    public void updateBeanNew(TextWordBean.WordBean bean) {
        String contentData = bean.content;
        try {
            contentData = Sm4Util.decodeByStr(contentData, "SM4_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each null or empty field falls back to the same defaults initData uses, so fetched and
        // local drafts have the same shape.
        String name = getNetWorkData(bean.title,"");
        String singerStr = getNetWorkData(bean.geshou,"") ;
        String xdName = getNetWorkData(bean.xuandiao,"C");
        String ydName = getNetWorkData(bean.yuandiao,"C");
        String jzName = getNetWorkData(bean.rhythm, "4/4");
        String speedName = getNetWorkData(bean.speed, "72");
        String bdjName = getNetWorkData(bean.capo, "0");
        String contentStr = getNetWorkData(contentData,"");

        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_name", name);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_singer", singerStr);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_xd", xdName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_yd", ydName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_jz", jzName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_speed", speedName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_bdj", bdjName);

        // Order matters here. Newlines are removed before </p> is turned into one, otherwise the
        // new line breaks would be stripped too. For example, "<p>A&nbsp;B</p>\n<p>C</p>" becomes
        // "AB\nC\n".
        contentStr = contentStr.replace("&nbsp;","").replace("<p>","").replace("\n","").replace("</p>","\n");//去除标签

        // The body is stored as plain text with line breaks. When the field is set below, isFirst
        // is still true, so that one watcher save is skipped; the value is already stored here.
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_content",contentStr);
        // Every load resets the section marker to the main-section default, discarding the
        // previously chosen one.
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_dl", "▎主歌");

        singerName.setText(name);
        singer.setText(singerStr);
        xd.setText(xdName);
        yd.setText(ydName);
        jz.setText(jzName);
        speed.setText(speedName);
        bdj.setText(bdjName);
        dl.setText("▎主歌");
        content.setText(contentStr);
        // The chord list follows the fetched key, just as it does after a picker confirmation of
        // type 0.
        mAdapter.setData(mPresenter.getHxItem(xdName));
    }

    /**
     * Unlike updateBeanNew, tempo is always set to "72" and the body is stored unchanged with its
     * markup. The field shows the rendered text from Html.fromHtml, and the pending isFirst skip
     * keeps that rendered text from replacing the stored markup.
     */
    @Override
    public void updateBean(TextBean bean) {

        String name = getNetWorkData(bean.getArticle().getTitle(),"");
        String singerStr = getNetWorkData(bean.getArticle().getSinger(),"") ;
        String xdName = getNetWorkData(bean.getArticle().getGuitarproHeader().getXuandiao(),"C");
        String ydName = getNetWorkData(bean.getArticle().getGuitarproHeader().getYuandiao(),"C");
        String jzName = getNetWorkData(bean.getArticle().getGuitarproHeader().getJiezou(),"4/4");
        String bdjName = getNetWorkData(bean.getArticle().getGuitarproHeader().getCapo(),"0");
        String contentData = getNetWorkData(bean.getArticle().getContent_y(),"");

        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_name", name);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_singer", singerStr);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_xd", xdName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_yd", ydName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_jz", jzName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_speed", "72");
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_bdj", bdjName);
        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_content",contentData);

        SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_dl", "▎主歌");

        singerName.setText(name);
        singer.setText(singerStr);
        xd.setText(xdName);
        yd.setText(ydName);
        jz.setText(jzName);
        speed.setText("72");
        bdj.setText(bdjName);
        dl.setText("▎主歌");
        content.setText(Html.fromHtml(contentData));

        // Rebuilds the chord strip for the loaded xd key.
        mAdapter.setData(mPresenter.getHxItem(xdName));
    }

    /**
     * Returns "defaultValue" when "value" is null or empty. A value made only of whitespace is kept as it
     * is.
     */
    private String getNetWorkData(String value,String defaultValue){
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
