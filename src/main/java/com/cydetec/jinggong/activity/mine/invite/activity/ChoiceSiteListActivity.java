/*
 * Shows the user's sites in a vertical list and lets them make one the current site. onCreate
 * inflates the layout, initView gives the RecyclerView a vertical LinearLayoutManager, and
 * requestData fetches the site list through ApiService and passes a successful result to bindData,
 * which installs a fresh RecyclerViewAdapter. Each row's choice view sends chooseSite with that
 * item's id. On success the activity refreshes SiteInfoManager, sets RESULT_OK when the FROM_TAG
 * extra equals FROM_MY_CONS_CODE, and calls requestData(false) so the list is rebuilt without the
 * loading indicator. Most methods first ask PatchProxy and either return early or return its
 * result when it reports the call as supported.
 */
package com.cydetec.jinggong.activity.mine.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.manager.site.SiteInfoManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.SiteBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The page id string names this screen for the analytics SDK.
 */
@PageId("personal/setting/choice_site")
public class ChoiceSiteListActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in the activity itself; the adapter and the anonymous
     * callbacks each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A caller puts this value under FROM_TAG. Only when the extra equals 10 does a successful
     * switch set RESULT_OK; any other caller gets no result code from this screen.
     */
    public static final int FROM_MY_CONS_CODE = 10;
    /**
     * Intent extra key, read with a default of -100, so a missing extra never matches
     * FROM_MY_CONS_CODE.
     */
    public static final String FROM_TAG = "form";

    RecyclerView mRecyclerView;

    /**
     * Application context set in onCreate; the adapter builds its row strings through it, so it
     * must be set before any row binds.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10612, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.choice_site_list_activity);
        // initView must run before requestData, because bindData writes to mRecyclerView and would
        // fail if the view were not yet looked up.
        initView();
        // Only the first load shows the loading indicator; reloads after a site switch pass false.
        requestData(true);
    }

    private void requestData(boolean showLoading) {
        // The boolean goes to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10613, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showLoading) {
            showLoading();
        }
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getChoiceSiteList()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SiteBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<SiteBean> responseData, Throwable throwable, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{responseData, throwable, call}, this, changeQuickRedirect, false, 10616, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback captures the same flag, so hideLoading runs only when
                        // showLoading ran, and it runs whether the call succeeded or failed.
                        if (showLoading) {
                            hideLoading();
                        }

                        // There are three outcomes. A null response shows the generic error
                        // string. A response without data, or one not marked successful, shows the
                        // server's message. Only a successful response with data reaches bindData.
                        if (responseData != null) {
                            if (responseData.data != null && responseData.isSuccess()) {
                                bindData(responseData.data);
                            } else {
                                ToastUtil2.show(responseData.getMessage());
                            }
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    private void bindData(SiteBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10614, new Class[]{SiteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is built on every successful load, so after a switch the whole list is
        // replaced rather than updated in place.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.choice_site_recycle_view);
        // The layout manager uses the application context, not the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Binds each entry of SiteBean.list to one row and issues the site switch request when a row
     * is tapped; the rows it shows come only from data.list.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        SiteBean data;
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // This untyped override tells the analytics bridge about the bind and then forwards to
            // the typed overload. The cast holds because onCreateViewHolder only ever returns this
            // adapter's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        RecyclerViewAdapter(Context context, SiteBean data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 10617, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the item's layout params are resolved.
            View view = LayoutInflater.from(context).inflate(R.layout.choice_site_list_item, viewGroup, false);

            return new ViewHolder(view);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10618, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // With no list, or an empty one, the row is left as inflated.
            if (data == null || data.list == null || data.list.size() <= 0) {
                return;
            }

            // item is final so the click listener below can read item.id when the tap happens.
            final SiteBean.ListBean item = data.list.get(position);
            if (item == null) {
                return;
            }

            // The address is written only when non-empty. An empty address clears the text the
            // view already holds.
            if (!TextUtils.isEmpty(item.address)) {
                holder.address.setText(item.address);
            } else {
                holder.address.setText("");
            }

            // With no owner name, proprietor is shown and tagf is hidden. Otherwise proprietor2
            // shows the site_item_tag1 string directly followed by ownerName, with no separator
            // added, and tagf is shown.
            if (TextUtils.isEmpty(item.ownerName)) {
                holder.proprietor.setVisibility(View.VISIBLE);
                holder.proprietor2.setVisibility(View.GONE);
                holder.tagf.setVisibility(View.GONE);
            } else {
                holder.proprietor.setVisibility(View.GONE);
                holder.proprietor2.setVisibility(View.VISIBLE);
                holder.tagf.setVisibility(View.VISIBLE);
                holder.proprietor2.setText(mContext.getString(R.string.site_item_tag1) + item.ownerName);
            }

            // Only the value 1 marks the current site, which shows current_site and hides choice.
            // Any other value shows the choice view instead.
            if (item.isCurrentSite == 1) {
                holder.current_site.setVisibility(View.VISIBLE);
                holder.choice.setVisibility(View.GONE);
            } else {
                holder.current_site.setVisibility(View.GONE);
                holder.choice.setVisibility(View.VISIBLE);
                // A listener is set only when the item has an id. Otherwise it is cleared, so a
                // recycled row cannot keep an earlier row's listener and switch to that row's
                // site.
                if (!TextUtils.isEmpty(item.id)) {
                    holder.choice.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            // When the analytics bridge returns 1, the click is consumed and no
                            // request is sent.
                            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10620, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            RetrofitFactory.createRetrofitService(ApiService.class)
                                    .chooseSite(item.id)
                                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SiteBean.ChoiceBean>>() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onResponse(BaseResultDataInfo<SiteBean.ChoiceBean> listBaseResultDataInfo, Throwable throwable, LinkCall call) {
                                            if (PatchProxy.proxy(new Object[]{listBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 10621, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // The switch counts as done only when all four hold:
                                            // the response is non-null, data is non-null,
                                            // data.result is true and isSuccess() is true.
                                            if (listBaseResultDataInfo != null && listBaseResultDataInfo.data != null && listBaseResultDataInfo.data.result && listBaseResultDataInfo.isSuccess()) {
                                                ToastUtil2.toast(R.string.site_item_change_success);
                                                // Refreshes the shared site info without waiting for
                                                // it; the null callback means nothing here runs when
                                                // it completes.
                                                SiteInfoManager.getInstance().refresh((SiteInfoManager.Callback) null);
                                                Intent intent = getIntent();
                                                if (intent != null) {
                                                    // A caller that passed FROM_MY_CONS_CODE (10) gets
                                                    // RESULT_OK. A missing extra reads as -100 and
                                                    // leaves the result untouched.
                                                    int form = intent.getIntExtra(FROM_TAG, -100);
                                                    if (form == FROM_MY_CONS_CODE) {
                                                        setResult(RESULT_OK);
                                                    }
                                                }
                                                // Reloads the list without the loading indicator, so
                                                // the current_site marker moves to the newly chosen
                                                // row.
                                                requestData(false);
                                            } else {
                                                // A response that arrived but failed shows its own
                                                // message. Only a null response falls back to the
                                                // local failure string.
                                                if (listBaseResultDataInfo != null) {
                                                    ToastUtil2.show(listBaseResultDataInfo.message);
                                                } else {
                                                    ToastUtil2.toast(mContext.getString(R.string.site_item_change_failed));
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    holder.choice.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10619, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The row count is the list size, or 0 when the list is null.
            return data.list == null ? 0 : data.list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView ownerName;
            TextView address;
            TextView proprietor;
            TextView proprietor2;
            TextView current_site;
            TextView tagf;
            View choice;

            /**
             * Looks up every row view once, so binding does no searches; choice is kept as a plain
             * View because only its visibility and click listener are used.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ownerName = (TextView) itemView.findViewById(R.id.name);
                address = (TextView) itemView.findViewById(R.id.address);
                proprietor = (TextView) itemView.findViewById(R.id.proprietor);
                proprietor2 = (TextView) itemView.findViewById(R.id.proprietor2);
                current_site = (TextView) itemView.findViewById(R.id.current_site);
                choice = itemView.findViewById(R.id.choice);
                tagf = (TextView) itemView.findViewById(R.id.tagf);
            }
        }
    }
}
