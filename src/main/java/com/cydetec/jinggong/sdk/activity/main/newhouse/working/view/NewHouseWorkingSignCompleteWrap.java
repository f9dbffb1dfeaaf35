/*
 * Binds a "sign complete" feed row: an optional date header with a divider, a title taken from the
 * subtitle, optional content text, an owner-equity block and an optional image. Each view is
 * shown, hidden or cleared on every bind, so recycled rows do not keep the previous item's state.
 * The exposure report always uses the fixed type "signComplete".
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.view.OwnerEquityView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingSignCompleteWrap extends
        NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.newhouse_working_sign_complete_wrap;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, final int position) {
        // Returns early when PatchProxy handles the call, or when the item or its signComplete
        // payload is null.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 16292, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || item == null || item.signComplete == null) {
            return;
        }

        bindCommonData(holder, item, position);

        TextView date = holder.getView(R.id.tv_date);
        View dateHeaderDivider = holder.getView(R.id.tv_date_header_divider);

        // The date header appears only when showDate is true and the date text is non-empty;
        // otherwise both the date and the divider are hidden.
        if (item.showDate && !TextUtils.isEmpty(item.date)) {
            // The divider appears only for positions above 1. For example, a header at position 0
            // or 1 has no divider, while one at position 2 shows it.
            if (dateHeaderDivider != null && position > 1) {
                dateHeaderDivider.setVisibility(View.VISIBLE);
            } else {
                dateHeaderDivider.setVisibility(View.GONE);
            }
            if (date != null) {
                date.setVisibility(View.VISIBLE);
                date.setText(item.date);
            }
        } else {
            if (dateHeaderDivider != null) {
                dateHeaderDivider.setVisibility(View.GONE);
            }
            if (date != null) {
                date.setVisibility(View.GONE);
            }
        }

        TextView titleText = holder.getView(R.id.title);
        // 标题
        if (!TextUtils.isEmpty(item.signComplete.subtitle)) {
            // The title is cleared when the subtitle is empty.
            titleText.setText(item.signComplete.subtitle);
        } else {
            titleText.setText("");
        }

        // 内容
        TextView subTitleText = holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(item.signComplete.content)) {
            subTitleText.setText(item.signComplete.content);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            // Empty content hides the text view instead of clearing its text, so the layout
            // collapses that space.
            subTitleText.setVisibility(View.GONE);
        }

        // 图
        ImageView img = holder.getView(R.id.img);
        OwnerEquityView ownerEquityView = holder.getView(R.id.owner_equity_view);
        // ownerRight is always passed to the equity view, with true as its second argument,
        // whatever the image state.
        ownerEquityView.bindData(item.signComplete.ownerRight, true);
        if (!TextUtils.isEmpty(item.signComplete.imageUrl)) {
            img.setVisibility(View.VISIBLE);
            LJImageLoader.with(context).url(item.signComplete.imageUrl).into(img);
        } else {
            // Without an image URL the view is hidden, so no stale picture remains from a recycled
            // row.
            img.setVisibility(View.GONE);
        }
        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        // A fixed report type, unlike the other wraps, which take theirs from item data.
        return "signComplete";
    }
}
