/*
 * Shows one entry of the order menu from a ListBean, with an icon, a name and an optional tip. The
 * tip's text, size in sp and background color all come from the bean. A click opens the bean's
 * schema when the user is logged in and starts login otherwise. A null bean hides the whole view.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.support.net.bean.mine.ListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class MineOrderMenuView extends RelativeLayout {
    private ImageView mImgIcon;
    private TextView mTvName;
    private TextView mTvTip;

    public MineOrderMenuView(Context context) {
        super(context);
        initView();
    }

    public MineOrderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineOrderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Attaching to this layout makes the inflated children its own, so the findViewById calls
     * below find them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mine_order_menu_item, this, true);
        mImgIcon = findViewById(R.id.img_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvTip = findViewById(R.id.tv_tip);
    }

    /**
     * Each call replaces the click listener, so a click always uses the bean bound last.
     */
    public void bindData(final ListBean bean) {
        if (bean == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The bean is captured here, so its schema is read at click time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Login is checked on each click rather than at binding, so signing in after
                // binding takes effect without a rebind.
                if (LoginManager.getInstance().isLogin()){
                    RouteNavigator.openScheme(getContext(),bean.schema);
                }else {
                    OneLoginHelper2.startLogin(getContext());
                }
            }
        });

        LJImageLoader.with(getContext()).url(bean.icon).into(mImgIcon);
        mTvName.setText(bean.name);


        if(bean.tip != null){
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(bean.tip.name);
            mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.tip.fontSize);
            try {
                // Only a GradientDrawable background is recolored; any other background keeps its
                // own color.
                if(mTvTip.getBackground() instanceof GradientDrawable){
                    GradientDrawable bg = (GradientDrawable) mTvTip.getBackground();
                    // parseColor throws IllegalArgumentException on a malformed or unknown color
                    // string, and the catch below absorbs it.
                    bg.setColor(AppContextUtils.getColor(Color.parseColor(bean.tip.backgroundColor)));
                }
            }catch (Exception e){
                // an unparsable color keeps the default background
            }
        }else {
            mTvTip.setVisibility(View.GONE);
        }
    }
}
