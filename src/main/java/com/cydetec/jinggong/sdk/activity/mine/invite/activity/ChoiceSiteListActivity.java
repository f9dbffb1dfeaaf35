/*
 * Shows the user's sites in a list and lets them switch the current one. onCreate sets the layout,
 * initView gives the RecyclerView a vertical layout manager, and requestData fetches the site list
 * in the background; bindData hands the response to a new RecyclerViewAdapter. Each row shows the
 * address, the owner, an identity tag, a status tag, and either a current-site label or a choice
 * button. Tapping the button posts chooseSite with that row's id; on success the page reloads the
 * index config, may set RESULT_OK for its caller, requests the list again and finishes. Most
 * methods first call PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.utils.ClickManager;
import com.ke.libcore.support.net.bean.mine.SiteBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 切换工地的页面
 * 包括：工地地址，身份标签，状态标签
 */
@PageId("personal/setting/choice_site")
public class ChoiceSiteListActivity extends BaseActivity {
    /**
     * Every PatchProxy.proxy call in this class passes this field with a per-method number, and
     * the call's isSupported result decides whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context, not the activity; it is set in onCreate before requestData
     * starts, so the adapter can use it for strings once rows bind.
     */
    Context mContext;
    //表示从我的工地跳转过来
    public static final String FROM_TAG = "form";
    /**
     * A caller that puts FROM_MY_CONS_CODE under FROM_TAG gets RESULT_OK after a successful
     * switch; the lookup defaults to -100, so an intent without the extra never matches.
     */
    public static final int FROM_MY_CONS_CODE = 10;

    /**
     * Assigned in initView; bindData uses it, so initView must run before the list response
     * arrives, which the order in onCreate ensures.
     */
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17139, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.mContext = getApplicationContext();
        setContentView(R.layout.choice_site_list_activity);
        setStatusBarWhite(R.id.holderview);
        // mContext is set and the RecyclerView is ready before the first request is sent, so a
        // fast response can bind at once.
        initView();
        requestData(true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // 工地切换页（选择装修工地） 页面展现
        ClickManager.sitePageShow();
    }


    /**
     * 请求网络数据
     */
    private void requestData(final boolean showLoading) {
        // The boolean is passed to the redirect as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17141, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first load passes true; the refresh after a successful switch passes false, so no
        // loading indicator appears while the page closes.
        if (showLoading) {
            showLoading();
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getChoiceSiteList().enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<SiteBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<SiteBean> siteBean, Throwable throwable, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{siteBean, throwable, linkCall}, this, changeQuickRedirect, false, 17144, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The final showLoading flag is captured, so the indicator is hidden only
                        // by the request that showed it.
                        if (showLoading) {
                            hideLoading();
                        }
                        // Three outcomes: a null body shows the generic something_wrong text; a
                        // body that is not successful or has no data shows the server's message;
                        // otherwise the rows are bound. Example: isSuccess() true with data null
                        // shows getMessage().
                        if (siteBean != null) {
                            if (siteBean.data == null || !siteBean.isSuccess()) {
                                ToastUtil2.show(siteBean.getMessage());
                                return;
                            } else {
                                bindData(siteBean.data);
                                return;
                            }
                        }
                        // Reached only when siteBean is null; the throwable is not inspected.
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
        );
    }


    /**
     * Each call builds a new adapter over the given SiteBean and replaces the old one, so a
     * refresh rebuilds every row.
     */
    private void bindData(SiteBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17142, new Class[]{SiteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化试图
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.choice_site_recycle_view);

        // The layout manager is built with the application instance rather than the activity.
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(MyApplication.getInstance());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * recyclerView的只适配器
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        SiteBean data;
        Context context;

        RecyclerViewAdapter(Context context, SiteBean data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(position)}, this, changeQuickRedirect, false, 17145, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // The row is inflated with viewGroup as parent but not attached, so RecyclerView
            // attaches it itself and the layout params still come from the parent.
            View view = LayoutInflater.from(context).inflate(R.layout.choice_site_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Looks up the row's views once per inflated row, so binding a recycled row needs no
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView ownerName;     // 名字
            TextView address;       // 工地的地址
            TextView proprietor2;   // 业主
            TextView current_site;  // 当前工地的标签
            TextView status;        // 状态标签
            TextView tagf;       // 身份标签
            View choice;            // 选中按钮

            public ViewHolder(View itemView) {
                super(itemView);
                ownerName = (TextView) itemView.findViewById(R.id.name);
                address = (TextView) itemView.findViewById(R.id.address);
                proprietor2 = (TextView) itemView.findViewById(R.id.proprietor2);
                current_site = (TextView) itemView.findViewById(R.id.current_site);
                choice = itemView.findViewById(R.id.choice);
                status = (TextView) itemView.findViewById(R.id.tv_status);
                tagf = (TextView) itemView.findViewById(R.id.tagf);
            }

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            // The cast holds because onCreateViewHolder only ever creates this ViewHolder; the
            // analytics bridge sees the row before the typed overload binds it.
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 17146, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // When the list is null or empty, or the entry at position is null, nothing is set and
            // the recycled row keeps its earlier content.
            if (data != null && data.list != null && data.list.size() > 0) {
                SiteBean.ListBean listBean = data.list.get(position);
                if (listBean == null) {
                    return;
                }
                //设置地址
                if (!TextUtils.isEmpty(listBean.address)) {
                    holder.address.setText(listBean.address);
                } else {
                    // The empty text is set explicitly so a recycled row does not keep another
                    // site's address.
                    holder.address.setText("");
                }
                //设置业主
                if (TextUtils.isEmpty(listBean.ownerName)) {
                    holder.proprietor2.setVisibility(View.INVISIBLE);
                    holder.tagf.setText(R.string.setting_choice_site_tag2);
                    holder.tagf.setTextColor(Color.parseColor("#ff3072F6"));
                    holder.tagf.setBackground(getDrawable(R.drawable.choice_site_tag_blue_bac));
                } else {
                    holder.proprietor2.setVisibility(View.VISIBLE);
                    holder.proprietor2.setText(mContext.getString(R.string.site_item_tag1) + listBean.ownerName);
                    holder.tagf.setText(R.string.setting_choice_site_tag3);
                    holder.tagf.setTextColor(Color.parseColor("#FF5BB176"));
                    holder.tagf.setBackground(getDrawable(R.drawable.choice_site_tag_green_bac));
                }
                //状态标签
                if (!TextUtils.isEmpty(listBean.statusText)) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(listBean.statusText);
                    if (!TextUtils.isEmpty(listBean.statusTextColor)) {
                        holder.status.setTextColor(Color.parseColor(listBean.statusTextColor));
                    }
                    if (!TextUtils.isEmpty(listBean.textbgColor)) {
                        // mutate() lets this row's color change without affecting other views that
                        // share the same background drawable; the cast requires the status
                        // background to be a GradientDrawable.
                        GradientDrawable myGrad = holder.status.getBackground() == null ? null
                                : (GradientDrawable) holder.status.getBackground().mutate();
                        if (myGrad != null) {
                            if (!TextUtils.isEmpty(listBean.textbgColor)) {
                                myGrad.setColor(Color.parseColor(listBean.textbgColor));
                            } else {
                                myGrad.setColor(Color.parseColor("#0d222222"));
                            }
                            holder.status.setBackground(myGrad);
                        }

                    }
                } else {
                    holder.status.setVisibility(View.GONE);
                }

                //选中按钮
                if (listBean.isCurrentSite == 1) {  // 当前选中工地
                    holder.current_site.setVisibility(View.VISIBLE);
                    holder.choice.setVisibility(View.GONE);

                } else {                            // 可以点击的 工地
                    holder.current_site.setVisibility(View.GONE);
                    holder.choice.setVisibility(View.VISIBLE);
                    // A row without an id has its click listener removed, so its choice button is
                    // shown but does nothing.
                    if (!TextUtils.isEmpty(listBean.id)) {
                        // The listener captures the listBean of this bind, and a later bind of the
                        // same holder replaces it.
                        holder.choice.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17148, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // When the analytics bridge returns 1, the click is consumed and
                                // no chooseSite request is sent.
                                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                    return;
                                }
                                // 选择工地
                                ClickManager.sitePageClick();
                                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                                        .chooseSite(listBean.id).enqueue(
                                        new LinkCallbackAdapter<BaseResultDataInfo<SiteBean.ChoiceBean>>() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onResponse(BaseResultDataInfo<SiteBean.ChoiceBean> choiceBean, Throwable throwable, LinkCall linkCall) {
                                                if (PatchProxy.proxy(new Object[]{choiceBean, throwable, linkCall}, this, changeQuickRedirect, false, 17149, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // All four checks must pass. Example: isSuccess()
                                                // true but data.result false goes to the else branch
                                                // and shows the server message.
                                                if (choiceBean != null && choiceBean.data != null
                                                        && choiceBean.data.result && choiceBean.isSuccess()) {
                                                    ToastUtil2.toast(R.string.site_item_change_success);
                                                    // 首页显示信息
                                                    IndexConfigLoader.getInstance().loadIndexConfig(null, 1);
                                                    //我的工地页面跳转过来要给返回结果
                                                    Intent intent = getIntent();
                                                    if (intent != null) {
                                                        if (intent.getIntExtra(FROM_TAG, -100) == FROM_MY_CONS_CODE) {
                                                            setResult(RESULT_OK);
                                                        }
                                                    }
                                                    //刷新数据
                                                    requestData(false);
                                                    //关闭本页
                                                    finish();

                                                } else {
                                                    // A body that reports failure shows its own message;
                                                    // a null body falls back to site_item_change_failed,
                                                    // read through mContext.
                                                    if (choiceBean != null) {
                                                        ToastUtil2.show(choiceBean.message);
                                                    } else {
                                                        ToastUtil2.toast(mContext.getString(R.string.site_item_change_failed));
                                                    }
                                                }
                                            }
                                        });

                            }
                        });

                    } else {
                        // Clearing is needed because a recycled holder may still carry the
                        // listener of an earlier row that had an id.
                        holder.choice.setOnClickListener(null);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17147, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns the list size, or 0 when list is null. Example: three entries give three
            // rows, and a null list gives none, so onBindViewHolder is never called.
            int i = 0;
            if (data.list != null) {
                i = data.list.size();
            }
            return i;
        }
    }

}
