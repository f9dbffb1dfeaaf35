/*
 * Binds one priced entry inside a quotation section: an icon loaded by URL, a title, an optional
 * subtitle, a price and an optional remark block. When a remark exists, the block is shown and the
 * whole row gets an exposure tag. If the remark has a schema, tapping the block opens it and posts
 * a click event. Both events carry the remark subtitle as position_name. Items without a remark
 * hide the block. QuotationRightWrap registers this binder for its nested list.
 */
package com.cydetec.jinggong.sdk.activity.quotation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuotationRightItemWrap extends RecyBaseViewObtion<QuotationDetailBean.ContentListItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, QuotationDetailBean.ContentListItemBean data, int position) {
        // When a Robust patch covers this method, the patched body runs and this one returns
        // early.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 18659, new Class[]{BaseViewHolder.class, QuotationDetailBean.ContentListItemBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        ImageView iconView = helper.getView(R.id.img_quotation_icon);
        if (iconView != null && !TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.imgUrl).into(iconView);
        }

        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_title, data.title);
        }

        // With this helper, setGone's second argument is visibility: true shows the subtitle and
        // false removes it from layout.
        if (!TextUtils.isEmpty(data.subTitle)) {
            helper.setText(R.id.tv_subtitle, data.subTitle);
            helper.setGone(R.id.tv_subtitle, true);
        } else {
            helper.setGone(R.id.tv_subtitle, false);
        }

        if (!TextUtils.isEmpty(data.price)) {
            helper.setText(R.id.tv_price, data.price);
        }

        // A null remark hides the whole remark container; a remark that is present shows it even
        // when its fields are empty.
        if (data.remark != null) {
            helper.setGone(R.id.cl_remark, true);
            ImageView remarkIconView = helper.getView(R.id.img_remark_icon);
            if (remarkIconView != null && !TextUtils.isEmpty(data.remark.icon)) {
                LJImageLoader.with(MyApplication.getInstance()).url(data.remark.icon).into(remarkIconView);
            }

            if (!TextUtils.isEmpty(data.remark.title)) {
                helper.setText(R.id.tv_remark_title, data.remark.title);
            }
            if (!TextUtils.isEmpty(data.remark.subTitle)) {
                helper.setText(R.id.tv_remark_subtitle, data.remark.subTitle);
            }
            // position_name
            final String positionName = data.remark.subTitle == null ? "" : data.remark.subTitle;
            // positionName above turns a null subtitle into an empty string, so both analytics
            // events get a value. A schema makes the remark tappable; without one the listener is
            // cleared, so a recycled row cannot open the previous item's link.
            if (!TextUtils.isEmpty(data.remark.schema)) {
                helper.getView(R.id.cl_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside this anonymous listener, this is the listener itself, so that is
                        // what the patch hook receives.
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18660, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // When the analytics bridge returns 1, the click ends here, with no
                        // navigation and no click event.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;

                        // Navigation uses the row's context, then the module-click event is posted
                        // with the same position_name.
                        RouteNavigator.openScheme(helper.itemView.getContext(), data.remark.schema);

                        new ModuleClickEvent("42438")
                                .uicode("home/newhome/sale/preprice")
                                .action(1)
                                .addParam("position_name", positionName)
                                .post();
                    }
                });
            } else {
                helper.getView(R.id.cl_remark).setOnClickListener(null);
            }

            // The exposure tag is keyed by the adapter position and is set only for rows that have
            // a remark.
            ExposureTags.setExposureTag(helper.itemView, position, new ViewEvent("42437")
                    .uicode("home/newhome/sale/preprice")
                    .action(1)
                    .addParam("position_name", positionName)
                    .build());

        } else {
            helper.setGone(R.id.cl_remark, false);
        }
    }

    @Override
    public int layout() {
        return R.layout.quotation_right_itemview;
    }
}
