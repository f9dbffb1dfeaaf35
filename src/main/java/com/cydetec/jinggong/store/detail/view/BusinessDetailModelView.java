/*
 * Shows one clickable model entry, with a name and an icon, that opens the entry's scheme when
 * tapped. initView inflates the layout and registers the view itself as click listener, so a tap
 * before any bind stops at the mBean null check. bindData replaces that listener with one that
 * captures the bound bean, stores the bean, loads the icon and hides the divider on the last item.
 * Both click paths first hand the click to the analytics bridge and stop when it returns 1.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.ModelsBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class BusinessDetailModelView extends RelativeLayout implements View.OnClickListener {
    private TextView mTvName;
    private ImageView mImgIcon;

    private ModelsBean mBean;

    public BusinessDetailModelView(Context context) {
        super(context);
        initView();
    }

    public BusinessDetailModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BusinessDetailModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_model_item, this, true);

        mTvName = findViewById(R.id.tv_model_name);
        mImgIcon = findViewById(R.id.img_icon);

        setOnClickListener(this);
    }

    public void bindData(ModelsBean bean, boolean isLastItem) {
        if (bean == null) return;
        // This listener replaces the one set in initView, so once a bean is bound, the onClick
        // method below no longer runs for taps on this view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                RouteNavigator.openScheme(getContext(), bean.schema);
            }
        });

        mBean = bean;

        mTvName.setText(bean.itemName);
        LJImageLoader.with(getContext())
                .url(bean.iconUrl)
                .into(mImgIcon);

        // Hiding the divider on the last entry leaves no line under the final item.
        findViewById(R.id.view_line).setVisibility(isLastItem ? GONE : VISIBLE);
    }


    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (mBean == null) return;
        RouteNavigator.openScheme(getContext(), mBean.schema);
    }
}
