/*
 * Binds the header row of a product detail list: a media banner, title, price, tags, a package
 * strip and a group-buy block whose state depends on the current time. bindViewHolder fills the
 * fixed parts first and then calls handleCountdown, which can hide the package strip again, so the
 * shared container's visibility is worked out last from both groups. The countdown listeners and
 * the delayed refresh call the presenter's refreshData, so setPresenter has to be called before a
 * bound countdown fires. The flag mLastStatusIsCountdown lives on the wrap rather than the holder,
 * so it carries over from one bind to the next.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.OrderPriceTextView;
import com.cydetec.jinggong.store.detail.adapter.HeaderTagAdapter;
import com.cydetec.jinggong.store.detail.view.BuildBusinessDetailBannerHolderCreator;
import com.cydetec.jinggong.store.detail.view.BuildBusinessDetailBannerIndicator;
import com.cydetec.jinggong.store.detail.view.BuildDetailHeaderGroupBuyView;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailGroupbuyBean;
import com.cydetec.jinggong.store.net.bean.business.detail.MediasBean;
import com.cydetec.jinggong.store.widget.CountDownView;
import com.cydetec.router2.Router;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.OnPageItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the header layout and binds a BuildBusinessDetailBean into it through the
 * BaseViewHolder helper.
 */
public class HeaderWrap extends RecyBaseViewObtion<BuildBusinessDetailBean, BaseViewHolder> {

    /**
     * Used by the countdown listeners and delayRefresh to reload the page data.
     */
    private RefreshStatePresenter mPresenter;
    private PullRefreshRecycleView mPullRefreshRecyclerView;

    /**
     * Stores the presenter and list view given by the caller; nothing here checks them for null.
     */
    public void setPresenter(RefreshStatePresenter presenter, PullRefreshRecycleView pullRefreshRecyclerView) {
        mPresenter = presenter;
        mPullRefreshRecyclerView = pullRefreshRecyclerView;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, BuildBusinessDetailBean data, int position) {
        // A null bean returns early, so a recycled holder keeps whatever it last showed.
        if (data == null) {
            return;
        }
        // Under a StaggeredGridLayoutManager, marking the item full span makes the header cover
        // every column; setting the params back makes the change take effect.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            helper.itemView.setLayoutParams(params);
        }
        // The banner's pages are the bean's medias list, and page clicks go to the listener below.
        Banner banner = helper.getView(R.id.build_detail_header_image);
        banner
                .aY(false)
                .setIndicator(new BuildBusinessDetailBannerIndicator(context)).a(new OnPageItemClickListener() {
            @Override
            public void onPageItemClick(View view, int index) {
                // Guards against an empty list or an index past its end, e.g. index 3 with only 3
                // medias.
                if (CollectionUtil2.isEmpty(data.medias) || data.medias.size() <= index) {
                    return;
                }
                if (null != data.medias.get(index)) {
                    // Media of type "2" open their schema as a route; any other type opens the
                    // photo viewer at the clicked index.
                    if (TextUtils.equals("2", data.medias.get(index).type)) {
                        RouteNavigator.openScheme(context, data.medias.get(index).schema);
                    } else {
                        gotoPhotoViewer(data, index);
                    }
                }
            }
        })
                .setHolderCreator(new BuildBusinessDetailBannerHolderCreator())
                .setPages(data.medias);
        helper.setText(R.id.tv_detail_title, data.productName);
        // With no price the whole money row is hidden; setGone with true shows a view and with
        // false removes it from layout.
        if (!TextUtils.isEmpty(data.price)) {
            SpannableString spannableString = new SpannableString("¥" + data.price);
            // Only the integer part is enlarged to 24dp; the spans are shifted by one for the
            // leading ¥. For "199.50" the dot is at 3, so the span covers 1..4 = "199", and for
            // "199" it covers 1..4, the whole number.
            int indexFrom = data.price.indexOf(".");
            spannableString.setSpan(new AbsoluteSizeSpan(AppContextUtils.dip2px(context, 24)), 1, indexFrom == -1 ? data.price.length() + 1 : (indexFrom + 1), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_money, spannableString);
            helper.setText(R.id.tv_unit, data.saleUnit);
            helper.setGone(R.id.rl_money_group, true);
        } else {
            helper.setGone(R.id.rl_money_group, false);
        }
        TagCloudLayout tagCloudLayout = helper.getView(R.id.tag_group);
        // A fresh tag adapter is built on each bind; an empty or null tag list hides the layout.
        if (CollectionUtil2.isNotEmpty(data.tags)) {
            tagCloudLayout.setVisibility(View.VISIBLE);
            HeaderTagAdapter headerTagAdapter = new HeaderTagAdapter(context);
            headerTagAdapter.setDatas(data.tags);
            tagCloudLayout.setAdapter(headerTagAdapter);
        } else {
            tagCloudLayout.setVisibility(View.GONE);
        }

        helper.setGone(R.id.tv_money_info, !TextUtils.isEmpty(data.comboText));
        // The background, info text and hint icon show only when source is "package".
        helper.setGone(R.id.view_bg, TextUtils.equals("package",data.source));
        helper.setGone(R.id.tv_money_info, TextUtils.equals("package",data.source));
        helper.setGone(R.id.img_icon, TextUtils.equals("package",data.source));
        helper.getView(R.id.img_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil2.toast("部分套餐需付费购买详情咨询门店经理");
            }
        });
        // With no packageInfo the package strip is hidden; handleCountdown may also hide it later.
        if (data.packageInfo == null) {
            helper.setGone(R.id.rl_package_group, false);
        } else {
            // A schema shows the arrow and makes the strip clickable; each click posts the click
            // event with the sku id and then opens the schema.
            if(!TextUtils.isEmpty(data.packageInfo.schema)){
                helper.setGone(R.id.img_group_next, true);
                helper.getView(R.id.rl_package_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ModuleClickEvent("41985")
                                .action()
                                .put("goods_id",String.valueOf(data.skuId))
                                .post();
                        RouteNavigator.openScheme(context, data.packageInfo.schema);
                    }
                });
            } else {
                helper.setGone(R.id.img_group_next, false);
                // The listener is cleared because the holder is reused, so a click target left by
                // an earlier bean would stay otherwise.
                helper.getView(R.id.rl_package_group).setOnClickListener(null);
            }
            // Tags the strip for exposure tracking with the same event id and sku id as the click.
            ExposureTags.setExposureTag(helper.getView(R.id.rl_package_group), 1, new ViewEvent("41985")
                    .action().put("goods_id",String.valueOf(data.skuId)).getEvent());
            helper.setText(R.id.tv_group_title, data.packageInfo.title);
            helper.setGone(R.id.rl_package_group, true);
            LinearLayout linearLayout = helper.getView(R.id.ll_coupon_group);
            // Old child views are removed first so that rebinding does not stack more item views.
            linearLayout.removeAllViews();
            if (CollectionUtil2.isNotEmpty(data.packageInfo.items)) {
                // Exactly three weighted slots are added whenever items is non-empty; a slot past
                // the end of items is added without bindData, e.g. two items give two bound views
                // and one blank one.
                for (int i = 0; i < 3 && (linearLayout.getChildCount() < 3); i++) {
                    BuildDetailHeaderGroupBuyView headerGroupBuyView = new BuildDetailHeaderGroupBuyView(context);
                    if (data.packageInfo.items.size() > i) {
                        headerGroupBuyView.bindData(data.packageInfo.items.get(i));
                    }
                    // Width 0 with weight 1 splits the row evenly; the height matches the parent.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params1.weight = 1;
                    linearLayout.addView(headerGroupBuyView, params1);
                }
            }
        }
        // Must run after the package binding because it can hide rl_package_group, and the check
        // below reads that result.
        handleCountdown(helper, data);
        // The shared container shows only when the package strip or the group-buy block is still
        // visible.
        if (helper.getView(R.id.rl_package_group).getVisibility() == View.GONE && helper.getView(R.id.rl_groupbuy).getVisibility() == View.GONE) {
            helper.setGone(R.id.groupbuy_and_package_container, false);
        } else {
            helper.setGone(R.id.groupbuy_and_package_container, true);
        }
    }

    /**
     * Set to true while a not-started or running countdown is shown, so that the first bind after
     * the window ends refreshes once and clears it instead of refreshing on every bind.
     */
    private boolean mLastStatusIsCountdown;

    /**
     * Picks one of three states by comparing the current time with validStartTime and
     * validEndTime, which are read as epoch milliseconds.
     */
    private void handleCountdown(final BaseViewHolder helper, final BuildBusinessDetailBean data) {
        final BuildBusinessDetailGroupbuyBean groupBuyInfo = data.groupBuyInfo;
        // Defaults: the group-buy block is hidden and container_bg is shown, which is the result
        // kept when there is no group-buy info.
        helper.setGone(R.id.rl_groupbuy, false);
        helper.setGone(R.id.container_bg, true);
        if (null == groupBuyInfo) {
            return;
        }
        // Both inner containers start hidden; the chosen state turns on only its own.
        helper.setGone(R.id.groupbuy_remind_container, false);
        helper.setGone(R.id.countdown_container, false);

        ((OrderPriceTextView) helper.getView(R.id.groupbuy_price)).setPrice(SafeParseUtil.parseDouble(groupBuyInfo.price));
        helper.setText(R.id.tv_groupbuy_unit, data.saleUnit);
        TextView oldPriceTv = helper.getView(R.id.groupbuy_old_price);
        // Draws the original price with a strike-through.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceTv.setText("¥" + groupBuyInfo.originPrice);

        long start = groupBuyInfo.validStartTime;
        long end = groupBuyInfo.validEndTime;
        // Before the start time, the reminder block and a countdown to the start are shown in
        // place of the package strip.
        if (System.currentTimeMillis() < start) {
            mLastStatusIsCountdown = true;
            /*未开始*/
            helper.setGone(R.id.container_bg, false);
            helper.setGone(R.id.rl_package_group, false);
            helper.setGone(R.id.rl_groupbuy, true);
            helper.setGone(R.id.groupbuy_remind_container, true);
            CountDownView countDownView = helper.getView(R.id.remind_countdown);
            countDownView.setTime(groupBuyInfo.validStartTime, groupBuyInfo.validEndTime);
            // When this countdown reports start, the page is reloaded so the next bind can enter
            // the running state.
            countDownView.setListener(new CountDownView.CountDownListener() {
                @Override
                public void start() {
                    mPresenter.refreshData();
                    Logger.d("kx", "未开团倒计时   CountDownView start()");
                }

                @Override
                public void end() {
                    Logger.d("kx", "未开团倒计时   CountDownView end()");
                }
            });

            // Toggles the reminder: status 0 sends a reminder request, and any other value sends a
            // cancel request.
            helper.getView(R.id.groupbuy_remind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (groupBuyInfo.remindStatus == 0) {
                        RetrofitFactory.createRetrofitService(StoreApiService.class)
                                .remind(String.valueOf(data.skuId), data.groupBuyInfo.activityId)
                                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                                    @Override
                                    public void onResponse(BaseResultDataInfo response, Throwable t, LinkCall call) {
                                        super.onResponse(response, t, call);
                                        if (null != response && response.isSuccess()) {
                                            ToastUtil2.toast("预约提醒成功");
                                            // Success flips remindStatus on the bean itself, so
                                            // later binds of the same bean see the new state.
                                            groupBuyInfo.remindStatus = 1;
                                        } else {
                                            ToastUtil2.toast("预约提醒失败");
                                        }
                                        // Runs on both success and failure, so the label always
                                        // matches remindStatus as it stands after the call.
                                        updateRemindStatus(helper, groupBuyInfo.remindStatus);
                                    }
                                });
                    } else {
                        RetrofitFactory.createRetrofitService(StoreApiService.class)
                                .cancelRemind(String.valueOf(data.skuId), data.groupBuyInfo.activityId)
                                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                                    @Override
                                    public void onResponse(BaseResultDataInfo response, Throwable t, LinkCall call) {
                                        super.onResponse(response, t, call);
                                        if (null != response && response.isSuccess()) {
                                            ToastUtil2.toast("取消提醒成功");
                                            groupBuyInfo.remindStatus = 0;
                                        } else {
                                            ToastUtil2.toast("取消提醒失败");
                                        }
                                        updateRemindStatus(helper, groupBuyInfo.remindStatus);
                                    }
                                });
                    }
                }
            });

            ImageView imageView = helper.getView(R.id.icon);
            imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.groupbuy_remind_text));
            // Shows the initial label from the status sent by the server.
            updateRemindStatus(helper, groupBuyInfo.remindStatus);

        } else if (System.currentTimeMillis() >= start && System.currentTimeMillis() < end) {
            /*开团中*/
            mLastStatusIsCountdown = true;
            // Within the window, the running countdown replaces the package strip; its inner title
            // is hidden.
            helper.setGone(R.id.container_bg, false);
            helper.setGone(R.id.rl_package_group, false);
            helper.setGone(R.id.rl_groupbuy, true);
            helper.setGone(R.id.countdown_container, true);
            CountDownView cd = helper.getView(R.id.countdown);
            cd.setTime(groupBuyInfo.validStartTime, groupBuyInfo.validEndTime);
            cd.findViewById(R.id.tv_title).setVisibility(View.GONE);
            ImageView imageView = helper.getView(R.id.icon);
            imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.product_detail_groupbuy_text));
            cd.setListener(new CountDownView.CountDownListener() {
                @Override
                public void start() {
                    Logger.d("kx", "已开团倒计时   CountDownView start()");
                }

                @Override
                public void end() {
                    // When the running countdown ends, a refresh is scheduled one second later and
                    // the flag is cleared.
                    delayRefresh();
                    mLastStatusIsCountdown = false;
                    Logger.d("kx", "已开团倒计时   CountDownView end()");
                }
            });
        } else if (mLastStatusIsCountdown) {
            // After the window ends, only a bind that follows a shown countdown refreshes and
            // hides the block; other binds keep the defaults set above.
            mLastStatusIsCountdown = false;
            mPresenter.refreshData();
            helper.setGone(R.id.rl_groupbuy, false);
        }
    }

    /**
     * Posts refreshData 1000 ms later on the looper of the thread that calls this method.
     */
    private void delayRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.refreshData();
            }
        }, 1000);
    }

    /**
     * Status 1 hides the bell icon and shows the "reminder set" text; any other value shows the
     * icon and the "book a reminder" text.
     */
    private void updateRemindStatus(BaseViewHolder helper, int remindStatus) {
        if (remindStatus == 1) {
            helper.setGone(R.id.iv_icon_groupbuy_remind, false);
            helper.setText(R.id.tv_groupbuy_remind, "已设置提醒");
        } else {
            helper.setGone(R.id.iv_icon_groupbuy_remind, true);
            helper.setText(R.id.tv_groupbuy_remind, "预约提醒");
        }
    }

    /**
     * 点击图片放大查看
     */
    private void gotoPhotoViewer(BuildBusinessDetailBean buildBusinessDetailBean, int index) {
        // A null bean or an empty media list opens nothing.
        if (buildBusinessDetailBean == null || CollectionUtil2.isEmpty(buildBusinessDetailBean.medias)) {
            return;
        }
        // Counts the media before the clicked index that are null or of type "2"; only the other
        // entries become image URLs.
        int imageIndex = 0;
        List<String> imageUrls = new ArrayList<>();
        // Example: medias [type 2, image, image] and index 2 give imageIndex 1 and two URLs, so
        // the viewer opens at 2 - 1 = 1, the clicked image.
        for (int i = 0; i < buildBusinessDetailBean.medias.size(); i++) {
            MediasBean mediasBean = buildBusinessDetailBean.medias.get(i);
            if (null != mediasBean && !TextUtils.equals("2", mediasBean.type)) {
                imageUrls.add(mediasBean.imageUrl);
            } else if (index > i) {
                imageIndex++;
            }
        }
        String strUrls = JsonUtils2.toJsonStr(imageUrls);
        Bundle bundle = new Bundle();
        List<String> titles = new ArrayList<>();
        titles.add(buildBusinessDetailBean.productName);
        String strTitles = JsonUtils2.toJsonStr(titles);
        bundle.putString("data", strUrls);
        bundle.putString("titles", strTitles);
        // The URL list, the single-title list and the adjusted index are passed as strings; if
        // index is not larger than imageIndex, the viewer opens at 0.
        bundle.putString("index",String.valueOf(index > imageIndex ? index - imageIndex : 0));
        Router.create(RouteUri.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(context);
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_header_wrap;
    }

}
