/*
 * Collects a decoration style, who the user lives with, optional other members and a call
 * permission, then submits them in one request and closes with RESULT_OK or RESULT_CANCELED.
 * initView must run before initDecorateData, because the presenters built there take the recycler
 * views and layouts that initView finds. The style list is filled by
 * MineDesignSelectStylePresenter through a shared adapter and mSelectIds, and the family choices
 * are handled by MineDesignPresenter. isCheckingNet guards submission so that only one request
 * runs at a time. The server's reply type decides whether a dialog, a toast or nothing comes
 * before the page finishes.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.demand.member.MineDesignOtherMemberView;
import com.cydetec.jinggong.sdk.activity.designforme.demand.presenter.MineDesignPresenter;
import com.cydetec.jinggong.sdk.activity.designforme.demand.presenter.MineDesignSelectStylePresenter;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.designforme.demand.MineDesignResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.style.MineDesignStyleItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * mine_design_activity
 * Collects the decoration style and family members and submits the design request.
 */
@PageId("apply/ai")
public class MineDesignRequireActivity extends BaseActivity {
    private CheckBox allowCall;
    private LinearLayout allowWrap;
    private View mOkView;
    private LinearLayout mContentLayout;
    private MineDesignPresenter mMineDesignPresenter;
    private MineDesignStyleItemWrap mStyleItemWrap;
    private MineDesignSelectStylePresenter mSelectStylePresenter;
    private RecyclerView mDecorateRecycleView;
    private AutoLayoutRecycleView mFamilyRecycleView;
    private MineDesignOtherMemberView mMineDesignOtherMemberView;
    /**
     * Permission flag sent with the request: 1 when the checkbox is checked and 0 otherwise. It
     * starts at 1 to match the checkbox, which initView checks.
     */
    private int selectedRights = 1;
    private CustomDialog mCustomDialog;
    /**
     * The same list instance is handed to the style presenter.
     */
    private ArrayList<String> mSelectIds = new ArrayList<>();
    private String mUserHouseId;
    /**
     * True while the submit request is in flight; OK clicks are ignored until the response clears
     * it.
     */
    boolean isCheckingNet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_design_activity);
        setStatusBarWhite(R.id.holderview);
        // Order matters: initView finds the views, and initData passes them to the presenters.
        initIntentData();
        initView();
        initData();
        new PageViewEvent()
                .uicode("apply/ai")
                .post();
    }

    private void initIntentData() {
        // Passed through to the request unchanged, including when the caller supplies no house id.
        mUserHouseId = getIntent().getStringExtra("userHouseId");
    }

    private void initData() {
        initDecorateData();
    }

    private void initView() {
        // Back closes with RESULT_CANCELED rather than a plain finish, so the caller can tell a
        // cancel from a submit.
        findViewById(R.id.back).setOnClickListener(view -> setResultCancel());
        ((TextView) findViewById(R.id.title)).setText(R.string.mine_decorate_req);
        allowCall = (CheckBox) findViewById(R.id.allow_checkbox);
        allowCall.setChecked(true);
        allowWrap = (LinearLayout) findViewById(R.id.allow_btn);
        allowWrap.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is not handled further; the other
                // click handlers follow the same pattern.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The whole row toggles the checkbox and keeps selectedRights in step with it.
                if (allowCall.isChecked()) {
                    allowCall.setChecked(false);
                    selectedRights = 0;
                } else {
                    allowCall.setChecked(true);
                    selectedRights = 1;
                }
            }
        });
        mOkView = findViewById(R.id.sure);
        mOkView.setOnClickListener(mOnClickListener);
        mMineDesignOtherMemberView = (MineDesignOtherMemberView) findViewById(R.id.other_member_view);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        initDecorateStyle();
        initFamilyView();
    }

    private View.OnClickListener mOnClickListener = new  View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (1 == AnalyticsEventsBridge.onViewClick(view, this))
                return;
            if (view == mOkView && !isCheckingNet) {
                checkData();
            }
        }
    };

    private void initDecorateStyle() {
        mDecorateRecycleView = (RecyclerView) findViewById(R.id.decorate_style_recycleview);
        // Converts the dp gaps and top margin to pixels for the two-column grid decoration.
        int space = DensityUtil.dip2px(this, 12);
        int itemSpace = DensityUtil.dip2px(this, 20);
        int marginTop = DensityUtil.dip2px(MyApplication.getInstance(), 20);
        mDecorateRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        // With nested scrolling off, the grid does not dispatch nested scroll events to its
        // parent.
        mDecorateRecycleView.setNestedScrollingEnabled(false);
        mDecorateRecycleView.addItemDecoration(new GrideItemDecorateion(2, itemSpace, space, marginTop));
    }

    private void initDecorateData() {
        // Starts empty. View type 0 is rendered by mStyleItemWrap, and the style presenter is
        // given this adapter to fill.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        mStyleItemWrap = new MineDesignStyleItemWrap();
        adapter.addViewObtains(0, mStyleItemWrap);
        mDecorateRecycleView.setAdapter(adapter);
        mSelectStylePresenter = new MineDesignSelectStylePresenter(mContentLayout, mSelectIds, adapter);
        mSelectStylePresenter.refreshData();
        // checkData later reads the selected style from this wrap.
        mStyleItemWrap.attachSelectStylePresenter(mSelectStylePresenter, adapter);
        mMineDesignPresenter = new MineDesignPresenter(mMineDesignOtherMemberView,
                mFamilyRecycleView);
        mMineDesignPresenter.refreshData();
    }

    private void initFamilyView() {
        mFamilyRecycleView = (AutoLayoutRecycleView) findViewById(R.id.recyclerview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the family presenter from DemandFilterDataManager, then dismisses and drops
        // the dialog so it does not outlive the activity.
        DemandFilterDataManager.getInstance().removeListener(mMineDesignPresenter);
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        mCustomDialog = null;
    }

    private void checkData() {
        DemandFilterBean.DemandFilterItem family = mMineDesignPresenter.getSelectedMemberData();
        // Joins the other members' ids with commas: ids 3 and 7 give "3,7", and an empty selection
        // sends an empty string.
        StringBuilder groupBuilder = new StringBuilder();
        List<DemandFilterBean.DemandFilterItem> otherList = mMineDesignOtherMemberView.getSelectedBeans();
        if (!CollectionUtil2.isEmpty(otherList)) {
            for (int i = 0; i < otherList.size(); i++) {
                groupBuilder.append(otherList.get(i).id);
                if (i < otherList.size() - 1) {
                    groupBuilder.append(",");
                }
            }
        }
        DemandFilterBean.DemandFilterItem style = mStyleItemWrap.getSelectedData();
        // Style is checked before family, so if both are missing only the style toast shows;
        // nothing is sent until both are chosen.
        if (style == null) {
            ToastUtil2.toast(R.string.choose_style);
            return;
        }
        if (family == null) {
            ToastUtil2.toast(R.string.choose_live_with);
            return;
        }

        // The click event is posted only after validation passes.
        new ModuleClickEvent("34545")
                .action(1)
                .post();
        // Set before enqueue and cleared first in onResponse, so a failure also lets the OK view
        // submit again.
        isCheckingNet = true;
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .aiProposal(
                        family.id,
                        groupBuilder.toString(),
                        style.id,
                        mUserHouseId,
                        selectedRights)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MineDesignResultBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<MineDesignResultBean> response, Throwable throwable, LinkCall call) {
                        isCheckingNet = false;
                        if (response != null && response.isSuccess()) {
                            // On success, "dialog" finishes only when the dialog button is
                            // pressed, "toast" shows the message and finishes, and any other type
                            // finishes at once.
                            if ("dialog".equals(response.data.type)) {
                                showDialog(response.data.message);
                            } else if ("toast".equals(response.data.type)) {
                                ToastUtil2.show(response.data.message);
                                setResultSuccess();
                            } else {
                                setResultSuccess();
                            }
                        } else {
                            // On failure the page stays open for another attempt. The server
                            // message is shown when there is a response, otherwise a generic
                            // error.
                            if (response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });

    }

    private void showDialog(String message) {
        //当前的activity的实例已经被回收时,禁止dialog展示
        if (isDestroyed()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // Kept in mCustomDialog so onDestroy can dismiss it; its only button dismisses the dialog
        // and finishes with RESULT_OK.
        mCustomDialog = ConfirmDialog.create(this, message, "知道了",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which))
                    return;
                dialogInterface.dismiss();
                setResultSuccess();
            }
        });
        mCustomDialog.show();
    }

    private void setResultSuccess() {
        // RESULT_OK tells the caller the request was submitted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setResultCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
