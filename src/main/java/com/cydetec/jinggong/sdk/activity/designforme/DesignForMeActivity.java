/*
 * Shows the design request screen for the house id passed in the intent. The screen has a numbered
 * description list filled from shared filter data, a demand input view and a waiting view, and
 * presenters drive the latter two. onCreate builds the views, subscribes to
 * DemandFilterDataManager so the title and list follow each filter update, then creates the
 * presenters that load the rest. The description, voice and style clicks open DescActivity or
 * SelectStyleActivity for a result, passing the current demand state as extras. onActivityResult
 * writes the returned values back into the demand view, and lifecycle calls are forwarded to the
 * presenters and the background animation.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.audiorecord.AudioPlayer;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.sdk.activity.designforme.demand.presenter.DemandInputPresenter;
import com.cydetec.jinggong.sdk.activity.designforme.demand.presenter.DemandViewPresenter;
import com.cydetec.jinggong.sdk.activity.designforme.desc.DescActivity;
import com.cydetec.jinggong.sdk.activity.designforme.waiting.WaitingResolutionView;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.jinggong.sdk.multiunit.style.SelectStyleActivity;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("apply/proposal/page")
public class DesignForMeActivity extends BaseActivity {
    private static final String TAG = "DesignForMeActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes let onActivityResult tell which screen is returning.
     */
    private static final int REQUEST_CODE_DESC = 1;
    private static final int REQUEST_CODE_STYLE = 2;

    /**
     * Read from the "userHouseId" extra; it is null when the intent lacks that extra, and it is
     * passed as is to DemandViewPresenter.
     */
    private String mUserHouseId;
    private DemandView mDemandView;
    private RecyclerView recyclerView;
    private TextView tvDescTitle;
    private DesignForMeHeaderAdapter mAdapter;
    private WaitingResolutionView mWaitingResolutionView;

    private ImgBgPresenter mImgBgPresenter;
    private DesignformePresenter mDesignformePresenter;
    private DemandViewPresenter mDemandViewPresenter;
    private DemandInputPresenter mDemandInputPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14566, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designforme_activity);
        initStatusBar();
        initIntentData();
        initView();
        // The views must exist first because the listener writes to tvDescTitle and mAdapter. On a
        // first call, getInstance starts the disk load, whose result is posted to the main thread
        // and so cannot arrive before this method returns and the listener is in place.
        DemandFilterDataManager.getInstance().addListener(mFilterDataListener);
        // Presenters come last because they take mDemandView and mWaitingResolutionView, which
        // initView sets.
        initPresenter();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14567, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mUserHouseId = getIntent().getStringExtra("userHouseId");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14568, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resume and pause are passed on so the presenters and the background animation only run
        // while the screen is in the foreground.
        mDesignformePresenter.onResume();
        mImgBgPresenter.startAnimation();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14569, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mDesignformePresenter.onPause();
        mImgBgPresenter.stopAnimation();
        // Stops any voice clip so it does not keep playing after the user leaves the screen.
        AudioPlayer.getInstance().stopPlayAudio();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14570, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        mDesignformePresenter.onDestory();
        mDemandViewPresenter.onDestory();
        // The manager is a long-lived singleton that holds its listeners; without this removal it
        // would keep this activity and go on writing into its views.
        DemandFilterDataManager.getInstance().removeListener(mFilterDataListener);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14571, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        // Transparent status bar with white text over the screen's own top area.
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14572, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14577, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here; each click listener
                // below uses the same guard.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                finish();
            }
        });

        tvDescTitle = (TextView) findViewById(R.id.tv_desc_title);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list does not dispatch nested scrolling to its parent views.
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new DesignForMeHeaderAdapter();
        recyclerView.setAdapter(mAdapter);

        mDemandView = (DemandView) findViewById(R.id.demandview);
        // These listeners are fields set before onCreate runs, but they use mDemandInputPresenter
        // only when clicked, which is after initPresenter has set it.
        mDemandView.setDescClickListener(mDescClickListener);
        mDemandView.setStyleClickListener(mStyleClickListener);
        mDemandView.setVoiceInputClickListener(mVoiceInputClickListener);

        mWaitingResolutionView = (WaitingResolutionView) findViewById(R.id.waitingresolution);

        ScrollView scrollView = (ScrollView) findViewById(R.id.designforme_img_bg);
        // ImgBgPresenter drives the animated background inside this ScrollView; onResume and
        // onPause start and stop it.
        mImgBgPresenter = new ImgBgPresenter(scrollView);
    }

    /**
     * Opens the description screen with recording off, and only when checkEnableInput allows
     * input.
     */
    private View.OnClickListener mDescClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14578, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            if (mDemandInputPresenter.checkEnableInput()) {
                startDescActivityForResult(false);
            }
        }
    };

    /**
     * Opens the style picker under the same checkEnableInput gate as the description click.
     */
    private View.OnClickListener mStyleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14579, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            if (mDemandInputPresenter.checkEnableInput()) {
                startStyleActivityForResult();
            }
        }
    };

    /**
     * Opens the description screen with recording requested, passing startAudioRecord as true.
     */
    private View.OnClickListener mVoiceInputClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14580, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            //点击录音不需要进行校验 跳转到录音页面
            startDescActivityForResult(true);
        }
    };

    /**
     * Uses only the description part of each filter bean. A non-empty title replaces the header
     * text, and a content list replaces the adapter rows. A missing part leaves that piece of the
     * screen as it was.
     */
    private DemandFilterDataManager.DemandFilterDataListener mFilterDataListener = new DemandFilterDataManager.DemandFilterDataListener() {

        @Override
        public void onDemandFilterDataUpdate(DemandFilterBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14581, new Class[]{DemandFilterBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (bean != null && bean.description != null) {
                if (!TextUtils.isEmpty(bean.description.title)) {
                    tvDescTitle.setText(bean.description.title);
                }
                if (bean.description.content != null) {
                    mAdapter.setData(bean.description.content);
                }
            }
        }
    };

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14573, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each of the first two presenters is created, started with onCreate and then told to
        // refresh; the input presenter needs neither step.
        mDesignformePresenter = new DesignformePresenter(this, mDemandView, mWaitingResolutionView);
        mDesignformePresenter.onCreate();
        mDesignformePresenter.refreshData();

        mDemandViewPresenter = new DemandViewPresenter(mDemandView, mUserHouseId);
        mDemandViewPresenter.onCreate();
        mDemandViewPresenter.refreshData();

        mDemandInputPresenter = new DemandInputPresenter(mDemandView);
    }

    /**
     * startAudioRecord goes out as the "key_start_audio_record" extra: true from the voice button,
     * false from the description click.
     */
    private void startDescActivityForResult(boolean startAudioRecord) {
        if (PatchProxy.proxy(new Object[]{new Byte(startAudioRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14574, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, DescActivity.class);
        DemandDefaultBean defaultBean = mDemandView.getDemandDefaultBean();
        // The current demand state travels as JSON under "key_demand_default_bean", the same key
        // that onActivityResult reads back.
        if (defaultBean != null) {
            String defaultBeanJson = JsonUtils2.toJsonStr(defaultBean);
            intent.putExtra("key_demand_default_bean", defaultBeanJson);
        }
        intent.putExtra("key_start_audio_record", startAudioRecord);
        startActivityForResult(intent, REQUEST_CODE_DESC);
    }

    private void startStyleActivityForResult() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14575, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        DemandDefaultBean bean = mDemandView.getDemandDefaultBean();
        if (bean != null) {
            if (bean.style != null) {
                // The selected style ids are copied into an ArrayList because
                // Bundle.putStringArrayList takes one, and the picker receives them under
                // "key_select_ids". With no bean or no style, no extras are added.
                ArrayList<String> results = new ArrayList<>();
                results.addAll(bean.style.getStyleId());
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("key_select_ids", results);
                intent.putExtras(bundle);
            }
        }
        intent.setClass(this, SelectStyleActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STYLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14576, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent changes nothing.
        if (requestCode == REQUEST_CODE_DESC && resultCode == RESULT_OK && data != null) {
            String dataJson = data.getStringExtra("key_demand_default_bean");
            // Only the description and voice fields of the returned bean are copied into the
            // demand view.
            DemandDefaultBean defaultBean = JsonUtils2.getData(dataJson, DemandDefaultBean.class);
            if (defaultBean != null) {
                mDemandView.updateDescBean(defaultBean.mostProblem, defaultBean.mostProblemContent, defaultBean.contentDescription, defaultBean.contentVoiceUrl, defaultBean.contentVoiceDuration);
            }
        } else if (requestCode == REQUEST_CODE_STYLE && resultCode == RESULT_OK && data != null) {
            String dataJson = data.getStringExtra("key_result_style");
            // The picker returns its choice as a JSON array of filter items under
            // "key_result_style". The TypeToken keeps the element type so the array parses into
            // DemandFilterItem objects.
            List<DemandFilterBean.DemandFilterItem> styleList = (List<DemandFilterBean.DemandFilterItem>) JsonUtils2.getData(dataJson, new TypeToken<List<DemandFilterBean.DemandFilterItem>>() {
            }.getType());
            mDemandView.updateStyle(styleList);
        }
    }
}
