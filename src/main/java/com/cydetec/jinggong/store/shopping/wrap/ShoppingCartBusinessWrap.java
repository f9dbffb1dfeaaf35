/*
 * Binds one shopping-cart product row in a RecyclerView. bindViewHolder fills the image, selection
 * icon, name, spec, quantity and price from a ShoppingBusinessBean, then calls initListener.
 * initListener attaches click and long-click handlers and ends with setupCountDownView, which may
 * redraw the price for a group-buy time window. Except for the manager-mode selection toggle, row
 * actions do not change the cart here: they set data.modifyNumber where needed and forward the
 * clicked view, position and bean to the OnItemClickListener. When data.isManager is true,
 * navigation, long-press, quantity and overlay-button actions are blocked, while the selection
 * icon toggles data.checked locally.
 */
package com.cydetec.jinggong.store.shopping.wrap;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.shopping.StoreShoppingCartActivity;
import com.cydetec.jinggong.store.shopping.StoreShoppingItemHelper;
import com.cydetec.jinggong.store.shopping.dialog.ShoppingCartNumberDialog;
import com.cydetec.jinggong.store.widget.CountDownView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppingCartBusinessWrap extends RecyBaseViewObtion<ShoppingBusinessBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private StoreShoppingCartActivity mActivity;
    /**
     * Created lazily on the first tap of any quantity field, then reused by every row this wrap
     * binds; each tap replaces its listener and data.
     */
    private ShoppingCartNumberDialog mShoppingCartNumberDialog;

    public ShoppingCartBusinessWrap(StoreShoppingCartActivity activity) {
        this.mActivity = activity;
    }

    private StoreShoppingItemHelper.OnItemClickListener mOnItemClickListener;

    /**
     * Receives every forwarded row action. Callers tell the actions apart by the view passed in,
     * because position and bean are the same for every button of a row. Null is allowed, since
     * each handler checks it before calling.
     */
    public void setOnItemClickListener(StoreShoppingItemHelper.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int layout() {
        return R.layout.store_shopping_business_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ShoppingBusinessBean data, int position) {
        // When PatchProxy reports the call as supported, it has already handled it and the normal
        // body is skipped; the same guard opens the other methods and handlers below.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20811, new Class[]{BaseViewHolder.class, ShoppingBusinessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With null data, nothing is rebound, so a recycled holder keeps whatever it showed
        // before.
        if (data == null) {
            return;
        }
        //商品图片
        LJImageLoader.with(context).url(data.imageUrl).into((ImageView) holder.getView(R.id.img_pic));
        //商品选择状态
        ((ImageView) holder.getView(R.id.img_select)).setImageResource(data.checked ? R.drawable.store_shopping_select_icon : R.drawable.store_shopping_un_select_icon);
        //商品名称
        holder.setText(R.id.tv_name, data.productName);
        //商品规格
        holder.setText(R.id.tv_type, data.specValueText);
        //隐藏长按弹出的操作层
        holder.getView(R.id.rl_move_group).setVisibility(View.GONE);
        //设置加减按钮的状态
        holder.setImageResource(R.id.img_add, data.number >= data.maxNumber ? R.drawable.store_shopping_add_gray
                : R.drawable.store_shopping_add);
        // The gray icons match the guards in the add and delete handlers: with number 1 and
        // minNumber 1 the minus icon is gray and a tap only shows a toast.
        holder.setImageResource(R.id.img_delete, data.number <= data.minNumber ? R.drawable.store_shopping_delete_gray
                : R.drawable.store_shopping_delete);
        //商品金额
        setPriceText(holder, data.price, false);
        // The field shows the confirmed number, not modifyNumber, so a requested change appears
        // only after the bean is updated and rebound.
        holder.setText(R.id.ed_number, String.valueOf(data.number));
        // Listeners are reattached on every bind so the position and bean they capture belong to
        // the current row. The price set just above is provisional, because setupCountDownView at
        // the end of initListener may replace it.
        initListener(holder, position, data);
    }

    private void initListener(BaseViewHolder helper, final int position, final ShoppingBusinessBean data) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position), data}, this, changeQuickRedirect, false, 20813, new Class[]{BaseViewHolder.class, Integer.TYPE, ShoppingBusinessBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // In manager mode a row tap does nothing; otherwise it opens data.schema through
        // RouteNavigator.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20815, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is dropped before any row logic
                // runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (data.isManager) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
            }
        });
        // One long-click listener is shared by the row and its clickable children, because a
        // clickable child takes the touch itself and the row's own long-click would not fire.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20819, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (data.isManager) {
                    // Returning false in manager mode leaves the press unconsumed and keeps the
                    // overlay hidden.
                    return false;
                }
                // The overlay is sized at run time to the row height minus 10dp; for a 120px row
                // at density 3, that is 120 - 30 = 90px.
                helper.getView(R.id.rl_move_group).getLayoutParams().height = helper.itemView.getHeight() - AppContextUtils.dip2px(context, 10.0f);
                helper.getView(R.id.rl_move_group).setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so no ordinary click fires when the
                // finger is lifted.
                return true;
            }
        };
        helper.itemView.setOnLongClickListener(onLongClickListener);
        helper.getView(R.id.tv_type).setOnLongClickListener(onLongClickListener);
        helper.getView(R.id.img_select).setOnLongClickListener(onLongClickListener);
        helper.getView(R.id.ed_number).setOnLongClickListener(onLongClickListener);
        helper.getView(R.id.img_delete).setOnLongClickListener(onLongClickListener);
        helper.getView(R.id.img_add).setOnLongClickListener(onLongClickListener);
        // Both coupon views get their visibility flag from whether useCouponPrice is non-empty,
        // and the amount text is set either way.
        helper.setGone(R.id.tv_coupon, !TextUtils.isEmpty(data.useCouponPrice));
        helper.setGone(R.id.tv_coupon_money, !TextUtils.isEmpty(data.useCouponPrice));
        helper.setText(R.id.tv_coupon_money, "¥" + data.useCouponPrice);
        // Tapping the open overlay hides it again. This check has no isManager guard, so it works
        // in both modes.
        helper.getView(R.id.rl_move_group).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20820, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                v.setVisibility(View.GONE);
            }
        });
        // The overlay's action button only forwards to the listener, which must tell it apart from
        // the other buttons by the view.
        helper.getView(R.id.tv_move_hope).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20821, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (data.isManager) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });

        // The overlay's delete button forwards the same way, with no local change to the bean.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20822, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (data.isManager) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });

        // In manager mode a tap on the spec text does nothing; otherwise it is forwarded with the
        // tapped view.
        helper.getView(R.id.tv_type).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20823, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (data.isManager) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
        helper.getView(R.id.img_select).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20824, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // In manager mode the checked flag flips here and the icon is redrawn at once
                // without a rebind. Outside manager mode checked is left as is. The listener is
                // notified in both modes.
                if (data.isManager) {
                    data.checked = !data.checked;
                    ((ImageView) helper.getView(R.id.img_select)).setImageResource(data.checked ?
                            R.drawable.store_shopping_select_icon : R.drawable.store_shopping_un_select_icon);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
        helper.getView(R.id.ed_number).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20825, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The null check here is on top of the one in bindViewHolder, and manager mode
                // keeps the dialog closed.
                if (data != null && !data.isManager) {
                    // A single dialog serves all rows, so it is built once with the wrap's
                    // context.
                    if (mShoppingCartNumberDialog == null) {
                        mShoppingCartNumberDialog = new ShoppingCartNumberDialog.Builder().build(context);
                    }
                    // The listener is replaced on every tap, so the callback always reports the
                    // view, position and bean of the row last tapped.
                    mShoppingCartNumberDialog.setShoppingCartDialogListener(new ShoppingCartNumberDialog.ShoppingCartDialogListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void shoppingCartDialogListener(int modifyNumber) {
                            if (PatchProxy.proxy(new Object[]{new Integer(modifyNumber)}, this, changeQuickRedirect, false, 20826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A change is forwarded only when the picked value differs; with
                            // number 3, picking 3 sends nothing.
                            if (mOnItemClickListener != null && data.number != modifyNumber) {
                                data.modifyNumber = modifyNumber;
                                mOnItemClickListener.onItemClickListener(v, position, data);
                            }
                        }
                    });
                    // The dialog gets the bounds and the current count; with max 5, min 1 and
                    // number 3, it opens at 3.
                    mShoppingCartNumberDialog.bindData(data.maxNumber, data.minNumber, data.number);
                    // The dialog is shown only when the context is a BaseActivity, since it needs
                    // that activity's fragment manager; any other context shows nothing, though
                    // listener and data were already set.
                    if (context instanceof BaseActivity) {
                        mShoppingCartNumberDialog.show(((BaseActivity) context).getSupportFragmentManager());
                    }
                }
            }
        });
        helper.getView(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20827, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (data.isManager) {
                    return;
                }
                // At or above the maximum, the tap only shows a toast with the limit, which
                // matches the gray plus icon set in bindViewHolder.
                if (data.number >= data.maxNumber) {
                    ToastUtil2.toast(EngineApplication.getInstance().getString(R.string.store_notice_cart_max, data.maxNumber));
                    return;
                }
                // The click event is posted only after the limit check passes, so blocked taps are
                // not reported.
                new ModuleClickEvent("41614").post();
                // data.number stays unchanged; only modifyNumber carries the request. For example,
                // number 3 with maxNumber 5 sends modifyNumber 4.
                data.modifyNumber = data.number + 1;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20816, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (data.isManager) {
                    return;
                }
                // At or below the minimum, the tap only shows a toast with the limit; with number
                // 1 and minNumber 1, nothing is forwarded.
                if (data.number <= data.minNumber) {
                    ToastUtil2.toast(EngineApplication.getInstance().getString(R.string.store_notice_cart_min, data.minNumber));
                    return;
                }
                new ModuleClickEvent("41615").post();
                // For number 2 and minNumber 1, modifyNumber becomes 1 and number itself is left
                // for the listener's side to update.
                data.modifyNumber = data.number - 1;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
        // This runs last so the group-buy logic can override the price that bindViewHolder wrote.
        setupCountDownView(helper, data);
    }

    private void setupCountDownView(final BaseViewHolder helper, final ShoppingBusinessBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 20814, new Class[]{BaseViewHolder.class, ShoppingBusinessBean.class}, Void.TYPE).isSupported) {
            return;
        }
        final RelativeLayout countdownContainer = helper.getView(R.id.countdown_container);
        // The container is hidden first so a recycled row never keeps a countdown from its
        // previous bean.
        countdownContainer.setVisibility(View.GONE);
        if (data.groupBuyInfo != null) {
            // validStartTime and validEndTime are compared directly with System.currentTimeMillis,
            // so they are epoch milliseconds. Three windows follow: before the start, between
            // start and end, and after the end.
            if (System.currentTimeMillis() < data.groupBuyInfo.validStartTime) {
                countdownContainer.setVisibility(View.VISIBLE);
                countdownContainer.setBackground(null);
                // Before the sale starts, the regular price is shown in the normal colour, with a
                // countdown on a plain background.
                setPriceText(helper, data.price, false);
                CountDownView countDownView = helper.getView(R.id.countdown);
                countDownView.setStyle(2);
                countDownView.setTime(data.groupBuyInfo.validStartTime, data.groupBuyInfo.validEndTime);
                // start() repaints the group-buy price in the sale colour; end() has no action in
                // this window.
                countDownView.setListener(new CountDownView.CountDownListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void start() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20817, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        setPriceText(helper, data.groupBuyInfo.price, true);
                    }

                    @Override
                    public void end() {

                    }
                });
            } else if (System.currentTimeMillis() >= data.groupBuyInfo.validStartTime && System.currentTimeMillis() < data.groupBuyInfo.validEndTime) {
                // During the sale, the container gets its countdown background and the group-buy
                // price is shown in the sale colour.
                countdownContainer.setVisibility(View.VISIBLE);
                countdownContainer.setBackground(countdownContainer.getResources().getDrawable(R.drawable.bg_cart_countdown));
                setPriceText(helper, data.groupBuyInfo.price, true);
                CountDownView countDownView = helper.getView(R.id.countdown);
                countDownView.setTime(data.groupBuyInfo.validStartTime, data.groupBuyInfo.validEndTime);
                countDownView.setListener(new CountDownView.CountDownListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void start() {

                    }

                    @Override
                    public void end() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20818, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // When the countdown reports its end, the container hides and the regular
                        // price returns in the normal colour.
                        countdownContainer.setVisibility(View.GONE);
                        setPriceText(helper, data.price, false);
                    }
                });
            } else {
                // Past validEndTime, the group-buy info is ignored and the row looks like an
                // ordinary item.
                countdownContainer.setVisibility(View.GONE);
                setPriceText(helper, data.price, false);
            }
        } else {
            // Without group-buy info, the row always shows the regular price and no countdown.
            countdownContainer.setVisibility(View.GONE);
            setPriceText(helper, data.price, false);
        }
    }

    /**
     * Formats a price string as currency with a larger integer part, and colours it red-orange for
     * sale prices or dark gray otherwise.
     */
    private void setPriceText(BaseViewHolder helper, String price, boolean isSale) {
        if (PatchProxy.proxy(new Object[]{helper, price, new Byte(isSale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20812, new Class[]{BaseViewHolder.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder moneyString = new StringBuilder();
        moneyString.append("¥");
        // An empty or null price shows as ¥0.00, so the text always contains a dot.
        if (TextUtils.isEmpty(price)) {
            moneyString.append("0.00");
        } else {
            moneyString.append(price);
            // Only a missing dot is padded, so "12" becomes "¥12.00" while "12.5" stays "¥12.5".
            if (!price.contains(".")) {
                moneyString.append(".00");
            }
        }
        SpannableString spannableString = new SpannableString(moneyString.toString());
        // The span runs from index 1, just after the currency sign, up to the dot; in "¥12.00" it
        // covers "12" (indices 1 to 3) at 16dp, and the decimals keep the layout's size.
        spannableString.setSpan(new AbsoluteSizeSpan(AppContextUtils.dip2px(context, 16.0f)), 1, moneyString.indexOf("."),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_money, spannableString);
        // The colour is set on every call, because a recycled view may still carry the colour of a
        // previous sale price.
        if (isSale) {
            helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.color_FF5040));
        } else {
            helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.color_222222));

        }
    }
}
