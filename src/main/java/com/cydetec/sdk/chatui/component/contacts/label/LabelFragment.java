/*
 * Shows the user's contact labels, system default labels followed by custom labels, in one
 * RecyclerView. On view creation it starts a label-list fetch under a modal loading view. The
 * callback either refills the three lists the adapter was built with and refreshes it, or shows a
 * retryable failure view and a toast. Clicks open LabelEditActivity to create, edit or view a
 * label, and a successful create or edit result reloads the whole list. The collected
 * subscriptions are unsubscribed in onDestroy.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseFragment;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.bean.LabelInfo;
import com.cydetec.sdk.chatui.component.contacts.bean.LableListResult;
import com.cydetec.sdk.chatui.component.contacts.label.ui.LabelAdapter;
import com.cydetec.sdk.chatui.component.contacts.label.ui.SimpleItemDividerDecoration;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.DpUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.TrimOnAddCompositeSubscription;
import com.cydetec.sdk.chatui.view.DataFailedView;
import com.cydetec.sdk.chatui.view.ModalLoadingView;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LabelFragment extends ChatUiBaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes checked in onActivityResult; both trigger a reload on RESULT_OK.
     */
    private final static int ACTIVITY_REQUEST_CODE_NEWLABEL = 1;
    private final static int ACTIVITY_REQUEST_CODE_EDIT = 2;
    //自定义标签列表
    private RecyclerView rvCustomLable;
    //标签适配器
    private LabelAdapter mAdapter;
    //系统默认标签集
    private List<LabelInfo> mDefualtLabels = new ArrayList<>();
    //自定义标签集
    private List<LabelInfo> mCustomLables = new ArrayList<>();
    //总标签
    private ArrayList<LabelInfo> mTotalLables = new ArrayList<>();
    //订阅回收器
    private TrimOnAddCompositeSubscription mSubscriptions = new TrimOnAddCompositeSubscription();
    //加载中视图
    private ModalLoadingView mLoadingView;
    //数据加载失败视图
    private DataFailedView dataFailedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a redirect is registered in changeQuickRedirect, PatchProxy handles the call and
        // the body is skipped; every method in this class opens with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22873, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return inflater.inflate(R.layout.chatui_fragment_contacts_label, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 22874, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Reports the page exposure on every view creation, before the first fetch starts.
        ChatUiSdk.getChatStatisticalAnalysisDependency().onContactPageMyLabelExposure();
        // The fetch starts before initView assigns mAdapter and dataFailedView, and the callback
        // uses both, so the response must arrive after onViewCreated returns.
        initData();
        initView(view);
    }

    //加载数据
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call, including retries and reloads, shows the loading view and adds another
        // subscription to mSubscriptions; the callback hides the loading view again.
        showLoading();
        mSubscriptions.add(ContactsManager.getInstance().
                fetchContactLabelList(mLableListCallBack));
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One loading view is created lazily and reused across reloads.
        if (mLoadingView == null) {
            mLoadingView = new ModalLoadingView(getActivity());
        }
        mLoadingView.show();
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a view that is showing, so a call before showLoading or a second call
        // does nothing.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }
    //初始化界面
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22878, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rvCustomLable = (RecyclerView) view.findViewById(R.id.chatui_contacts_label_rv_custom);
        dataFailedView = (DataFailedView) view.findViewById(R.id.chatui_base_data_failed_view);
        // Retry reruns the full fetch; a later success hides this view again.
        dataFailedView.setRetryListener(new DataFailedView.RetryListener() {
            @Override
            public void onRetry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22886, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initData();
            }
        });
        LabelAdapter.ItemClickListener itemClickListener = new LabelAdapter.ItemClickListener() {

            @Override
            public void onCustomLableItemClick(LabelInfo labelInfo, int position) {
                if (PatchProxy.proxy(new Object[]{labelInfo, new Integer(position)}, this, changeQuickRedirect, false, 22887, new Class[]{LabelInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ChatUiSdk.getChatStatisticalAnalysisDependency().onContactLabelPageCustomLabelClick();
                enterLabelEditActivity(labelInfo);
            }

            @Override
            public void onCreatLabelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22888, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                createNewLabel();
            }

            @Override
            public void onDefualtLabelItemClick(LabelInfo labelInfo, int position) {
                if (PatchProxy.proxy(new Object[]{labelInfo, new Integer(position)}, this, changeQuickRedirect, false, 22889, new Class[]{LabelInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Statistics are reported only for a non-null label, but the detail screen opens
                // in either case.
                if (labelInfo != null) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onContactLabelPageDefaultLabelClick(labelInfo.label);
                }
                showLabelDetail(labelInfo);
            }
        };
        rvCustomLable.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCustomLable.addItemDecoration(new SimpleItemDividerDecoration(
                SimpleItemDividerDecoration.getDefualtDividerColor(getActivity()),
                SimpleItemDividerDecoration.getDefualtDividerHeight(getActivity()),
                DpUtil.dip2px(getActivity(), 19)));
        // The adapter receives the same list objects that mLableListCallBack refills in place, so
        // a reload needs no new adapter.
        mAdapter = new LabelAdapter(getActivity(),
                mTotalLables, mDefualtLabels, mCustomLables);
        mAdapter.setItemClickListener(itemClickListener);
        rvCustomLable.setAdapter(mAdapter);
    }

    private void enterLabelEditActivity(LabelInfo labelInfo) {
        if (PatchProxy.proxy(new Object[]{labelInfo}, this, changeQuickRedirect, false, 22879, new Class[]{LabelInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opened with mode 2 and the clicked label; its result comes back under
        // ACTIVITY_REQUEST_CODE_EDIT.
        startActivityForResult(LabelEditActivity.getStartIntent(getActivity(),
                2, labelInfo), ACTIVITY_REQUEST_CODE_EDIT);
    }

    private void createNewLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opened with mode 1 and no label; its result comes back under
        // ACTIVITY_REQUEST_CODE_NEWLABEL.
        startActivityForResult(LabelEditActivity.getStartIntent(getActivity(),
                1, null), ACTIVITY_REQUEST_CODE_NEWLABEL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 22881, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a RESULT_OK from create or edit reloads the list; cancelled screens and other
        // request codes leave it as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (ACTIVITY_REQUEST_CODE_EDIT == requestCode || ACTIVITY_REQUEST_CODE_NEWLABEL == requestCode) {
                initData();
            }
        }
    }

    private void showLabelDetail(LabelInfo labelInfo) {
        if (PatchProxy.proxy(new Object[]{labelInfo}, this, changeQuickRedirect, false, 22882, new Class[]{LabelInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 3 is started without asking for a result, so nothing done on that screen triggers a
        // reload.
        Intent intent = LabelEditActivity.getStartIntent(getActivity(),
                3, labelInfo);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels the label fetches collected in mSubscriptions once the fragment is destroyed.
        mSubscriptions.unsubscribe();
    }

    //网络请求回调
    private CallBackListener<LableListResult> mLableListCallBack = new CallBackListener<LableListResult>() {
        @Override
        public void onResponse(LableListResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22884, new Class[]{LableListResult.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoading();
            hideDataFailedUI();
            // A null group in the response keeps that group's previous labels instead of clearing
            // them. The lists are refilled in place because the adapter holds these same objects.
            if (result.defaultLabels != null) {
                mDefualtLabels.clear();
                mDefualtLabels.addAll(result.defaultLabels);
            }
            if (result.user_specific != null) {
                mCustomLables.clear();
                mCustomLables.addAll(result.user_specific);
            }
            // Rebuilt from scratch on every response, defaults first and then custom labels.
            mTotalLables.clear();
            mTotalLables.addAll(mDefualtLabels);
            mTotalLables.addAll(mCustomLables);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22885, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            // On failure the label lists keep their last contents, and the same message goes to
            // both the failure view and a toast.
            hideLoading();
            String errorMsg = getActivity().getResources().getString(R.string.chatui_contacts_label_labellist_error_msg);
            showDataFailedUI(errorMsg);
            ToastUtil.toast(getActivity(), errorMsg);
        }
    };

    /**
     * Reveals the retry view with the given message; the next successful response hides it through
     * hideDataFailedUI.
     */
    private void showDataFailedUI(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 22871, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dataFailedView.setErrorMsg(errorMsg);
        dataFailedView.setVisibility(View.VISIBLE);
    }

    private void hideDataFailedUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the view takes no layout space while the list is shown.
        dataFailedView.setVisibility(View.GONE);
    }
}
