/*
 * Shows one tappable icon with a caption. The constructor inflates the icon layout into this view
 * and keeps the image and text views. bindData then fills them from an icon entry and wires a tap
 * on the image to log a statistics event and open the entry's route.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.project.order.ProjectOrderManager;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.statistics.event.StatisticsEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class  NewHouseBeforeWorkFunctionView extends RelativeLayout {

    private ImageView imageView;
    private TextView textView;

    public NewHouseBeforeWorkFunctionView(Context context) {
        super(context);
        View.inflate(context, R.layout.newhouse_before_work_icon_view, this);
        imageView = findViewById(R.id.img_function);
        textView = findViewById(R.id.tv_function);
    }

    /**
     * A null entry returns at once, so the view keeps whatever it showed before. The bean is final
     * so the click listener can still read it when the tap happens.
     */
    public void bindData(final NewHouseBeforeWorkBean.IconBean bean) {

        if (bean == null) {
            return;
        }
        textView.setText(bean.title);
        LJImageLoader.with(getContext())
                .url(bean.imageUrl)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The title is logged together with the project order state and id, which are read
                // at tap time rather than at bind time, and the event is posted before navigating.
                new StatisticsEvent("33734").uiCode("home/newhome/sale")
                        .action(4)
                        .param("position_name", bean.title)
                        .param("project_order_state", String.valueOf(ProjectOrderManager.getInstance().getCurrentProjectOrderState()))
                        .param("project_order_id", ProjectOrderManager.getInstance().getCurrentProjectOrderId())
                        .post();

                RouteNavigator.navigate(getContext(), bean.schema);
            }
        });
    }
}
