/*
 * Shows a single service-promise block taken from the first entry of HomeIndexBean.servicePromise,
 * with its description, title, icon and an optional link. bindData hides the view when the bean is
 * null or the list is null or empty. Otherwise it shows the view and fills the child views that
 * init cached from the inflated layout.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromiceView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imvPromiceIcon;
    private LinearLayout layout1;
    private LinearLayout layoutPromice;
    private TextView promiceLeftTitle;
    private TextView text1;

    public PromiceView(Context context) {
        super(context);
        init();
    }

    public PromiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(HomeIndexBean homeIndexBean) {
        if (PatchProxy.proxy(new Object[]{homeIndexBean}, this, changeQuickRedirect, false, 15503, new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean and a null or empty promise list are handled alike: the view is hidden.
        if (homeIndexBean == null || CollectionUtil.isEmpty(homeIndexBean.servicePromise)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (homeIndexBean.servicePromise != null && homeIndexBean.servicePromise.size() > 0) {
            // Only the first promise is used; any further entries are ignored.
            final HomeIndexBean.ServicePromiseBean servicePromiseBean = homeIndexBean.servicePromise.get(0);
            // A null first entry leaves the view visible, showing whatever it showed before.
            if (!(servicePromiseBean == null || this.layoutPromice == null)) {
                // Without a schema any earlier click listener is cleared, so tapping the block
                // does nothing.
                if (!TextUtils.isEmpty(servicePromiseBean.schema)) {
                    this.layoutPromice.setOnClickListener(view -> {
                        if (PatchProxy.proxy(new Object[]{servicePromiseBean, view}, this, changeQuickRedirect, false, 15505, new Class[]{HomeIndexBean.ServicePromiseBean.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RouteNavigator.openScheme(getContext(), servicePromiseBean.schema);
                    });
                } else {
                    this.layoutPromice.setOnClickListener(null);
                }
                // The description is set even when it is empty or null, which clears the earlier
                // text. The name and icon below are only updated when non-empty, so a blank value
                // keeps the previous title and image.
                if (this.text1 != null) {
                    this.text1.setText(servicePromiseBean.description);
                }
                if (!TextUtils.isEmpty(servicePromiseBean.name)) {
                    this.promiceLeftTitle.setText(servicePromiseBean.name);
                }
                if (!TextUtils.isEmpty(servicePromiseBean.icon)) {
                    LJImageLoader.with(getContext()).url(servicePromiseBean.icon).into(this.imvPromiceIcon);
                }
            }
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15504, new Class[0], Void.TYPE).isSupported) {
            // The layout is inflated into this view as root, so findViewById on this view finds
            // the same children as on the returned root.
            this.text1 = (TextView) View.inflate(getContext(), R.layout.promice_view, this).findViewById(R.id.text1);
            this.layout1 = (LinearLayout) findViewById(R.id.layout1);
            this.layoutPromice = (LinearLayout) findViewById(R.id.layout_promice);
            this.imvPromiceIcon = (ImageView) findViewById(R.id.imv_promice_left_icon);
            this.promiceLeftTitle = (TextView) findViewById(R.id.tv_promice_left_title);
        }
    }

}
