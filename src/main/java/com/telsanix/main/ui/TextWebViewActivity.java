/*
 * Shows a plain-text asset under a title passed in by the caller, with a back button that finishes
 * the activity. initView finds the views, getIntentData reads the title and type extras, and only
 * then does initData pick the asset. That order matters because initData branches on type, which
 * is still 0 before getIntentData runs.
 */
package com.telsanix.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.utils.AssetUtil;

public class TextWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView contentTxt;
    private ImageView back;
    private TextView title;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        initView();
    }

    private void initView(){
        contentTxt = findViewById(R.id.activity_text_web);
        back = findViewById(R.id.activity_text_back);
        title = findViewById(R.id.activity_text_title);
        back.setOnClickListener(this);
        getIntentData();
        initData();
    }

    private void initData(){
        String content = "";
        // type 0, which is also the default when the extra is absent, shows ysxy.txt; every other
        // value shows yhxy.txt.
        if (type == 0){
            content = AssetUtil.getString("ysxy.txt", this);
        }else {
            content = AssetUtil.getString("yhxy.txt", this);
        }
        contentTxt.setText(content);
    }

    private void getIntentData(){
        // A missing title extra gives null, which TextView.setText displays as empty text.
        String titleText = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        title.setText(titleText);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_text_back:
                finish();
                break;
        }
    }
}
