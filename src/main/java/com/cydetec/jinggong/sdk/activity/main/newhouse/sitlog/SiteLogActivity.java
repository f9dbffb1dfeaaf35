/*
 * Hosts a NewHouseWorkingFragment as a site log screen. onCreate sets a transparent status bar
 * with white icons and reads the project id from the launching Intent's extras. It then attaches
 * the fragment under a fixed tag. initData must run before initView, or the id would still be null
 * when it is copied into the fragment.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.sitlog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;

public class SiteLogActivity extends BaseActivity {

    /**
     * Also used as the fragment tag, so initView can find a fragment the FragmentManager
     * recreated.
     */
    public static final String TAG = "SiteLogActivity";
    private String projectOrderId;

    private NewHouseWorkingFragment mNewHouseWorkingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_log_activity);
        initStatusBar();
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initStatusBar() {
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setStatusBarTintColor(Color.TRANSPARENT);
        helper.setStatusFontWhite();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                // The extra key is "project_id"; missing extras or a missing key leave
                // projectOrderId null.
                projectOrderId = bundle.getString("project_id");
            }
        }
    }

    private void initView() {
        if (mNewHouseWorkingFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the FragmentManager may already hold the fragment under TAG;
            // reusing it avoids adding a second copy on top.
            mNewHouseWorkingFragment = (NewHouseWorkingFragment) fragmentManager.findFragmentByTag(TAG);
            boolean restored = mNewHouseWorkingFragment != null;
            if (!restored) {
                mNewHouseWorkingFragment = new NewHouseWorkingFragment();
            }
            // These fields are set on both new and reused fragments, because a recreated fragment
            // is rebuilt through its constructor and loses plain field values.
            mNewHouseWorkingFragment.isSiteLog = true;
            // An empty or missing id leaves whatever projectOrderId the fragment already holds.
            if (!TextUtils.isEmpty(projectOrderId)) {
                mNewHouseWorkingFragment.projectOrderId = projectOrderId;
            }
            if (!restored) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.root_layout, mNewHouseWorkingFragment, TAG);
                // The transaction is allowed even after state has been saved, at the risk of the
                // add being lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
