/*
 * Shows the bill page for the current project, with header, fund title, empty and fund item rows,
 * and pull refresh turned on. initView registers a wrap for each row type from 0 to 3 and hands
 * the list to NewBillPresenter, which loads the data; onNewIntent loads it again. The all and pay
 * tabs switch the fund type in the presenter, the invoice button opens the invoice list for the
 * current project, and a fund item's right button asks the presenter to pay. showSiteDialog lets
 * the user pick another site, sends the choice to the server, and on success reloads both the bill
 * data and the home config.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.view.SiteBeanDialog;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.EmptyWrap;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.FundItemWrap;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.FundTitleWrap;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewHeaderWrap;
import com.ke.libcore.support.net.bean.mine.SiteBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("bill/decorate")
public class NewBillActivity extends BaseActivity implements View.OnClickListener, NewBillItemHelper.OnItemClickListener<NewBillBean.FundList> {

    /**
     * Robust hot-patch hook: when PatchProxy reports a patch as supported, each method returns
     * early and the patch runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView, while onNewIntent and onItemClickListener use it with no null check, so
     * both rely on onCreate having run first.
     */
    private NewBillPresenter mBillPresenter;
    /**
     * Shown or hidden by showApplyInvoice and null until initView has run.
     */
    private TextView tvApplyInvoice;

    /**
     * 启动
     */
    public static void actionStart(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16980, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        // The intent carries no extras, and the page reads none.
        Intent intent = new Intent();
        intent.setClass(context, NewBillActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16981, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bill_activity);
        setStatusBarWhite(R.id.holderview);
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 16982, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        super.onNewIntent(intent);
        // A new intent reloads the bill data through the presenter.
        mBillPresenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16983, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        tvApplyInvoice = findViewById(R.id.tv_apply_invoice);
        tvApplyInvoice.setOnClickListener(this);
        PullRefreshRecycleView mRecyclerView = findViewById(R.id.recycleview);
        mRecyclerView.setEnableRefresh(true);
        // Type keys 0 to 3 must match the item types of the rows the adapter receives, or those
        // rows get no view.
        RecyCommonAdapterType mAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        mAdapter.addViewObtains(0, new NewHeaderWrap(this));
        mAdapter.addViewObtains(1, new FundTitleWrap(this));
        mAdapter.addViewObtains(2, new EmptyWrap());
        mAdapter.addViewObtains(3, new FundItemWrap(this));
        mRecyclerView.setAdapter(mAdapter);
        mBillPresenter = new NewBillPresenter(mRecyclerView, this);
        mBillPresenter.refreshData();
    }

    // 是否显示申请发票入口
    public void showApplyInvoice(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte((isShow?(byte)1:(byte)0))}, this, changeQuickRedirect, false, 16984, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        // Does nothing if called before initView has found the button, and GONE lets the hidden
        // button give up its space.
        if (tvApplyInvoice != null) {
            tvApplyInvoice.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16985, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1){
            return;
        }
        // Clicks that arrive before the presenter exists are ignored.
        if (mBillPresenter == null) return;
        if (v.getId() == R.id.tv_all) {
            // The all tab selects fund type 0 and the pay tab selects fund type 1.
            mBillPresenter.changeFundType(0);
        } else if (v.getId() == R.id.tv_pay) {
            mBillPresenter.changeFundType(1);
        } else if (v.getId() == R.id.tv_apply_invoice) {
            // Passes the current project order id from the index config as projectId.
            Router.create("beikejinggong://decorate/bill/invoice/list").with("projectId", IndexConfigLoader.getInstance().getCurrentProjectOrderId()).navigate(this);
        }
    }

    public void showSiteDialog(List<NewBillBean.Site> sites){
        if (PatchProxy.proxy(new Object[]{sites}, this, changeQuickRedirect, false, 16986, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        // A null or empty list shows no dialog.
        if (sites == null || CollectionUtil2.isEmpty(sites)) return;
        SiteBeanDialog siteBeanDialog = new SiteBeanDialog(this);
        NewBillBean.Site currentSite = null;
        // The loop does not stop at the first match, so when several sites are flagged 1 the last
        // one becomes current, and when none is flagged null is passed.
        for (NewBillBean.Site site : sites) {
            if (site.isCurrentSite == 1) {
                currentSite = site;
            }
        }
        siteBeanDialog.show(sites, currentSite);
        siteBeanDialog.setOnItemClickListener(new SiteBeanDialog.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(NewBillBean.Site site) {
                if (PatchProxy.proxy(new Object[]{site}, this, changeQuickRedirect, false, 16988, new Class[]{NewBillBean.Site.class}, Void.TYPE).isSupported) {
                    return;
//generated
                }
                if (site != null) { // 请求切换当前工地
                    // The site id is sent as a string, so id 12 becomes "12".
                    RetrofitFactory.createRetrofitService(JingGongApiService.class).chooseSite("" + site.id).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SiteBean.ChoiceBean>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<SiteBean.ChoiceBean> response, Throwable throwable, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 16989, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
//generated
                            }
                            // Success needs a reply and data that are not null, a true result flag
                            // and isSuccess; then the bill list and the home config are both
                            // reloaded.
                            if (response != null && response.data != null && response.data.result && response.isSuccess()) {
                                if (mBillPresenter != null) {
                                    mBillPresenter.refreshData();
                                }
                                // 刷新首页数据
                                IndexConfigLoader.getInstance().loadIndexConfig(null);
                                ToastUtil2.toast(R.string.site_item_change_success);
                            } else {
                                // A failed reply shows the server's message, and with no reply at
                                // all a local failure text is shown, without using the throwable.
                                if (response != null) { // 直接提示返回错误
                                    ToastUtil2.show(response.message);
                                } else {
                                    ToastUtil2.toast(getString(R.string.site_item_change_failed));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClickListener(View view, int position, NewBillBean.FundList o) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), o}, this, changeQuickRedirect, false, 16987, new Class[]{View.class, int.class, NewBillBean.FundList.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        // Only the right button of a fund item starts a payment, and clicks elsewhere in the row
        // are ignored.
        if (R.id.tv_right_btn == view.getId()) {
            mBillPresenter.pay(this, o);
        }
    }
}
