/*
 * Shows the menu entries of the personal page as a RecyclerView list. setData replaces the
 * adapter's own list and refreshes. onCreateViewHolder inflates each row and attaches one click
 * listener; when clicked, it finds the row's current item, sends its analytics event and routes
 * its schema: with login, through a call dialog for the contact entry, or directly.
 * onBindViewHolder fills the name, a bundled or remote icon, and an optional styled tip. The
 * framework's onBindViewHolder forwards to that overload.
 */
package com.cydetec.jinggong.activity.main.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.net.bean.mine.MenusBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter-owned list of the entries; setData rebuilds it and all lookups and the item count
     * read from it.
     */
    private List<MenusBean.ListBean> mData = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reports the bind to AnalyticsEventsBridge, then forwards the call; the cast holds
        // because onCreateViewHolder returns a BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i);
        onBindViewHolder((BaseViewHolder) viewHolder, i);
    }

    public void setData(List<MenusBean.ListBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10069, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null argument empties the menu; the entries are then copied in,
        // so later changes to the caller's list do not reach the adapter.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private MenusBean.ListBean getItem(final int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10070, new Class[]{Integer.TYPE}, MenusBean.ListBean.class);
        if (proxyResult.isSupported) {
            return (MenusBean.ListBean) proxyResult.result;
        }

        // Out-of-range positions give null instead of throwing, including -1, which
        // getAdapterPosition returns for a holder with no current position.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(i)}, this, changeQuickRedirect, false, 10071, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }

        // Each holder gets its single click listener here rather than on every bind.
        View view = View.inflate(parent.getContext(), R.layout.mine_item, null);
        final BaseViewHolder baseViewHolder = new BaseViewHolder(view);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10074, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The position is read at click time, so the listener follows whatever item the
                // recycled holder now shows.
                int adapterPosition = baseViewHolder.getAdapterPosition();
                MenusBean.ListBean listBean = getItem(adapterPosition);
                if (listBean == null) {
                    return;
                }
                // A non-empty evtId is sent as an event on the personal/page page before any
                // navigation.
                if (!TextUtils.isEmpty(listBean.evtId)) {
                    new AnalyticsEvent(listBean.evtId).setPage("personal/page").send();
                }
                // An empty schema ends the click here. loginRequired is checked before the contact
                // id, so a contact entry that needs login navigates with login instead of opening
                // the dialog.
                if (!TextUtils.isEmpty(listBean.schema)) {
                    if (listBean.loginRequired) {
                        RouteNavigator.navigateWithLogin(parent.getContext(), listBean.schema);
                    } else {
                        if (TextUtils.equals(listBean.id, "contact")) {
                            //客服电话
                            Map<String, String> paramMap = StringUtil2.parseParams(listBean.schema);
                            // The phone parameter is parsed out of the contact entry's schema and
                            // handed to a call confirmation dialog.
                            ConfirmDialog.createCallDialog(parent.getContext(), paramMap.get("phone")).show();
                        } else {
                            RouteNavigator.navigate(parent.getContext(), listBean.schema);
                        }
                    }
                }
            }
        });
        return baseViewHolder;
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 10072, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getItem, this lookup is unchecked and relies on i being below getItemCount; a
        // null entry leaves the row as last bound.
        MenusBean.ListBean data = mData.get(i);
        if (data == null) {
            return;
        }

        // data.id must not be null, because the switch on it below would throw a
        // NullPointerException.
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.icon);
        TextView name = (TextView) baseViewHolder.getView(R.id.name);
        if (!TextUtils.isEmpty(data.name)) {
            name.setText(data.name);
        } else {
            name.setText("");
        }
        // Known ids pick a bundled icon; an unknown id clears the icon.
        switch (data.id) {
            case "my_follow":
                icon.setImageResource(R.drawable.mine_icon_guanzhu);
                break;
            case "my_collection":
                icon.setImageResource(R.drawable.mine_icon_shoucang);
                break;
            case "my_coupon":
                icon.setImageResource(R.drawable.mine_icon_youhui);
                break;
            case "my_sign":
                icon.setImageResource(R.drawable.mine_icon_qianyue);
                break;
            case "feedback":
                icon.setImageResource(R.drawable.mine_icon_suggestion);
                break;
            case "contact":
                icon.setImageResource(R.drawable.mine_icon_kefu);
                break;
            case "setting":
                icon.setImageResource(R.drawable.mine_icon_setup);
                break;
            default:
                icon.setImageDrawable(null);
                break;
        }
        // The icon view is tagged with the requested URL, even when that URL is empty, so pending
        // loads for an earlier entry are discarded.
        icon.setTag(R.id.icon, data.icon);
        if (!TextUtils.isEmpty(data.icon)) {
            // A successful load replaces the bundled icon; on failure the bundled icon, or none,
            // stays.
            LJImageLoader.with(MyApplication.getAppContext()).url(data.icon).asBitmap(new SingleConfig.BitmapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 10075, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // For example, a row bound to entry A and rebound to entry B before A's bitmap
                    // arrives now carries B's URL, so A's bitmap is dropped.
                    if (!TextUtils.equals(data.icon, (String) icon.getTag(R.id.icon))) {
                        return;
                    }
                    icon.setImageBitmap(bitmap);
                }

                @Override
                public void onFail() {

                }
            });
        }
        TextView tvTip = (TextView) baseViewHolder.getView(R.id.tv_tip);
        MenusBean.ListBean.TipBean tip = data.tip;
        if (tip != null) {
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tip.fontSize);
            if (!TextUtils.isEmpty(tip.fontColor)) {
                // fontColor must be a string that Color.parseColor accepts, such as #RRGGBB, or it
                // throws IllegalArgumentException.
                tvTip.setTextColor(Color.parseColor(tip.fontColor));
            }
            if (!TextUtils.isEmpty(tip.name)) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(tip.name);
                // Without a background color, the tip becomes plain text: the background turns
                // transparent and the padding is removed.
                if (TextUtils.isEmpty(tip.backgroundColor)) {
                    // mutate gives this view its own drawable state, so recoloring does not change
                    // other views sharing the resource.
                    if (tvTip.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable) tvTip.getBackground().mutate()).setColor(Color.TRANSPARENT);
                    } else {
                        tvTip.setBackgroundColor(Color.TRANSPARENT);
                    }
                    tvTip.setPadding(0, 0, 0, 0);
                } else {
                    // The background must already be a GradientDrawable here, because it is cast
                    // directly; it is padded 4dp horizontally and 3dp vertically.
                    GradientDrawable background = (GradientDrawable) tvTip.getBackground().mutate();
                    background.setColor(Color.parseColor(tip.backgroundColor));
                    tvTip.setPadding(
                            AppContextUtils.dip2px(MyApplication.getAppContext(), 4.0F),
                            AppContextUtils.dip2px(MyApplication.getAppContext(), 3.0F),
                            AppContextUtils.dip2px(MyApplication.getAppContext(), 4.0F),
                            AppContextUtils.dip2px(MyApplication.getAppContext(), 3.0F));
                }
            } else {
                // A tip with no name, or no tip at all, is hidden so a reused row does not show
                // the previous entry's tip.
                tvTip.setVisibility(View.GONE);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10073, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mData.size();
    }
}
