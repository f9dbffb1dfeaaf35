/*
 * Home page card for a house that has a real VR tour. onViewCreated looks up the image, text and
 * button views once. bindData later fills them from an ActualVrBean, binds exposure tracking to
 * the button and, when a URL exists, makes the button open the VR web page. bindData therefore has
 * to run after the card's view is created; NewHouseBeforeCardWrap calls it right after
 * construction.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.viewstyle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.card.BaseCard;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ElementExposureEvent;
import com.ke.libcore.support.expose.helper.ExposureHelper;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页<实装vr>静态卡片
 */
public class NewHouseBeforeHasVrCard extends BaseCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvBtn;
    private RoundedImageView ivImage;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvTag;

    /**
     * Kept as an Activity because the button click starts VrWebviewActivity from it.
     */
    private Activity mContext;

    public NewHouseBeforeHasVrCard(Activity context, ViewGroup view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.home_house_before_vr_card;
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10149, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views are cached here so that bindData can set them without further lookups.
        ivImage = view.findViewById(R.id.iv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvTag = view.findViewById(R.id.tv_tag);
        tvBtn = view.findViewById(R.id.tv_btn);
    }

    public void bindData(final NewHouseBeforeBean.ActualVrBean vrBean) {
        // A null bean returns early, leaving the layout's default texts and no click listener.
        if (PatchProxy.proxy(new Object[]{vrBean}, this, changeQuickRedirect, false, 10150, new Class[]{NewHouseBeforeBean.ActualVrBean.class}, Void.TYPE).isSupported || vrBean == null) {
            return;
        }

        // Exposure is bound to the button itself, tagged with the VR resblock and area, before any
        // content is set.
        ExposureHelper.bindExposure(tvBtn, 0, new ElementExposureEvent("33713").page("home/newhome/before").action(2).param("VR_resblock", vrBean.resblock).param("VR_area", vrBean.area).build());

        // content
        tvTitle.setText(vrBean.title);
        tvDesc.setText(vrBean.subTitle);

        tvTag.setText(vrBean.tag);
        // An empty or null tag hides the tag view instead of showing an empty chip; tag "" gives
        // GONE, tag "New" gives VISIBLE.
        int visibility = TextUtils.isEmpty(vrBean.tag) ? View.GONE : View.VISIBLE;
        tvTag.setVisibility(visibility);
        tvBtn.setText(vrBean.buttonName);

        // image
        if (!TextUtils.isEmpty(vrBean.coverPicture)) {
            LJImageLoader.with(MyApplication.getContext()).url(vrBean.coverPicture).into(ivImage);
        }

        // Without a URL the button gets no listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(vrBean.url)) {
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10151, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click is reported with the same resblock and area as the exposure, and
                    // then the VR page opens with the URL and the cover picture.
                    new ClickEvent("30676").page("home/newhome/before").action(2).param("VR_resblock", vrBean.resblock).param("VR_area", vrBean.area).post();
                    // vr page
                    VrWebviewActivity.startVrWebviewActivity(mContext, vrBean.url, vrBean.coverPicture);
                }
            });
        }
    }
}
