/*
 * Builds and shows a popup menu of actions for the schedule header, anchored to a given view. It
 * adds at most two items: a share item when the share data has a title, and a change-history item
 * pointing at a routed page when changeCount is positive. One click listener handles both items.
 * The literal schema "share" runs the share flow after checking the required fields, and any other
 * schema is opened as a route.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.pop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.widget.SharePopupWindow;
import com.ke.libcore.support.net.bean.share.ActionItem;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PopWindowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns at once when data or its shareBean is null, so without share data the change-history
     * item is not offered either.
     */
    public static void showSharePopWindow(HeaderBean data, View anchorView) {
        if (PatchProxy.proxy(new Object[]{data, anchorView}, null, changeQuickRedirect, true, 16450, new Class[]{HeaderBean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.shareBean == null) {
            return;
        }

        // A new window is created on every call, built on the application context rather than the
        // anchor's activity.
        SharePopupWindow mSharePopWindow = new SharePopupWindow(MyApplication.getInstance(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSharePopWindow.setItemClickListener(new SharePopupWindow.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(ActionItem item, int position) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 16451, new Class[]{ActionItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Items without a schema are ignored on click.
                if (TextUtils.isEmpty(item.getSchema())) {
                    return;
                }

                if (TextUtils.equals(item.getSchema(), "share")) {
                    // shareBean is read from data at click time, not captured when the menu was
                    // built.
                    ShareBean shareBean = data.shareBean;
                    // All six fields must be non-empty for sharing to proceed, and miniProgram
                    // must be present.
                    if (TextUtils.isEmpty(shareBean.title) || shareBean.miniProgram == null || TextUtils.isEmpty(shareBean.miniProgram.defaultUrl) || TextUtils.isEmpty(shareBean.imageUrl) || TextUtils.isEmpty(shareBean.description)
                            || TextUtils.isEmpty(shareBean.miniProgram.appId) || TextUtils.isEmpty(shareBean.miniProgram.pagePath)) {

                        // Missing fields cancel the share without notice in normal builds; a toast
                        // appears only when IS_DEBUG is set.
                        if (AppConstants.IS_DEBUG) {
                            ToastUtil2.toast("分享参数缺失");
                        }
                        return;
                    }
                    // Uses the anchor's context here, unlike the application context used for
                    // routing below.
                    ShareHelper.share(anchorView.getContext(), shareBean);
                } else {
                    RouteNavigator.openScheme(MyApplication.getInstance(), item.getSchema());
                }
            }
        });

        // A share entry is offered whenever a title exists; the other share fields are validated
        // only when it is clicked.
        if (data.shareBean != null && !TextUtils.isEmpty(data.shareBean.title)) {
            ActionItem shareAction = new ActionItem(R.drawable.lib_share_popup_share, "分享", "share");
            mSharePopWindow.addActionItem(shareAction);
        }

        if (data.changeCount > 0) {
            HashMap<String, String> params = new HashMap<>();

            // The target address is formatted, URL-encoded and passed as the flutter_url parameter
            // of the generic page route; the resulting string becomes this item's schema, which
            // openScheme receives on click.
            params.put("flutter_url", Uri.encode(UrlUtil.formatUrl("exampleapp://decorate/gongqi/list")));
            String orderFilter_change = StringUtil2.appendParams(AppRoute.FLUTTER_PAGE, params);

            ActionItem detailAction = new ActionItem(R.drawable.lib_share_popup_change, "变更历史", orderFilter_change);
            mSharePopWindow.addActionItem(detailAction);
        }

        // Shown whatever number of items was added.
        mSharePopWindow.show(anchorView);
    }
}
