/*
 * Binds one product of a scene's horizontal strip into its card: bindViewHolder sizes the card
 * from mProductCardCount, which the strip must set before binding, then fills picture, name, tags,
 * price and the off-sale colours, and wires a tap that opens the product schema and posts a click
 * event. The constructor's type, content id and page id are used only by that click event.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.widget.PriceTextView;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;

/**
 * One product card of the scene's horizontal product strip (the scene list's feed card or the
 * scene detail page): picture, name, tags joined with " · ", price, and the off-sale mark
 * (saleState 2 greys the card). A tap opens the product's schema.
 */
public class SceneShoppingHorizontalProductWrap extends RecyBaseViewObtion<SceneShopListBean.ProducItemBean, BaseViewHolder> {
    /** How many cards the strip holds (set by the strip before it binds). */
    public int mProductCardCount;
    /**
     * Compared with SceneShoppingHorizontalScrollProductView.TYPE_DETAIL to pick the event id: the
     * detail type posts "42261", any other type "42258".
     */
    private final int mType;
    private final String mContentId;
    private final String mPageId;

    public SceneShoppingHorizontalProductWrap(int type, String contentId, String pageId) {
        mType = type;
        mContentId = contentId;
        mPageId = pageId;
    }

    @Override
    public int layout() {
        return R.layout.sceneshopping_horizontal_product_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final SceneShopListBean.ProducItemBean data, final int position) {
        // A null item returns early, so the recycled view keeps whatever it showed last.
        if (data == null) {
            return;
        }
        // With mProductCardCount 3 on a 1080-pixel-wide screen each card is (int)(1080 * 0.8) =
        // 864 pixels wide; a count of 0 or 1 gives MATCH_PARENT.
        View root = holder.itemView;
        // a lone card fills the strip; with more, each leaves room for the next one to show
        root.getLayoutParams().width = mProductCardCount <= 1 ? android.view.ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (root.getResources().getDisplayMetrics().widthPixels * 0.8f);
        ImageView img = holder.getView(R.id.img_product);
        // A null or empty url sets the placeholder directly, so a recycled card does not keep the
        // previous product's picture.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(root.getContext()).url(data.imgUrl).placeHolder(R.drawable.lib_placeholder).into(img);
        } else {
            img.setImageResource(R.drawable.lib_placeholder);
        }
        TextView title = holder.getView(R.id.tv_title);
        title.setText(data.name == null ? "" : data.name);
        TextView label = holder.getView(R.id.tv_label);
        // Tags ["sofa", "oak"] show as "sofa · oak"; null tags show empty text.
        label.setText(data.tags == null ? "" : TextUtils.join(" · ", data.tags));
        PriceTextView price = holder.getView(R.id.priceTextView);
        if (!TextUtils.isEmpty(data.salePrice)) {
            price.setVisibility(View.VISIBLE);
            // salePrice must be a number string such as "199.00", since Double.parseDouble throws
            // on anything else.
            price.setPrice(Double.parseDouble(data.salePrice));
        } else {
            price.setVisibility(View.GONE);
        }
        // Only saleState 2 greys the card and shows the off-sale mark; every other value keeps the
        // normal colours.
        boolean offline = data.saleState == 2;
        title.setTextColor(Color.parseColor(offline ? "#999999" : "#222222"));
        label.setTextColor(Color.parseColor(offline ? "#999999" : "#CAAE85"));
        holder.getView(R.id.tv_offline).setVisibility(offline ? View.VISIBLE : View.GONE);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a schema the tap neither navigates nor posts the click event.
                if (TextUtils.isEmpty(data.schema)) {
                    return;
                }
                RouteNavigator.openScheme(v.getContext(), data.schema);
                new ModuleClickEvent(mType == SceneShoppingHorizontalScrollProductView.TYPE_DETAIL ? "42261" : "42258")
                        .uicode(mPageId)
                        .action(2)
                        .put("content_id", mContentId)
                        .put("goods_id", String.valueOf(data.skuId))
                        .post();
            }
        });
    }
}
