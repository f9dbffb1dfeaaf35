/*
 * Header bar for a brand detail page that changes look as the page scrolls. Below 150 px of
 * scroll, only a floating back button shows. From 150 px on, a white title bar replaces it. Both
 * back buttons close the hosting activity. Every constructor inflates the same layout, so each ID
 * looked up here must exist in it.
 */
package com.cydetec.jinggong.store.brand.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PhoneUtil;
import com.cydetec.jinggong.store.R;

public class StoreBrandDetailTopView extends RelativeLayout implements View.OnClickListener {

    public StoreBrandDetailTopView(Context context) {
        super(context);
        initView();
    }

    public StoreBrandDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreBrandDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_brand_detail_top_view, this, true);
        findViewById(R.id.img_back_tab).setOnClickListener(this::onClick);
        findViewById(R.id.img_back).setOnClickListener(this::onClick);

        // The white bar is padded down by the status bar height so its content sits below the
        // status bar. The floating back button is pushed down by the status bar height plus 10 dp.
        findViewById(R.id.rl_whiter_group).setPadding(0, PhoneUtil.getStatusBarHeight(), 0, 0);

        ((RelativeLayout.LayoutParams) findViewById(R.id.img_back).getLayoutParams()).topMargin = PhoneUtil.getStatusBarHeight() + AppContextUtils.dip2px(getContext(), 10.0F);
    }

    /**
     * An empty or null title leaves tv_title showing its previous text.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * y is a scroll offset from the caller, compared in raw pixels with no dp conversion. For
     * example, y = 149 shows the floating back button, and y = 150 shows the white bar.
     */
    public void scrollY(int y) {
        if (y < 150) {
            findViewById(R.id.img_back).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_whiter_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_back).setVisibility(View.GONE);
            findViewById(R.id.rl_whiter_group).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // If the view's context is not an Activity, the tap does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
