/*
 * Binds one order row in a list and its nested product list. It splits the total price into whole
 * and decimal parts, colours a status badge by status code, fills up to three action buttons from
 * the order's button list, and gives the product list a fresh adapter on each bind. Clicks on the
 * row and single taps on the product list both open the order's detail scheme when one is set.
 * Action-button clicks go to the OnItemClickListener passed to the constructor. Most methods first
 * ask PatchProxy whether a redirected implementation handles the call, and return early when it
 * does.
 */
package com.cydetec.jinggong.store.order.wrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderBean;
import com.cydetec.jinggong.store.net.bean.order.OrderProductBean;
import com.cydetec.jinggong.store.order.view.OrderProductView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderWrap extends RecyBaseViewObtion<OrderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case action-button clicks are ignored (see the check inside
     * updateButton).
     */
    private OnItemClickListener listener;

    public StoreOrderWrap(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every view of a reused holder, replacing listeners and the product adapter with ones
     * that capture the current data, so no handler keeps a previous order.
     */
    @Override
    public void bindViewHolder(BaseViewHolder holder, OrderBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20551, new Class[]{BaseViewHolder.class, OrderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null || data == null) {
            return;
        }
        String allPrice = data.totalPrice;
        TextView textView = holder.getView(R.id.tv_all_price_decimal);
        // Splits at the first dot, and the decimal part keeps the dot: "128.50" shows "128" plus
        // ".50", while "99" shows "99" and hides the decimal view.
        if (allPrice.contains(".")) {
            textView.setVisibility(View.VISIBLE);
            int index = allPrice.indexOf(".");
            holder.setText(R.id.tv_all_price, allPrice.substring(0, index));
            textView.setText(allPrice.substring(index));
        } else {
            holder.setText(R.id.tv_all_price, allPrice);
            textView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_order_status, data.statusName);
        //状态小标
        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);
        // Runs after the text is set, so an empty status hides the badge even though its text was
        // assigned.
        updateStatusView(tvOrderStatus, data.status);
        updateButtonView(holder, data);
        RecyclerView orderProductRecycler = holder.getView(R.id.order_product_recycler);
        // A manager that refuses vertical scrolling, together with nested scrolling turned off,
        // leaves all vertical scrolling to the outer list.
        orderProductRecycler.setLayoutManager(new LinearLayoutManager(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        orderProductRecycler.setNestedScrollingEnabled(false);
        // Passing false means product rows get no click listener of their own here, so taps fall
        // to the gesture detector below.
        OrderAdapter productAdapter = new OrderAdapter(data.itemList, false);
        orderProductRecycler.setAdapter(productAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20557, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click before any
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // With no detail scheme the click does nothing.
                if (!TextUtils.isEmpty(data.orderDetailSchema)) {
                    RouteNavigator.openScheme(context, data.orderDetailSchema);
                }
            }
        });
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 20558, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) return (boolean) proxyResult.result;
                if (!TextUtils.isEmpty(data.orderDetailSchema)) {
                    RouteNavigator.openScheme(context, data.orderDetailSchema);
                }
                // Reports the tap as handled even when no scheme was opened.
                return true;
            }
        });
        // Taps on the nested product list open the order detail as well
        orderProductRecycler.setOnTouchListener((v, event) -> {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gestureDetector, v, event}, null, changeQuickRedirect, true, 20556, new Class[]{GestureDetector.class, View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
            // The detector's result is the touch listener's result; when it is false, the event
            // continues to the RecyclerView's own touch handling.
            return gestureDetector.onTouchEvent(event);
        });
    }

    /**
     * Shows as many of the three fixed action views as there are buttons, capped at three. Two
     * entries show actions 1 and 2 and hide 3; five entries show the first three and ignore the
     * rest; a null or empty list hides all three.
     */
    private void updateButtonView(BaseViewHolder holder, OrderBean orderBean) {
        if (PatchProxy.proxy(new Object[]{holder, orderBean}, this, changeQuickRedirect, false, 20552, new Class[]{BaseViewHolder.class, OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<OrderBean.ButtonListBean> list = orderBean.buttonList;
        TextView tvButtonAction1 = holder.getView(R.id.tv_action_1);
        TextView tvButtonAction2 = holder.getView(R.id.tv_action_2);
        TextView tvButtonAction3 = holder.getView(R.id.tv_action_3);
        if (list == null || list.isEmpty()) {
            tvButtonAction1.setVisibility(View.GONE);
            tvButtonAction2.setVisibility(View.GONE);
            tvButtonAction3.setVisibility(View.GONE);
        } else {
            if (list.size() == 1) {
                tvButtonAction1.setVisibility(View.VISIBLE);
                tvButtonAction2.setVisibility(View.GONE);
                tvButtonAction3.setVisibility(View.GONE);
                updateButton(tvButtonAction1, list.get(0), orderBean);
            } else if (list.size() == 2) {
                tvButtonAction1.setVisibility(View.VISIBLE);
                tvButtonAction2.setVisibility(View.VISIBLE);
                tvButtonAction3.setVisibility(View.GONE);
                updateButton(tvButtonAction1, list.get(0), orderBean);
                updateButton(tvButtonAction2, list.get(1), orderBean);
            } else {
                tvButtonAction1.setVisibility(View.VISIBLE);
                tvButtonAction2.setVisibility(View.VISIBLE);
                tvButtonAction3.setVisibility(View.VISIBLE);
                updateButton(tvButtonAction1, list.get(0), orderBean);
                updateButton(tvButtonAction2, list.get(1), orderBean);
                updateButton(tvButtonAction3, list.get(2), orderBean);
            }
        }
    }

    /**
     * Style 2 gets the main background and bold text; any other style gets the bordered background
     * and normal weight, and both use the same text colour. The click listener is replaced on each
     * bind and reports the order captured at that bind.
     */
    private void updateButton(TextView button, OrderBean.ButtonListBean buttonListBean, OrderBean orderBean) {
        if (PatchProxy.proxy(new Object[]{button, buttonListBean, orderBean}, this, changeQuickRedirect, false, 20553, new Class[]{TextView.class, OrderBean.ButtonListBean.class, OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        button.setText(buttonListBean.name);
        if (buttonListBean.style == 2) {//主样式
            button.setTextColor(Color.parseColor("#222222"));
            button.setBackgroundResource(R.drawable.store_shape_radius_5_main);
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            button.setTextColor(Color.parseColor("#222222"));
            button.setBackgroundResource(R.drawable.store_shape_radius_5_border_05_666);
            button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        button.setOnClickListener((v -> {
            if (PatchProxy.proxy(new Object[]{button, orderBean, v}, this, changeQuickRedirect, false, 20555, new Class[]{TextView.class, OrderBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onClick(button, orderBean);
            }
        }));
    }

    /**
     * Status codes "1", "2", "3" and "6" get red text on the store status background, and any
     * other non-empty code gets grey. A null or empty status hides the badge.
     */
    private void updateStatusView(TextView orderStatus, String status) {
        if (PatchProxy.proxy(new Object[]{orderStatus, status}, this, changeQuickRedirect, false, 20554, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = orderStatus.getContext();
        if (TextUtils.isEmpty(status)) {
            orderStatus.setVisibility(View.GONE);
        } else {
            orderStatus.setVisibility(View.VISIBLE);
            if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2") || TextUtils.equals(status, "3") || TextUtils.equals(status, "6")) {
                orderStatus.setTextColor(Color.parseColor("#ED5C4F"));
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_store_status_bg));
            } else {
                orderStatus.setTextColor(Color.parseColor("#666666"));
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_order_status_gray));
            }
        }
    }

    /**
     * The inflated row must contain every view id that bindViewHolder and updateButtonView look
     * up.
     */
    @Override
    public int layout() {
        return R.layout.store_layout_order_list_item;
    }

    /**
     * Receives the clicked action view and its order; the button entry itself is not passed, only
     * the view showing its name.
     */
    public interface OnItemClickListener {
        void onClick(View view, OrderBean orderBean);
    }

    /**
     * Renders the product rows of one order, adding a spacer after each row but the last and an
     * optional tap-through to each product's detail scheme.
     */
    public static class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final List<OrderProductBean> list;
        private final boolean itemClickEnable;

        public OrderAdapter(List<OrderProductBean> list, boolean enableItemClick) {
            // A null list becomes an empty one, so getItemCount returns 0 rather than failing.
            this.list = list == null ? new ArrayList<>() : list;
            this.itemClickEnable = enableItemClick;
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 20559, new Class[]{ViewGroup.class, Integer.TYPE}, OrderViewHolder.class);
            if (proxyResult.isSupported) return (OrderViewHolder) proxyResult.result;
            return new OrderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_store_order_product_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder orderViewHolder, int i) {
            AnalyticsEventsBridge.onBindViewHolder(this, orderViewHolder, i);
            if (PatchProxy.proxy(new Object[]{orderViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 20560, new Class[]{OrderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            OrderProductBean bean = list.get(i);
            orderViewHolder.bind(bean);
            // The spacer separates rows: with three products, positions 0 and 1 show it and
            // position 2 hides it.
            orderViewHolder.spaceView.setVisibility(i < getItemCount() - 1 ? View.VISIBLE : View.GONE);
            // When clicks are disabled no listener is set here.
            if (itemClickEnable) {
                orderViewHolder.orderProductView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20562, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                        // Opens the detail scheme of the product bound at this position, captured
                        // when the row was bound.
                        RouteNavigator.openScheme(v.getContext(), bean.productDetailSchema);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20561, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) return (int) proxyResult.result;
            return list.size();
        }
    }

    /**
     * Looks up the product view and spacer once at creation, so binds only fill data.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OrderProductView orderProductView;
        private View spaceView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderProductView = itemView.findViewById(R.id.product);
            spaceView = itemView.findViewById(R.id.space);
        }

        public void bind(OrderProductBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 20563, new Class[]{OrderProductBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null product leaves the view showing whatever it was bound to before.
            if (bean == null) return;
            orderProductView.bindData(bean);
        }
    }
}
