/*
 * Builds the package recommendation card of the style-test result from a PackageBean passed
 * through fragment arguments. newInstance stores the bean, and onCreate and onCreateView read it
 * back into packageBean. initView tags the root view for an exposure event and fills the subtitle,
 * picture, name, price and unit, each only when it is non-empty. It also sets up two taps: the
 * quote button opens schema and the whole card opens packageSchema, and each then posts its own
 * click event. Each method first offers the call to PatchProxy and skips its body when the proxy
 * handles it.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 风格测试结果，推荐套餐界面
 */
public class RecommendPackageFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private StyleTestResultResponse.PackageBean packageBean;
    /**
     * Key shared by newInstance and both lifecycle methods that read the bean back.
     */
    private static final String ARG_PACKAGE_BEAN = "arg_package_bean";
    private String mSelectedType;

    /**
     * Arguments are restored by the fragment framework when the fragment is recreated, so the bean
     * travels this way rather than through a plain field.
     */
    public static RecommendPackageFragment newInstance(StyleTestResultResponse.PackageBean data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19446, new Class[]{StyleTestResultResponse.PackageBean.class}, RecommendPackageFragment.class);
        if (proxy.isSupported) {
            return (RecommendPackageFragment) proxy.result;
        }
        RecommendPackageFragment fragment = new RecommendPackageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PACKAGE_BEAN, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19447, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            packageBean = getArguments().getParcelable(ARG_PACKAGE_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19448, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the bean again just before initView; with no arguments bundle, the value from
            // onCreate stays.
            packageBean = arguments.getParcelable(ARG_PACKAGE_BEAN);
        }
        View view = inflater.inflate(R.layout.style_test_recommend_package_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 19449, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exposure tag carries the package name as product_id and its style tag, each sent as
        // an empty string when null; the same two values go into both click events below.
        ExposureTags.setExposureTag(rootView, 0,
                new ViewEvent("46443")
                .uicode("style/result")
                .action(2)
                .put("product_id", packageBean.name != null ? packageBean.name : "")
                .put("style_tag", packageBean.style_tag != null ? packageBean.style_tag : "")
                .build());
        // Each field below is written only when non-empty, so a missing value keeps whatever the
        // layout defines for that view.
        if (!TextUtils.isEmpty(packageBean.subtitle)) {
            TextView subtitleTv = rootView.findViewById(R.id.tv_package_subtitle);
            subtitleTv.setText(packageBean.subtitle);
        }
        if (!TextUtils.isEmpty(packageBean.imageUrl)) {
            ImageView imageView = rootView.findViewById(R.id.img_package);
            LJImageLoader.with(getContext())
                    .url(packageBean.imageUrl)
                    .into(imageView);
        }
        if (!TextUtils.isEmpty(packageBean.name)) {
            TextView nameTv = rootView.findViewById(R.id.tv_package_name);
            nameTv.setText(packageBean.name);
        }
        if (!TextUtils.isEmpty(packageBean.price)) {
            TextView priceTv = rootView.findViewById(R.id.tv_package_price);
            priceTv.setText(packageBean.price);
        }
        if (!TextUtils.isEmpty(packageBean.priceUnit)) {
            TextView unitTv = rootView.findViewById(R.id.tv_package_price_unit);
            unitTv.setText(packageBean.priceUnit);
        }
        // The quote button gets a listener only when schema is non-empty; otherwise no tap handler
        // is set on it here.
        if (!TextUtils.isEmpty(packageBean.schema)) {
            View quoteNowBtn = rootView.findViewById(R.id.btn_quote_now);
            quoteNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19450, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge stops the tap before navigation and
                    // logging.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    // Navigation runs before the event is posted, and packageBean is read when
                    // tapped, so the schema used is the field's value at that moment.
                    RouteNavigator.openScheme(getContext(), packageBean.schema);
                    new ModuleClickEvent("46445")
                            .uicode("style/result")
                            .action(2)
                            .put("product_id", packageBean.name != null ? packageBean.name : "")
                            .put("style_tag", packageBean.style_tag != null ? packageBean.style_tag : "")
                            .post();
                }
            });
        }
        // The card opens packageSchema and posts a different event id from the button; its
        // listener is set only when packageSchema is non-empty.
        if (!TextUtils.isEmpty(packageBean.packageSchema)) {
            View cardView = rootView.findViewById(R.id.rl_recommend_package);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19451, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // As with the button, a return of 1 here skips both navigation and the event.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    RouteNavigator.openScheme(getContext(), packageBean.packageSchema);
                    new ModuleClickEvent("46444")
                            .uicode("style/result")
                            .action(2)
                            .put("product_id", packageBean.name != null ? packageBean.name : "")
                            .put("style_tag", packageBean.style_tag != null ? packageBean.style_tag : "")
                            .post();
                }
            });
        }
    }

    public void setCurrentType(String type) {
        this.mSelectedType = type;
    }
}
