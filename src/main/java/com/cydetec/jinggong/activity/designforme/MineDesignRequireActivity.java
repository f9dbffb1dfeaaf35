/*
 * Collects a user's design requirements, a decoration style and household members, and submits
 * them. onCreate inflates the layout, reads userHouseId from the intent and finds the views. It
 * then builds the style grid, filled by MineDesignSelectStylePresenter, and the member views,
 * filled by MineDesignPresenter. Pressing the sure button runs checkData, which validates the
 * choices and sends aiProposal. The response either shows a dialog or a toast and keeps the page
 * open, or finishes with RESULT_OK, while the back button finishes with RESULT_CANCELED.
 * isCheckingNet blocks repeated submissions while a request is in flight.
 */
package com.cydetec.jinggong.activity.designforme;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.designforme.demand.MineDesignResultBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.designforme.demand.member.MineDesignOtherMemberView;
import com.cydetec.jinggong.activity.designforme.demand.presenter.MineDesignPresenter;
import com.cydetec.jinggong.activity.designforme.demand.presenter.MineDesignSelectStylePresenter;
import com.cydetec.jinggong.multiunit.style.MineDesignStyleItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("apply/ai")
public class MineDesignRequireActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MineDesignSelectStylePresenter mSelectStylePresenter;
    private RecyclerView mDecorateRecycleView;
    private AutoLayoutRecycleView mFamilyRecycleView;
    private MineDesignStyleItemWrap mStyleItemWrap;
    /**
     * This list is handed to the style presenter, which shares it rather than receiving a
     * snapshot.
     */
    private ArrayList<String> mSelectIds = new ArrayList<>();
    private LinearLayout mContentLayout;
    private MineDesignPresenter mMineDesignPresenter;
    private MineDesignOtherMemberView mMineDesignOtherMemberView;
    private CustomDialog mCustomDialog;
    /**
     * Set to true just before the request is sent and cleared first thing in its callback,
     * whatever the outcome.
     */
    boolean isCheckingNet = false;
    private String mUserHouseId;
    private View mOkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_design_activity);
        initIntentData();
        // initView must run before initData, because initDecorateData uses mDecorateRecycleView,
        // mContentLayout, mMineDesignOtherMemberView and mFamilyRecycleView, all of which are
        // assigned in initView. Reversing the order would pass nulls to the presenters.
        initView();
        initData();
        // Uses the same page id as the class's PageId annotation, and is sent only after setup
        // finishes.
        new PageViewEvent()
                .setPageId("apply/ai")
                .send();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mUserHouseId = getIntent().getStringExtra("userHouseId");
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initDecorateData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9293, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The back button leaves with a cancelled result rather than going through the default
            // back handling.
            setResultCancel();
        });
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.mine_decorate_req);
        mOkView = findViewById(R.id.sure);
        mOkView.setOnClickListener(mOnClickListener);
        mMineDesignOtherMemberView = (MineDesignOtherMemberView) findViewById(R.id.other_member_view);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        initDecorateStyle();
        initFamilyView();
    }

    private void initDecorateStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDecorateRecycleView = (RecyclerView) this.findViewById(R.id.decorate_style_recycleview);
        // The gaps are converted from dp to px. On a 3x density screen, 12 dp becomes 36 px and 20
        // dp becomes 60 px.
        int verticalSpace = DensityUtil.dip2px(this, 12f);
        int horizontalSpace = DensityUtil.dip2px(this, 20f);
        int leftMargin = DensityUtil.dip2px(MyApplication.getAppContext(), 20f);
        mDecorateRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        mDecorateRecycleView.setNestedScrollingEnabled(false);
        // The decoration is told about the same 2 columns as the GridLayoutManager, so its spacing
        // matches the layout.
        mDecorateRecycleView.addItemDecoration(new GrideItemDecorateion(2, horizontalSpace, verticalSpace, leftMargin));
    }

    private void initDecorateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter starts empty, with the style item wrap registered for view type 0. The
        // select-style presenter fills it through refreshData.
        RecyCommonAdapterType recyAdapter = new RecyCommonAdapterType<>(new ArrayList());
        mStyleItemWrap = new MineDesignStyleItemWrap();
        recyAdapter.addViewObtains(0, mStyleItemWrap);
        mDecorateRecycleView.setAdapter(recyAdapter);
        mSelectStylePresenter = new MineDesignSelectStylePresenter(mContentLayout, mSelectIds, recyAdapter);
        mSelectStylePresenter.refreshData();
        // The wrap gets the presenter and adapter after the request starts. checkData later reads
        // the user's choice back from this wrap.
        mStyleItemWrap.attachSelectStylePresenter(mSelectStylePresenter, recyAdapter);
        // mFamilyRecycleView was set by initFamilyView inside initView, so it is non-null here.
        mMineDesignPresenter = new MineDesignPresenter(mMineDesignOtherMemberView, mFamilyRecycleView);
        mMineDesignPresenter.refreshData();
    }

    private void initFamilyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFamilyRecycleView = (AutoLayoutRecycleView) findViewById(R.id.recyclerview);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialog is dismissed on destroy so that its window is not left attached after the
        // activity is gone. The field is then cleared.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        mCustomDialog = null;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click is consumed and nothing else runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9294, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the sure button submits, and only while no request is pending. A second tap
            // during a request is ignored.
            if (v == mOkView && !isCheckingNet) {
                checkData();
            }
        }
    };

    /**
     * 校验数据
     */
    private void checkData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DemandFilterBean.DemandFilterItem myData = mMineDesignPresenter.getSelectedMemberData();
        // Selected member ids are joined with commas, with no trailing comma. Ids 3, 7 and 9 give
        // "3,7,9", one id gives "3", and no selection sends an empty string.
        StringBuilder lookingMembers = new StringBuilder();
        List<DemandFilterBean.DemandFilterItem> lookingMemberData = mMineDesignOtherMemberView.getSelectedBeans();
        if (!CollectionUtil2.isEmpty(lookingMemberData)) {
            for (int i = 0; i < lookingMemberData.size(); i++) {
                lookingMembers.append(lookingMemberData.get(i).id);
                if (i < lookingMemberData.size() - 1) {
                    lookingMembers.append(",");
                }
            }
        }
        DemandFilterBean.DemandFilterItem styleData = mStyleItemWrap.getSelectedData();
        // The style is checked before the user's own member choice, so when both are missing only
        // the style toast appears. No request is sent until both are present.
        if (styleData == null) {
            ToastUtil2.toast(R.string.choose_style);
            return;
        }
        if (myData == null) {
            ToastUtil2.toast(R.string.choose_live_with);
            return;
        }
        // The click event is posted only after validation passes, so blocked taps are not counted.
        ClickEvent clickEvent = new ClickEvent("34545")
                .setValue(1);
        clickEvent.post();
        isCheckingNet = true;
        RetrofitFactory.createRetrofitService(ApiService.class).aiProposal(myData.id, lookingMembers.toString(), styleData.id, mUserHouseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MineDesignResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(
                            BaseResultDataInfo<MineDesignResultBean> resultDataInfo, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{resultDataInfo, error, call}, this, changeQuickRedirect, false, 9295, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        isCheckingNet = false;
                        // On success, the data type "dialog" shows a dialog and "toast" shows a
                        // toast. Both keep the page open, and because the flag is already cleared
                        // the user can submit again. Any other type, including null, finishes with
                        // RESULT_OK.
                        if (resultDataInfo != null && resultDataInfo.isSuccess()) {
                            if ("dialog".equals(resultDataInfo.data.type)) {
                                showDialog(resultDataInfo.data.message);
                            } else if ("toast".equals(resultDataInfo.data.type)) {
                                ToastUtil2.show(resultDataInfo.data.message);
                            } else {
                                setResultSuccess();
                            }
                        } else {
                            // A failed call shows the server's message when a body exists, and the
                            // generic error string when no body came back.
                            if (resultDataInfo != null) {
                                ToastUtil2.show(resultDataInfo.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    private void showDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9289, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response can arrive after the activity is finished, so no dialog is shown on a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        // The single button only dismisses the dialog, leaving the user on this page to change
        // their choices.
        mCustomDialog = ConfirmDialog.create(this, message, "知道了", (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9292, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mCustomDialog.dismiss();
        });
        mCustomDialog.show();
    }

    private void setResultSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RESULT_OK lets the caller tell a completed submission apart from the cancelled result
        // set by the back button.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setResultCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
