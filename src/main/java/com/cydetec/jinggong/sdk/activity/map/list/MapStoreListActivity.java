/*
 * Shows a full-screen list of nearby stores that is closed by sliding down. onCreate first builds
 * the views and then hands the recycler view to MapStoreListPresenter. It starts the first load
 * right away and only afterwards binds the contact bar, chat buttons and title to the presenter.
 * The close button and the back key both go through SlideDownLayout.close instead of the default
 * back handling, and finish turns off the window transition.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("")
public class MapStoreListActivity extends BaseActivity {
    public static final String TAG = "MapStoreListActivity";
    private MapStoreListPresenter mapStoreListPresenter;
    private TextView mTvOnlineChat;
    private TextView mTvTelChat;
    private SlideDownLayout mSlideDownLayout;
    private TextView mPageTitle;
    private View mLayoutContact;
    private ImageView imvClose;
    private PullRefreshRecycleView recycleView;


    /**
     * Launches the screen with a bare intent that carries no extras.
     */
    public static void actionStart(Context context, int caseId) {
        Intent intent = new Intent(context, MapStoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26 (Android 8.0); on 26 the orientation
        // stays as declared for the activity.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.map_store_activity);
        initStatusBar();
        initView();
        // The presenter wraps the recycler view that initView just looked up, so this must come
        // after initView; refreshData(false) then issues the first request at once.
        mapStoreListPresenter = new MapStoreListPresenter(recycleView);
        mapStoreListPresenter.refreshData(false);
        // bindView runs only after the first request has been started, so the presenter's title
        // and contact fields can still be null when a response is handled.
        initListener();

    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusBarWhite();
    }

    private void initView() {
        imvClose = findViewById(R.id.imv_close);
        mTvOnlineChat = findViewById(R.id.tv_online_chat);
        mTvTelChat = findViewById(R.id.tv_tel_chat);
        mLayoutContact = findViewById(R.id.layout_contact);
        mPageTitle = findViewById(R.id.tv_page_title);
        recycleView = findViewById(R.id.recycleview);
        // Pull-to-refresh is off and load-more is on, but the presenter's canLoadMore always
        // returns false, so the footer is set to its end state after each load.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList<>());
        // Registers MapNearByListStoreItemWrap as the view obtainer for type key 1; the adapter
        // starts empty and the presenter fills it.
        adapterType.addViewObtains(1, new MapNearByListStoreItemWrap());
        recycleView.setAdapter(adapterType);
        // The slide layout is attached to the inner RecyclerView here and is later told to close
        // from onBackPressed.
        mSlideDownLayout = new SlideDownLayout(this);
        mSlideDownLayout.bind(recycleView.mRecyclerView);
    }

    private void initListener() {
        // The close button reuses onBackPressed, so both ways out take the same slide-down path.
        imvClose.setOnClickListener((view)-> {
            onBackPressed();
        });
        mapStoreListPresenter.bindView(mLayoutContact, mTvOnlineChat, mTvTelChat,mPageTitle);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closing is animated by the slide layout instead of the default back handling
        if (mSlideDownLayout != null) {
            // super.onBackPressed is never called, so the activity leaves only through whatever
            // close() does.
            mSlideDownLayout.close();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish removes the system window animation for this exit.
        overridePendingTransition(0, 0);
    }
}
