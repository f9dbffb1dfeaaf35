/*
 * Fills the header row of the construction detail list from a
 * DictionaryConstructionDetailResponse: an image area, a title, sales and label badges, an
 * applicable-combo line, a price with unit, and a description. bindViewHolder looks up every view
 * from the holder first and changes them only when data is non-null. The image area shows either
 * the Banner, when imageUrls has entries, or one default image loaded from defaultHeaderImg.
 * Tapping a banner page routes to the photo browser with the whole URL list and the tapped
 * position. A text field whose value is empty is not cleared, so it keeps whatever text the layout
 * or an earlier bind left in it.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.route.RouterConstants;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.ConstructionDetailBannerHolderCreator;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.ConstructionDetailBannerIndicator;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.b_2;

public class DictionaryConstructionDetailHeaderWrap extends RecyBaseViewObtion<DictionaryConstructionDetailResponse, BaseViewHolder> {
    /**
     * Redirect passed to every PatchProxy.proxy call in this class; a call is taken over only when
     * the returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        // Row layout for this wrap; it must contain every id that bindViewHolder fetches, such as
        // the banner, the default image and both label containers.
        return R.layout.layout_dictionary_construction_detail_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DictionaryConstructionDetailResponse data, int position) {
        // When the proxy reports the call as handled, the whole bind is skipped and no view is
        // touched.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18214, new Class[]{BaseViewHolder.class, DictionaryConstructionDetailResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView imvSaleNumIcon = (ImageView) holder.getView(R.id.imv_sale_num_icon);
        TextView tvSaleNumText = (TextView) holder.getView(R.id.tv_sale_num);
        ImageView imvLabelIcon = (ImageView) holder.getView(R.id.imv_label_icon);
        TextView tvLabelText = (TextView) holder.getView(R.id.tv_label_text);
        TextView tvApplicableText = (TextView) holder.getView(R.id.tv_applicable_text);
        TextView tvPriceText = (TextView) holder.getView(R.id.tv_price_text);
        TextView tvPriceUnit = (TextView) holder.getView(R.id.tv_price_unit);
        TextView tvDescText = (TextView) holder.getView(R.id.tv_desc_text);

        ImageView imageViewTop = (ImageView) holder.getView(R.id.construction_detail_header_image_default);

        Banner bannerView = (Banner) holder.getView(R.id.construction_detail_header_image);
        View layoutLabel = holder.getView(R.id.layout_label);
        View layoutLableCombo = holder.getView(R.id.layout_lable_combo);

        // With a null response every view keeps its current state, including which of the banner
        // and the default image is visible.
        if (data != null) {
            // After this branch exactly one of the two image views is VISIBLE and the other is
            // GONE, so the header never shows both.
            if (CollectionUtil.isNotEmpty(data.imageUrls)) {
                bannerView.setVisibility(View.VISIBLE);
                imageViewTop.setVisibility(View.GONE);
                // A new indicator, page click callback and holder creator are built on every bind,
                // each from this wrap's context.
                bannerView.aY(false).b(new ConstructionDetailBannerIndicator(context)).a(new b_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPageItemClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 18215, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The payload carries the full imageUrls list as JSON under "data" and the
                        // clicked position as a string under "index", so the browser receives
                        // every image, not just the tapped one.
                        Bundle bundle = new Bundle();
                        bundle.putString("data", JsonUtils2.toJsonStr(data.imageUrls));
                        bundle.putString("index", String.valueOf(position));
                        // The outer wrap's context is used for navigation because "this" here is
                        // the anonymous callback.
                        Router.create(RouterConstants.ROUTE_PHOTO_BROWSER).with(bundle)
                                .navigate(DictionaryConstructionDetailHeaderWrap.this.context);

                    }
                }).b(new ConstructionDetailBannerHolderCreator());
                // The same list object feeds both the pages and the click payload, so a clicked
                // position matches the order of imageUrls.
                bannerView.setPages(data.imageUrls);
            } else {
                bannerView.setVisibility(View.GONE);
                imageViewTop.setVisibility(View.VISIBLE);
                // defaultHeaderImg is passed to the loader as it is, without an empty check.
                LJImageLoader.with(context).url(data.defaultHeaderImg).into(imageViewTop);
            }
            // When constructionBaseInfo is null, the image area is still set up but every text and
            // badge view keeps its previous state.
            if (data.constructionBaseInfo != null) {
                if (!TextUtils.isEmpty(data.constructionBaseInfo.name)) {
                    tvTitle.setText(data.constructionBaseInfo.name);
                }
                // The sale icon's visibility is switched here, while the sale text below is only
                // written when non-empty and its visibility is never changed.
                if (data.constructionBaseInfo.saleNumber != null && !TextUtils.isEmpty(data.constructionBaseInfo.saleNumber.icon)) {
                    imvSaleNumIcon.setVisibility(View.VISIBLE);
                    LJImageLoader.with(context).url(data.constructionBaseInfo.saleNumber.icon).into(imvSaleNumIcon);
                } else {
                    imvSaleNumIcon.setVisibility(View.GONE);
                }
                if (data.constructionBaseInfo.saleNumber != null && !TextUtils.isEmpty(data.constructionBaseInfo.saleNumber.context)) {
                    tvSaleNumText.setText(data.constructionBaseInfo.saleNumber.context);
                }
                // The label icon is loaded without changing its visibility; whether it is seen
                // depends on layoutLabel, which follows label.context below.
                if (data.constructionBaseInfo.label != null && !TextUtils.isEmpty(data.constructionBaseInfo.label.icon)) {
                    LJImageLoader.with(context).url(data.constructionBaseInfo.label.icon).into(imvLabelIcon);
                }
                if (data.constructionBaseInfo.label != null && !TextUtils.isEmpty(data.constructionBaseInfo.label.context)) {
                    layoutLabel.setVisibility(View.VISIBLE);
                    tvLabelText.setText(data.constructionBaseInfo.label.context);
                } else {
                    layoutLabel.setVisibility(View.GONE);
                }
                if (data.constructionBaseInfo.applicableCombo != null && !TextUtils.isEmpty(data.constructionBaseInfo.applicableCombo.context)) {
                    tvApplicableText.setVisibility(View.VISIBLE);
                    tvApplicableText.setText(data.constructionBaseInfo.applicableCombo.context);
                } else {
                    tvApplicableText.setVisibility(View.GONE);
                }

                // The combo container is hidden only when both objects are null; for example, a
                // non-null label with empty context and a null applicableCombo keeps it VISIBLE
                // even though both of its children are hidden.
                if (data.constructionBaseInfo.applicableCombo == null && data.constructionBaseInfo.label == null){
                    layoutLableCombo.setVisibility(View.GONE);
                }else {
                    layoutLableCombo.setVisibility(View.VISIBLE);
                }

                // Price and unit are written only when non-empty and are never hidden, so an empty
                // price keeps the text already in the view.
                if (!TextUtils.isEmpty(data.constructionBaseInfo.price)) {
                    tvPriceText.setText(data.constructionBaseInfo.price);
                }
                if (!TextUtils.isEmpty(data.constructionBaseInfo.unit)) {
                    tvPriceUnit.setText(data.constructionBaseInfo.unit);
                }

                // The description is the only price-section text whose visibility follows its
                // value: shown when non-empty, GONE otherwise.
                if (!TextUtils.isEmpty(data.constructionBaseInfo.desc)) {
                    tvDescText.setVisibility(View.VISIBLE);
                    tvDescText.setText(data.constructionBaseInfo.desc);
                } else {
                    tvDescText.setVisibility(View.GONE);
                }
            }
        }

    }
}
