/*
 * Shows a two-column grid of styles to pick from, loaded by SelectStylePresenter with the ids
 * passed in KEY_SELECT_IDS shown as checked. onCreate reads the extras before building the views,
 * because the presenter created in initView takes the ids read from the intent. Every exit stores
 * the currently checked items as a JSON string under KEY_RESULT_STYLE: the back key and back
 * button with RESULT_CANCELED, the confirm button with RESULT_OK. Confirming also requires a login
 * and sends the checked values to the server. A success toast and a StyleChangeEvent follow only
 * when the caller passed showSuccessToast as "1".
 */
package com.cydetec.jinggong.multiunit.style;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.LoginRouter;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.StyleChangeEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("style/proposal/page")
public class SelectStyleActivity extends BaseActivity {

    /**
     * Intent extra key for the list of style ids to show as checked when the list loads.
     */
    public final static String KEY_SELECT_IDS = "key_select_ids";
    /**
     * Result extra key; its value is the JSON form of the checked item list, written on both
     * confirm and cancel.
     */
    public static final String KEY_RESULT_STYLE = "key_result_style";

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SelectStyleActivity.class.getSimpleName();

    private ArrayList<String> mSelectIds;
    private SelectStylePresenter mSelectStylePresenter;
    private View mOkView;

    /**
     * Raw "showSuccessToast" extra; only the exact value "1" turns on the toast and event after a
     * successful save.
     */
    private String mShowSuccessToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11766, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_select_activity);
        initIntent(getIntent());
        initView();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cancel still hands back the current checks, so the caller receives whatever was ticked
        // before leaving.
        setResultData(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setResultData(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 11768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent data = new Intent();
        // getSelectedBean builds a fresh list from the presenter's loaded items on every call; it
        // is empty when nothing is checked.
        String preferStyle = JsonUtils2.toJsonStr(mSelectStylePresenter.getSelectedBean());
        data.putExtra(KEY_RESULT_STYLE, preferStyle);
        setResult(resultCode, data);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11769, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        final Bundle b = intent.getExtras();
        // Without extras both fields stay null; the presenter accepts a null id list and then
        // starts with nothing checked.
        if (b != null) {
            mSelectIds = b.getStringArrayList(KEY_SELECT_IDS);
            mShowSuccessToast = b.getString("showSuccessToast");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge means the click is dropped here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11772, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Behaves like the back key: the current selection is returned as cancelled.
                setResultData(RESULT_CANCELED);
                finish();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(R.string.style_prefer);

        mOkView = findViewById(R.id.sure);
        mOkView.setOnClickListener(mOnClickListener);

        PullRefreshRecycleView pullRefreshRecyclerView = findViewById(R.id.recycleview);
        pullRefreshRecyclerView.setEnableRefresh(false);
        // Only load-more is enabled; pull-to-refresh is off for this list.
        pullRefreshRecyclerView.setEnableLoadMore(true);

        int midInterval = DensityUtil.dip2px(this, 12);//栏目间距
        int edgeInterval = DensityUtil.dip2px(this, 20);//左右间距
        int topInterval = DensityUtil.dip2px(MyApplication.getAppContext(), 20);//顶部间距

        pullRefreshRecyclerView.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Grid spacing for two columns: 20dp at the outer edges, 12dp between columns and 20dp on
        // top, all converted to pixels above.
        pullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, edgeInterval, midInterval, topInterval));

        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList<>());
        StyleItemWrap itemWrap = new StyleItemWrap();
        // View type 0 is rendered by StyleItemWrap, the only binder registered on this adapter.
        adapterType.addViewObtains(0, itemWrap);
        pullRefreshRecyclerView.setAdapter(adapterType);

        // The presenter has to exist before attachSelectStylePresenter hands it to the binder's
        // click handler; refreshData starts the first request.
        mSelectStylePresenter = new SelectStylePresenter(pullRefreshRecyclerView, mSelectIds);
        mSelectStylePresenter.refreshData();

        itemWrap.attachSelectStylePresenter(mSelectStylePresenter, adapterType);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11774, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mOkView) {
                // When no user is logged in, the login screen opens and this screen stays open
                // with no result set.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginRouter.goToLogin(SelectStyleActivity.this);
                    return;
                }
                // savePreferStyle only enqueues the request. The result is set and the activity
                // finishes without waiting, so the reply handler can run after the screen has
                // closed.
                savePreferStyle();
                setResultData(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * 保存风格
     */
    private void savePreferStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: checked items whose values are "12" and "30" are sent as the single string
        // "12,30"; with nothing checked, an empty string is sent.
        List<DemandFilterBean.DemandFilterItem> filterItems = mSelectStylePresenter.getSelectedBean();
        List<String> idList = new ArrayList<>();
        for (DemandFilterBean.DemandFilterItem item : filterItems) {
            // The submitted ids come from each item's value field, while the initial checks are
            // matched on item.id.
            idList.add(item.value);
        }

        LinkCall<BaseResultDataInfo<Void>> linkCall = RetrofitFactory
                .createRetrofitService(ApiService.class)
                .styleSubmit(TextUtils.join(",", idList));
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 11773, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, throwable, call);
                // A null response, a failed one, or a caller that did not pass "1" ends here with
                // no toast and no event.
                if (response != null && response.isSuccess() && "1".equals(mShowSuccessToast)) {
                    EventBusTool.post(new StyleChangeEvent());
                    ToastUtil2.toast(R.string.select_style_success_hint);
                }
            }
        });
    }


}
