/*
 * Shows the audience the screen for a finished live session: the anchor's avatar and title over a
 * blurred cover, the view and like counts and the session length, all read from the business bean
 * held by DataManager. netDataReturn calls show() when the bean's status is 3, and show() fills in
 * whatever the bean holds and then makes the view visible. From here the user can leave the
 * activity or, once a video URL exists, hide this screen and ask BaseLiveActivity to play the
 * video.
 */
package com.cydetec.jglive.activity.audience.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.audience.presenter.AudienceEndPresenter;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class AudienceEndView extends BaseChildView<AudienceEndPresenter> implements View.OnClickListener {

    /**
     * Session length label, looked up in initView and written in show(), so show() relies on
     * initView having run first.
     */
    private TextView mTvDuring;

    public AudienceEndView(Context context) {
        super(context);
    }

    public AudienceEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudienceEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built through this constructor the view starts hidden and stays so until show() sets it
        // visible.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public AudienceEndPresenter createPresenter() {
        return new AudienceEndPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_audience_end_view;
    }

    @Override
    public void initView() {
        // The root listens too, so taps on its background are consumed here and match neither
        // branch of onClick.
        setOnClickListener(this);
        findViewById(R.id.tv_play_video).setOnClickListener(this);
        findViewById(R.id.img_exit).setOnClickListener(this);
        mTvDuring = findViewById(R.id.tv_live_during);
    }

    @Override
    public void onClick(View v) {
        // A return of 1 from the analytics bridge ends handling before any action runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        if (v.getId() == R.id.img_exit) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v.getId() == R.id.tv_play_video) {
            LiveBusinessBean businessBean = DataManager.getInstance().getBusinessBean();
            // With no bean or an empty videoUrl a toast is shown and this screen stays up, since
            // there is nothing to play yet.
            if (businessBean == null || TextUtils.isEmpty(businessBean.videoUrl)) {
                ToastUtils.showNetInfo("视频生成中");
                return;
            }
            // Only a BaseLiveActivity host can play the video; in any other context the tap does
            // nothing.
            if (getContext() instanceof BaseLiveActivity) {
                setVisibility(View.INVISIBLE);
                ((BaseLiveActivity) getContext()).showPlayVideo();
            }
        }
    }

    public void show() {
        LiveBusinessBean businessBean = DataManager.getInstance().getBusinessBean();
        if (businessBean != null) {
            // Avatar, blurred cover and title all depend on a non-null anchor, so none of them is
            // set when anchor is null.
            if (businessBean.anchor != null) {
                LJImageLoader.with(getContext())
                        .url(businessBean.anchor.avatar)
                        .asCircle()
                        .into(findViewById(R.id.img_header));
                LJImageLoader.with(getContext())
                        .url(businessBean.coverImageUrl)
                        .blur(100)
                        .into(findViewById(R.id.img_bg));
                ((TextView) findViewById(R.id.tv_live_name)).setText(businessBean.anchor.title);
            }
            if (businessBean.permissions != null
                    && businessBean.permissions.statisticsInfo != null
                    && businessBean.permissions.statisticsInfo.items != null) {

                LiveBusinessBean.ItemsBean viewNum = null;
                LiveBusinessBean.ItemsBean likeNum = null;
                // Null items are skipped; if a key appears more than once, the later item wins.
                for (LiveBusinessBean.ItemsBean item : businessBean.permissions.statisticsInfo.items) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.key, "like")) {
                        likeNum = item;
                    } else if (TextUtils.equals(item.key, "view")) {
                        viewNum = item;
                    }
                }
                if (viewNum != null) {
                    ((TextView) findViewById(R.id.tv_person_num)).setText(String.valueOf(viewNum.value));
                }
                if (likeNum != null) {
                    ((TextView) findViewById(R.id.tv_person_like)).setText(String.valueOf(likeNum.value));
                }
                // A positive videoDuration is used as is; otherwise the length runs from
                // startedTimestamp to now in seconds, e.g. now 1,000,600 and start 1,000,000 give
                // 600.
                if (businessBean.videoDuration > 0) {
                    mTvDuring.setText(Utils.getTimeFormat(businessBean.videoDuration));
                } else {
                    int duration = (int) (System.currentTimeMillis() / 1000 - businessBean.startedTimestamp);
                    mTvDuring.setText(Utils.getTimeFormat(duration));
                }
            }
        }
        // Runs even when the bean is null, which leaves the layout's own texts on screen.
        setVisibility(VISIBLE);
    }

    @Override
    public void netDataReturn() {
        super.netDataReturn();
        LiveBusinessBean businessBean = DataManager.getInstance().getBusinessBean();
        // Only status 3 brings this screen up; any other status leaves its visibility unchanged.
        if (businessBean != null && businessBean.status == 3) {
            show();
        }
    }
}
