/*
 * Binds one brand group-buy card in a list: background and logo images, a title, up to three
 * product thumbnails with sale and struck-through original prices, a click that opens the bean's
 * moreSchema, and a countdown over the bean's valid window. The owning fragment supplies the page
 * type and the callback that removes an item. Items outside the page's time window, or whose
 * countdown starts or ends, are removed through a post to the item view, so the fragment's list
 * changes only after the current bind finishes.
 */
package com.cydetec.jinggong.store.groupbuy.brand.wrap;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.OrderPriceTextView;
import com.cydetec.jinggong.store.groupbuy.GroupBuyListFragment;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyProductBean;
import com.cydetec.jinggong.store.widget.CountDownView;

import java.util.List;

public class GroupBuyBrandWrap extends RecyBaseViewObtion<BrandGroupBuyBean, BaseViewHolder> {

    /**
     * Read on every bind for the page type and the removal callback, so it must be non-null before
     * any item is bound.
     */
    private GroupBuyListFragment mFragment;

    public GroupBuyBrandWrap(GroupBuyListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.item_group_buy_brand;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, BrandGroupBuyBean bean, final int position) {
        // A null bean leaves the recycled holder showing whatever it displayed before.
        if (bean == null) {
            return;
        }
        // Drop items that no longer belong on this page's time window
        if (!TextUtils.isEmpty(mFragment.getPageType())) {
            // A "progress" page keeps only items whose window contains now; with start 1000, end
            // 2000 and now 2500, the item is removed. Binding still continues below, because
            // removeItem only schedules the removal.
            if (mFragment.getPageType().equals("progress") && (System.currentTimeMillis() > bean.validEndTime || System.currentTimeMillis() < bean.validStartTime)) {
                removeItem(helper, position, bean);
            } else if (mFragment.getPageType().equals("notice") && System.currentTimeMillis() > bean.validStartTime) {
                removeItem(helper, position, bean);
            }
        }
        LJImageLoader.with(MyApplication.getInstance())
                .url(bean.brandBgUrl)
                .into(helper.getView(R.id.bg));
        LJImageLoader.with(MyApplication.getInstance())
                .url(bean.brandIconUrl)
                .into(helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_37, bean.title);

        // Widths are set again on every bind, so recycled views pick up the current screen width.
        setImageViewWidth(helper.getView(R.id.iv_1));
        setImageViewWidth(helper.getView(R.id.iv_2));
        setImageViewWidth(helper.getView(R.id.iv_3));

        // The boolean passed to setGone is the visibility, so false hides the product row when the
        // bean has no items.
        if (CollectionUtil2.isEmpty(bean.items)) {
            helper.setGone(R.id.product, false);
        } else {
            helper.setGone(R.id.product, true);
            updateProductView(helper, bean);
        }

        helper.itemView.setOnClickListener(v -> RouteNavigator.openScheme(v.getContext(), bean.moreSchema));

        // The listener is replaced on every bind so a recycled countdown reports the current bean.
        // Both its start and end callbacks take the item off this page.
        CountDownView countdown = (CountDownView) helper.getView(R.id.countdown);
        countdown.setTime(bean.validStartTime, bean.validEndTime);
        countdown.setListener(new CountDownView.CountDownListener() {
            @Override
            public void end() {
                removeItem(helper, position, bean);
            }

            @Override
            public void start() {
                removeItem(helper, position, bean);
            }
        });
    }

    /**
     * The position is only logged; the fragment removes the item by identity. Posting defers the
     * change until after the current layout or bind pass.
     */
    private void removeItem(BaseViewHolder helper, final int position, BaseItemDto item){
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("kx", "end    fragment = "+mFragment+"     pos = "+position);
                mFragment.removePosAndRefreshOtherFragment(item);
            }
        });
    }

    /**
     * The caller has already checked that the list is non-empty. Unused slots are made invisible,
     * not gone, so the filled slots keep their positions. Products after the third are not shown.
     */
    private void updateProductView(BaseViewHolder helper, BrandGroupBuyBean bean) {
        List<BrandGroupBuyProductBean> data = bean.items;
        if (data.size() == 1) {
            helper.setVisible(R.id.group_1, true);
            helper.setVisible(R.id.group_2, false);
            helper.setVisible(R.id.group_3, false);
            setProductData(helper.getView(R.id.iv_1), helper.getView(R.id.price_1), helper.getView(R.id.tv_origin_price_1), data.get(0));
        } else if (data.size() == 2) {
            helper.setVisible(R.id.group_1, true);
            helper.setVisible(R.id.group_2, true);
            helper.setVisible(R.id.group_3, false);
            setProductData(helper.getView(R.id.iv_1), helper.getView(R.id.price_1), helper.getView(R.id.tv_origin_price_1), data.get(0));
            setProductData(helper.getView(R.id.iv_2), helper.getView(R.id.price_2), helper.getView(R.id.tv_origin_price_2), data.get(1));
        } else if (data.size() >= 3) {
            helper.setVisible(R.id.group_1, true);
            helper.setVisible(R.id.group_2, true);
            helper.setVisible(R.id.group_3, true);
            setProductData(helper.getView(R.id.iv_1), helper.getView(R.id.price_1), helper.getView(R.id.tv_origin_price_1), data.get(0));
            setProductData(helper.getView(R.id.iv_2), helper.getView(R.id.price_2), helper.getView(R.id.tv_origin_price_2), data.get(1));
            setProductData(helper.getView(R.id.iv_3), helper.getView(R.id.price_3), helper.getView(R.id.tv_origin_price_3), data.get(2));
        }

    }

    /**
     * The group view shows the original price. That price is written as the raw string after a
     * yuan sign, while the group-buy price is parsed to a double for the price view.
     */
    private void setProductData(ImageView imageView, OrderPriceTextView price, TextView group, BrandGroupBuyProductBean bean) {
        LJImageLoader.with(MyApplication.getInstance())
                .url(bean.imageUrl)
                .into(imageView);
        price.setPrice(SafeParseUtil.parseDouble(bean.groupBuyPrice));
        group.setText("¥" + bean.price);
        // Original price is shown struck through
        group.setPaintFlags(group.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Splits the width left after 88dp of margins into three. On a 1080px screen at density 3,
     * 88dp is 264px, so each image is (1080 - 264) / 3 = 272px, and integer division drops any
     * remainder. The view must sit in a ConstraintLayout for the cast below to succeed.
     */
    private void setImageViewWidth(View imageView) {
        // Three product images share the screen width minus 88dp of margins
        int w = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - DensityUtil.dip2px(MyApplication.getInstance(), 88)) / 3;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = w;
        imageView.setLayoutParams(layoutParams);
    }
}
