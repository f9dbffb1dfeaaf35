/*
 * Binds a common construction block on the price dictionary home: a title, a horizontal list of at
 * most three items, and a more link that opens the block's schema. Each bind builds a new layout
 * manager and adapter for the inner RecyclerView. It then feeds the adapter either the whole list
 * or its first three entries.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryHomeConstructionAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PriceDictionaryCommonConstructionWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.CommonConstructionBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the cap on items shown in the horizontal list; a longer list also turns on the more
     * link.
     */
    private final int maxShowNumber = 3;
    private Context mContext;

    public PriceDictionaryCommonConstructionWrap(Context context) {
        mContext =  context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final PriceDictionaryHomeResultBean.CommonConstructionBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18298, new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.CommonConstructionBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(data == null) return;
        if(!TextUtils.isEmpty(data.title)){
            holder.setText(R.id.tv_construction_title,data.title);
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.construction_recyclerView);
        // A new horizontal manager and adapter are made on every bind, so the inner list never
        // keeps the adapter from a previously bound item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PriceDictionaryHomeConstructionAdapter mAdapter = new PriceDictionaryHomeConstructionAdapter();
        //设置适配器
        recyclerView.setAdapter(mAdapter);
        // data.list is read without a null check, so it must be set. setGone with true makes
        // tv_more visible. For example, 5 items show tv_more and bind items 0 to 2, while 3 items
        // bind all three and leave the visibility of tv_more as it was.
        if(data.list.size()> maxShowNumber){
            holder.setGone(R.id.tv_more,true);
            ArrayList list = new ArrayList<>();
            for(int i = 0 ,size = maxShowNumber; i < size ; i++){
                list.add(data.list.get(i));
            }
            mAdapter.bindData(list);
        }else {
            mAdapter.bindData(data.list);
        }
        // The more link gets a listener only when a schema is present. The final data parameter
        // supplies that schema when the click happens.
        if(!TextUtils.isEmpty(data.schema)){
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18299, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge stops the click before the scheme is
                    // opened.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(mContext, data.schema);
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_common_contruction;
    }
}
