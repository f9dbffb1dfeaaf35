/*
 * Loads live-detail data for one project order and turns its playback section into list items,
 * keeping the share info, role type and site subtitle for the fragment. Among the overridden
 * hooks, sendRequest enqueues the request, extractData copies items or fills the empty state, and
 * refreshContentView posts an attempt to auto-play the first row. That attempt needs the lifecycle
 * to be resumed, which onResume and onPause track as a LifecycleObserver. It also needs a laid-out
 * first row, and it is tried from both refreshContentView and onResume. The disk load and save
 * hooks do nothing.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.LiveDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.PlaybackBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PlaybackPresenter extends RefreshStatePresenter<LiveDetailBean, BaseItemDto> implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;
    private String mProjectOrderId;
    /**
     * Set only once the first video has actually been started and never reset, so later refreshes
     * do not auto-play again.
     */
    private boolean hasAutoPlayed = false;
    private ShareBean mShareBean;
    private String mSiteSubTitle;
    private int mRoleType;
    private boolean isResumed;

    public PlaybackPresenter(PullRefreshRecycleView refreshRecycleView, String projectOrderId) {
        super(refreshRecycleView);
        mProjectOrderId = projectOrderId;
    }

    @Override
    public void extractData(LiveDetailBean data, List<BaseItemDto> extractCollection) {
        if (PatchProxy.proxy(new Object[]{data, extractCollection}, this, changeQuickRedirect, false, 15333, new Class[]{LiveDetailBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data or a missing playbackInfo adds no items and keeps the earlier role, share and
        // subtitle values.
        if (data != null && data.playbackInfo != null) {
            PlaybackBean playbackInfo = data.playbackInfo;
            // Items are added only when playback is true and the list has entries; for example,
            // playback true with an empty list falls to the else branch and shows toastTitle and
            // toastImageUrl instead.
            if (playbackInfo.playback && playbackInfo.list != null && !playbackInfo.list.isEmpty()) {
                extractCollection.addAll(playbackInfo.list);
            } else {
                // These take effect only if createEmptyView has already run; before that the views
                // are null and both calls do nothing.
                setEmptyText(playbackInfo.toastTitle);
                setEmptyImage(playbackInfo.toastImageUrl);
            }
            // Role type and share are stored whenever playbackInfo is present, including the empty
            // case.
            mRoleType = data.roleType;
            mShareBean = data.share;
            // Without siteInfo, the subtitle from an earlier response is kept.
            if (data.siteInfo != null) {
                mSiteSubTitle = data.siteInfo.subTitle;
            }
        }
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshContentView();
        // Posting lets the list lay out the new rows before position 0 is looked up.
        mRefreshView.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15342, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            startPlayFirstVideo();
        });
    }

    private void startPlayFirstVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from both refreshContentView and onResume, so playback starts from whichever of
        // data arrival and resume happens last.
        if (isResumed && !hasAutoPlayed) {
            View firstItemView = mRefreshView.mRecyclerView.getLayoutManager().findViewByPosition(0);
            // If row 0 is not laid out yet, this returns without setting the flag, so a later call
            // can try again.
            if (firstItemView == null) {
                return;
            }
            Jzvd jzvd = firstItemView.findViewById(R.id.jz_video);
            if (jzvd != null) {
                jzvd.startVideoAfterPreloading();
                hasAutoPlayed = true;
            }
        }

    }

    @Override
    public LinkCall sendRequest(int currentPage, LinkCallbackAdapter<BaseResultDataInfo<LiveDetailBean>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currentPage), callback}, this, changeQuickRedirect, false, 15336, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // currentPage is not used: every call sends the same request with the fixed values "cloud"
        // and "2".
        LinkCall<BaseResultDataInfo<LiveDetailBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).liveDetail(mProjectOrderId, "cloud", "2");
        // The request runs asynchronously and its result goes to the callback; the call is
        // returned to the caller.
        linkCall.enqueue(callback);
        return linkCall;
    }

    @Override
    public void loadFromDisk(LinkCall linkCallDiskCall) {

    }

    @Override
    public void saveToDisk(LinkCall linkCallDiskCall) {

    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15337, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View emptyView = super.createEmptyView();
        mEmptyTextView = emptyView.findViewById(R.id.title);
        // This default text is replaced later by toastTitle when a response carries a non-empty
        // one.
        setEmptyText(MyApplication.getInstance().getString(R.string.live_detail_no_playback_tips));
        // The image view is looked up after the text is set; setEmptyImage calls made before this
        // point do nothing.
        mEmptyImageView = emptyView.findViewById(R.id.img);
        return emptyView;
    }

    @Override
    public View createErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View errorView = super.createErrorView();
        ImageView errorImageView = errorView.findViewById(R.id.img);
        // The error view gets its own icon and a grey refresh button text.
        errorImageView.setImageResource(R.drawable.live_detail_nonwork_icon);

        TextView refreshTextView = errorView.findViewById(R.id.btn_refresh);
        refreshTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_999999));
        return errorView;
    }


    private void setEmptyText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 15339, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text keeps the current text.
        if (mEmptyTextView != null && !TextUtils.isEmpty(text)) {
            mEmptyTextView.setText(text);
        }
    }


    private void setEmptyImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15340, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEmptyImageView != null && !TextUtils.isEmpty(url)) {
            // Loads the image from the URL into the empty-state image view.
            LJImageLoader.with(mEmptyImageView.getContext()).url(url).into(mEmptyImageView);
        }
    }

    public ShareBean getShareBean() {
        return mShareBean;
    }

    public String getCombo() {
        // Null until a response with siteInfo has been extracted.
        return mSiteSubTitle;
    }

    public int getRoleType() {
        return mRoleType;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isResumed = true;
        startPlayFirstVideo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only blocks auto-play; it does not stop playback itself, which the fragment's onPause
        // does by releasing all videos.
        isResumed = false;
    }

}
