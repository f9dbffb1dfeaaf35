/*
 * Binds the refund notice row. bindViewHolder reads the refundNoticeBean inside a
 * NewHouseEndingCompensationBean and copies its title, tips, refund text, amount and button text
 * into the matching TextViews. It also loads a background image and makes the whole row open the
 * notice's schema through RouteNavigator. Every field is optional, and layout() names the row
 * layout holding the ids used here.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingCompensationBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseEndingCompensationWrap extends RecyBaseViewObtion<NewHouseEndingCompensationBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseEndingCompensationBean newHouseEndingCompensationBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseEndingCompensationBean, new Integer(position)}, this, changeQuickRedirect, false, 16018, new Class[]{BaseViewHolder.class, NewHouseEndingCompensationBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound when the bean or its refundNoticeBean is null.
        if (newHouseEndingCompensationBean != null && newHouseEndingCompensationBean.refundNoticeBean != null) {
            // Empty text fields are skipped rather than cleared, so each TextView keeps whatever
            // text it already shows, such as the layout's default.
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.title)) {
                baseViewHolder.setText(R.id.tv_title, newHouseEndingCompensationBean.refundNoticeBean.title);
            }
            // The subtitle is the only view whose visibility is switched. It is shown with the
            // tips text when present, and set to GONE otherwise so it takes no space.
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.tips)) {
                baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_sub_title, newHouseEndingCompensationBean.refundNoticeBean.tips);
            } else {
                baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.refundText)) {
                baseViewHolder.setText(R.id.tv_money_tip, newHouseEndingCompensationBean.refundNoticeBean.refundText);
            }
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.refundAmount)) {
                baseViewHolder.setText(R.id.tv_money, newHouseEndingCompensationBean.refundNoticeBean.refundAmount);
            }
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.button)) {
                baseViewHolder.setText(R.id.tv_complete_info, newHouseEndingCompensationBean.refundNoticeBean.button);
            }
            // The click listener goes on the whole item and only when a schema exists; no listener
            // is removed when the schema is empty. The lambda reads the schema from the captured
            // bean at tap time. It passes the context field inherited from RecyBaseViewObtion to
            // RouteNavigator.openScheme.
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.schema)) {
                baseViewHolder.itemView.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{newHouseEndingCompensationBean, view}, this, changeQuickRedirect, false, 16019, new Class[]{NewHouseEndingCompensationBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(context, newHouseEndingCompensationBean.refundNoticeBean.schema);
                });
            }
            // The background image is loaded with the application instance through LJImageLoader's
            // url call. The banner items, by contrast, go through StableGlideUrl.
            if (!TextUtils.isEmpty(newHouseEndingCompensationBean.refundNoticeBean.refundBgImage)) {
                ImageView imageView = baseViewHolder.getView(R.id.iv_bg);
                LJImageLoader.with(MyApplication.getInstance()).url(newHouseEndingCompensationBean.refundNoticeBean.refundBgImage).into(imageView);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_compensation_wrap;
    }
}
