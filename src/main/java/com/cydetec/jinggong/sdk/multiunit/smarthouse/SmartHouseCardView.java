/*
 * Renders one smart-home card on the home page from a HomeIndexBean.IotInfoBean. init inflates
 * smart_house_card_view into this layout and caches the child views, and bindData then fills them.
 * bindData uses data.type to choose between a device/scene count block and a single description
 * text. It shows the temperature and humidity footer only for the readings that are present, tags
 * the card for exposure reporting and wires a click that reports the tap and opens data.schema.
 * init must run before bindData, and both constructors call it.
 */
package com.cydetec.jinggong.sdk.multiunit.smarthouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each bind only changes the visibility and text of the cached views, so rebinding a card does not
 * rebuild it. Images are the exception: each image view keeps its previous picture unless the new
 * URL is non-empty.
 */
public class SmartHouseCardView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View layoutContainer;
    private ImageView ivLogo;
    private RoundedImageView ivImage;
    /**
     * deviceLayout (layout_device) is hidden as a whole for type 3, while layoutDevice
     * (layout_devices) is hidden only when deviceNumbers is null; the two ids differ by one
     * letter.
     */
    private LinearLayout deviceLayout;
    private RelativeLayout layoutDevice;
    private RelativeLayout layoutScene;
    private TextView tvDeviceCount;
    private TextView tvSceneCount;
    private TextView tvNoDevice;
    private TextView tvDeviceDesc;
    private TextView tvSceneDesc;
    private LinearLayout bottomLayout;
    private LinearLayout layoutTemperature;
    private ImageView ivTemperature;
    private TextView tvTemperature;
    private TextView tvTemperatureDesc;
    private LinearLayout layoutHumidity;
    private ImageView ivHumidity;
    private TextView tvHumidity;
    private TextView tvHumidityDesc;

    public SmartHouseCardView(Context context) {
        super(context);
        init();
    }

    public SmartHouseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When the PatchProxy redirect reports the call as supported, the method returns before
        // inflating, which leaves every view field null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19765, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With this as root, inflate attaches the layout to the card and returns the card itself,
        // so the lookups below search its new children.
        View view = inflate(getContext(), R.layout.smart_house_card_view, this);
        layoutContainer = view.findViewById(R.id.layout_container);
        ivLogo = view.findViewById(R.id.iv_logo);
        ivImage = view.findViewById(R.id.iv_image);
        deviceLayout = view.findViewById(R.id.layout_device);
        tvDeviceCount = view.findViewById(R.id.tv_device_count);
        tvSceneCount = view.findViewById(R.id.tv_scene_count);
        tvNoDevice = view.findViewById(R.id.tv_no_device);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        ivTemperature = view.findViewById(R.id.iv_temperature);
        tvTemperature = view.findViewById(R.id.tv_temperature);
        tvTemperatureDesc = view.findViewById(R.id.tv_temperature_desc);
        ivHumidity = view.findViewById(R.id.iv_humidity);
        tvHumidity = view.findViewById(R.id.tv_humidity);
        tvHumidityDesc = view.findViewById(R.id.tv_humidity_desc);
        layoutHumidity = view.findViewById(R.id.layout_humidity);
        layoutTemperature = view.findViewById(R.id.layout_temperature);
        tvDeviceDesc = view.findViewById(R.id.tv_device_desc);
        tvSceneDesc = view.findViewById(R.id.tv_scene_desc);
        layoutDevice = view.findViewById(R.id.layout_devices);
        layoutScene = view.findViewById(R.id.layout_scene);
    }

    /***
     * type 3: no device counts are shown, only the description text
     * @param data
     */
    public void bindData(HomeIndexBean.IotInfoBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19766, new Class[]
                {HomeIndexBean.IotInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the card exactly as the previous bind left it, including its click
        // listener and exposure tag.
        if (data == null) {
            return;
        }
        // Images load only for non-empty URLs; an empty URL keeps whatever image the view already
        // holds.
        if (!TextUtils.isEmpty(data.titleImageUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.titleImageUrl).into(ivLogo);
        }
        if (!TextUtils.isEmpty(data.icon)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.icon).into(ivImage);
        }
        // Tags the card for exposure event 36816 with deviceInfo set to the type as text, e.g.
        // type 3 gives "3". The tag is reset on every non-null bind, so it carries the type of the
        // latest bind.
        ExposureTags.setExposureTag(this, 0, new ViewEvent("36816")
                .uicode("home/page").action(1)
                .put("deviceInfo", String.valueOf(data.type))
                .getEvent());
        // Type 3 swaps the count block for tvNoDevice holding data.desc. Every other type,
        // including unknown ones, shows the count block.
        if (data.type == 3) {
            deviceLayout.setVisibility(GONE);
            tvNoDevice.setVisibility(VISIBLE);
            tvNoDevice.setText(data.desc);
        } else {
            tvNoDevice.setVisibility(GONE);
            deviceLayout.setVisibility(VISIBLE);
            // Each count cell is hidden on its own when its bean is null, so the block may show
            // devices only, scenes only, or nothing while still visible.
            if (data.deviceNumbers == null) {
                layoutDevice.setVisibility(GONE);
            } else {
                layoutDevice.setVisibility(VISIBLE);
                // Concatenating with "" turns the count into text, e.g. 5 becomes "5".
                tvDeviceCount.setText(data.deviceNumbers.number + "");
                tvDeviceDesc.setText(data.deviceNumbers.desc);
            }
            if (data.sceneNumbers == null) {
                layoutScene.setVisibility(GONE);
            } else {
                layoutScene.setVisibility(VISIBLE);
                tvSceneCount.setText(data.sceneNumbers.number + "");
                tvSceneDesc.setText(data.sceneNumbers.desc);
            }
        }
        // The footer is hidden only when both readings are missing. With one present, that cell
        // shows and the other is hidden; e.g. temperature set and humidity null shows a single
        // temperature cell.
        if (data.temperature == null && data.humidity == null) {
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            if (data.temperature != null) {
                layoutTemperature.setVisibility(VISIBLE);
                tvTemperatureDesc.setText(data.temperature.desc);
                tvTemperature.setText(data.temperature.detail);
                if (!TextUtils.isEmpty(data.temperature.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(data.temperature.icon).into(ivTemperature);
                }
            } else {
                layoutTemperature.setVisibility(GONE);
            }
            if (data.humidity != null) {
                layoutHumidity.setVisibility(VISIBLE);
                tvHumidityDesc.setText(data.humidity.desc);
                tvHumidity.setText(data.humidity.detail);
                if (!TextUtils.isEmpty(data.humidity.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(data.humidity.icon).into(ivHumidity);
                }
            } else {
                layoutHumidity.setVisibility(GONE);
            }
        }
        // The listener captures data, so a click reports and opens the schema bound when the
        // listener was set. When the schema is empty, any earlier listener is cleared.
        if (!TextUtils.isEmpty(data.schema)) {
            layoutContainer.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19767, new
                            Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge ends the click here, with no event
                    // and no navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Click event 36817 is posted before navigating, with the same deviceInfo
                    // value as the exposure tag.
                    new ClickEvent("36817")
                            .uicode("home/page").action(1)
                            .put("deviceInfo", String.valueOf(data.type))
                            .post();
                    RouteNavigator.openScheme(layoutContainer.getContext(), data.schema);
                }
            });
        } else {
            // Setting a listener marks the view clickable, and passing null does not undo that.
            // Clickability is therefore turned off explicitly so an empty-schema card stops
            // reacting to taps.
            layoutContainer.setOnClickListener(null);
            layoutContainer.setClickable(false);
        }
    }
}
