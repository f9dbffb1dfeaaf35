/*
 * Hosts a two-column grid of style options loaded by SelectStylePresenter, pre-selected from ids
 * passed in the starting intent. It returns the presenter's selection as JSON in the activity
 * result. The system back key and the back button finish with RESULT_CANCELED. The confirm button
 * first requires login, then submits the selected values to the style endpoint, sets RESULT_OK and
 * finishes. onCreate must read the intent before building the view, because the presenter receives
 * the ids when it is constructed.
 */
package com.cydetec.jinggong.sdk.multiunit.style;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.event.StyleChangeEvent;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("style/proposal/page")
public class SelectStyleActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra holding the ids of styles to show as already selected.
     */
    public static final String KEY_SELECT_IDS = "key_select_ids";
    /**
     * Result extra carrying the JSON of the selected items; it is set on cancel as well as on
     * confirm.
     */
    public static final String KEY_RESULT_STYLE = "key_result_style";
    private static final String TAG = "SelectStyleActivity";
    private ArrayList<String> mSelectIds;
    /**
     * Value of the showSuccessToast extra. Only "1" makes a successful save post StyleChangeEvent
     * and show a toast.
     */
    private String mShowSuccessToast;
    private SelectStylePresenter mSelectStylePresenter;
    private View mOkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19770, new
                Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_select_activity);
        setStatusBarWhite(R.id.holderview);
        // initIntent runs before initView so that mSelectIds is filled when the presenter is
        // created from it.
        initIntent(getIntent());
        initView();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19771, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The result is set before super.onBackPressed because the default back handling finishes
        // the activity, and a result set after finishing is not delivered.
        setResultData(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 设置风格列表结果
     */
    private void setResultData(int action) {
        if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 19772,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Even a cancel carries the current selection, so the caller receives it whatever the
        // result code.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_STYLE, JsonUtils2.toJsonStr(mSelectStylePresenter.getSelectedBean()));
        setResult(action, intent);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19773, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without extras, mSelectIds stays null and is passed to the presenter as null.
        // mShowSuccessToast also stays null, so no toast is shown.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mSelectIds = extras.getStringArrayList(KEY_SELECT_IDS);
            mShowSuccessToast = extras.getString("showSuccessToast");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19774, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19776, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                setResultData(Activity.RESULT_CANCELED);
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.style_prefer);
        mOkView = findViewById(R.id.sure);
        mOkView.setOnClickListener(mOnClickListener);
        PullRefreshRecycleView recycleViewWithRefresh = findViewById(R.id.recycleview);
        RecyclerView recycleView = recycleViewWithRefresh.mRecyclerView;
        // Pull-to-refresh is disabled while load-more stays enabled.
        recycleViewWithRefresh.setEnableRefresh(false);
        recycleViewWithRefresh.setEnableLoadMore(true);
        // dip2px converts 12 and 20 density-independent pixels into pixel spacing for the grid
        // decoration; the outer value uses the application context.
        int space = DensityUtil.dip2px(this, 12);
        int space16 = DensityUtil.dip2px(this, 20);
        int space16Out = DensityUtil.dip2px(MyApplication.getInstance(), 20);
        // The decoration gets the same column count of 2 as the GridLayoutManager, so its spacing
        // matches the grid.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleViewWithRefresh.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, space16, space, space16Out));

        // The adapter starts with an empty list and registers StyleItemWrap for view type 0; the
        // presenter receives the refresh view and the preselected ids.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
        StyleItemWrap styleItemWrap = new StyleItemWrap();
        adapter.addViewObtains(0, styleItemWrap);
        recycleViewWithRefresh.setAdapter(adapter);
        mSelectStylePresenter = new SelectStylePresenter(recycleViewWithRefresh, mSelectIds);
        mSelectStylePresenter.refreshData();
        // The wrap's checkbox handler needs the presenter and adapter, and gets them here, after
        // the first refresh has been requested.
        styleItemWrap.attachSelectStylePresenter(mSelectStylePresenter, adapter);
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so this
     * listener already exists when initView attaches it to mOkView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19778, new
                    Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mOkView) {
                // A logged-out user is sent to login and the page stays open with nothing saved;
                // confirming again after login performs the save.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(SelectStyleActivity.this);
                    return;
                }
                // The save is only enqueued. The result is set and the activity finishes without
                // waiting for the server's reply.
                savePreferStyle();
                setResultData(Activity.RESULT_OK);
                finish();
            }
        }
    };

    private void savePreferStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final List<DemandFilterBean.DemandFilterItem> selectedBean = mSelectStylePresenter.getSelectedBean();
        List<String> ids = new ArrayList<>();
        // Each selected item's value is collected and joined with commas, e.g. values "2" and "5"
        // submit "2,5". An empty selection submits an empty string.
        for (DemandFilterBean.DemandFilterItem styleItem : selectedBean) {
            ids.add(styleItem.value);
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).styleSubmit(TextUtils.join(",", ids)).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final BaseResultDataInfo<Void> response, final Throwable err,
                                   final LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, err, call}, this, changeQuickRedirect, false, 19777, new
                        Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response or one not marked successful is ignored, as is err, so a failed
                // save gives no feedback.
                super.onResponse(response, err, call);
                if (null != response
                        && response.isSuccess()) {
                    // The success event and toast depend on the showSuccessToast extra being
                    // exactly "1".
                    if ("1".equals(mShowSuccessToast)) {
                        EventBusTool.post(new StyleChangeEvent());
                        ToastUtil2.toast(R.string.select_style_success_hint);
                    }
                }
            }

        });
    }
}
