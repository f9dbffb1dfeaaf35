/*
 * A RecyclerView adapter that lists coupons with a select toggle per row and an edit action.
 * onBindViewHolder copies each CouponItemBean into the row, builds the timed or quantity limit
 * text, fades rows that are being sent or lack stock, and resets each item to unselected. A row
 * click is refused with a toast unless mType is 1, the coupon is not being sent and
 * checkNumberClickable passes; otherwise the row toggles isSelect and reports to
 * OnItemClickListener. The edit action applies only the sending check. replaceData copies a new
 * list into mData and redraws every row.
 */
package com.cydetec.jglive.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jglive.R;
import com.cydetec.jglive.net.api.bean.CouponItemBean;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The status value for a coupon being sent; such rows are half transparent and reject both
     * selection and editing.
     */
    private static final int TYPE_COUPON_SEND = 2;
    /**
     * Seconds per minute, used to format modeConfig.period.
     */
    private static final int SECOND = 60;
    /**
     * Owned by the adapter; replaceData copies into it, and getData returns this same list.
     */
    private List<CouponItemBean> mData = new ArrayList<>();
    private OnItemClickListener<CouponItemBean> mOnItemClickListener;
    /**
     * Set by upType; only 1 allows row selection, and the default 0 makes every row click show a
     * toast.
     */
    private int mType;

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13325, new Class[]{ViewGroup.class, Integer.TYPE}, CouponAdapter.ViewHolder.class)) {
            return (CouponAdapter.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13325, new Class[]{ViewGroup.class, Integer.TYPE}, CouponAdapter.ViewHolder.class);
        } else {
            LayoutInflater minflater = LayoutInflater.from(parent.getContext());
            View view = minflater.inflate(R.layout.layout_coupon_item, parent, false);
            return new CouponAdapter.ViewHolder(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<CouponItemBean> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The analytics hook sees every bind, even when a patch replaces the body.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13326, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13326, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (mData != null && mData.size() > position) {
            final CouponItemBean couponItemBean = mData.get(position);
            if (couponItemBean == null) {
                return;
            }
            holder.mTvType.setText(couponItemBean.couponTypeName);
            holder.mTvMoney.setText(couponItemBean.discount);
            holder.mTvTitle.setText(couponItemBean.title);
            holder.mTvSubTitle.setText(couponItemBean.subTitle);
            holder.mTvDes.setText(couponItemBean.validityTimePeriod);
            //处理状态
            holder.itemView.setAlpha(couponItemBean.status == TYPE_COUPON_SEND ? 0.5f : 1f);
            holder.mTvNumber.setText("当前库存：" + couponItemBean.totalStockNumber);
            if (couponItemBean.modeConfig != null) {
                StringBuffer sb = new StringBuffer();
                // Mode 1 shows a timed limit built from period in seconds, and any other mode
                // shows a quantity limit. For example, period 300 gives 5 plus the minutes suffix,
                // and period 90 gives 1, the minute unit, then 30.
                if (couponItemBean.modeConfig.mode == 1) {
                    sb.append("限时抢：限时");
                    sb.append(couponItemBean.modeConfig.period / SECOND);
                    if (couponItemBean.modeConfig.period % SECOND == 0) {
                        sb.append("分钟");
                    } else {
                        sb.append("分");
                        sb.append(couponItemBean.modeConfig.period % SECOND);
                    }
                } else {
                    sb.append("限量抢：限量");
                    sb.append(couponItemBean.modeConfig.number);
                    sb.append("张");
                }
                // Rows with no modeConfig get an empty limit text so that a recycled view does not
                // show a previous item's limit.
                holder.mTvLimit.setText(sb);
            } else {
                holder.mTvLimit.setText("");
            }
            //点击修改事件
            holder.mTvChange.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13330, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 13330, new Class[]{View.class}, Void.TYPE);
                        return;
                    } else if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (couponItemBean != null && couponItemBean.status == TYPE_COUPON_SEND) {
                        ToastUtils.show("优惠券正在发放中，暂时不可选择和修改");
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(couponItemBean, v, position);
                    }

                }
            });

            holder.mTvUnit.setText(couponItemBean.discountUnit);
            // Each bind resets the item and its icon to unselected, so a selection is lost when
            // the row is bound again, for example after scrolling or replaceData.
            holder.mRbSelect.setImageDrawable(UIUtils.getDrawable(R.drawable.live_coupon_unselect));
            couponItemBean.isSelect = false;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13331, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 13331, new Class[]{View.class}, Void.TYPE);
                        return;
                    } else if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    if (couponItemBean != null) {
                        // Selection is allowed only when upType set 1; any other type shows a
                        // toast and stops here.
                        if (mType != 1) {
                            //表明不是在直播过程中继续
                            ToastUtils.show("优惠券需要在直播过程中进行手动上架");
                            return;
                        }

                        if (couponItemBean.status == TYPE_COUPON_SEND) {
                            ToastUtils.show("优惠券正在发放中，暂时不可选择和修改");
                            return;
                        }
                        //检验库存
                        if (!checkNumberClickable(couponItemBean)) {
                            //无法点击提示库存不够，请修改发放张数
                            ToastUtils.show("库存不够，请修改发放张数");
                            return;
                        }
                        // Toggles the item's own flag, so callers can read selections from
                        // getData.
                        couponItemBean.isSelect = !couponItemBean.isSelect;
                        holder.mRbSelect.setImageDrawable(UIUtils.getDrawable(!couponItemBean.isSelect ? R.drawable.live_coupon_unselect : R.drawable.live_coupon_select));
                    }

                    // Reached only after all checks pass. position is the value from this bind.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(couponItemBean, v, position);
                    }

                }
            });
            // The whole group is faded when stock is short, using the same check that blocks
            // selection.
            holder.mRlGroup.setAlpha(checkNumberClickable(couponItemBean) ? 1f : 0.5f);
        }
    }

    //校验按钮是否可以被点击
    public boolean checkNumberClickable(CouponItemBean couponItemBean) {
        // putAmountType 3 means unlimited and always passes. Otherwise both counts are parsed, and
        // the check fails when stock is 0, is below validNumber, or either count cannot be parsed
        // (null included). For example, "20"/"10" passes, while "10"/"20" and "0"/"0" fail.
        if (PatchProxy.isSupport(new Object[]{couponItemBean}, this, changeQuickRedirect, false, 13327, new Class[]{CouponItemBean.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{couponItemBean}, this, changeQuickRedirect, false, 13327, new Class[]{CouponItemBean.class}, Boolean.TYPE);
        } else if (couponItemBean.putAmountType == 3) {
            //无限制
            return true;
        } else {
            //限制张数和限制时间的状况下:判定库存和剩余张数的多少
            try {
                int number = Integer.parseInt(couponItemBean.totalStockNumber);
                if (number < Integer.parseInt(couponItemBean.validNumber) || number == 0) {
                    //库存小于可发放数量
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Integer.TYPE);
        } else {
            // Counts mData, including null items that bind as unchanged rows.
            return mData.size();
        }

    }

    public List<CouponItemBean> getData() {
        return mData;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the elements are copied, so
     * later changes to the caller's list do not reach the adapter until the next call.
     */
    public void replaceData(List<CouponItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13329, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 13329, new Class[]{List.class}, Void.TYPE);
            return;
        } else if (list == null) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new type applies to the next click.
     */
    public void upType(int type) {
        mType = type;
    }

    /**
     * Caches each row's child views once, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvChange;
        TextView mTvType;
        TextView mTvMoney;
        TextView mTvSubTitle;
        TextView mTvLimit;
        TextView mTvDes;
        TextView mTvNumber;
        ImageView mRbSelect;
        TextView mTvUnit;
        View mRlGroup;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvChange = view.findViewById(R.id.tv_change);
            mTvType = view.findViewById(R.id.tv_coupon_type);
            mTvMoney = view.findViewById(R.id.tv_money);
            mTvSubTitle = view.findViewById(R.id.tv_sub_title);
            mTvLimit = view.findViewById(R.id.tv_limit);
            mTvDes = view.findViewById(R.id.tv_des);
            mTvNumber = view.findViewById(R.id.tv_number);
            mRbSelect = view.findViewById(R.id.rb_select);
            mTvUnit = view.findViewById(R.id.tv_unit);
            mRlGroup = view.findViewById(R.id.rl_group);
        }
    }

    /**
     * One callback receives both row clicks and edit clicks; the view argument tells them apart.
     */
    public interface OnItemClickListener<T> {
        void onItemClickListener(T data, View view, int position);
    }
}
