/*
 * Binds each Goods item to the hot_goods_item layout: name, price, price unit, a tag line built by
 * createTagsShow, and an image loaded over a white background with a placeholder. Tapping the item
 * row routes to the item's schema through the router method registered in DecorateCallBackManager.
 * When an event callback is set, a business-list click event is reported before routing.
 */
package com.cydetec.jglive.popwindow.goods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.popwindow.bean.Goods;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HotGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public HotGoodsAdapter() {
        super(R.layout.hot_goods_item);
    }

    @Override
    public void convert(BaseViewHolder helper, final Goods item) {
        helper.getView(R.id.goods_iv).setBackground(new ColorDrawable(Color.WHITE));
        helper.setText(R.id.goods_name_tv, item.name);
        helper.setText(R.id.goods_label_tv, createTagsShow(item.tags));
        helper.setText(R.id.goods_price_tv, item.price);
        helper.setText(R.id.tv_price_unit, item.priceUnit);
        LJImageLoader.with(helper.itemView.getContext()).url(item.imageUrl)
                .placeHolder(R.drawable.shape_image_place_holder)
                .into(helper.getView(R.id.goods_iv));

        helper.getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and nothing else
                // runs.
                if(AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                // A tap does nothing for items with an empty schema. When no router is registered,
                // it also does nothing and no click event is reported.
                if (!TextUtils.isEmpty(item.schema)) {
                    RouterMethod method = DecorateCallBackManager.getInstance().getRouterMethod();
                    if(method == null) {return;}
                    if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
                        DecorateCallBackManager.getInstance().getEventCallback().clickBusinessListEvent(item.name, false);
                    }
                    method.routerMethod(v, item.schema, v.getContext(),"");
                }
            }
        });
    }

    /**
     * Joins tags with " | " between entries and nothing after the last one; for example,
     * ["A","B","C"] gives "A | B | C". An empty list gives an empty string.
     */
    private String createTagsShow(List<String> tags) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < tags.size(); i++) {
            sb.append(tags.get(i));
            if(i != tags.size() - 1) { // 不等于最后一个时候加" | "
                sb.append(" | ");
            }
        }
        return sb.toString();
    }
}
