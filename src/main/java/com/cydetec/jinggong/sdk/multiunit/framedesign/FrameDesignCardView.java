/*
 * A home card that shows a plan's image, title and button, plus a flipper of description rows and
 * an optional clickable footer line. init inflates the layout into this view and caches the child
 * views. Each bindData call then reapplies visibility, text, images and click handlers from a
 * HouseFindPlanBean, clearing the handlers whose target schema is empty. Clicks post a
 * ModuleClickEvent and then open the bean's schema through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.multiunit.framedesign;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameDesignCardView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewFlipper mViewFlipper;
    private RoundedImageView mRoundedImageView;
    private TextView mTitle;
    private TextView mBtn;
    private View mContentLayout;
    private RelativeLayout mDescView;
    private TextView mDesc;

    public FrameDesignCardView(Context context) {
        super(context);
        init();
    }

    public FrameDesignCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // findViewById on either one searches the same tree.
        View view = inflate(getContext(), R.layout.frame_design_card_view, this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_filpper);
        mRoundedImageView = (RoundedImageView) view.findViewById(R.id.iv_image);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtn = (TextView) view.findViewById(R.id.tv_button);
        mContentLayout = view.findViewById(R.id.rl_content1);
        mDescView = (RelativeLayout) view.findViewById(R.id.rl_desc);
        mDesc = (TextView) view.findViewById(R.id.tv_desc);
    }

    public void bindData(final HomeIndexBean.HouseFindPlanBean bean){
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19762, new Class[]{HomeIndexBean.HouseFindPlanBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean hides the whole card; any other bean makes it visible again.
        if (bean == null) {
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }
        // An empty imageUrl leaves whatever the image view already shows. The isGif flag only
        // picks which loader chain is used.
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            if (bean.isGif) {
                LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).isGif().into(mRoundedImageView);
            } else {
                LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).into(mRoundedImageView);
            }
        }
        mTitle.setText(bean.title);
        mBtn.setText(bean.button);
        // The content area is clickable only with a schema; otherwise its listener is cleared so a
        // handler from an earlier bind stops firing.
        if (!TextUtils.isEmpty(bean.schema)) {
            mContentLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19763, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    // The click event is posted before navigation, tagged with the home/page
                    // uicode.
                    ModuleClickEvent event = new ModuleClickEvent("35183");
                    event.uicode("home/page").post();
                    RouteNavigator.openScheme(mContentLayout.getContext(),bean.schema);
                }
            });
        } else {
            mContentLayout.setOnClickListener(null);
        }

        // The flipper is emptied and refilled on every bind, so its rows always match the current
        // descList.
        mViewFlipper.removeAllViews();
        for (HomeIndexBean.HouseFindPlanBean.DescListBean data : bean.descList) {
            // Null entries are skipped, and an entry with an empty icon hides its icon view.
            if (data == null) continue;
            View layout = View.inflate(getContext(), R.layout.frame_design_flipper_item, null);
            TextView desc = layout.findViewById(R.id.tv_dec);
            desc.setText(data.desc);
            ImageView img_desc = layout.findViewById(R.id.img_icon);
            if (TextUtils.isEmpty(data.icon)) {
                img_desc.setVisibility(View.GONE);
            } else {
                img_desc.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getInstance()).url(data.icon).into(img_desc);
            }
            mViewFlipper.addView(layout);
        }
        // An empty myHousePlan hides the footer; otherwise its text is set and its click depends
        // on myHousePlanSchema.
        if (!TextUtils.isEmpty(bean.myHousePlan)) {
            mDescView.setVisibility(VISIBLE);
            mDesc.setText(bean.myHousePlan);
            if (!TextUtils.isEmpty(bean.myHousePlanSchema)) {
                mDescView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19764, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                        ModuleClickEvent event = new ModuleClickEvent("35185");
                        event.uicode("home/page").post();
                        RouteNavigator.openScheme(mDesc.getContext(),bean.myHousePlanSchema);
                    }
                });
            } else {
                mDescView.setOnClickListener(null);
                // Android's setOnClickListener marks the view clickable even when given null, so
                // clickable is turned off again here.
                mDescView.setClickable(false);
            }
        }else{
            mDescView.setVisibility(GONE);
        }
    }
}
