/*
 * Shows a standalone picture list screen: it inflates piclist_activity, makes the back button
 * finish the activity, and sets the title from R.string.view_pic.
 */
package com.cydetec.jinggong.activity.picture.piclist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.R;

public class PicListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piclist_activity);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.view_pic);

    }
}
