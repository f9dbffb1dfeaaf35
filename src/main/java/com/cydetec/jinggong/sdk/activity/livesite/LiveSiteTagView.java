/*
 * Switches a small tag between a live indicator, a replay label and nothing. The constructors
 * inflate the layout and cache its three child views, and setLiveStatus then sets their visibility
 * from a status code.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.widget.LiveView;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveSiteTagView extends RelativeLayout {

    /**
     * Status codes accepted by setLiveStatus. Any value other than LIVE_STATUS_LIVE or
     * LIVE_STATUS_REPLAY, including LIVE_STATUS_NO, hides both the live layout and the replay tag.
     */
    public static final int LIVE_STATUS_NO = 0;
    public static final int LIVE_STATUS_LIVE = 1;
    public static final int LIVE_STATUS_REPLAY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout liveSiteLayout;
    private LiveView liveView;
    private TextView replaySiteTag;

    public LiveSiteTagView(Context context) {
        super(context);
        init();
    }

    public LiveSiteTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveSiteTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // When a Robust patch claims this method, isSupported is true and the inflation below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this view's own tree.
        View root = View.inflate(getContext(), R.layout.live_site_tag_view, this);
        this.liveSiteLayout = (RelativeLayout) root.findViewById(R.id.live_site_layout);
        this.liveView = (LiveView) root.findViewById(R.id.live_view);
        this.replaySiteTag = (TextView) root.findViewById(R.id.replay_site_tv);
    }

    public void setLiveStatus(int liveStatus) {
        if (!PatchProxy.proxy(new Object[]{new Integer(liveStatus)}, this, changeQuickRedirect, false, 15419, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (liveStatus == LIVE_STATUS_LIVE) {
                // Only the live branch drives the LiveView. In the replay and no-status branches
                // it keeps its last state and is just hidden along with its parent layout.
                this.liveView.setLiveStatus(1);
                this.liveSiteLayout.setVisibility(VISIBLE);
                this.replaySiteTag.setVisibility(GONE);
            } else {
                if (liveStatus != LIVE_STATUS_REPLAY) {
                    this.liveSiteLayout.setVisibility(GONE);
                    this.replaySiteTag.setVisibility(GONE);
                    return;
                }
                this.liveSiteLayout.setVisibility(GONE);
                this.replaySiteTag.setVisibility(VISIBLE);
            }
        }
    }
}
