/*
 * Connects the demand form's member, budget, home and apply buttons to their behaviour. The
 * constructor registers four click listeners on the DemandView. Member and budget taps first pass
 * checkEnableInput, then lazily create a popup, bind it with the cached filter options and the
 * saved selection, and on confirm write the choice back to the view. Apply requires selected
 * rights and complete data, then sends the proposal order and posts a click event; a successful
 * order finishes the hosting activity with RESULT_OK and refreshes demand detail data.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.widget.dialog.DialogFactory;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.DemandDetailDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.DemandFilterDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.sdk.activity.designforme.demand.budget.BudgetPopWindow;
import com.cydetec.jinggong.sdk.activity.designforme.demand.member.MemberPopWindow;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

/**
 * 需求单-基本信息
 */
public class DemandInputPresenter {
    /**
     * The view holds the form data; this class reads it through getDemandDefaultBean and writes
     * picks back with updateMember and updateBudget.
     */
    private DemandView mDemandView;
    /**
     * Both popups are created on first tap and then reused, so later taps only rebind and show
     * them.
     */
    private BudgetPopWindow mBudgetPopWindow;
    private MemberPopWindow mMemberPopWindow;
    /**
     * Built once when data is first found incomplete and reused on later apply taps.
     */
    private BaseDialog mHintDialog;

    /**
     * Field initialisers run before this constructor body, so the four listener fields are already
     * non-null when they are registered here.
     */
    public DemandInputPresenter(DemandView demandView) {
        mDemandView = demandView;
        mDemandView.setMemberClickListener(mMemberClickListener);
        mDemandView.setBudgetClickListener(mBudgetClickListener);
        mDemandView.setMyHomeClickListener(mMyhomeClickListener);
        mDemandView.setApplyClickListener(mApplyClickListener);
    }

    private View.OnClickListener mMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击埋点
            if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                return;
            }
            if(!checkEnableInput()) {
                return;
            }

            // The confirm listener is attached only on creation; it reads the popup's current
            // picks at confirm time, so rebinding later still feeds the right values.
            if(mMemberPopWindow == null) {
                mMemberPopWindow = new MemberPopWindow();
                mMemberPopWindow.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击埋点
                        if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                            return;
                        }
                        // Closes the popup, then hands the view the chosen live-status item and
                        // the chosen other-member items.
                        mMemberPopWindow.dismissPopWindow();

                        mDemandView.updateMember(mMemberPopWindow.getSelectLiveStatusBean(), mMemberPopWindow.getSelectOtherMemberBean());
                    }
                });
            }

            DemandDefaultBean demandDefaultBean = mDemandView.getDemandDefaultBean();
            // With no saved family status the popup is bound with an empty live-status id and null
            // other-member ids as its preselection.
            String liveStatusId = "";
            List<String> otherId = null;
            if(demandDefaultBean != null && demandDefaultBean.familyStatus != null) {
                liveStatusId = demandDefaultBean.familyStatus.getLiveStatusId();
                otherId = demandDefaultBean.familyStatus.getOtherMemberId();
            }
            DemandFilterBean demandFilterBean = DemandFilterDataManager.getInstance().getData();
            // The filter data is read again here; if it is null the popup is neither bound nor
            // shown.
            if(demandFilterBean != null) {
                mMemberPopWindow.bindData(demandFilterBean.familyMemberFilter, liveStatusId, otherId);
                mMemberPopWindow.show(v);
            }
        }
    };

    private View.OnClickListener mBudgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击埋点
            if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                return;
            }
            if(!checkEnableInput()) {
                return;
            }

            // Same lazy create-once pattern as the member popup, with a single budget pick sent
            // back through updateBudget.
            if(mBudgetPopWindow == null) {
                mBudgetPopWindow = new BudgetPopWindow();
                mBudgetPopWindow.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击埋点
                        if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                            return;
                        }
                        mBudgetPopWindow.dismissPopWindow();

                        mDemandView.updateBudget(mBudgetPopWindow.getSelectBudgetBean());
                    }
                });
            }

            DemandDefaultBean demandDefaultBean = mDemandView.getDemandDefaultBean();
            // Empty budget id is the preselection when the form has no saved budget.
            String budgetId = "";
            if(demandDefaultBean != null && demandDefaultBean.decorationBudget != null) {
                budgetId = demandDefaultBean.decorationBudget.id;
            }
            DemandFilterBean demandFilterBean = DemandFilterDataManager.getInstance().getData();
            if(demandFilterBean != null) {
                mBudgetPopWindow.bindData(demandFilterBean.budgetFilter, budgetId);
                mBudgetPopWindow.show(v);
            }
        }
    };

    private View.OnClickListener mMyhomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击埋点
            if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                return;
            }
            // Home details are not editable from this form; the tap only shows a toast.
            ToastUtil2.toast(R.string.frame_cannot_edit);
        }
    };

    private View.OnClickListener mApplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击埋点
            if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                return;
            }
            // While getSelectedRights returns 0 the tap does nothing, not even the hint dialog.
            if(mDemandView.getSelectedRights() == 0) {
                return;
            }

            // Incomplete form data shows the hint dialog instead of submitting.
            if(!mDemandView.isDataReady()) {
                showHintDialog();
            } else {
                // The order request is queued asynchronously, so the click event below is posted
                // right away, before the response and whatever the outcome.
                createProposalOrder();

                DemandDefaultBean demandDefaultBean = mDemandView.getDemandDefaultBean();
                if(demandDefaultBean != null) {
                    // 是否填写声音
                    String isSetVoice = TextUtils.isEmpty(mDemandView.getDemandDefaultBean().contentVoiceUrl) ? "否" : "是";

                    // 设计风格
                    String stylePreference = "";
                    // Each tag falls back to an empty string when its section of the form is null.
                    if (demandDefaultBean.style != null) {
                        stylePreference = demandDefaultBean.style.getText();
                    }

                    // 家庭状况
                    String familyMember = "";
                    if (demandDefaultBean.familyStatus != null) {
                        familyMember = demandDefaultBean.familyStatus.getText();
                    }

                    // 预算
                    String budget = "";
                    if (demandDefaultBean.decorationBudget != null) {
                        budget = demandDefaultBean.decorationBudget.text;
                    }

                    // The voice tag is "是" when a voice URL is present and "否" when it is empty.
                    new ModuleClickEvent("30661")
                            .uicode("apply/proposal/page")
                            .action(4)
                            .put("voice", isSetVoice)
                            .put("style_tag", stylePreference)
                            .put("family_tag", familyMember)
                            .put("budget_tag", budget)
                            .post();
                }
            }
        }
    };

    /**
     * Returns true only when the user is logged in and filter data is cached. Otherwise it starts
     * login or a filter-data request and returns false, so the tap is dropped and the user must
     * tap again once that finishes.
     */
    public boolean checkEnableInput() {
        if(!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(mDemandView.getContext());
            return false;
        }

        if(DemandFilterDataManager.getInstance().getData() == null) {
            DemandFilterDataManager.getInstance().requestData("requirementCard");
            return false;
        }

        return true;
    }

    private void showHintDialog() {
        String title = AppContextUtils.getString(R.string.prompt);
        String message = AppContextUtils.getString(R.string.demand_data_not_ready);
        String btnName = AppContextUtils.getString(R.string.btn_ok);
        // The dialog is created once; both of its buttons only dismiss it.
        if(mHintDialog == null) {
            mHintDialog = DialogFactory.createDialog(mDemandView.getContext(), title, message, btnName, new OnButtonClickListener() {
                @Override
                public void onClick(View v, DialogController controller) {
                    mHintDialog.dismiss();
                }
            }, new OnButtonClickListener() {
                @Override
                public void onClick(View v, DialogController controller) {
                    mHintDialog.dismiss();
                }
            });
        }

        mHintDialog.show();
    }

    /**
     * Quietly does nothing when the form has no data; the request body comes from getRequestMap.
     */
    private void createProposalOrder() {
        DemandDefaultBean demandDefaultBean = mDemandView.getDemandDefaultBean();
        if(demandDefaultBean == null) {
            return;
        }

        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .createProposalOrder(demandDefaultBean.getRequestMap())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                        // Calls the adapter's own handling first, then acts on the result.
                        super.onResponse(response, t, call);
                        if(response != null && response.isSuccess()) {
                            // Setting the result and finishing happen only when the view's context
                            // is an Activity; the detail refresh below runs after any successful
                            // order.
                            if(mDemandView != null && mDemandView.getContext() instanceof Activity) {
                                ((Activity) mDemandView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mDemandView.getContext()).finish();
                            }
                            DemandDetailDataManager.getInstance().requestData();
                        } else {
                            // A non-null failed response shows its own message; a null response
                            // shows the generic error string.
                            if(response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

}
