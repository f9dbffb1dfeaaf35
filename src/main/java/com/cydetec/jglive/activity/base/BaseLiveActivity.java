/*
 * Hosts a live room screen and leaves the concrete presenter and child overlay views to
 * subclasses. onCreate reads the room id from the intent, inflates the base layout, creates the
 * presenter and feeds it the intent, then attaches every child to the root frame, hidden. Resume,
 * stop and destroy are forwarded to the presenter, and network results, room id changes and video
 * playback are passed on to the children. When the login callback fires, the screen starts itself
 * again with the same room id and a reload flag.
 */
package com.cydetec.jglive.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.anchor.AnchorActivity;
import com.cydetec.jglive.activity.base.presenter.BaseLivePresenterImpl;
import com.cydetec.jglive.activity.base.view.IBaseLiveView;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.activity.base.view.childview.BaseVideoView;
import com.cydetec.jglive.listener.LoginAfetCallBack;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.jglive.view.StatusBarTintManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveActivity<LivePresent extends BaseLivePresenterImpl> extends FragmentActivity implements IBaseLiveView, LoginAfetCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImgBg;
    private LinearLayout mLlReload;
    protected LivePresent mLivePresent;
    private RelativeLayout mRlLiveErr;
    private TextView mTvLiveError;
    protected String roomId;
    /**
     * Filled by the subclass in addChildView during onCreate; the list is created here, never
     * reassigned, and getChildViews hands out this same list.
     */
    private List<BaseChildView> mChildViews = new ArrayList<>();
    protected TXCloudVideoView mCloudVideoView;
    protected FrameLayout mFlVideo;

    /**
     * Called once from onCreate with the still empty shared list; what the subclass adds becomes
     * the child set used by bindRoomId, netDataResult, showPlayVideo and onDestroy.
     */
    public abstract void addChildView(List<BaseChildView> list);

    /**
     * Called once per onCreate; the returned presenter is initialised with the launch intent and
     * again with each intent that onNewIntent receives.
     */
    public abstract LivePresent createBasicPresenter();

    @Override
    public void attachBaseContext(Context context) {
        // Like every method here, this returns without running its body when PatchProxy reports
        // the call as supported.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13187, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(context);
        // The live module's UIUtils and ToastUtils read the application context; nothing else set it.
        UIUtils.init(context);
        ToastUtils.init(context.getApplicationContext());
        // Registers this screen so DecorateCallBackManager can call loginAfterCallBack, which
        // restarts the room through reloadLive(true).
        DecorateCallBackManager.getInstance().setLoginAfetCallBack(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13188, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The room id must be read here, before the loop below hands it to each child view.
        initIntentData();
        setContentView(R.layout.activity_base);
        initTitleBar();
        this.mCloudVideoView = (TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view);
        this.mTvLiveError = (TextView) findViewById(R.id.tv_live_error);
        this.mLlReload = (LinearLayout) findViewById(R.id.ll_error);
        this.mRlLiveErr = (RelativeLayout) findViewById(R.id.rl_live_error);
        this.mImgBg = (ImageView) findViewById(R.id.img_bg);
        this.mFlVideo = (FrameLayout) findViewById(R.id.fl_video);
        findViewById(R.id.tv_reloading).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // When the analytics bridge returns 1 for the click, the handler stops there
                // without retrying.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13205, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Retries the presenter's request and hides the reload panel again.
                BaseLiveActivity.this.mLivePresent.startRequest();
                BaseLiveActivity.this.mLlReload.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.img_exit).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13206, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                BaseLiveActivity.this.finish();
            }
        });
        // The reload listener above reads mLivePresent only when clicked, and a click on the main
        // thread cannot arrive before onCreate assigns it here.
        this.mLivePresent = createBasicPresenter();
        this.mLivePresent.init(getIntent());
        // Children are attached to frame_root in list order, so later entries draw on top of
        // earlier ones, and each starts INVISIBLE.
        addChildView(this.mChildViews);
        if (this.mChildViews != null) {
            for (int i = 0; i < this.mChildViews.size(); i++) {
                this.mChildViews.get(i).setRoomId(this.roomId);
                ((FrameLayout) findViewById(R.id.frame_root)).addView(this.mChildViews.get(i));
                this.mChildViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13189, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come before initIntentData, which reads getIntent(), so the new intent's
        // room id replaces the old one.
        setIntent(intent);
        initIntentData();
        if (this.mLivePresent != null) {
            this.mLivePresent.init(intent);
        }
        // Shows the loading overlay again for the new intent; hideLoading later removes it with
        // GONE.
        if (findViewById(R.id.rl_live_net) != null) {
            findViewById(R.id.rl_live_net).setVisibility(View.VISIBLE);
        }
        // Passing true also hides every child again, as on first creation. Children are rebound
        // with the new intent's room id.
        bindRoomId(true);
    }

    /**
     * Pushes the current roomId to every child; when z is true each child is also set INVISIBLE,
     * otherwise visibility is left as it was.
     */
    public void bindRoomId(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13190, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mChildViews != null) {
            for (int i = 0; i < this.mChildViews.size(); i++) {
                this.mChildViews.get(i).setRoomId(this.roomId);
                if (z) {
                    this.mChildViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Detaches the cloud video view from the video frame, and does nothing if that frame has not
     * been found yet.
     */
    public void removeLiveView() {
        FrameLayout frameLayout;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13191, new Class[0], Void.TYPE).isSupported || (frameLayout = this.mFlVideo) == null) {
            return;
        }
        frameLayout.removeView(this.mCloudVideoView);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarTintManager statusBarTintManager = new StatusBarTintManager(this);
        // Tint colour 0 is fully transparent in ARGB; status bar text is switched to white.
        statusBarTintManager.setStatusBarTintColor(0);
        statusBarTintManager.setStatusFontWhite();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.mLivePresent != null) {
            this.mLivePresent.onResume();
        }
        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
            // Reports the page view with a flag telling whether this screen is an AnchorActivity
            // or another subclass.
            DecorateCallBackManager.getInstance().getEventCallback().pvActivityUiCode(this instanceof AnchorActivity);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (this.mLivePresent != null) {
            this.mLivePresent.onStop();
        }
    }

    public List<BaseChildView> getChildViews() {
        return this.mChildViews;
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Yields null when the intent has no roomId extra, and that null is then passed to every
        // child.
        this.roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (findViewById(R.id.rl_live_net) != null) {
            findViewById(R.id.rl_live_net).setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveError(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13197, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on onCreate having run, since mRlLiveErr and mTvLiveError are looked up there.
        this.mRlLiveErr.setVisibility(View.VISIBLE);
        this.mTvLiveError.setText(str);
    }

    @Override
    public void hideLiveError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the error panel's space in the layout, unlike the GONE used by
        // hideLoading.
        this.mRlLiveErr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetErro() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLlReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void netDataResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null entries are skipped; after every child is told, the business bean's cover image,
        // when DataManager holds one, is loaded with blur 100 into the background image.
        for (BaseChildView baseChildView : this.mChildViews) {
            if (baseChildView != null) {
                baseChildView.netDataReturn();
            }
        }
        if (DataManager.getInstance().getBusinessBean() != null) {
            LJImageLoader.with(this).url(DataManager.getInstance().getBusinessBean().coverImageUrl).blur(100).into(this.mImgBg);
        }
    }

    public void showPlayVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mChildViews != null) {
            // Only children that are BaseVideoView are told to show video; the others are ignored.
            for (BaseChildView baseChildView : this.mChildViews) {
                if (baseChildView instanceof BaseVideoView) {
                    ((BaseVideoView) baseChildView).showVideo();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is torn down before the children, and both after the framework's own
        // onDestroy.
        if (this.mLivePresent != null) {
            this.mLivePresent.onDestroy();
        }
        if (this.mChildViews != null) {
            for (int i = 0; i < this.mChildViews.size(); i++) {
                this.mChildViews.get(i).onDestroy();
            }
        }
    }

    public void reloadLive(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13203, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts this same concrete class again with the current room id and the reload flag as
        // extras; onCreate or onNewIntent then reads them, depending on how the activity is
        // launched.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("roomId", this.roomId);
        intent.putExtra("reload", z);
        startActivity(intent);
    }

    @Override
    public void loginAfterCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A reload triggered by the login callback always passes true for the reload extra.
        reloadLive(true);
    }
}
