/*
 * Binds one row of a menu list from a ContentListBean: the name, the icon, an optional tip label,
 * and top and bottom views that show for the first and last rows. Tapping the row does one of two
 * things. The entry whose id is "contact" opens a call popup, with the phone number taken from the
 * schema's parameters and the service hours from GlobalConfigManager. Every other entry routes to
 * its schema, going through the authorization page when loginRequired is set.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.WBCallPopWindow;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MenuItemWrap extends RecyBaseViewObtion<ContentListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.mine_menu_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ContentListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15714, new Class[]{BaseViewHolder.class, ContentListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // isFirst shows view_top and isLast shows view_bottom. A one-row list, with both flags
        // set, shows both.
        holder.setGone(R.id.view_top, data.isFirst);
        holder.setGone(R.id.view_bottom, data.isLast);
        holder.setText(R.id.tv_item_name, data.name);

        final TextView tvTag = holder.getView(R.id.tv_item_tip);
        if (data.tip != null) {
            // fontColor is applied only when it is non-empty; otherwise the tip keeps the color
            // the view already has.
            if (!TextUtils.isEmpty(data.tip.fontColor)){
                tvTag.setTextColor(Color.parseColor(data.tip.fontColor));
            }
            tvTag.setText(data.tip.name);
            // A size of zero or less keeps the current size. setTextSize(float) reads a positive
            // value as scaled pixels, so 12 gives 12sp.
            if (data.tip.fontSize > 0){
                tvTag.setTextSize(data.tip.fontSize);
            }
        } else {
            // Without a tip, the text is cleared so a recycled row shows no earlier tip; the color
            // and size are left as they were.
            if (tvTag != null){
                tvTag.setText("");
            }
        }

        LJImageLoader.with(context)
                .url(data.icon)
                .into(holder.<ImageView>getView(R.id.img_icon));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                //联系客服
                if (TextUtils.equals(data.id, "contact")) {
                    // The number is the "phone" value among the parameters parsed out of
                    // data.schema, cast to String.
                    String phoneNum = (String) StringUtil2.parseParams(data.schema).get("phone");
                    String servicesStartTime = GlobalConfigManager.getInstance().getServiceStartTime();
                    String servicesEndTime = GlobalConfigManager.getInstance().getServiceEndTime();
                    // The start and end times are joined with a dash and passed as the format
                    // argument of work_time. With "9:00" and "18:00", the argument is
                    // "9:00-18:00".
                    String timeString = context.getResources().getString(R.string.work_time, servicesStartTime + "-" + servicesEndTime);
                    String numString = context.getResources().getString(R.string.call_number, phoneNum);
                    // The popup is anchored on the root view. The return keeps the contact entry
                    // from also routing to its schema.
                    new WBCallPopWindow(context).show(v.getRootView(), numString, timeString, phoneNum);
                    return;
                }

                // Entries that need login pass the same schema to openAuthPage; all other entries
                // open it directly.
                if (!data.loginRequired) {
                    RouteNavigator.openScheme(context, data.schema);
                } else {
                    //先登录逻辑
                    RouteNavigator.openAuthPage(context, data.schema);
                }
            }
        });
    }
}
