/*
 * Opens one of two member screens from a single button, chosen by the current orientation.
 * onCreate finds the button and registers this activity as its listener. onClick asks
 * OrientationUtils and starts MemberLandActivity when it returns 1, and MemberActivity otherwise.
 */
package com.telsanix.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telsanix.main.R;
import com.telsanix.main.utils.OrientationUtils;

public class TestActivity extends Activity implements View.OnClickListener {

    private Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        start = findViewById(R.id.activity_test_start);
        start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_test_start:
                Intent intent;
                // Only the value 1 leads to the landscape screen; 0, 2 or any other value falls
                // through to the portrait one.
                int orien = OrientationUtils.getLandOrPortrait(this);
                if (orien == 1){
                    //跳转到横屏
                    intent = new Intent(this,MemberLandActivity.class);
                }else {
                    intent = new Intent(this,MemberActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

}
