/*
 * Admin screen that lists constructions, lets the user search and filter them, shows the current
 * construction, and lets the user leave it. onCreate first has the AdminManager singleton build
 * its filter data, then wires the views and listeners, then requests the current construction.
 * AdminPresenter drives the list over the pull-refresh view. The search box, the search button and
 * filter selection each update the presenter's keyword or the manager's filters and then call
 * refreshData. Leaving goes through AdminManager, then reloads the index config, and opens
 * MainActivity only when both calls succeed.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminCurrentConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminOutConstructionBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class AdminActivity extends BaseActivity {
    /**
     * Robust sets this when a patch is loaded. While it is null, the guards below fall through to
     * the original code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AdminActivity";

    private PullRefreshRecycleView recycleView;
    private AdminPresenter mPresenter;

    private RelativeLayout mCurrentContainer;
    private TextView mCurrentConstructionName;
    private TextView mLogoutBtn;
    private EditText mSearchEdittext;
    private TextView mSearchBtn;
    private AdminFilterView mAdminFilterView;

    private JGTitleBar mTitleBar;
    /**
     * Starts this screen with no extras, so all of its state comes from AdminManager and from the
     * requests made in onCreate.
     */
    public static void actionStart(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14110, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AdminActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14111, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity);
        // Filter data is built before initView, because initView already starts the first list
        // load through mPresenter.refreshData.
        AdminManager.getInstance().initFilterData();
        initView();
        initListener();

        // The current-construction banner is loaded apart from the list, and its response alone
        // decides whether mCurrentContainer is visible.
        requestCurrentData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAdminFilterView = findViewById(R.id.filter);
        mTitleBar=findViewById(R.id.admin_titlebar);
        mTitleBar.setupStatusBar(this,true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        mCurrentContainer = findViewById(R.id.admin_current_container);
        mCurrentConstructionName=findViewById(R.id.admin_current_construction);
        mLogoutBtn=findViewById(R.id.admin_logout);
        mSearchEdittext=findViewById(R.id.admin_search_edittext);
        mSearchBtn =findViewById(R.id.admin_search_btn);

        recycleView=findViewById(R.id.admin_recycleview);

        // The adapter starts with an empty list and registers only view type 0, which
        // AdminItemWrap renders.
        final RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        adapter.addViewObtains(0, new AdminItemWrap(this));
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Load-more is enabled, so besides pull-to-refresh the view can ask for further pages as
        // the user scrolls.
        recycleView.setEnableLoadMore(true);
        recycleView.setAdapter(adapter);

        // mPresenter is created here, so initListener must run after initView. The keyboard search
        // listener calls mPresenter without a null check; only the search button checks.
        mPresenter = new AdminPresenter(recycleView);
        mPresenter.refreshData();
    }

    // 注册监听器
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v,new Integer(actionId),event}, this, changeQuickRedirect, false, 14115, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if(proxyResult.isSupported){
                    return (Boolean) proxyResult.result;
                }
                // Only the IME search action runs a query. Returning false leaves the action
                // unconsumed, so the keyboard keeps its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyword is trimmed, so input made only of spaces becomes an empty
                    // keyword before refreshData reloads the list.
                    mPresenter.setKeyword(mSearchEdittext.getText().toString().trim());
                    mPresenter.refreshData();
                }
                return false;
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14116, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // When the analytics bridge returns 1, the click is not handled any further.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Setting the keyword and then refreshing, in that order, makes the reload use the
                // text now in the box.
                if(mPresenter!=null){
                    mPresenter.setKeyword(mSearchEdittext.getText().toString().trim());
                    mPresenter.refreshData();
                }
            }
        });
        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14117, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Leaving takes two steps. The out-construction request must succeed with data;
                // then the index config is reloaded, and MainActivity opens only if that succeeds
                // as well. A failure at either step leaves the user on this screen with nothing
                // shown.
                AdminManager.getInstance().adminOutConstruction(new AdminManager.OnOutConstructionListener() {
                    @Override
                    public void onOutConstructionResponse(BaseResultDataInfo<AdminOutConstructionBean> result) {
                        if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14118, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported){
                            return;
                        }
                        if(result!=null&&result.data!=null&&result.isSuccess()){
                            IndexConfigLoader.getInstance().loadIndexConfig(new IndexConfigLoader.IndexConfigCallback() {
                                @Override
                                public void onResponse(BaseResultDataInfo<IndexConfigBean> result) {
                                    if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14119, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported){
                                        return;
                                    }
                                    if(result!=null&&result.data!=null&&result.isSuccess()){
                                        MainActivity.actionStart(AdminActivity.this);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        });


        // Filter selections reported by AdminManager reload the list, and the presenter's stored
        // keyword is kept for that reload.
        AdminManager.getInstance().setOnFilterSelectedListener(new AdminManager.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14120, new Class[0], Void.TYPE).isSupported){
                    return;
                }

                mPresenter.refreshData();
            }
        });

        // Picking a filter item hides the soft keyboard the search box may have left open.
        mAdminFilterView.setItemClickListener(new AdminFilterView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14121, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                KeyboardUtil.hideSoftInput(mSearchEdittext);
            }
        });


    }

    /**
     * Shows the banner only when the response succeeds with data and a non-empty projectOrderId.
     * Otherwise it hides the banner and logs the server message. For example, a successful
     * response whose projectOrderId is "" still hides the banner.
     */
    private void requestCurrentData(){
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14114, new Class[0], Void.TYPE).isSupported){
            return;
        }
        AdminManager.getInstance().adminCurrentConstruction(new AdminManager.OnCurrentConstructionListener() {
            @Override
            public void onCurrentConstructionResponse(BaseResultDataInfo<AdminCurrentConstructionBean> result) {
                if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14122, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported){
                    return;
                }
                if(result!=null&&result.data!=null&&result.isSuccess()){
                    if(!TextUtils.isEmpty(result.data.projectOrderId)){
                        mCurrentContainer.setVisibility(View.VISIBLE);
                        AdminCurrentConstructionBean item = result.data;
                        if(item!=null){
                            // The banner text is the prefix 当前： followed by the address, for
                            // example 当前：A-101.
                            mCurrentConstructionName.setText("当前："+item.address);
                        }

                    }else{
                        mCurrentContainer.setVisibility(View.GONE);
                        Logger.e(TAG,result.message);
                    }
                }else{
                    mCurrentContainer.setVisibility(View.GONE);
                    // result may be null on this path, so the message is logged only when a
                    // response exists.
                    if(result!=null){
                        Logger.e(TAG,result.message);
                    }
                }
            }
        });
    }

}
