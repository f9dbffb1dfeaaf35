/*
 * End-of-broadcast summary screen for the anchor. show() fills in the cover, a blurred background,
 * view and like counts and the duration from DataManager's business bean. It then asks the
 * presenter for end info and becomes visible. netDataReturn calls show when the status is 3, and
 * upEndView writes the coupon count. The play button hands off to BaseLiveActivity's video
 * playback, and the back button goes through the presenter.
 */
package com.cydetec.jglive.activity.anchor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ke.live.framework.core.video.SimpleCloudImpl;
import com.ke.live.framework.core.video.VideoManager;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.anchor.presenter.AnchorEndPresenter;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class AnchorEndView extends BaseChildView<AnchorEndPresenter> implements View.OnClickListener {
    private TextView mTvDuring;
    private TextView mTvCoupon;
    /**
     * Registered for the room in setRoomId; the override only forwards to the superclass.
     */
    private SimpleCloudImpl mSimpleCloud = new SimpleCloudImpl() {
        @Override
        public void onStopPublishing(int errorCode, String info) {
            super.onStopPublishing(errorCode, info);
        }
    };

    public AnchorEndView(Context context) {
        super(context);
    }

    public AnchorEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor starts the view hidden; the other two leave the default
        // visibility.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public AnchorEndPresenter createPresenter() {
        return new AnchorEndPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_anchor_end;
    }

    @Override
    public void initView() {
        // A click listener on the root makes the whole screen clickable, so touches are absorbed
        // here instead of reaching the views behind it; those clicks match no id in onClick.
        setOnClickListener(this);
        findViewById(R.id.tv_play_video).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mTvDuring = findViewById(R.id.tv_live_during);
        mTvCoupon = findViewById(R.id.tv_coupon_number);
    }

    @Override
    public void setRoomId(String roomId) {
        super.setRoomId(roomId);
        // Runs after the base class takes the id, so the cloud listener is tied to this room.
        VideoManager.getInstance().registerCloudListener(roomId, mSimpleCloud);
    }

    @Override
    public void onClick(View v) {
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        if (v.getId() == R.id.tv_play_video) {
            if (!(getContext() instanceof BaseLiveActivity)) {
                return;
            }
            LiveBusinessBean businessBean = DataManager.getInstance().getBusinessBean();
            // A missing bean or empty videoUrl shows a toast, and the screen stays up.
            if (businessBean == null || TextUtils.isEmpty(businessBean.videoUrl)) {
                ToastUtils.showNetInfo("视频生成中");
                return;
            }
            if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
                DecorateCallBackManager.getInstance().getEventCallback().pvPlayBack(true);
            }
            // The screen hides itself before the activity shows playback, so the video is not
            // covered.
            setVisibility(View.INVISIBLE);
            ((BaseLiveActivity) getContext()).showPlayVideo();
        } else if (v.getId() == R.id.tv_back) {
            if (mPresenter != null) {
                mPresenter.backToList(v, getContext());
            }
        }
    }


    public void show() {
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (liveBusinessBean != null) {
            LJImageLoader.with(getContext()).url(liveBusinessBean.coverImageUrl).into(findViewById(R.id.img_header));
            LJImageLoader.with(getContext()).url(liveBusinessBean.coverImageUrl).blur(100).into(findViewById(R.id.img_bg));
            // The counts come from items keyed "like" and "view". Null items are skipped, and if a
            // key repeats, the last match wins. The duration is set only inside this block.
            if (liveBusinessBean.permissions != null && liveBusinessBean.permissions.statisticsInfo != null && liveBusinessBean.permissions.statisticsInfo.items != null) {
                LiveBusinessBean.ItemsBean watch = null;
                LiveBusinessBean.ItemsBean like = null;
                for (LiveBusinessBean.ItemsBean item : liveBusinessBean.permissions.statisticsInfo.items) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.key, "like")) {
                        like = item;
                    } else if (TextUtils.equals(item.key, "view")) {
                        watch = item;
                    }
                }
                if (watch != null) {
                    ((TextView) findViewById(R.id.tv_person_num)).setText(String.valueOf(watch.value));
                }
                if (like != null) {
                    ((TextView) findViewById(R.id.tv_person_like)).setText(String.valueOf(like.value));
                }
                // A positive videoDuration is used directly. Otherwise the elapsed time is the
                // current epoch seconds minus startedTimestamp: with now at 1000100 and a start of
                // 1000000, it formats 100 seconds.
                if (liveBusinessBean.videoDuration > 0) {
                    mTvDuring.setText(Utils.getTimeFormat(liveBusinessBean.videoDuration));
                } else {
                    mTvDuring.setText(Utils.getTimeFormat((int) ((System.currentTimeMillis() / 1000) - liveBusinessBean.startedTimestamp)));
                }
            }
        }
        // The end-info request and becoming visible happen even when the bean is null.
        if (mPresenter != null) {
            mPresenter.rquestEndInfo(mRoomId);
        }
        setVisibility(View.VISIBLE);

    }

    @Override
    public void netDataReturn() {
        super.netDataReturn();
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (liveBusinessBean != null) {
            if (liveBusinessBean.status == 3) {
                show();
            }
        }

    }

    public void upEndView(String number) {
        // An empty or null number keeps the previous coupon text.
        if(TextUtils.isEmpty(number)) {
            return;
        }
         mTvCoupon.setText(number);
    }


}
