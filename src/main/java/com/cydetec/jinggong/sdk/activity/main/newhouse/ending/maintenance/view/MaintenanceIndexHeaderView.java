/*
 * Header for the maintenance index. It inflates its own layout and shows a gradient title, a
 * subtitle, a promise link, an optional remark and the list title, all taken from a
 * MaintenanceBean. init runs from both constructors and fills the view fields, so it must finish
 * before bindData. bindData fills the views and saves rightSchema in mPromiseSchema. onClick later
 * opens that schema when the promise text is tapped. getTitleContainer hands the title area to the
 * caller.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.widget.GradientTextView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工程详细信息
 */
public class MaintenanceIndexHeaderView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GradientTextView mTitleView;
    private TextView mSubTitleView;
    private TextView mPromiseView;
    private View mRemarkContainer;
    private TextView mRemarkView;
    private View mTitleContainer;
    private TextView mListTitleView;

    /**
     * Set on every non-null bindData and read by onClick; it holds the route for the promise text.
     */
    private String mPromiseSchema;

    public MaintenanceIndexHeaderView(Context context) {
        super(context);
        init();
    }

    public MaintenanceIndexHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15991, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflating with this as the parent attaches the layout directly, so root is this view
        // itself.
        View root = View.inflate(getContext(), R.layout.maintenance_index_header_view, this);

        mTitleContainer = root.findViewById(R.id.title_container);

        mTitleView = root.findViewById(R.id.tv_title);
        // The title gradient runs between two fixed opaque colours.
        mTitleView.setColors(new int[]{0xfff1d194, 0xffe1b271});
        mSubTitleView = root.findViewById(R.id.tv_subtitle);
        mPromiseView = root.findViewById(R.id.tv_promise);

        mRemarkContainer = root.findViewById(R.id.remark_container);
        mRemarkView = mRemarkContainer.findViewById(R.id.tv_remark);

        mListTitleView = root.findViewById(R.id.tv_list_title);
    }

    public void bindData(MaintenanceBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15992, new Class[]{MaintenanceBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }

        mTitleView.setText(data.title);
        mSubTitleView.setText(data.subTitle);
        mPromiseView.setText(data.rightContent);
        mPromiseSchema = data.rightSchema;
        if (!TextUtils.isEmpty(mPromiseSchema)) {
            mPromiseView.setOnClickListener(this);
        } else {
            // View.setOnClickListener makes the view clickable even for a null listener, so
            // clickable is reset afterwards to stop the promise text from reacting to taps.
            mPromiseView.setOnClickListener(null);
            mPromiseView.setClickable(false);
        }

        // An empty or null remark hides the whole remark container instead of showing a blank
        // line.
        if (TextUtils.isEmpty(data.remark)) {
            mRemarkContainer.setVisibility(GONE);
        } else {
            mRemarkContainer.setVisibility(VISIBLE);
            mRemarkView.setText(data.remark);
        }

        mListTitleView.setText(data.wbTitle);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15993, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (v.getId() == R.id.tv_promise) {
            // The listener is attached only while mPromiseSchema is non-empty, so this opens the
            // schema from the latest bindData.
            RouteNavigator.openScheme(getContext(), mPromiseSchema);
        }
    }

    public View getTitleContainer() {
        return mTitleContainer;
    }
}
