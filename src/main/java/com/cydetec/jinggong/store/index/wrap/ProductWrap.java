/*
 * Binds one product card in a recycler list: a square image, a name that may carry a rounded
 * "套餐商品" label, a price split at the decimal point, a cloud of coupon and plain tags, and an
 * optional group-buy row. The constructor supplies the page uiCode, the exposure and click event
 * ids and shared extras. bindViewHolder uses them to attach an exposure event to the item view and
 * to build a click event that is posted after the item's schema is opened. Both events carry the
 * item's index among products from getDataIndex and parameters merged by addExtraParams.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.cydetec.jinggong.store.net.bean.index.ProductTagBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductWrap extends RecyBaseViewObtion<ProductBean, BaseViewHolder>{

    /**
     * Robust hook: when a patch is installed here and PatchProxy reports a method as supported,
     * that method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG_SPACE = " · ";
    // 曝光事件
    private String exposureEvtId;
    // 点击事件
    private String clickEvtId;
    // 页面uiCode
    private String uiCode;
    /**
     * Page-level parameters put into every click and exposure event before the item's own extras;
     * when null, none are added from this source.
     */
    private HashMap<String, String> extras;

    private final int spanCount = 2;

    public ProductWrap() {
    }
    public ProductWrap(String uiCode, String exposureEvtId, String clickEvtId, HashMap<String, String> extras) {
        this.uiCode = uiCode;
        this.exposureEvtId = exposureEvtId;
        this.clickEvtId = clickEvtId;
        this.extras = extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, ProductBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 20343, new Class[]{BaseViewHolder.class, ProductBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        RoundedImageView riv = helper.getView(R.id.iv_image);
        // Two columns share the screen width less 53dp, and the image is a square of that size: on
        // a 1080px screen at density 3, (1080 - 159) / 2 gives 460px for both width and height.
        float width = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(),53f ))/2;
        ViewGroup.LayoutParams layoutParams = riv.getLayoutParams();
        layoutParams.height = layoutParams.width = (int)width;
        riv.setLayoutParams(layoutParams);

        // An empty URL sets the placeholder directly, so a recycled view does not keep the
        // previous product's image.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(data.imgUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(riv);
        } else {
            riv.setImageResource(R.drawable.lib_placeholder);
        }

        if (data.isPackage == 1) {
            // The label and the name are joined by a space, and the span covers only the label's
            // four characters. With productName "Sofa", the text is "套餐商品 Sofa" and only the label
            // gets the rounded background drawn by RadiusBackgroundSpan.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("套餐商品" + " " + data.productName);
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(AppContextUtils.getColor(R.color.color_555457),
                AppContextUtils.dip2px(context, 2f), AppContextUtils.getColor(R.color.color_ffe5bf), AppContextUtils.dip2px(context, 10f));
            spannableStringBuilder.setSpan(span, 0, "套餐商品".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_name, spannableStringBuilder);
        } else {
            helper.setText(R.id.tv_name, data.productName);
        }

        String priceStr = data.price;
        TextView moneyTv = helper.getView(R.id.tv_money_sub);
        // An empty price hides the whole price row. Otherwise the text is split at the first '.',
        // so "129.50" shows "129" in tv_money and ".50" in tv_money_sub, while "129" hides
        // tv_money_sub.
        if (TextUtils.isEmpty(priceStr)) {
            helper.setGone(R.id.ll_price, false);
        } else {
            helper.setGone(R.id.ll_price, true);
            if (priceStr.contains(".")) {
                moneyTv.setVisibility(View.VISIBLE);
                int pointPosition = priceStr.indexOf(".");
                helper.setText(R.id.tv_money, priceStr.substring(0, pointPosition));
                moneyTv.setText(priceStr.substring(pointPosition));
            } else {
                helper.setText(R.id.tv_money, priceStr);
                moneyTv.setVisibility(View.GONE);
            }
        }

        initTagView(helper, data);

        // Without a schema, the click listener is cleared here.
        if (!TextUtils.isEmpty(data.schema)) {
            // The listener captures data and position from this bind, so it reports the values
            // from when the holder was last bound.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return value of 1 from the analytics bridge ends the click before
                    // navigation and logging.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    RouteNavigator.openScheme(helper.itemView.getContext(), data.schema);

                    // Navigation happens even when logging is off; the click event is built only
                    // when both uiCode and clickEvtId are set.
                    if (TextUtils.isEmpty(uiCode) || TextUtils.isEmpty(clickEvtId)) {
                        return;
                    }

                    // 上报日志
                    EventAction clickAction = new ClickEvent(clickEvtId).uicode(uiCode).action();
                    addExtraParams(clickAction, data);
                    // 传 当前item 在整个list中的位置，不计入header类型的数据
                    clickAction.put("menu_id", String.valueOf(getDataIndex(position)));
                    clickAction.put("goods_id", data.skuId);
                    clickAction.post();
                }
            });
        } else {
            helper.itemView.setOnClickListener(null);
        }

        // The exposure event needs both exposureEvtId and uiCode, and it is attached to the item
        // view together with its index rather than posted here.
        if (!TextUtils.isEmpty(exposureEvtId) && !TextUtils.isEmpty(uiCode)) {
            // 上报日志
            EventAction viewAction = new ViewEvent(exposureEvtId).uicode(uiCode).action();
            addExtraParams(viewAction, data);
            int dataIndex = getDataIndex(position);
            viewAction.put("menu_id", String.valueOf(dataIndex));
            viewAction.put("goods_id", data.skuId);
            ExposureTags.setExposureTag(helper.itemView, dataIndex, viewAction.getEvent());
        }

        //团购信息
        helper.setGone(R.id.groupbuy_container, false);
        // The container is hidden first, so a recycled holder shows it only when this product has
        // group-buy data.
        if (data.groupBuyInfo != null) {
            helper.setGone(R.id.groupbuy_container, true);
            // The price is parsed and shown with two decimals, so "59.9" becomes "¥59.90". A null
            // or non-numeric price is logged and clears the price text.
            try {
                String groupBuyPrice = "¥"+String.format("%.2f", Double.valueOf(data.groupBuyInfo.price));
                helper.setText(R.id.tv_groupbuy_price, groupBuyPrice);
            } catch(Exception e) {
                Logger.d(getClass().getName(), e.getMessage());
                helper.setText(R.id.tv_groupbuy_price, "");
            }
            helper.setText(R.id.tv_groupbuy_desc, data.groupBuyInfo.remainTimeDesc);
        }
    }


    /**
     * Builds the tag list with each non-empty coupon tag first, as type 1, followed by each
     * non-empty plain tag, as type 2. When both source lists are empty the group is hidden;
     * otherwise a new StoreProductTagAdapter is created on every bind.
     */
    private void initTagView(BaseViewHolder helper, ProductBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 20344, new Class[]{BaseViewHolder.class, ProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        TagCloudLayout tag_group = (TagCloudLayout) helper.getView(R.id.tag_group);
        if (!CollectionUtil2.isNotEmpty(data.tags) && !CollectionUtil2.isNotEmpty(data.couponTags)){
            tag_group.setVisibility(View.GONE);
        } else {
            List<ProductTagBean> tags = new ArrayList<>();
            ProductTagBean tagBean;
            if (CollectionUtil2.isNotEmpty(data.couponTags)){
                for (String coupon : data.couponTags){
                    if (TextUtils.isEmpty(coupon)) {
                        continue;
                    }
                    tagBean = new ProductTagBean();
                    tagBean.tag = coupon;
                    tagBean.type = 1;
                    tags.add(tagBean);
                }
            }

            if (CollectionUtil2.isNotEmpty(data.tags)){
                for (String tag : data.tags) {
                    if (TextUtils.isEmpty(tag)) {
                        continue;
                    }
                    tagBean = new ProductTagBean();
                    tagBean.tag = tag;
                    tagBean.type = 2;
                    tags.add(tagBean);
                }
            }
            StoreProductTagAdapter mTagAdapter = new StoreProductTagAdapter(context);
            mTagAdapter.setDatas(tags);
            tag_group.setAdapter(mTagAdapter);
            tag_group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns an adapter position into the item's index among products by subtracting the index of
     * the first ProductBean. With one header, position 3 gives 2. The offset is found again on
     * each call, since mData can change on refresh. It stays 0 when no ProductBean exists.
     */
    private int getDataIndex(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 20345, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int otherWrapCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof ProductBean) {
                otherWrapCount = i;
                break;
            }
        }
        return pos - otherWrapCount;
    }

    /**
     * Puts the page-level extras first and the item's own extras after them. A null action adds
     * nothing, and a null extras map or null data skips only that source.
     */
    private void addExtraParams(EventAction action, ProductBean data) {
        if (PatchProxy.proxy(new Object[]{action, data}, this, changeQuickRedirect, false, 20346, new Class[]{EventAction.class, ProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //使用者配置的公共参数
        if (action == null) {
            return;
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                action.put(entry.getKey(), entry.getValue());
            }
        }
        //接口配置的 item 的参数
        if (data != null && data.extras != null) {
            for (Map.Entry<String, String> entry : data.extras.entrySet()) {
                action.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.store_search_sku_item_wrap;
    }
}
