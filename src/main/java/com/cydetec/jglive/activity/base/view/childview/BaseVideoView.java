/*
 * Base for child views that play a recorded video. The view stays invisible until showVideo starts
 * on-demand playback through the shared LiveController for the business bean held by DataManager,
 * then attaches the presenter's listeners and fills the anchor and permission widgets. Subclasses
 * supply the layout and bind the protected widget fields in initView; most fill steps skip widgets
 * left null. upSeekView and upStatus refresh the seek bar, time labels and play icon, and clicks
 * are routed by view id to VideoPresenter.
 */
package com.cydetec.jglive.activity.base.view.childview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ke.live.controller.LiveController;
import com.ke.live.framework.core.video.player.VodPlayerController;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.base.presenter.VideoPresenter;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public abstract class BaseVideoView extends BaseChildView<VideoPresenter> implements View.OnClickListener {
    protected TextView mTvLiveInfo;
    protected TextView mTvName;
    protected TextView mTvTel;
    protected ImageView mImageShare;
    protected ImageView mImageIcon;
    protected ImageView mImageBusiness;
    protected ImageView mImageHeader;

    protected TextView mTvPlayTime;
    protected TextView mTvTotalTime;
    protected SeekBar mSeekBar;
    protected ImageView mImgPlay;

    protected ImageView mImgLike;
    protected ImageView mImgPerson;
    protected TextView mTvLike;
    protected TextView mTvPerson;
    protected TextView mTvBooth;

    protected View mLlStatistics;
    protected View mLlBoothGroup;

    public BaseVideoView(Context context) {
        super(context);
        // Starts hidden; only showVideo makes it visible.
        setVisibility(INVISIBLE);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
    }

    public void showVideo() {
        // Visibility is set before the null checks, so the view shows even when no controller or
        // business bean exists and no playback starts.
        setVisibility(VISIBLE);

        LiveController controller = LiveControllerManager.getInstance().getController();
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();

        if (controller != null && liveBusinessBean != null) {
            // A missing anchor passes a null user id; the URL comes straight from the business
            // bean.
            controller.startVodPlay(liveBusinessBean.anchor != null ? liveBusinessBean.anchor.userId : null, liveBusinessBean.videoUrl);

            if (controller.getVodPlayerController() != null) {
                // The VOD player controller is looked up after startVodPlay and configured only if
                // it exists.
                controller.getVodPlayerController().setRenderMode(0);
            }

            if (mPresenter != null) {
                // Listeners attach after playback starts; mPresenter is null once onDestroy has
                // run.
                mPresenter.initListener();
            }

            // Each fill step returns early on a null bean, and initAnchor also on a null anchor or
            // unbound widgets.
            initAnchor(DataManager.getInstance().getBusinessBean());
            initPermissions(DataManager.getInstance().getBusinessBean());

        }
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    public void upSeekView(final int current, final int total, final int SecondProgress) {
        if (mSeekBar != null) {
            // Max is set first because SeekBar clamps progress to its current max; a progress
            // above the old max would otherwise be cut short.
            mSeekBar.setMax(total);
            mSeekBar.setProgress(current);
            mSeekBar.setSecondaryProgress(SecondProgress);
        }
        // positions are in milliseconds, the labels show seconds
        int currentTime = current / 1000;
        if (mTvPlayTime != null) {
            mTvPlayTime.setText(Utils.getTimeFormat(currentTime));
        }
        // Integer division truncates: total 125900 ms gives 125 s, and current 65432 ms gives 65
        // s.
        int duration = total / 1000;
        if (mTvTotalTime != null) {
            mTvTotalTime.setText(Utils.getTimeFormat(duration));
        }
    }

    @Override
    public void netDataReturn() {
        super.netDataReturn();
    }

    /**
     * Each permission block drives one widget group: a null block hides it, otherwise its display
     * flag picks VISIBLE or GONE. A null permissions object leaves every widget unchanged.
     */
    private void initPermissions(LiveBusinessBean bean) {
        if (bean == null) return;

        if (bean.permissions != null) {

            if (mLlBoothGroup != null) {

                if (bean.permissions.booth != null) {
                    mLlBoothGroup.setVisibility(bean.permissions.booth.display ? VISIBLE : GONE);
                    // The booth icon is drawn into mImageHeader, the same view whose click opens
                    // designer info.
                    LJImageLoader.with(getContext())
                            .url(bean.permissions.booth.icon)
                            .asCircle()
                            .into(mImageHeader);

                    mTvBooth.setText(bean.permissions.booth.title);
                } else {
                    mLlBoothGroup.setVisibility(GONE);
                }
            }

            if (bean.permissions.statisticsInfo != null && mLlStatistics != null) {
                mLlStatistics.setVisibility(bean.permissions.statisticsInfo.display ? VISIBLE : GONE);
                // Keeps the items keyed "like" and "view"; null entries are skipped and with
                // duplicate keys the last match wins.
                LiveBusinessBean.ItemsBean itemLike = null, itemView = null;

                for (LiveBusinessBean.ItemsBean itemsBean : bean.permissions.statisticsInfo.items) {
                    if (itemsBean == null) continue;
                    if (TextUtils.equals("like", itemsBean.key)) {
                        itemLike = itemsBean;
                    }
                    if (TextUtils.equals("view", itemsBean.key)) {
                        itemView = itemsBean;
                    }
                }

                if (itemLike != null) {
                    if (mImgLike != null) {
                        LJImageLoader.with(getContext())
                                .url(itemLike.icon)
                                .asCircle()
                                .into(mImgLike);
                    }
                    if (mTvLike != null) {
                        // Counts are formatted by Utils.dealNumberToString; the viewer count also
                        // gets a fixed text suffix.
                        mTvLike.setText(Utils.dealNumberToString(itemLike.value));
                    }
                }

                if (itemView != null) {
                    if (mImgPerson != null) {
                        LJImageLoader.with(getContext())
                                .url(itemView.icon)
                                .asCircle()
                                .into(mImgPerson);
                    }

                    if (mTvPerson != null) {
                        mTvPerson.setText(Utils.dealNumberToString(itemView.value) + "人在看");
                    }
                }
            }

            if (mImageBusiness != null) {
                // Visibility and icon loading are decided separately, so the products icon is
                // still loaded when display is false.
                if (bean.permissions.products != null) {
                    mImageBusiness.setVisibility(bean.permissions.products.display ? VISIBLE : GONE);
                } else {
                    mImageBusiness.setVisibility(GONE);
                }

                if (bean.permissions.products != null) {
                    LJImageLoader.with(getContext())
                            .url(bean.permissions.products.icon)
                            .asCircle()
                            .into(mImageBusiness);
                }
            }

            if (mImageShare != null) {
                if (bean.permissions.share != null) {
                    mImageShare.setVisibility(bean.permissions.share.display ? VISIBLE : GONE);
                } else {
                    mImageShare.setVisibility(GONE);
                }
            }

            if (mTvTel != null) {
                if (bean.permissions.contact != null) {
                    mTvTel.setVisibility(bean.permissions.contact.display ? VISIBLE : GONE);
                } else {
                    mTvTel.setVisibility(GONE);
                }
            }
        }
    }

    private void initAnchor(LiveBusinessBean bean) {
        if (bean == null || bean.anchor == null) return;

        if (mTvLiveInfo == null || mTvName == null || mImageIcon == null) return;
        mTvLiveInfo.setText(bean.anchor.subtitle);
        mTvName.setText(bean.anchor.title);
        LJImageLoader.with(getContext())
                .url(bean.anchor.avatar)
                .asCircle()
                .into(mImageIcon);
    }


    @Override
    public void onClick(View view) {
        // The analytics hook sees every click first; a return of 1 consumes it and nothing else
        // runs.
        if (AnalyticsEventsBridge.onViewClick(view,this) == 1) return;

        // Clicks after onDestroy, when the presenter is gone, are ignored.
        if (mPresenter == null) return;
        int id = view.getId();
        if (id == R.id.img_business) {
            mPresenter.showBusiness(getContext(), mImageHeader);
        } else if (id == R.id.img_share) {
            mPresenter.share(view, getContext());
        } else if (id == R.id.img_header) {
            mPresenter.showDesignerInfo(getContext(), mImageHeader);
        } else if (id == R.id.tv_tel) {
            // The phone text opens the route named showAppoint with an empty extra argument.
            mPresenter.routeMehod(view, "showAppoint", getContext(), "");
        } else if (id == R.id.img_exit) {
            mPresenter.finish(getContext());
        } else if (id == R.id.img_play) {
            mPresenter.play(mImgPlay);
        }
    }

    /**
     * Shows the play icon when not playing and the stop icon while playing; without a controller
     * nothing changes.
     */
    public void upStatus() {
        VodPlayerController controller = LiveControllerManager.getInstance().getVodPlayerController();
        if (controller == null) return;
        if (!controller.isPlaying()) {
            mImgPlay.setImageResource(R.drawable.live_play_icon);
        } else {
            mImgPlay.setImageResource(R.drawable.live_stop_icon);
        }
    }
}
