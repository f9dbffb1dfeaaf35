/*
 * Shows a bottom popup card that invites the user to start an IM consult. The constructor builds
 * the view and the PopupWindow once, and show fills in text and avatar, attaches the popup to the
 * activity's content view and arms a 3-second auto-dismiss. Tapping the connect text posts a click
 * event, requests an IM user id from the given parameter map and, when that succeeds, starts a
 * consult with the message and port. The timer, a downward swipe on the handle view and
 * dismissPopWindow all close the popup through the same path.
 */
package com.cydetec.jinggong.sdk.activity.im;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Map;

public class IMBottomPopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;

    /**
     * Touch-down position on the handle, kept between events so that ACTION_MOVE can measure the
     * swipe from it.
     */
    private float mX, mY;

    private TextView mTitle;
    private TextView mDes;
    private ImageView mImgHeader;
    private TextView mTvConnect;
    /**
     * One shared instance, so removeCallbacks in show and dismissPopWindow cancels exactly the
     * dismiss that is still pending.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissPopWindow();
        }
    };

    public IMBottomPopWindow(Context context) {
        mContext = context;
        init();
    }

    public void show(String imageUrl, String title, String des, final String port, final String msgContent, final Map param) {
        // The context must be an Activity, because it is cast here to reach its content view as
        // the popup's anchor.
        View rootView = ((Activity) mContext).findViewById(android.R.id.content);
        mPopupWindow.setAnimationStyle(R.style.PopwindowAnim);

        mTitle.setText(title);
        // Dismisses 3000 ms after showing, whether or not the user interacted. A timer left from
        // an earlier show is removed first.
        mTvConnect.removeCallbacks(mDismissRunnable);
        mTvConnect.postDelayed(mDismissRunnable, 3000);
        mDes.setText(des);
        LJImageLoader.with(mContext).url(imageUrl).asCircle().into(mImgHeader);
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The click event is posted before the param check, so the tap is recorded even
                // when no consult follows.
                new ModuleClickEvent("30655")
                        .action().addParam("leads_source", "case/detail/imcard")
                        .post();
                if (param == null) {
                    return;
                }
                // The consult starts only when the response, its data and isSuccess are all
                // present, and any other outcome ends silently.
                ImSchemaUtils.requestImUserId(param, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImUserId> bean, Throwable throwable, LinkCall call) {
                        super.onResponse(bean, throwable, call);
                        if (bean != null && bean.data != null && bean.isSuccess()) {
                            ImSchemaUtils.startConsult(v.getContext(), bean.data.imUserId, msgContent,
                                    new ImSendParams().setPort(port));
                        }
                    }
                });
            }
        });
        try {
            // If showing throws, the trace is printed and the dismiss timer armed above stays
            // pending.
            mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPopWindow() {
        // Cancelling the timer first stops a later pending dismiss from running against a popup
        // that is already closed or shown again.
        mTvConnect.removeCallbacks(mDismissRunnable);
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.popwindow_im_bottom, null);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mDes = (TextView) view.findViewById(R.id.tv_dec);
        mTvConnect = (TextView) view.findViewById(R.id.tv_im);
        mImgHeader = (ImageView) view.findViewById(R.id.img_header);
        // Full screen width, with height wrapping the inflated layout.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);

        // dismiss on a mostly vertical downward swipe
        view.findViewById(R.id.view_move).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mX = event.getX();
                        mY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at (100, 50) and move to (110, 70) gives dy 20 > 15 and
                        // |dx| 10 < 20, so the popup closes. Moving instead to (130, 70) gives
                        // |dx| 30, which is not less than 20, so it stays open.
                        if (event.getY() - mY > 15f && Math.abs(event.getX() - mX) < Math.abs(event.getY() - mY)) {
                            dismissPopWindow();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Consuming every event, including DOWN, keeps the MOVE events coming to this
                // listener so that the swipe can be measured.
                return true;
            }
        });
    }
}
