/*
 * Binds the row that combines a service promise section and a service guarantee section. For each
 * section present, it sets the title and subtitle, wires the section container to post a click
 * event and open the section's schema, and fills a nested list. Promises go in a vertical list
 * through PromiseAdapter, and guarantees go in a four-column grid through GuaranteeAdapter.
 * Touches on each nested list are forwarded to its container, so a tap on the list acts as a tap
 * on the section. Every bind builds a fresh layout manager and adapter for each nested list.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductJingGongBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CompleteProductJingGongWrap extends RecyBaseViewObtion<CompleteProductJingGongBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context used for routing and for building the nested layout managers and adapters.
     */
    private Context mContext;

    public CompleteProductJingGongWrap(Context context) {
        this.mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CompleteProductJingGongBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect, false, 14279, new Class[]{BaseViewHolder.class, CompleteProductJingGongBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item binds nothing, and each section below is skipped on its own when null.
        if (data == null) {
            return;
        }
        CompleteProductBean.ServicePromiseBean servicePromise = data.servicePromise;
        if (servicePromise != null) {
            // With a schema, the container gets a click listener and img_promise is shown;
            // setGone's flag means visible. Without a schema, the listener is removed and
            // img_promise is hidden.
            if (!TextUtils.isEmpty(data.servicePromise.schema)) {
                helper.getView(R.id.ll_promise).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14280, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If the analytics bridge returns 1, the click ends here, before the event
                        // is posted and before navigation.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        new ModuleClickEvent("33083")
                                .uicode("beiwo/product")
                                .action(1)
                                .addParam("leads_source", "beiwo/product")
                                .post();
                        // The schema is read from the bean at tap time, not captured when the row
                        // is bound.
                        RouteNavigator.openScheme(mContext, data.servicePromise.schema);
                    }
                });
                helper.setGone(R.id.img_promise, true);
            } else {
                helper.getView(R.id.ll_promise).setOnClickListener(null);
                helper.setGone(R.id.img_promise, false);
            }
            if (!TextUtils.isEmpty(servicePromise.title)) {
                helper.setText(R.id.promise_title, servicePromise.title);
            }
            if (!TextUtils.isEmpty(servicePromise.subtitle)) {
                helper.setText(R.id.promise_sub_title, servicePromise.subtitle);
            }
            // The vertical LinearLayoutManager puts each promise on its own row.
            // servicePromise.list may be null, which PromiseAdapter counts as zero rows.
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.promise_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            PromiseAdapter promiseAdapter = new PromiseAdapter(mContext, servicePromise.list);
            recyclerView.setAdapter(promiseAdapter);
            // Every touch on the nested list is passed to ll_promise's onTouchEvent, and its
            // result is returned. When the container consumes the touch, the RecyclerView's own
            // touch handling does not run, so presses and clicks land on the section.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 14281, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return (boolean) proxy.result;
                    }
                    // The container is looked up on each touch through the holder captured at bind
                    // time.
                    View view = helper.getView(R.id.ll_promise);
                    return view.onTouchEvent(event);
                }
            });
        }
        CompleteProductBean.ServiceGuaranteeBean serviceGuarantee = data.serviceGuarantee;
        if (serviceGuarantee != null) {
            // Mirrors the promise section, except there is no image to show or hide.
            if (!TextUtils.isEmpty(data.serviceGuarantee.schema)) {
                helper.getView(R.id.ll_guarantee).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14282, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        new ModuleClickEvent("35523")
                                .uicode("beiwo/product")
                                .action(1)
                                .addParam("leads_source", "beiwo/product")
                                .post();
                        RouteNavigator.openScheme(mContext, data.serviceGuarantee.schema);
                    }
                });
            } else {
                helper.getView(R.id.ll_guarantee).setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(serviceGuarantee.title)) {
                helper.setText(R.id.guarantee_title, serviceGuarantee.title);
            }
            if (!TextUtils.isEmpty(serviceGuarantee.subtitle)) {
                helper.setText(R.id.guarantee_sub_title, serviceGuarantee.subtitle);
            }
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.guarantee_recyclerView);
            // Four columns, matching the quarter-width cells that GuaranteeAdapter sets.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            GuaranteeAdapter guaranteeAdapter = new GuaranteeAdapter(mContext, serviceGuarantee.list);
            recyclerView.setAdapter(guaranteeAdapter);
            // Forwards touches to ll_guarantee in the same way as the promise list.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 14283, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return (boolean) proxy.result;
                    }
                    View view = helper.getView(R.id.ll_guarantee);
                    return view.onTouchEvent(event);
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.complete_product_jinggong_wrap;
    }

    /**
     * Adapter for promise rows. Each row shows an icon, a title and info text from
     * complete_product_promise_item. It keeps the list reference it is given.
     */
    public class PromiseAdapter extends RecyclerView.Adapter<PromiseAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private List<CompleteProductBean.ServicePromiseBean.PromiseListBean> data;

        public PromiseAdapter(Context context, List<CompleteProductBean.ServicePromiseBean.PromiseListBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 14287, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.complete_product_promise_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The analytics bridge call comes before the patch guard, so it runs even when a patch
            // replaces the rest of the method.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 14288, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // RecyclerView binds only positions below getItemCount, and a null list reports zero,
            // so this get is never reached with null data.
            CompleteProductBean.ServicePromiseBean.PromiseListBean bean = data.get(position);
            if (bean != null) {
                // An empty icon skips loading. Title and info are set even when null, which shows
                // empty text.
                if (!TextUtils.isEmpty(bean.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.icon).into(holder.image);
                }
                holder.tvTitle.setText(bean.title);
                holder.tvSubtitle.setText(bean.info);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14289, new Class[]{}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // A null list counts as zero rows.
            return data != null ? data.size() : 0;
        }

        /**
         * Looks up the three child views once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            private TextView tvTitle;
            private TextView tvSubtitle;
            private ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.title);
                tvSubtitle = (TextView) itemView.findViewById(R.id.subtitle);
                image = (ImageView) itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Grid adapter for guarantee cells. Each cell shows an icon and a title from
     * complete_product_guarantee_item.
     */
    public class GuaranteeAdapter extends RecyclerView.Adapter<GuaranteeAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private List<CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean> data;

        public GuaranteeAdapter(Context context, List<CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 14284, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.complete_product_guarantee_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 14285, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            CompleteProductBean.ServiceGuaranteeBean.GuaranteeListBean bean = data.get(position);
            if (bean != null) {
                // Cell width is the screen width minus 56dp, split four ways to match the grid's
                // span count. Example: a 1080 px screen at density 3 gives 56dp = 168 px, so (1080
                // - 168) / 4 = 228 px per cell. Integer division drops any remainder.
                int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 56.0F);
                int width = screenWidth / 4;
                // The cast relies on the grid's layout manager having produced the item's layout
                // params when the row was inflated with the RecyclerView as parent.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.width = width;
                holder.itemView.setLayoutParams(lp);
                if (!TextUtils.isEmpty(bean.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.icon).into(holder.image);
                }
                // Literal backslash-n sequences in the data become real line breaks. A null title
                // shows empty text.
                holder.tvTitle.setText(bean.title != null ? bean.title.replace("\\n", "\n") : null);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14286, new Class[]{}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // A null list counts as zero cells.
            return data != null ? data.size() : 0;
        }

        /**
         * Looks up the title and image views once per inflated cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            private TextView tvTitle;
            private ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.title);
                image = (ImageView) itemView.findViewById(R.id.image);
            }
        }
    }
}
