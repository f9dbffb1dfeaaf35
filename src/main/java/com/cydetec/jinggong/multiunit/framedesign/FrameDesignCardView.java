/*
 * Binds one home-page plan entry to a card with an image, a title, button text, a flipper of
 * description rows and an optional line about the user's own plan. init inflates the layout once
 * and caches the child views. bindData can be called again with new data, so on each call it
 * resets the click listeners and the flipper children. A null bean hides the whole card. Taps on
 * the content area or the plan line send a tracking event and then route to the bean's schema.
 */
package com.cydetec.jinggong.multiunit.framedesign;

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
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.track.builder.TrackEventBuilder;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class FrameDesignCardView extends RelativeLayout {
    private RelativeLayout mDescView;
    private TextView mDesc;
    private ViewFlipper mViewFlipper;
    private TextView mTitle;
    private TextView mBtn;
    private View layout;

    private RoundedImageView mRoundedImageView;


    public FrameDesignCardView(Context context) {
        super(context);
        init();
    }

    public FrameDesignCardView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Passing this as the root attaches the layout to the card and returns the card itself, so
     * view.findViewById and findViewById search the same tree. This must run before bindData,
     * which assumes every cached view is non-null.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.frame_design_card_view, this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_filpper);
        mRoundedImageView = (RoundedImageView) view.findViewById(R.id.iv_image);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtn = (TextView) view.findViewById(R.id.tv_button);
        layout = view.findViewById(R.id.rl_content1);

        mDescView = (RelativeLayout) view.findViewById(R.id.rl_desc);
        mDesc = (TextView) view.findViewById(R.id.tv_desc);
    }

    public void bindData(final HomeIndexBean.HouseFindPlanBean bean) {
        // GONE takes the card out of layout entirely, so an empty plan leaves no blank gap. The
        // early return leaves the earlier contents in place until the next non-null bind.
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // When the URL is empty the load is skipped, so the image view keeps whatever an earlier
        // bind put there.
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            if (bean.isGif) {
                LJImageLoader.with(MyApplication.getAppContext()).url(bean.imageUrl)
                        .isGif()
                        .into(mRoundedImageView);
            } else {
                LJImageLoader.with(MyApplication.getAppContext()).url(bean.imageUrl)
                        .into(mRoundedImageView);
            }

        }
        mTitle.setText(bean.title);
        mBtn.setText(bean.button);

        // Without a schema the listener is set to null, so a tap cannot route to the target of an
        // earlier bind.
        if (!TextUtils.isEmpty(bean.schema)) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TrackEventBuilder("35183").setPage("home/page").send();
                    RouteNavigator.navigate(layout.getContext(), bean.schema);
                }
            });
        } else {
            layout.setOnClickListener(null);
        }

        // Clearing first stops rows from earlier binds from piling up. For example, binding three
        // rows and then two leaves exactly two.
        mViewFlipper.removeAllViews();

        for (HomeIndexBean.HouseFindPlanBean.DescListBean item : bean.descList) {
            // Null entries are skipped, so the flipper can end up with fewer rows than descList
            // has entries.
            if (item == null) continue;
            // A null parent returns the row unattached, so it can be added to the flipper instead
            // of to this card.
            View view = inflate(getContext(), R.layout.frame_design_flipper_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_dec);
            textView.setText(item.desc);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_icon);
            // A row without an icon hides its ImageView, so the text is not pushed aside by an
            // empty slot.
            if (TextUtils.isEmpty(item.icon)) {
                imageView.setVisibility(GONE);
            } else {
                imageView.setVisibility(VISIBLE);
                LJImageLoader.with(MyApplication.getAppContext()).url(item.icon).into(imageView);
            }
            mViewFlipper.addView(view);
        }

        // When myHousePlan is empty the whole plan line is hidden, and its schema is then ignored.
        if (!TextUtils.isEmpty(bean.myHousePlan)) {
            mDescView.setVisibility(VISIBLE);
            mDesc.setText(bean.myHousePlan);
            if (!TextUtils.isEmpty(bean.myHousePlanSchema)) {
                mDescView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TrackEventBuilder("35185").setPage("home/page").send();
                        RouteNavigator.navigate(mDesc.getContext(), bean.myHousePlanSchema);
                    }
                });
            } else {
                mDescView.setOnClickListener(null);
                // setOnClickListener makes a view clickable even when the listener is null, so
                // clickable is turned off afterwards to stop the row from taking taps.
                mDescView.setClickable(false);
            }

        } else {
            mDescView.setVisibility(GONE);
        }
    }
}
