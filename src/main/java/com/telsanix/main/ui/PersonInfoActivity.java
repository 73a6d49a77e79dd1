/*
 * Shows a nickname passed in the launching intent and lets the user edit it in a popup. One click
 * listener serves the back button, the nickname row and the popup's cancel and confirm buttons.
 * Tapping the row rebuilds the popup with the current nickname filled in. Confirm copies the
 * edited text into the nick field and the label on this screen. The popup is dismissed on pause.
 */
package com.telsanix.main.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsanix.main.R;
import com.telsanix.main.mvp.persenter.activity.PersonInfoActivityPersenter;
import com.telsanix.main.ui.customview.CustomPopupWindow;
import com.telsanix.main.utils.ScreenSizeUtils;

public class PersonInfoActivity extends BaseActivity<PersonInfoActivityPersenter> implements View.OnClickListener {

    @BindView(R.id.activity_person_info_back)
    ImageView back;
    @BindView(R.id.activity_person_info_nickname_all)
    RelativeLayout nickNameAll;
    @BindView(R.id.activity_person_info_nickname)
    TextView nickName;
    /**
     * Input field inside the popup; it is assigned each time the popup is built, so it stays null
     * until the row is first tapped.
     */
    private EditText popEdit;
    private CustomPopupWindow popupWindow;
    private String nick;

    @Override
    protected PersonInfoActivityPersenter buildPresenter() {
        return new PersonInfoActivityPersenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Read from the "nickName" intent extra; a confirmed edit later overwrites this field.
        nick = getIntent().getStringExtra("nickName");
        nickName.setText(nick);
    }

    private void initView() {
        back.setOnClickListener(this);
        nickNameAll.setOnClickListener(this);
    }

    private void intedPopwindow() {
        // A fresh view and popup are made on each tap, so each opening starts with the current
        // nick in the input field.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_modify, null);
        popEdit = inflate.findViewById(R.id.pop_modify_content);
        // Sized from ScreenSizeUtils.getScreenSize(), using index 0 as width and index 1 as
        // height.
        popupWindow = new CustomPopupWindow.Builder(this).view(inflate)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_modify_cancle, this)
                .addViewOnclick(R.id.pop_modify_confirm, this)
                .setContent(R.id.pop_modify_title, "修改昵称")
                .setContent(R.id.pop_modify_content, nick)
                .isFocusable(true)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_person_info_back:
                finish();
                break;
            case R.id.activity_person_info_nickname_all:
                intedPopwindow();
                popupWindow.showAtLocation(nickNameAll, Gravity.CENTER, 0, 0);
                break;
            case R.id.pop_modify_cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_modify_confirm:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // popEdit is non-null here, because the confirm listener exists only on a popup
                // that intedPopwindow built and that also set popEdit.
                nick = popEdit.getText().toString();
                nickName.setText(nick);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup so it is not left showing while the activity is paused.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }
}
