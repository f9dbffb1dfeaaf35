/*
 * Binds an operation block from one OperationPoiV2 in one of two ways. When showDynamic is set,
 * handleVirtualView loads the named template into a DynamicView, binds item.data to it as JSON,
 * and opens its events' action strings through RouteNavigator. Otherwise the DynamicView is hidden
 * and two LinearLayout rows are filled with tiles built by getImageView. The upper row's first
 * tile spans two cells, the lower row holds equal squares, and the sizes make the columns line up.
 * Both rows are emptied at the start of each bind that gets past the proxy check and the null
 * check, whichever path runs.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bk.dynamic.DynamicView;
import com.bk.dynamic.core.DynamicInterceptor;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Row binder for OperationPoiV2 with layout R.layout.wrap_store_operation_poi.
 */
public class OperationPoiImageWrap extends RecyBaseViewObtion<IndexResponse.OperationPoiV2, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder, IndexResponse.OperationPoiV2 item, int parentPosition) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(parentPosition)}, this, changeQuickRedirect, false, 20338, new Class[]{BaseViewHolder.class, IndexResponse.OperationPoiV2.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the row as it was last bound.
        if (item == null) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        }
        LinearLayout upper = holder.getView(R.id.upper);
        LinearLayout under = holder.getView(R.id.under);
        // Both rows are cleared before the branch so a recycled holder drops earlier tiles, on the
        // dynamic path as well.
        upper.removeAllViews();
        under.removeAllViews();
        if (item.showDynamic) {
            handleVirtualView(holder, item);
        } else {
            DynamicView dynamicView = holder.getView(R.id.container);
            dynamicView.setVisibility(View.GONE);
            IndexResponse.OperationPoiBean data = item.data;
            int screen = DeviceUtil.getScreenWidth(MyApplication.getInstance());
            int itemMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 10f);
            // size is the lower row's count, or else the upper row's count plus one, because the
            // first upper tile takes two cells. It is 0 only when both lists are empty, and then
            // neither loop adds a tile.
            float size = !CollectionUtil2.isEmpty(data.under) ? data.under.size()
                    : (!CollectionUtil2.isEmpty(data.upper) ? data.upper.size() + 1 : 0);
            // cell size: screen width minus six margins, shared by the items of the lower row (or
            // by the cells the upper row spans when the lower row is empty)
            int width = (int) (((screen - 6 * itemMargin) / size) + 0.5);
            if (!CollectionUtil2.isEmpty(data.upper)) {
                for (int i = 0; i < data.upper.size(); i++) {
                    View view = getImageView(under, data.upper.get(i));
                    LinearLayout.LayoutParams olp;
                    if (i == 0) {
                        // The first upper tile is two cells plus the gap between them, 2 * 300 +
                        // 30 = 630 in the example. Its right edge therefore meets the right edge
                        // of the second lower cell. Later upper tiles are single squares.
                        olp = new LinearLayout.LayoutParams(width * 2 + itemMargin, width);
                    } else {
                        olp = new LinearLayout.LayoutParams(width, width);
                    }
                    // Every tile except the last gets a right gap of one margin.
                    if (i != data.upper.size() - 1) {
                        olp.setMargins(0, 0, itemMargin, 0);
                    }
                    // The left inset is set after setMargins, which would otherwise reset it to 0.
                    // In the example, an upper row of two tiles ends at 60 + 630 + 30 + 300 =
                    // 1020. That equals the lower row's end at 60 + 3 * 300 + 2 * 30.
                    if (i == 0) {
                        olp.leftMargin = itemMargin * 2;
                    }
                    upper.addView(view, olp);
                }
            }
            if (!CollectionUtil2.isEmpty(data.under)) {
                for (int i = 0; i < data.under.size(); i++) {
                    View view = getImageView(under, data.under.get(i));
                    // Lower tiles are all width-by-width squares, with the same gaps and left
                    // inset as the upper row.
                    LinearLayout.LayoutParams olp = new LinearLayout.LayoutParams(width, width);
                    if (i != data.under.size() - 1) {
                        olp.setMargins(0, 0, itemMargin, 0);
                    }
                    if (i == 0) {
                        olp.leftMargin = 2 * itemMargin;
                    }
                    under.addView(view, olp);
                }
            }
            // Separates the two rows by one margin; the params object is changed in place.
            ViewGroup.MarginLayoutParams ulp = (ViewGroup.MarginLayoutParams) under.getLayoutParams();
            ulp.topMargin = itemMargin;
        }
    }

    /**
     * Inflates one tile with a title, subtitle, optional tag and image. The parent is used only to
     * resolve layout params, because the caller adds the view with its own.
     */
    private View getImageView(ViewGroup parent, IndexResponse.OperationPoiBean.Item item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, item}, this, changeQuickRedirect, false, 20339, new Class[]{ViewGroup.class, IndexResponse.OperationPoiBean.Item.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.wrap_store_operation_poi_item, parent, false);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvSubTitle = view.findViewById(R.id.sub_title);
        TextView tvTag = view.findViewById(R.id.tv_groupbug_tag);

        ImageView imageView = view.findViewById(R.id.image);
        // The tag view is made visible only when the item has a tag. Otherwise it keeps the
        // visibility set in the inflated layout.
        if (!TextUtils.isEmpty(item.tag)) {
            tvTag.setText(item.tag);
            tvTag.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(item.title);
        tvSubTitle.setText(item.subtitle);
        LJImageLoader.with(parent.getContext())
            .url(item.imgUrl)
            .into(imageView);
        view.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20341, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click stops here without opening a
                // route.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // An empty schema makes the tap do nothing. The route is opened with the
                // application context, not the tapped view's context.
                if (!TextUtils.isEmpty(item.schema)) {
                    RouteNavigator.openScheme(MyApplication.getInstance(), item.schema);
                }
            }
        });
        return view;
    }

    /**
     * Fills the DynamicView from item.templateName and item.data. An empty template name returns
     * before the container is touched, so its visibility stays as last set.
     */
    private void handleVirtualView(BaseViewHolder holder, IndexResponse.OperationPoiV2 item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 20340, new Class[]{BaseViewHolder.class, IndexResponse.OperationPoiV2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(item.templateName)) {
            return;
        }
        DynamicView dynamicView = holder.getView(R.id.container);
        dynamicView.setVisibility(View.VISIBLE);
        // The template is loaded before the data is bound. item.data is serialized to a JSON
        // string and parsed back into a JSONObject. Any failure there is only printed: the
        // template stays without data, and the interceptor below is still installed.
        dynamicView.loadTemplate(item.templateName, null);
        try {
            dynamicView.bindData(new JSONObject(JsonUtil.toJson(item.data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dynamicView.setInterceptor(new DynamicInterceptor() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProcess(String action, JSONObject originData, com.tmall.wireless.vaf.virtualview.d.b_2 param,
                    DynamicView dynamicView) {
                if (PatchProxy.proxy(new Object[]{action, originData, param, dynamicView}, this, changeQuickRedirect, false, 20342, new Class[]{String.class, JSONObject.class, com.tmall.wireless.vaf.virtualview.d.b_2.class, DynamicView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every processed event is logged at debug level. A non-empty action is treated as
                // a route scheme and opened with the application context.
                Log.d("DynamicView", "action: " + action + ", originData: " + originData
                        + ", EventData: " + param + ", dynamicView: " + dynamicView);
                if (!TextUtils.isEmpty(action)) {
                    RouteNavigator.openScheme(MyApplication.getInstance(), action);
                }
            }

            @Override
            public boolean isIntercept(int eventResId, String originEventName, com.tmall.wireless.vaf.virtualview.d.b_2 param,
                    DynamicView dynamicView) {
                // Returns true only for an event resource id of 0.
                return eventResId == 0;
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.wrap_store_operation_poi;
    }
}
