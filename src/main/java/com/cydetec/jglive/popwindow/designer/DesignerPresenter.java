/*
 * Loads one designer's home data for a live room and scene into a DesignerPopWindow, and sends
 * follow and unfollow requests for that designer on behalf of the given user. fetchData must
 * succeed first. It caches the response in mData, and both follow calls return early without it
 * because they need its designerUserId. Each request is asynchronous, and its callback updates the
 * view and shows a toast with the outcome.
 */
package com.cydetec.jglive.popwindow.designer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetec.jglive.R;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.popwindow.bean.DesingerHomeData;

public class DesignerPresenter {

    private DesignerPopWindow mView;
    private String mLiveRoomId;
    private String mScene;
    /**
     * Null until the first successful fetchData. It serves both as the cache flag and as the
     * source of designerUserId for follow and unfollow.
     */
    private DesingerHomeData mData;
    /**
     * Id of the user doing the following, sent as the first argument of the follow and unfollow
     * requests.
     */
    private String mUserId;

    public DesignerPresenter(DesignerPopWindow view, String liveRoomId, String scene, String userId) {
        this.mView = view;
        this.mUserId = userId;
        this.mLiveRoomId = liveRoomId;
        this.mScene = scene;
    }

    /**
     * Requests at most once per successful load. After a success, later calls return at once. A
     * failure leaves mData null, so the next call tries again.
     */
    public void fetchData() {
        if(mData != null) {
            return ;
        }
        RetrofitFactory.createRetrofitService(APIService.class).queryDesigner(mLiveRoomId, mScene)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DesingerHomeData>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<DesingerHomeData> bean, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(bean, throwable, linkCall);
                        if (bean != null && bean.isSuccess()) {
                                    mData = bean.data;
                                    mView.bindData(bean.data);
                        } else {
                            // A null body or a non-success result shows the error page, and mData
                            // stays null.
                            mView.showErrorPage();
                        }
                    }

                });
    }

    /**
     * Login gate: the follow is dropped and the user is sent to login only when a login listener
     * is registered and reports logged out. The manager's after-login callback is passed along.
     * With no listener registered, the request goes ahead.
     */
    public void follow(Context context, TextView tv) {
        if (DecorateCallBackManager.getInstance().getLoginStatusListener() != null &&
                !DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin()) {
            DecorateCallBackManager.getInstance().getLoginStatusListener().gotoLogin(DecorateCallBackManager.getInstance().getLoginAfetCallBack());
            return;
        }
        if(mData == null) { return ;}
        final TextView dv = tv;
        // The button stays unclickable until the callback runs, so a second tap cannot send a
        // duplicate request while one is pending.
        tv.setClickable(false);
        RetrofitFactory.createRetrofitService(APIService.class).follow(mUserId, mData.designerUserId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Boolean> bean, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(bean, throwable, linkCall);
                        try {
                            // Re-enabled here and again in finally, so the button comes back even
                            // if the view update or toast throws; such an exception is swallowed.
                            dv.setClickable(true);
                            // Without a context no toast can be built, so the result is dropped
                            // after the button is restored, and the follow view is not updated
                            // either.
                            if (context == null) {
                                return;
                            }
                            String message = null;
                            if (bean != null) {
                                // Only a success whose data is Boolean.TRUE counts as followed.
                                // Any other body shows the server's own message.
                                if (bean.isSuccess() && Boolean.TRUE.equals(bean.data)) {
                                    mView.updateFollowView(true);
                                    message = "关注成功";
                                } else {
                                    message = bean.message;
                                }
                            }
                            //联网失败
                            message = TextUtils.isEmpty(message) ? context.getString(R.string.live_error_no_net) : message;
                            // The message is the success text or the server message. When that is
                            // empty, or the body was null, it becomes the no-network string.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        } finally {
                            dv.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Uses the same login gate, mData precondition and button lock as follow, but switches the
     * view to not-followed on success.
     */
    public void unFollow(Context context, TextView tv) {
        if (DecorateCallBackManager.getInstance().getLoginStatusListener() != null &&
                !DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin()) {
            DecorateCallBackManager.getInstance().getLoginStatusListener().gotoLogin(DecorateCallBackManager.getInstance().getLoginAfetCallBack());
            return;
        }
        if(mData == null) { return ;}
        final TextView dv = tv;
        tv.setClickable(false);
        RetrofitFactory.createRetrofitService(APIService.class).unfollow(mUserId, mData.designerUserId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Boolean> bean, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(bean, throwable, linkCall);
                        try {
                            dv.setClickable(true);
                            if (context == null) {return;}
                            String message = null;
                            // Success with TRUE data sets the cancel text, and a non-success body
                            // sets the server message. A success whose data is not TRUE sets
                            // neither, so the no-network fallback below is shown.
                            if (bean != null && bean.isSuccess() && Boolean.TRUE.equals(bean.data)) {
                                mView.updateFollowView(false);
                                message = "取消成功";
                            }
                            if (bean != null && !bean.isSuccess()) {
                                message = bean.message;
                            }
                            //联网失败
                            message = TextUtils.isEmpty(message) ? context.getString(R.string.live_error_no_net) : message;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {} finally {
                            dv.setClickable(true);
                        }
                    }

                });
    }
}
