/*
 * Binds a list of Goods into two row layouts, a plain goods row and a bundled-sale row, chosen per
 * item by its view type. convert sends each row to initGoods or initBuildGoods. Those methods fill
 * in text and the image, set visibility flags and attach click listeners. The listeners route to
 * item.schema through the RouterMethod held by DecorateCallBackManager. Both row kinds use
 * createTagsShow to join a tag list into one line, and the bundled row also reads the shared
 * LiveControllerManager player to show live badges and seek playback.
 */
package com.cydetec.jglive.popwindow.goods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.audience.AudienceActivity;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.popwindow.bean.Goods;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 热销商品列表
 */
public class NewHotGoodsAdapter extends BaseMultiItemQuickAdapter<Goods, BaseViewHolder> {

    /**
     * View type constants; the base adapter matches each item's reported type against these to
     * pick its layout and holder.
     */
    public static final int TYPE_GOOD = 0;
    public static final int TYPE_BUILD_GOOD = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int time;

    /**
     * Registers one layout per view type; the base adapter inflates rows from these pairs by each
     * item's type.
     */
    public NewHotGoodsAdapter(List<Goods> data) {
        super(data);
        addItemType(TYPE_GOOD, R.layout.hot_goods_item);//商品
        addItemType(TYPE_BUILD_GOOD, R.layout.hot_goods_build_item);//合售商品
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void convert(BaseViewHolder helper, Goods item) {
        // Each method here starts with this PatchProxy check: when a replacement registered in
        // changeQuickRedirect reports isSupported, it has handled the call and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 13437, new Class[]{BaseViewHolder.class, Goods.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder's view type came from the same item when the row was created, so each init
        // method binds ids that exist in the layout in hand.
        switch (helper.getItemViewType()) {
            case TYPE_GOOD:
                initGoods(helper, item);//普通商品
                break;
            case TYPE_BUILD_GOOD:
                initBuildGoods(helper, item);//合售商品
                break;
            default:
                break;
        }
    }

    private void initBuildGoods(BaseViewHolder helper, Goods item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 13438, new Class[]{BaseViewHolder.class, Goods.class}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.goods_price_tv, item.price);
        helper.setText(R.id.goods_name_tv, item.name);
        helper.setText(R.id.goods_sub_title, createTagsShow(item.tags));
        helper.setText(R.id.tv_price_unit, item.priceUnit);
        // setGone shows the view when the flag is true and sets it GONE otherwise; the index badge
        // appears only for a positive num, though its text is set either way.
        helper.setGone(R.id.tv_index, item.num > 0);
        helper.setText(R.id.tv_index, String.valueOf(item.num));
        LJImageLoader.with(helper.itemView.getContext()).url(item.imageUrl).placeHolder(R.drawable.shape_image_place_holder).into(((ImageView) helper.getView(R.id.goods_iv)));
        helper.setGone(R.id.tv_see_live, item.isMarkPointed);
        // The get button is shown only when the row is hosted inside AudienceActivity.
        helper.setGone(R.id.tv_get, helper.itemView.getContext() instanceof AudienceActivity);
        // The live badge defaults to item.isMarkPointed. When a player controller exists, the next
        // line narrows it: the item must be marked and the player's getDuration value must lie
        // strictly between startMarkPoint and endMarkPoint, e.g. marks 100 and 200 with 150 shows
        // it, with 200 hides it.
        helper.setGone(R.id.tv_living, item.isMarkPointed);
        if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
            helper.setGone(R.id.tv_living, item.isMarkPointed && LiveControllerManager.getInstance().getVodPlayerController().getDuration() > item.startMarkPoint && LiveControllerManager.getInstance().getVodPlayerController().getDuration() < item.endMarkPoint);
        }
        // Listeners are set on every bind because rows are recycled; each new listener replaces
        // the last and captures this bind's item, so a click acts on the goods now shown.
        helper.getView(R.id.tv_see_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13441, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge means the click is consumed and nothing
                // else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Seeking needs a player controller; without one the click does nothing.
                if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
                    LiveControllerManager.getInstance().getVodPlayerController().seek(item.startMarkPoint);
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Routing needs three things: a non-empty schema, the row sitting in
                // AudienceActivity, and a registered RouterMethod. The report callback is optional
                // and, when present, runs with the goods name before routing.
                if (!TextUtils.isEmpty(item.schema)) {
                    if (v.getContext() instanceof AudienceActivity) {
                        RouterMethod routerMethod = DecorateCallBackManager.getInstance().getRouterMethod();
                        if (routerMethod == null) {
                            return;
                        }
                        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {//上报
                            DecorateCallBackManager.getInstance().getEventCallback().clickBusinessListEvent(item.name, false);
                        }
                        routerMethod.routerMethod(v, item.schema, v.getContext(), "");
                    }
                }
            }
        });
    }

    private void initGoods(BaseViewHolder helper, Goods item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 13439, new Class[]{BaseViewHolder.class, Goods.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gives the image a white backdrop, so transparent parts of a product picture or the
        // placeholder show on white.
        helper.getView(R.id.goods_iv).setBackground(new ColorDrawable(Color.WHITE));
        helper.setText(R.id.goods_name_tv, item.name);
        helper.setText(R.id.goods_label_tv, createTagsShow(item.tags));
        helper.setText(R.id.goods_price_tv, item.price);
        helper.setText(R.id.tv_price_unit, item.priceUnit);
        LJImageLoader.with(helper.itemView.getContext()).url(item.imageUrl).placeHolder(R.drawable.shape_image_place_holder).into(((ImageView) helper.getView(R.id.goods_iv)));

        // Unlike the bundled row, this listener sits on item_root and routes from any hosting
        // context, not only AudienceActivity.
        helper.getView(R.id.item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13443, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!TextUtils.isEmpty(item.schema)) {
                    RouterMethod routerMethod = DecorateCallBackManager.getInstance().getRouterMethod();
                    if (routerMethod == null) {
                        return;
                    }
                    if (DecorateCallBackManager.getInstance().getEventCallback() != null) {//上报
                        DecorateCallBackManager.getInstance().getEventCallback().clickBusinessListEvent(item.name, false);
                    }
                    // Same order as the bundled row: report first, then hand the schema to the
                    // router with an empty final argument.
                    routerMethod.routerMethod(v, item.schema, v.getContext(), "");
                }
            }
        });
    }

    /**
     * Puts " | " between neighbouring tags and nothing at the ends, e.g. ["new","hot","sale"]
     * gives "new | hot | sale", a single tag comes back alone and an empty list gives "". tags
     * must not be null.
     */
    private String createTagsShow(List<String> tags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 13440, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            stringBuilder.append(tags.get(i));
            if (i != tags.size() - 1) {
                stringBuilder.append(" | ");
            }
        }
        return stringBuilder.toString();
    }
}
