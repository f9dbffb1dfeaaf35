/*
 * Icon-and-title tile for one function entry of the pre-delivery screen. The constructor inflates
 * the layout and caches the image and text views. bindData fills them from an IconBean and
 * attaches a click handler to the image only. A click logs a module-click analytics event, then
 * either shows the bean's toast text or opens its scheme, never both.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 功能点view
 */
public class NewHouseBeforeWorkFunctionView extends RelativeLayout {

    private ImageView imageView;
    private TextView textView;

    public NewHouseBeforeWorkFunctionView(Context context) {
        super(context);
        inflate(getContext(), R.layout.newhouse_before_work_icon_view, this);
        imageView = (ImageView) findViewById(R.id.img_function);
        textView = (TextView) findViewById(R.id.tv_function);
    }

    /**
     * Brand and project status are captured here only for the click event; they are not displayed.
     */
    public void bindData(final NewHouseBeforeWorkBean.IconBean bean, final String brandName, final String projectStatus) {
        // A null bean leaves the tile with whatever text, image and click handler it had before.
        if (bean == null) {
            return;
        }

        textView.setText(bean.title);

        LJImageLoader.with(getContext()).url(bean.imageUrl).into(imageView);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 1 from the analytics bridge consumes the click: no event is posted
                // and no navigation happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // The project order id is read from IndexConfigLoader at click time, not at bind
                // time.
                new ModuleClickEvent("37718")
                        .uicode("home/newhome/sale")
                        .action(4)
                        .put("position_name", bean.title)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus).post();

                // A non-empty toast takes priority, so the scheme is ignored for that icon.
                if (!TextUtils.isEmpty(bean.toast)) {
                    ToastUtil2.toast(bean.toast);
                } else {
                    RouteNavigator.openScheme(getContext(), bean.schema);
                }
            }
        });
    }
}
