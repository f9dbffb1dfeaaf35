/*
 * VR card for a house that has a VR tour. onViewCreated looks up the child views into fields, and
 * bindData fills them from an ActualVrBean. bindData relies on those fields, so it depends on
 * onViewCreated having run first. The button posts a click event and opens the VR web view with
 * the bean's URL and cover picture.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.card.BaseCard;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseBeforeHasVrCard extends BaseCard {
    /**
     * Kept as an Activity because it is passed to startVrWebviewActivity.
     */
    private Activity mContext;
    private RoundedImageView ivImage;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvTag;
    private TextView tvBtn;

    public NewHouseBeforeHasVrCard(Activity context, ViewGroup parent) {
        super(context, parent);
        this.mContext = context;
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.home_house_before_vr_card;
    }

    @Override
    public void onViewCreated(final View view) {

        ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvBtn = (TextView) view.findViewById(R.id.tv_btn);
    }

    public void bindData(final NewHouseBeforeBean.ActualVrBean bean) {
        // A null bean leaves the card with its layout defaults and no click listener.
        if (bean == null) {
            return;
        }

        // Exposure event 33713 goes on the button itself, separate from the 30671 tag the wrap
        // places on the whole card.
        ExposureTags.setExposureTag(tvBtn, 0, new ViewEvent("33713")
                .uicode("home/newhome/before")
                .action(2)
                .put("VR_resblock", bean.resblock)
                .put("VR_area", bean.area)
                .getEvent());

        tvTitle.setText(bean.title);
        tvDesc.setText(bean.subTitle);
        tvTag.setText(bean.tag);
        // The tag row collapses when the tag is null or empty; for example, "" gives GONE.
        tvTag.setVisibility(TextUtils.isEmpty(bean.tag) ? View.GONE : View.VISIBLE);
        tvBtn.setText(bean.buttonName);

        // The cover is loaded only when a URL is present, using the application context rather
        // than the activity.
        if (!TextUtils.isEmpty(bean.coverPicture)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .url(bean.coverPicture)
                    .into(ivImage);
        }

        // Without a URL no listener is set here, so a click on the button starts nothing from this
        // card.
        if (!TextUtils.isEmpty(bean.url)) {
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return value of 1 from the bridge swallows the click.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The click event 30676 is posted before the VR page is opened.
                    new ModuleClickEvent("30676")
                            .uicode("home/newhome/before")
                            .action(2)
                            .put("VR_resblock", bean.resblock)
                            .put("VR_area", bean.area)
                            .post();
                    VrWebviewActivity.startVrWebviewActivity(mContext, bean.url, bean.coverPicture);
                }
            });
        }
    }
}
