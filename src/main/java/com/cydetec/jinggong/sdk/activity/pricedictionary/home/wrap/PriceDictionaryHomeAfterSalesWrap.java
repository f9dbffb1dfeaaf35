/*
 * Binds the after-sales maintenance block on the price dictionary home: a title, a description, an
 * icon, a more link, and a vertical list of every item in data.list. Tapping more opens the
 * block's schema. It then posts module click event 49712 with the page code, action 2, the button
 * type, and the current project order id from IndexConfigLoader.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryHomeAfterSalesAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceDictionaryHomeAfterSalesWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.AfterSalesMaintenancesBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    public PriceDictionaryHomeAfterSalesWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final PriceDictionaryHomeResultBean.AfterSalesMaintenancesBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18300, new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.AfterSalesMaintenancesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the whole item as it was. An empty title, description or icon URL
        // skips only its own view, so earlier content in that view stays.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_after_sales_title, data.title);
        }
        if (!TextUtils.isEmpty(data.desc)) {
            holder.setText(R.id.tv_desc, data.desc);
        }
        if (!TextUtils.isEmpty(data.iconUrl)) {
            ImageView imgUserAvatar = (ImageView) holder.getView(R.id.img_tips_icon);
            // The icon load uses the application instance as its context rather than mContext.
            LJImageLoader.with(MyApplication.getInstance())
                    .url(data.iconUrl)
                    .into(imgUserAvatar);
        }
        if(!TextUtils.isEmpty(data.schema)){
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18301, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Navigation runs first and the click event is posted afterwards. The project
                    // order id is read at click time, not at bind time.
                    RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                    //点击【售后维修项目】模块入口
                    new ModuleClickEvent("49712")
                            .uicode("utopia/saasc/price_dictionary")
                            .action(2)
                            .addParam("button_type","售后维修项目")
                            .addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();

                }
            });
        }
        // Unlike the construction block, this list is vertical and gets the full data.list with no
        // cap. It uses a fresh manager and adapter on each bind.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PriceDictionaryHomeAfterSalesAdapter mAdapter = new PriceDictionaryHomeAfterSalesAdapter();
        //设置适配器
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindData(data.list);
    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_after_sales;
    }
}
