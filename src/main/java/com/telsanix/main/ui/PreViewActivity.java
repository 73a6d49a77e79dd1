/*
 * Shows a draft read from SharedPreferences under public_singer_ keys and uploads it. onCreate
 * fills the name, singer, xd, yd, jz, speed and bdj labels from stored strings. It also turns the
 * stored content into styled text line by line with ChordSpan.parseChordLyricLine, and builds a
 * success popup once. The activity_preview_public button opens a progress dialog and calls the
 * presenter's upLoad. onSuccess and onFiled each close that dialog. On success the popup is shown,
 * and a delayed handler message closes it three seconds later.
 */
package com.telsanix.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.adapter.ContentAdapter;
import com.telsanix.main.fragment.imp.view.ChordSpan;
import com.telsanix.main.mvp.persenter.activity.PreViewActivityPersenter;
import com.telsanix.main.mvp.views.activity.IPreViewActivityViews;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.ToastUtil;

public class PreViewActivity extends BaseActivity<PreViewActivityPersenter> implements View.OnClickListener, IPreViewActivityViews {
    @BindView(R.id.activity_preview_back)
    ImageView back;
    @BindView(R.id.activity_preview_name)
    TextView name;
    @BindView(R.id.activity_preview_singer)
    TextView singer;
    @BindView(R.id.activity_preview_xd)
    TextView xd;
    @BindView(R.id.activity_preview_yd)
    TextView yd;
    @BindView(R.id.activity_preview_jz)
    TextView jz;
    @BindView(R.id.activity_preview_speed)
    TextView speed;
    @BindView(R.id.activity_preview_bdj)
    TextView bdj;
    @BindView(R.id.activity_preview_public)
    TextView fb;
    @BindView(R.id.activity_preview_content)
    RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    private CustomProgress mDialog;
    private TextView tvText;
    private CustomPopupWindow sucessPop;
    /**
     * Message 0 dismisses the success popup; onSuccess posts it with a 3000 ms delay so the popup
     * closes itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (sucessPop != null) {
                    sucessPop.dismiss();
                }
            }
        }
    };

    @Override
    protected PreViewActivityPersenter buildPresenter() {
        // The activity is passed twice; it is both the Activity and an IPreViewActivityViews.
        return new PreViewActivityPersenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Looked up directly rather than through a binding; initData writes the parsed text into
        // it, so it must be set before initData runs.
        tvText = findViewById(R.id.textView);
        initView();
        initData();
        initSuccessPop();
    }

    private void initSuccessPop() {
        // Built once at 300 by 300 pixels and reused by every onSuccess, which relies on it being
        // non-null.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_success, null);
        sucessPop = new CustomPopupWindow.Builder(PreViewActivity.this)
                .view(contentView)
                .widthpx(300)
                .heightpx(300)
                .isFocusable(true)
                .build();
    }

    private void initData() {
        String title = SharedPreferencesUtils.getStringData(this, "public_singer_name", "");
        String singerName = SharedPreferencesUtils.getStringData(this, "public_singer_singer", "");

        String xdPopText = SharedPreferencesUtils.getStringData(this, "public_singer_xd", "C");
        String ydPopText = SharedPreferencesUtils.getStringData(this, "public_singer_yd", "C");
        String jzPopText = SharedPreferencesUtils.getStringData(this, "public_singer_jz", "4/4");
        String speedPopText = SharedPreferencesUtils.getStringData(this, "public_singer_speed", "72");
        String bdjPopText = SharedPreferencesUtils.getStringData(this, "public_singer_bdj", "0");

        // An empty default still yields one line: "".split("\n") gives a single empty string, so
        // one parsed empty line and a newline are appended.
        String content = SharedPreferencesUtils.getStringData(this, "public_singer_content", "");
        Log.e("jiejie", "11=" + content);

        name.setText(title);
        singer.setText("歌手:" + singerName);
        xd.setText(xdPopText);
        yd.setText(ydPopText);
        jz.setText(jzPopText);
        speed.setText(speedPopText);
        bdj.setText(bdjPopText);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] line = content.split("\n");
        // Each line is trimmed and its tags joined before parsing, e.g. "  [C] [G]la " becomes
        // "[C][G]la". A newline follows every line, including the last.
        for (String aLine : line) {
            // Join adjacent chord tags separated by whitespace
            aLine = aLine.trim().replaceAll("\\]\\s*\\[", "][");
            builder.append(ChordSpan.parseChordLyricLine(aLine, this));
            builder.append("\n");
        }
        tvText.setText(builder);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentAdapter = new ContentAdapter(this);
        recyclerView.setAdapter(contentAdapter);
        back.setOnClickListener(this);
        fb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_preview_back:
                finish();
                break;
            case R.id.activity_preview_public:
                showProgressDialog();
                // onSuccess and onFiled both close the dialog opened here.
                mPresenter.upLoad();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialog and popup are closed so neither stays on screen while the activity is paused.
        closeProgressDialog();
        if (sucessPop != null) {
            sucessPop.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    public void showProgressDialog() {
        // Closing first keeps at most one dialog referenced by mDialog.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, "发布中，清稍等...",
                true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Clearing the field on cancel keeps closeProgressDialog from dismissing a
                        // dialog that is already gone.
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

    @Override
    public void onSuccess() {
        closeProgressDialog();
        // Anchored to the back button only to reach this window; Gravity.CENTER with zero offsets
        // centers it.
        sucessPop.showAtLocation(back, Gravity.CENTER, 0, 0);
        mHandler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onFiled(String msg) {
        closeProgressDialog();
        // The failure text passed in is shown in a long toast.
        ToastUtil.getlongToast(this, msg).show();
    }
}
