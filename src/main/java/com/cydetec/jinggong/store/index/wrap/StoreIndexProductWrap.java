/*
 * Binds one product item of a store index list into a recycled row, either through a
 * template-driven DynamicView or through the native layout. A ProductBean with a template name is
 * serialized to JSON and bound to the named template, whose taps open the tapped action as a
 * scheme. Otherwise the native views are filled: a square image, the name with an optional package
 * label, the price split at its dot, a tag cloud built by initTagView, and a group-buy price.
 * Clicks open the item's schema and post a click event, and an exposure event is attached as a tag
 * on the row. Both events get the caller extras and then the item's own extras from
 * addExtraParams, plus a position from getDataIndex counted from the first ProductBean in the
 * list.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bk.dynamic.DynamicView;
import com.bk.dynamic.core.DynamicInterceptor;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.dynamicwidget.widget.DynamicFailedView;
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
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StoreIndexProductWrap extends RecyBaseViewObtion<ProductBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private final int spanCount = 2;
    private static final String TAG_SPACE = " · ";
    /**
     * Caller-supplied event parameters, written into every click and exposure event before the
     * item's own extras; when null, only the item's extras are added.
     */
    private HashMap<String, String> extras;
    /**
     * A click event is posted only when uiCode and clickEvtId are both non-empty, and an exposure
     * tag is set only when uiCode and exposureEvtId are both non-empty.
     */
    private String clickEvtId;
    private String exposureEvtId;
    private String uiCode;

    /**
     * With this constructor uiCode and both event ids stay null, so rows get no click or exposure
     * events, though a click still opens the item's schema.
     */
    public StoreIndexProductWrap(Context context) {
        this.mContext = context;
    }

    public StoreIndexProductWrap(Context context, String uicode, String exposureEvtId, String clickEvtId, HashMap<String, String> extras) {
        this.mContext = context;
        this.uiCode = uicode;
        this.exposureEvtId = exposureEvtId;
        this.clickEvtId = clickEvtId;
        this.extras = extras;
    }

    /**
     * Extras are read each time an event is built, so the new map applies to rows bound and clicks
     * handled after this call.
     */
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final ProductBean data, final int position) {
        // When PatchProxy reports the call as handled, the method returns before touching the row.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 20353, new Class[]{BaseViewHolder.class, ProductBean.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (data == null) {
            return;
        }

        // Template items skip all native binding; the native layout is hidden and the DynamicView
        // container is filled instead.
        if (!TextUtils.isEmpty(data.templateName)) {
            helper.setGone(R.id.ll_native_layout, false);
            handleVirtualView(helper, data);
            return;
        }

        // Rows are recycled, so the native layout is shown and the template container hidden
        // explicitly in case this row last held a templated item.
        helper.setGone(R.id.ll_native_layout, true);
        helper.setGone(R.id.container, false);

        View imgContainer = helper.getView(R.id.iv_image_container);
        RoundedImageView imageView = helper.getView(R.id.iv_image);
        // Two columns share the screen width minus 50dp; for example, a 1080 px screen where 50dp
        // is 150 px gives (1080 - 150) / 2 = 465 px per image.
        float imgLenght = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 50)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgContainer.getLayoutParams();
        // Width and height are set to the same value, so the image area is square.
        layoutParams.width = layoutParams.height = (int) imgLenght;
        imgContainer.setLayoutParams(layoutParams);

        // Without a URL the placeholder is set directly, so a recycled row never keeps the
        // previous item's picture.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).glideUrl(new StableGlideUrl(data.imgUrl)).placeHolder(R.drawable.lib_placeholder).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.lib_placeholder);
        }

        String price = data.price;

        // Only isPackage == 1 gets the package label, a four-character prefix followed by a space
        // and the product name.
        if (data.isPackage == 1) {
            SpannableStringBuilder sb = new SpannableStringBuilder("套餐商品 " + data.productName);
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(AppContextUtils.getColor(R.color.color_555457), AppContextUtils.dip2px(context, 2),
                    AppContextUtils.getColor(R.color.color_ffe5bf), AppContextUtils.dip2px(context, 10));
            // The rounded background span covers characters 0 to 4, the label alone, and leaves
            // the space and the name unstyled.
            sb.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_name, sb);
        } else {
            helper.setText(R.id.tv_name, data.productName);
        }
        TextView priceSubView = helper.getView(R.id.tv_money_sub);
        // A null or empty price hides the whole price block.
        if (TextUtils.isEmpty(price)) {
            helper.setGone(R.id.ll_price, false);
        } else {
            helper.setGone(R.id.ll_price, true);
            // The price is split at its first dot, so "128.50" shows "128" in tv_money and ".50"
            // in tv_money_sub; "99" shows only "99" and hides the fraction view.
            if (price.contains(".")) {
                priceSubView.setVisibility(View.VISIBLE);
                int index = price.indexOf(".");
                helper.setText(R.id.tv_money, price.substring(0, index));
                priceSubView.setText(price.substring(index));
            } else {
                helper.setText(R.id.tv_money, price);
                priceSubView.setVisibility(View.GONE);
            }
        }

        initTagView(helper, data);

        // The listener is set only when the item has a schema, since the click's main work is
        // opening that schema.
        if (!TextUtils.isEmpty(data.schema)) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20358, new Class[]{View.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click stops here, with no
                    // navigation and no event.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(helper.itemView.getContext(), data.schema);
                    // Navigation has already happened above; the click event is only posted when
                    // both ids are present.
                    if (!TextUtils.isEmpty(uiCode) && !TextUtils.isEmpty(clickEvtId)) {
                        EventAction event = new ClickEvent(clickEvtId).uicode(uiCode).action();
                        // 加额外参数
                        addExtraParams(event, data);
                        // These keys are put after the extras, so they are written last on the
                        // event.
                        event.put("menu_id", String.valueOf(getDataIndex(position)));
                        event.put("goods_id", data.skuId);
                        event.post();
                    }

                }
            });
        } else {
            // The listener is cleared so a recycled row does not keep opening the previous item's
            // schema.
            helper.itemView.setOnClickListener(null);
        }

        // 埋点 加额外参数
        if (!TextUtils.isEmpty(exposureEvtId) && !TextUtils.isEmpty(uiCode)) {
            // The exposure event is not posted here; it is stored on the row through ExposureTags
            // along with its data index.
            EventAction event = new ViewEvent(exposureEvtId).uicode(uiCode).action();
            // 加额外参数
            addExtraParams(event, data);
            int dataIndex = getDataIndex(position);
            event.put("menu_id", String.valueOf(dataIndex));
            event.put("goods_id", data.skuId);
            ExposureTags.setExposureTag(helper.itemView, dataIndex, event.getEvent());
        }

        // 一口价
        helper.setGone(R.id.groupbuy_container, false);
        // The group-buy block is hidden first so a recycled row does not keep it, and it is shown
        // again only when group-buy info exists.
        if (data.groupBuyInfo != null) {
            helper.setGone(R.id.groupbuy_container, true);

            try {
                // The price is formatted to two decimals with a "¥" prefix, e.g. "12.5" becomes
                // "¥12.50". A null or non-numeric price throws. It is logged, and the price
                // text is cleared.
                String price2 = "¥" + String.format("%.2f", Double.valueOf(data.groupBuyInfo.price));
                helper.setText(R.id.tv_groupbuy_price, price2);
            } catch (Exception e) {
                Logger.d(getClass().getName(), e.getMessage());
                helper.setText(R.id.tv_groupbuy_price, "");
            }

            // The remaining-time text is shown exactly as supplied.
            helper.setText(R.id.tv_groupbuy_desc, data.groupBuyInfo.remainTimeDesc);
        }
    }

    /**
     * Coupon tags come first as type 1, then regular tags as type 2, and empty strings are
     * skipped. A new adapter is built on every bind. If both lists hold only empty strings, the
     * layout is still shown with no tags.
     */
    private void initTagView(BaseViewHolder helper, ProductBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 20354, new Class[]{BaseViewHolder.class, ProductBean.class}, Void.TYPE).isSupported)
            return;
        TagCloudLayout tagCloudLayout = helper.getView(R.id.tag_group);
        if (!CollectionUtil2.isNotEmpty(data.tags) && !CollectionUtil2.isNotEmpty(data.couponTags)) {
            tagCloudLayout.setVisibility(View.GONE);
        } else {
            List<ProductTagBean> tags = new ArrayList<>();
            if (CollectionUtil2.isNotEmpty(data.couponTags)) {
                for (String item : data.couponTags) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    ProductTagBean tagBean = new ProductTagBean();
                    tagBean.tag = item;
                    tagBean.type = 1;
                    tags.add(tagBean);
                }
            }
            if (CollectionUtil2.isNotEmpty(data.tags)) {
                for (String item : data.tags) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    ProductTagBean tagBean = new ProductTagBean();
                    tagBean.tag = item;
                    tagBean.type = 2;
                    tags.add(tagBean);
                }
            }
            tagCloudLayout.setVisibility(View.VISIBLE);
            StoreProductTagAdapter tagAdapter = new StoreProductTagAdapter(context);
            tagAdapter.setDatas(tags);
            tagCloudLayout.setAdapter(tagAdapter);
        }
    }

    /**
     * Turns an adapter position into an index among product items by subtracting the position of
     * the first ProductBean in mData. For example, with two header items before the first product,
     * position 5 gives 5 - 2 = 3.
     */
    private int getDataIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20355, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The offset is recomputed on each call, since mData can change on refresh. It stays 0 if
        // mData has no ProductBean.
        int otherWrapCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof ProductBean) {
                otherWrapCount = i;
                break;
            }
        }
        return position - otherWrapCount;
    }

    /**
     * Caller extras are put first and the item's own extras second, so an item entry is written
     * after a caller entry with the same key.
     */
    private void addExtraParams(EventAction event, ProductBean info) {
        if (PatchProxy.proxy(new Object[]{event, info}, this, changeQuickRedirect, false, 20356, new Class[]{EventAction.class, ProductBean.class}, Void.TYPE).isSupported)
            return;
        if (event == null) return;
        // 外部传递的附加参数
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        }

        if (info != null) {
            // 自身的附加参数
            if (info.extras != null) {
                for (Map.Entry<String, String> entry : info.extras.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
        }

    }

    /**
     * A failed template load shows a fallback view with height 200. Binding uses the whole bean
     * serialized to JSON; if serializing or parsing throws, the trace is printed and the template
     * stays without data.
     */
    private void handleVirtualView(BaseViewHolder helper, ProductBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 20357, new Class[]{BaseViewHolder.class, ProductBean.class}, Void.TYPE).isSupported)
            return;
        if (TextUtils.isEmpty(data.templateName)) {
            return;
        }
        DynamicView dynamicView = helper.getView(R.id.container);
        dynamicView.setVisibility(View.VISIBLE);
        DynamicFailedView failedView = new DynamicFailedView(mContext);
        failedView.setHeight(200);
        dynamicView.setFailedView(failedView);
        dynamicView.loadTemplate(data.templateName, null);
        try {
            JSONObject jsonObject = new JSONObject(JsonUtil.toJson(data));
            dynamicView.bindData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dynamicView.setInterceptor(new DynamicInterceptor() {

            @Override
            public boolean isIntercept(int eventType, String action, com.tmall.wireless.vaf.virtualview.d.b_2 eventData, DynamicView dynamicView) {
                // Only events of type 0 are intercepted and passed to onProcess.
                return eventType == 0;
            }

            @Override
            public void onProcess(String action, JSONObject originData, com.tmall.wireless.vaf.virtualview.d.b_2 eventData, DynamicView dynamicView) {
                if (PatchProxy.proxy(new Object[]{action, originData, eventData, dynamicView}, this, changeQuickRedirect, false, 20359, new Class[]{String.class, JSONObject.class, com.tmall.wireless.vaf.virtualview.d.b_2.class, DynamicView.class}, Void.TYPE).isSupported)
                    return;
                Log.d("DynamicView", "action: " + action + ", originData: " + originData + ", EventData: " + eventData + ", dynamicView: " + dynamicView);
                // A non-empty action is opened as a scheme with the application context; an empty
                // action is only logged.
                if (!TextUtils.isEmpty(action)) {
                    RouteNavigator.openScheme(MyApplication.getInstance(), action);
                }
            }

        });
    }

    @Override
    public int layout() {
        return R.layout.store_index_sku_item_wrap;
    }
}
