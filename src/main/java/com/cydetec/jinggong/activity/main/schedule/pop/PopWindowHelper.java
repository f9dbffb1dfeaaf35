/*
 * Builds and shows the schedule header's action popup, anchored to a view. An entry for sharing is
 * added when the share info has a title, and an entry for change history is added when changeCount
 * is positive. Each entry carries a schema string. Tapping an entry either runs the share after
 * its fields are checked or routes to the schema. If neither condition holds, the popup is still
 * shown, with no entries.
 */
package com.cydetec.jinggong.activity.main.schedule.pop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.config.DebugConfig;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.widget.ActionPopWindow;
import com.ke.libcore.support.net.bean.share.ActionItem;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.HeaderBean;

import java.util.HashMap;

public class PopWindowHelper {
    public static void showSharePopWindow(final HeaderBean data, final View anchorView) {
        // Without share info nothing is shown, even when changeCount alone would justify the
        // change-history entry.
        if (data == null || data.shareBean == null) {
            return;
        }
        ActionPopWindow actionPopWindow = new ActionPopWindow(MyApplication.getContext(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        actionPopWindow.setOnItemClickListener(new ActionPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // An entry with no schema does nothing when tapped.
                if (TextUtils.isEmpty(item.getSchema())) {
                    return;
                }

                // The literal "share" is the schema given to the share entry below; every other
                // schema is treated as a route.
                if (TextUtils.equals(item.getSchema(), "share")) {
                    ShareBean bean = data.shareBean;
                    // All six fields must be non-empty, and miniProgram must be present. A missing
                    // field stops the share, and only debug builds show
                    // a toast.
                    if (TextUtils.isEmpty(bean.title) || bean.miniProgram == null
                            || TextUtils.isEmpty(bean.miniProgram.defaultUrl)
                            || TextUtils.isEmpty(bean.imageUrl) || TextUtils.isEmpty(bean.description)
                            || TextUtils.isEmpty(bean.miniProgram.appId) || TextUtils.isEmpty(bean.miniProgram.pagePath)) {
                        if (DebugConfig.IS_DEBUG) {
                            ToastUtil2.toast("分享参数缺失");
                        }
                        return;
                    }

                    // Sharing uses the anchor view's context, while routing uses the application
                    // context.
                    ShareHelper.share(anchorView.getContext(), bean);
                } else {
                    RouteNavigator.navigate(MyApplication.getContext(), item.getSchema());
                }
            }
        });

        if (data.shareBean != null && !TextUtils.isEmpty(data.shareBean.title)) {
            actionPopWindow.addActionItem(new ActionItem(R.drawable.lib_share_popup_share, "分享", "share"));
        }

        if (data.changeCount > 0) {
            HashMap<String, String> params = new HashMap<>();
            // The change-history URL is formatted and then URI-encoded, so it travels as the
            // single query value flutter_url appended to the flutter page route.
            params.put("flutter_url", Uri.encode(UrlUtil.formatUrl(RouteUrls.CHANGE_HISTORY)));
            String schema = StringUtil2.appendParams(RouteUrls.FLUTTER_PAGE, params);
            actionPopWindow.addActionItem(new ActionItem(R.drawable.lib_share_popup_change, "变更历史", schema));
        }

        actionPopWindow.show(anchorView);
    }
}
