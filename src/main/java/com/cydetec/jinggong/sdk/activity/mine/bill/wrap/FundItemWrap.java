/*
 * Binds one fund entry in the bill list: status text and colour, a title with an optional
 * agreement link, the date, amounts, a link to the payment record, and an action button.
 * bindViewHolder fills the shared views and finishes with rightData, which sets the action
 * button's label, style and tap behaviour from the fund status. Status 1 is the to-be-paid case:
 * it shows the remaining amount, the amount group and a pay button. The pay button passes the
 * position and item to the listener given by the list owner. The other links open schemes through
 * RouteNavigator, using the context inherited from the base class.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FundItemWrap extends RecyBaseViewObtion<NewBillBean.FundList, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; the pay button then does nothing on tap.
     */
    private NewBillItemHelper.OnItemClickListener<NewBillBean.FundList> mOnItemClickListener;


    public FundItemWrap(NewBillItemHelper.OnItemClickListener onClickListener) {
        mOnItemClickListener = onClickListener;
    }

    @Override
    public int layout() {
        return R.layout.bill_fund_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewBillBean.FundList data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17022, new Class[]{BaseViewHolder.class, NewBillBean.FundList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns early, leaving whatever a recycled holder showed before.
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_right, data.fundStatusDesc);
        // Status 1 and status 2 each get a fixed hex colour. Every other status uses the
        // color_222222 resource.
        if (data.fundStatus == 1 || data.fundStatus == 2) {
            holder.setTextColor(R.id.tv_right, Color.parseColor(data.fundStatus == 1 ? "#FA5741" : "#49B752"));
        } else {
            holder.setTextColor(R.id.tv_right, holder.itemView.getContext().getResources().getColor(com.ke.libcore.base.R.color.color_222222));
        }
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(data.fundName);

        // The title turns into a link only when an agreement entrance with a non-empty url exists.
        // It then gets a trailing icon with 4dp padding and opens that url on tap.
        if (data.advancePaymentAgreementEntrance != null && !TextUtils.isEmpty(data.advancePaymentAgreementEntrance.url)) {
            Drawable drawable = AppContextUtils.getDrawable(R.drawable.fund_item_enter);
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_title.setCompoundDrawablePadding(AppContextUtils.dip2px(context, 4));
            tv_title.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17024, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    RouteNavigator.openScheme(context, data.advancePaymentAgreementEntrance.url);
                }
            });
        } else {
            // Clearing clickable stops a listener left from an earlier binding of this recycled
            // view from firing.
            tv_title.setCompoundDrawables(null, null, null, null);
            tv_title.setClickable(false);
        }

        holder.setText(R.id.tv_date, data.fundCreateDate);
        // Placeholder text only: rightData later either replaces it with a label or hides the
        // button.
        holder.setText(R.id.tv_right_btn, data.fundCreateDate);

        // With this holder, true shows the view and false sets it GONE, so the amount group
        // appears only for status 1.
        holder.setGone(R.id.ll_money_group, data.fundStatus == 1);
        // Both total lines are written only when fundAmount is non-empty. Otherwise the text from
        // an earlier binding stays.
        if (!TextUtils.isEmpty(data.fundAmount)) {
            holder.setText(R.id.tv_money_all, context.getResources().getString(R.string.total_amount) + "：¥" + NewBillItemHelper.parsePrice(data.fundAmount));
            holder.setText(R.id.tv_money_pay, context.getResources().getString(R.string.payed_amount) + "：¥" + NewBillItemHelper.parsePrice(data.paidAmount));
        }
        //分割线
        holder.setGone(R.id.view_line, !data.isFirst);
        //渐变灰色顶部
        holder.setGone(R.id.view_top_padding, !data.isFirst);
        // Formatted by parsePrice, so for example "12345.6" shows as ¥12,345.60. To-be-paid
        // entries show the remaining amount and the others show the full fund amount.
        holder.setText(R.id.tv_money, "¥" + NewBillItemHelper.parsePrice(data.fundStatus == 1 ? data.toBePaidAmount : data.fundAmount));

        // -1 marks "no paid amount". A null or unparsable paidAmount throws inside the try and
        // leaves -1, so the record link stays hidden, just as it does for "0".
        double paid = -1;
        try {
            paid = Double.parseDouble(data.paidAmount);
        } catch (Exception e) {
        }
        holder.setGone(R.id.tv_pay_water, paid > 0);
        // The listener is attached even while the view is hidden. It captures this binding's data.
        holder.getView(R.id.tv_pay_water).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17025, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Appends this fund's decorateFundId as a query parameter.
                RouteNavigator.openScheme(context, "beikejinggong://decorate/water_bill?decorateFundId=" + data.decorateFundId);
            }
        });
        // Runs last so that its label overwrites the placeholder set on tv_right_btn above.
        rightData(holder, data, position);
    }

    /**
     * Picks the action button: status 1 gets a filled pay button that calls mOnItemClickListener.
     * Any other status uses the refund entrance's title with an outlined style and opens its url.
     * An empty title, for example no refund entrance, hides the button.
     */
    private void rightData(BaseViewHolder holder, NewBillBean.FundList data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17023, new Class[]{BaseViewHolder.class, NewBillBean.FundList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String title = "";
        boolean pay = false;
        if (data.fundStatus == 1) {
            //待付款
            title = "去付款";
            pay = true;
        } else {
            //申请退款
            if (data.ownerRefundEntrance != null) {
                title = data.ownerRefundEntrance.title;
            }
        }
        if (TextUtils.isEmpty(title)) {
            holder.setGone(R.id.tv_right_btn, false);
        } else {
            holder.setText(R.id.tv_right_btn, title);
            holder.setGone(R.id.tv_right_btn, true);

            holder.setTextColor(R.id.tv_right_btn, AppContextUtils.getColor(pay ? R.color.white : R.color.color_222222));
            holder.setBackgroundRes(R.id.tv_right_btn, pay ? R.drawable.radius_16_color_222 : R.drawable.radius_16_width_1_color_222222);
            holder.getView(R.id.tv_right_btn).setPadding(1, 1, 1, 1);
            // Effectively final copy of pay so the anonymous listener can capture it.
            boolean finalPay = pay;
            holder.getView(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17026, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    if (finalPay) {
                        if (mOnItemClickListener != null) {
                            // Passes the tapped view, the position from this binding and the fund
                            // item.
                            mOnItemClickListener.onItemClickListener(v, position, data);
                        }
                    } else {
                        if (data != null && data.ownerRefundEntrance != null) {
                            RouteNavigator.openScheme(context, data.ownerRefundEntrance.url);
                        }
                    }
                }
            });
        }
    }

}
