/*
 * Binds the guide entry on the price dictionary home: an icon, a title, and a tap target covering
 * the whole cl_guide container. A tap opens the bean's schema and posts module click event 49711.
 * The class holds no context of its own and uses the application instance for both image loading
 * and routing.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceDictionaryHomeGuideWrap  extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.GuideBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, final PriceDictionaryHomeResultBean.GuideBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18302, new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.GuideBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null data leaves the item unbound, and each field below is applied only when it is
        // non-empty.
        if(data == null) return;
        if (!TextUtils.isEmpty(data.iconUrl)) {
            ImageView imgUserAvatar = (ImageView) holder.getView(R.id.icon);
            LJImageLoader.with(MyApplication.getInstance())
                    .url(data.iconUrl)
                    .into(imgUserAvatar);
        }
        if(!TextUtils.isEmpty(data.title)){
            holder.setText(R.id.tv_title,data.title);
        }
        if(!TextUtils.isEmpty(data.schema)){
            // Here the whole container takes the tap, whereas the after-sales block uses its more
            // link.
            holder.getView(R.id.cl_guide).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18303, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The route opens before the event posts. button_type and the order id, read
                    // at click time, tag which entry was tapped.
                    RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                    //点击【避坑指南】模块入口
                    new ModuleClickEvent("49711")
                            .uicode("utopia/saasc/price_dictionary")
                            .action(2)
                            .addParam("button_type","避坑指南")
                            .addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();

                }
            });
        }

    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_guide;
    }
}
