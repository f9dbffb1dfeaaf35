/*
 * Connects a DemandView's member, budget, my-home and apply targets to handlers when the presenter
 * is constructed. Member and budget clicks must first pass checkEnableInput, which requires a
 * login and loaded filter data. They create their popup once and reuse it, feed it the filter
 * options and the view's current defaults, and show it; the popup's confirm button writes the
 * choice back to the view. Apply either shows a hint dialog when the view's data is not ready, or
 * submits the proposal order and posts a tracking event. A successful response finishes the
 * hosting Activity with RESULT_OK and reloads DataManager.
 */
package com.cydetec.jinggong.activity.designforme.demand.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.base.support.account.LoginNavigator;
import com.ke.libcore.base.support.account.UserManager;
import com.ke.libcore.base.support.data.DataManager;
import com.ke.libcore.base.support.data.FilterDataManager;
import com.ke.libcore.core.ui.widget.dialog.DialogUtil;
import com.ke.libcore.core.ui.widget.dialog.callback.DialogView;
import com.ke.libcore.core.ui.widget.dialog.callback.OnDialogClickListener;
import com.ke.libcore.core.ui.widget.dialog.common.HintDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.EventTracker;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDefaultBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.activity.designforme.demand.budget.BudgetPopWindow;
import com.cydetec.jinggong.activity.designforme.demand.member.MemberPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 描述：设计方案需求信息输入
 */
public class DemandInputPresenter {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this presenter and its listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DemandView mDemandView;
    /**
     * Both popups are created on the first qualifying click and reused, so their confirm listeners
     * are attached only once.
     */
    private MemberPopWindow mMemberPopWindow;
    private BudgetPopWindow mBudgetPopWindow;
    /**
     * Created on the first not-ready apply and reused for later ones.
     */
    private HintDialog mHintDialog;

    private View.OnClickListener mMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9371, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            } else if (!checkEnableInput()) {
                return;
            }
            // The confirm listener reads the popup's selections when the button is pressed, so one
            // listener serves every later opening.
            if (mMemberPopWindow == null) {
                mMemberPopWindow = new MemberPopWindow();
                mMemberPopWindow.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9372, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mMemberPopWindow.dismissPopWindow();

                        // Passes the chosen live status and the other-member selections to the
                        // view in a single update.
                        mDemandView.updateMember(mMemberPopWindow.getSelectLiveStatusBean(),
                                mMemberPopWindow.getSelectOtherMemberBean());
                    }
                });
            }
            // Without defaults or familyStatus, an empty live status id and a null member list are
            // passed to the popup unchanged.
            String liveStatus = "";
            List<String> otherMemberId = null;
            DemandDefaultBean defaultBean = mDemandView.getDemandDefaultBean();
            if (defaultBean != null && defaultBean.familyStatus != null) {
                liveStatus = defaultBean.familyStatus.getLiveStatusId();
                otherMemberId = defaultBean.familyStatus.getOtherMemberId();
            }

            // The filter bean is read again after checkEnableInput; if it is null here, the popup
            // is not bound or shown.
            DemandFilterBean filterBean = FilterDataManager.getInstance().getFilterBean();
            if (filterBean != null) {
                mMemberPopWindow.bindData(filterBean.familyMemberFilter, liveStatus, otherMemberId);
                mMemberPopWindow.show(view);
            }
        }
    };

    private View.OnClickListener mBudgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9373, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            } else if (!checkEnableInput()) {
                return;
            }
            if (mBudgetPopWindow == null) {
                mBudgetPopWindow = new BudgetPopWindow();
                mBudgetPopWindow.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9374, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mBudgetPopWindow.dismissPopWindow();

                        mDemandView.updateBudget(mBudgetPopWindow.getSelectBudgetBean());
                    }
                });
            }
            // The preselected budget is the id of the view's current decorationBudget, or an empty
            // string when there is none.
            String budget = "";
            DemandDefaultBean defaultBean = mDemandView.getDemandDefaultBean();
            if (defaultBean != null && defaultBean.decorationBudget != null) {
                budget = defaultBean.decorationBudget.id;
            }

            // As with the member popup, the budget popup only opens when filter data is present at
            // this point.
            DemandFilterBean filterBean = FilterDataManager.getInstance().getFilterBean();
            if (filterBean != null) {
                mBudgetPopWindow.bindData(filterBean.budgetFilter, budget);
                mBudgetPopWindow.show(view);
            }
        }
    };

    /**
     * Needs no login check; it only tells the user that this field cannot be edited.
     */
    private View.OnClickListener mMyhomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9375, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ToastUtil2.toast(R.string.frame_cannot_edit);
        }
    };

    private View.OnClickListener mApplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9376, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // isDataReady gates submission, and an incomplete form only gets the hint dialog.
            if (!mDemandView.isDataReady()) {
                showHintDialog();
            } else {
                // The request is only enqueued here, and the tracking event below is posted
                // whether or not the request later succeeds.
                createProposalOrder();
                DemandDefaultBean data = mDemandView.getDemandDefaultBean();
                if (data != null) {
                    // Reports "是" (yes) when a voice URL is present and "否" (no) when it is empty
                    // or null.
                    String voice = TextUtils.isEmpty(mDemandView.getDemandDefaultBean().contentVoiceUrl) ? "否" : "是";
                    // Each missing part of the demand is reported as an empty string rather than
                    // skipped.
                    String style = (data.style != null) ? data.style.getText() : "";
                    String family = (data.familyStatus != null) ? data.familyStatus.getText() : "";
                    String budget = (data.decorationBudget != null) ? data.decorationBudget.text : "";

                    new EventTracker("30661").setPage("apply/proposal/page").setType(4)
                            .addParam("voice", voice)
                            .addParam("style_tag", style)
                            .addParam("family_tag", family)
                            .addParam("budget_tag", budget).post();
                }
            }
        }
    };

    /**
     * The presenter keeps the view and registers all four listeners at once, so it is fully wired
     * as soon as it is constructed.
     */
    public DemandInputPresenter(DemandView demandView) {
        mDemandView = demandView;
        mDemandView.setMemberClickListener(mMemberClickListener);
        mDemandView.setBudgetClickListener(mBudgetClickListener);
        mDemandView.setMyHomeClickListener(mMyhomeClickListener);
        mDemandView.setApplyClickListener(mApplyClickListener);
    }

    /**
     * The order of checks matters: a logged-out user is sent to login before any filter request.
     * True is returned only when the user is logged in and filter data is already cached; a
     * missing cache triggers a "requirementCard" request and returns false.
     */
    public boolean checkEnableInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9365, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!UserManager.getInstance().isLogin()) {
            LoginNavigator.navigateToLogin(mDemandView.getContext());
            return false;
        } else if (FilterDataManager.getInstance().getFilterBean() == null) {
            FilterDataManager.getInstance().requestData("requirementCard");
            return false;
        }
        return true;
    }

    /**
     * The title, message and button strings are read on every call, but they only reach the dialog
     * when it is first created.
     */
    private void showHintDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = AppContextUtils.getString(R.string.prompt);
        String message = AppContextUtils.getString(R.string.demand_data_not_ready);
        String okText = AppContextUtils.getString(R.string.btn_ok);

        if (mHintDialog == null) {
            // Both callbacks passed to DialogUtil.create only dismiss the dialog, so either button
            // just closes it.
            mHintDialog = DialogUtil.create(mDemandView.getContext(), title, message, okText, new OnDialogClickListener() {
                @Override
                public void onClick(View view, DialogView dialogView) {
                    if (PatchProxy.proxy(new Object[]{view, dialogView}, this, changeQuickRedirect, false, 9368, new Class[]{View.class, DialogView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mHintDialog.dismiss();
                }
            }, new OnDialogClickListener() {
                @Override
                public void onClick(View view, DialogView dialogView) {
                    if (PatchProxy.proxy(new Object[]{view, dialogView}, this, changeQuickRedirect, false, 9369, new Class[]{View.class, DialogView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mHintDialog.dismiss();
                }
            });
        }
        mHintDialog.show();
    }

    /**
     * Does nothing without demand data; otherwise it posts the map from getRequestMap to
     * createProposalOrder.
     */
    private void createProposalOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DemandDefaultBean data = mDemandView.getDemandDefaultBean();
        if (data == null) {
            return;
        }

        RetrofitFactory.createRetrofitService(ApiService.class).createProposalOrder(data.getRequestMap())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> result, Throwable exception, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{result, exception, call}, this, changeQuickRedirect, false, 9370, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The adapter's own onResponse runs first, before this handler looks at
                        // the result.
                        super.onResponse(result, exception, call);
                        if (result != null && result.isSuccess()) {
                            // The Activity is finished only when the view's context is an
                            // Activity; DataManager is refreshed after a success either way.
                            if (mDemandView != null && mDemandView.getContext() instanceof Activity) {
                                ((Activity) mDemandView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mDemandView.getContext()).finish();
                            }
                            DataManager.getInstance().requestData();
                        } else if (result != null) {
                            ToastUtil2.show(result.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }
}
