/*
 * Fills a home-page smart-home card from an IotInfoBean. The card shows a logo and an image, then
 * either a device and scene count row or a single message, chosen by type, and then a bottom row
 * for temperature and humidity. init inflates the layout once and caches the views, and bindData
 * overwrites their text, visibility and listeners on each call. Every bind registers exposure
 * event 36816 on the card with the type as deviceInfo. The temperature and humidity icons load as
 * bitmaps through callbacks, so they can appear after bindData has returned.
 */
package com.cydetec.jinggong.multiunit.smarthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.expose.helper.ExposeHelper;
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.track.builder.ClickTrackBuilder;
import com.ke.libcore.support.track.builder.ExposeTrackBuilder;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class SmartHouseCardView extends RelativeLayout {
    private RoundedImageView ivImage;
    private ImageView ivLogo, ivTemperature, ivHumidity;

    private LinearLayout deviceLayout;
    private TextView tvDeviceCount, tvSceneCount, tvNoDevice;
    private LinearLayout bottomLayout;
    private TextView tvTemperature, tvTemperatureDesc, tvHumidity, tvHumidityDesc, tvDeviceDesc, tvSceneDesc;

    private View layoutContainer;
    private LinearLayout layoutHumidity, layoutTemperature;
    private RelativeLayout layoutDevice, layoutScene;

    public SmartHouseCardView(Context context) {
        super(context);
        init();
    }

    public SmartHouseCardView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout to the card, so the lookups below find
     * views inside this card. bindData relies on all of them being set.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.smart_house_card_view, this);
        layoutContainer = view.findViewById(R.id.layout_container);
        ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
        ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);

        deviceLayout = (LinearLayout) view.findViewById(R.id.layout_device);
        tvDeviceCount = (TextView) view.findViewById(R.id.tv_device_count);
        tvSceneCount = (TextView) view.findViewById(R.id.tv_scene_count);
        tvNoDevice = (TextView) view.findViewById(R.id.tv_no_device);

        bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
        ivTemperature = (ImageView) view.findViewById(R.id.iv_temperature);
        tvTemperature = (TextView) view.findViewById(R.id.tv_temperature);
        tvTemperatureDesc = (TextView) view.findViewById(R.id.tv_temperature_desc);

        ivHumidity = (ImageView) view.findViewById(R.id.iv_humidity);
        tvHumidity = (TextView) view.findViewById(R.id.tv_humidity);
        tvHumidityDesc = (TextView) view.findViewById(R.id.tv_humidity_desc);
        layoutHumidity = (LinearLayout) view.findViewById(R.id.layout_humidity);
        layoutTemperature = (LinearLayout) view.findViewById(R.id.layout_temperature);

        tvDeviceDesc = (TextView) view.findViewById(R.id.tv_device_desc);
        tvSceneDesc = (TextView) view.findViewById(R.id.tv_scene_desc);
        layoutDevice = (RelativeLayout) view.findViewById(R.id.layout_devices);
        layoutScene = (RelativeLayout) view.findViewById(R.id.layout_scene);
    }

    public void bindData(final HomeIndexBean.IotInfoBean data) {
        // Unlike a hidden card, a null bind returns at once, so every view keeps what the previous
        // bind showed.
        if (data == null) {
            return;
        }

        // The logo and main image are loaded only when their URLs are non-empty, so an empty URL
        // leaves the previous image in place.
        if (!TextUtils.isEmpty(data.titleImageUrl)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.titleImageUrl).into(ivLogo);
        }

        if (!TextUtils.isEmpty(data.icon)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.icon).into(ivImage);
        }

        // 设备信息
        ExposeHelper.expose(this, 0,
                new ExposeTrackBuilder("36816")
                        .setPage("home/page")
                        .setAction(1)
                        .putParam("deviceInfo", String.valueOf(data.type))
                        .build());

        // Type 3 swaps the whole count row for tvNoDevice showing desc. Any other type shows the
        // count row and hides the message, so only one of the two is ever visible.
        if (data.type == 3) {
            deviceLayout.setVisibility(GONE);
            tvNoDevice.setVisibility(VISIBLE);
            tvNoDevice.setText(data.desc);
        } else {
            tvNoDevice.setVisibility(GONE);
            deviceLayout.setVisibility(VISIBLE);

            // The device and scene blocks are hidden one by one, so the row can show both blocks,
            // one, or neither while still being visible.
            if (data.deviceNumbers == null) {
                layoutDevice.setVisibility(GONE);
            } else {
                layoutDevice.setVisibility(VISIBLE);
                // Concatenating an empty string turns the number into text, so setText always gets
                // a CharSequence and never a resource id.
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

        // The bottom row is hidden only when both readings are null. With exactly one reading, the
        // row stays and only the missing half is hidden.
        if (data.temperature == null && data.humidity == null) {
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            if (data.temperature == null) {
                layoutTemperature.setVisibility(GONE);
            } else {
                layoutTemperature.setVisibility(VISIBLE);
                tvTemperatureDesc.setText(data.temperature.desc);
                tvTemperature.setText(data.temperature.detail);
                // With an empty icon URL no load starts, so the ImageView keeps the bitmap from an
                // earlier bind.
                if (!TextUtils.isEmpty(data.temperature.icon)) {
                    // asBitmap hands the result to the listener rather than to a target view, so
                    // onSuccess sets the bitmap on ivTemperature itself.
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(data.temperature.icon)
                            .asBitmap(new SingleConfig.BitmapListener() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    ivTemperature.setImageBitmap(bitmap);
                                }

                                // On failure nothing changes, so the icon keeps its previous
                                // bitmap or stays empty.
                                @Override
                                public void onFail() {

                                }
                            });
                }
            }

            if (data.humidity == null) {
                layoutHumidity.setVisibility(GONE);
            } else {
                layoutHumidity.setVisibility(VISIBLE);
                tvHumidityDesc.setText(data.humidity.desc);
                tvHumidity.setText(data.humidity.detail);
                // This mirrors the temperature branch above, with the same rules for an empty URL,
                // a later arrival and a failed load.
                if (!TextUtils.isEmpty(data.humidity.icon)) {
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(data.humidity.icon)
                            .asBitmap(new SingleConfig.BitmapListener() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    ivHumidity.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                }
            }
        }
        // A tap sends event 36817 with the same deviceInfo type as the exposure, then routes to
        // the schema. With an empty schema any earlier listener is cleared.
        if (!TextUtils.isEmpty(data.schema)) {
            layoutContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ClickTrackBuilder("36817")
                            .setPage("home/page")
                            .setAction(1)
                            .putParam("deviceInfo", String.valueOf(data.type))
                            .post();
                    RouteNavigator.navigate(layoutContainer.getContext(), data.schema);
                }
            });
        } else {
            // setOnClickListener(null) still marks the view clickable, so clickable is cleared
            // afterwards to stop the empty container from taking taps.
            layoutContainer.setOnClickListener(null);
            layoutContainer.setClickable(false);
        }
    }
}
