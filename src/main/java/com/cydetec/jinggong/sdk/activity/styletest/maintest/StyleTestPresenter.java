/*
 * Runs a swipe-card style test: it loads a first batch of images for a session, shows them as a
 * swipeable card stack with like and dislike buttons and a step bar, and records each swiped
 * card's choice. The base presenter drives the first request through sendRequest and hands the
 * result to onRequestComplete, which builds the cards, the steps and the first-run guide. Each
 * swipe goes through onSwipeListener, which appends to swipedImageList, moves the step bar, and
 * either asks for more images or submits the whole list once the server has said there are no
 * more. attachView must run before the first response arrives, because onRequestComplete and the
 * swipe callbacks use the views it stores.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.animation.GestureEventHelper;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.CardItemTouchHelperCallback;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.CardLayoutManager;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.OnSwipeListener;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.dialog.StyleTestGuideDialog;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.HorizontalStepView;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.bean.StepBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.ReportImageBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestReportImageBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestReportImageResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestSubmitResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.internal.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleTestPresenter extends NetStatePresenter<StyleTestResponse> {

    private Activity context;
    private RecyclerView recyclerView;
    private CardItemTouchHelperCallback cardCallback;
    private StyleTestCardSwipeAdapter cardSwipeAdapter;
    /**
     * Holds the calls started by sendRequest so cancel can stop them; the later batch and submit
     * calls are not added here.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private String sessionId;
    private View unLikeLayout;
    private View likeLayout;
    private ImageView unLikeBtn;
    private ImageView likeBtn;
    private HorizontalStepView stepView;
    private View errorView;
    private View contentView;
    private View maskView;
    private TextView tvDebugInfo;
    /**
     * Every swipe of the current session, in order; each batch request and the final submit send
     * the whole list, and only refreshSessionId clears it.
     */
    private List<StyleTestReportImageBean> swipedImageList = new ArrayList<>();

    /**
     * Milliseconds the like and dislike buttons stay disabled after a tap, and the delay before
     * they are enabled again.
     */
    public static final int CLICK_INTERVAL = 350;
    /**
     * Once the stack holds this many cards or fewer after a swipe, the next batch is requested,
     * unless the end was reached and the stack is empty.
     */
    public static final int PULL_THRESHOLD = 3;

    private StyleTestGuideDialog guideDialog;

    public StyleTestPresenter(Activity context, RecyclerView recyclerView, String sessionId) {
        super(recyclerView);
        this.context = context;
        this.recyclerView = recyclerView;
        this.sessionId = sessionId;
    }

    /**
     * Clears the recorded swipes too, so a new session does not report choices made under the
     * previous one.
     */
    public void refreshSessionId(String sessionId) {
        this.sessionId = sessionId;
        this.swipedImageList.clear();
    }

    /**
     * Stores the views that the response handler and swipe callbacks write to without null checks,
     * then adds the press effect to both buttons.
     */
    public void attachView(HorizontalStepView stepView, View unLikeLayout, View likeLayout, ImageView unLikeBtn, ImageView likeBtn, View errorView, View contentView, View maskView, TextView tvDebugInfo) {
        this.stepView = stepView;
        this.unLikeLayout = unLikeLayout;
        this.likeLayout = likeLayout;
        this.unLikeBtn = unLikeBtn;
        this.likeBtn = likeBtn;
        this.errorView = errorView;
        this.contentView = contentView;
        this.maskView = maskView;
        this.tvDebugInfo = tvDebugInfo;

        bindViewEffect(likeBtn);
        bindViewEffect(unLikeBtn);
    }


    /**
     * Scales the button up to 1.125 over 100 ms on press and back to 1 on release; onTouch returns
     * false so the event is not consumed and the view's normal click handling still runs.
     */
    private void bindViewEffect(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setOnTouchListener(new View.OnTouchListener() {

            private int SCALE_DURATION = 100;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (view == targetView) {
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.125f);
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.125f);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(animatorX, animatorY);
                            animatorSet.setDuration(SCALE_DURATION);
                            animatorSet.start();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (view == targetView) {
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.125f, 1f);
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.125f, 1f);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(animatorX, animatorY);
                            animatorSet.setDuration(SCALE_DURATION);
                            animatorSet.start();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    public LinkCall sendRequest(int from, LinkCallbackAdapter<BaseResultDataInfo<StyleTestResponse>> adapter) {
        LinkCall<BaseResultDataInfo<StyleTestResponse>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).styleTestInit(sessionId);
        call.enqueue(adapter);
        callList.add(call);
        return call;
    }

    /**
     * Also tears down the step view and closes the guide dialog if it was shown.
     */
    public void cancel() {
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
        if (stepView != null) {
            stepView.onDestroy();
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StyleTestResponse> resultData, Throwable throwable, LinkCall call) {
        super.onRequestComplete(resultData, throwable, call);
        if (resultData == null || resultData.data == null) {
            //load error
            unLikeLayout.setVisibility(View.INVISIBLE);
            likeLayout.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            return;
        }
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        if (resultData.data.sessionId != null) {
            sessionId = resultData.data.sessionId;
            if (AppConstants.IS_DEBUG) {
                showDebugInfoIfNeed();
            }
        }

        if (!CollectionUtil2.isEmpty(resultData.data.imageList)) {
            initSwipeCardView(resultData.data.imageList);
            unLikeLayout.setVisibility(View.VISIBLE);
            likeLayout.setVisibility(View.VISIBLE);
        }

        if (resultData.data != null && !CollectionUtil2.isEmpty(resultData.data.spaceTypeList)) {
            List<StepBean> stepBeanList = new ArrayList<>();

            for (int i = 0; i < resultData.data.spaceTypeList.size(); i++) {
                StyleTestResponse.StyleTypeBean spaceTypeBean = resultData.data.spaceTypeList.get(i);
                StepBean stepBean = new StepBean(spaceTypeBean.name, spaceTypeBean.code, spaceTypeBean.total, spaceTypeBean.beforeIcon, spaceTypeBean.afterIcon);
                if (i == 0) {
                    stepBean.setState(1);
                }
                stepBeanList.add(stepBean);
            }
            initStepView(stepBeanList);
        }

        // 第一次开启显示新手引导窗口
        if (AppConfigStore.isFirstOpenStyleTest()) {
            initGuideDialog();
            AppConfigStore.setFirstOpenStyleTest(false);
        }
    }

    /**
     * Shows the session id and device UUID in the debug text view; it is only called when the
     * debug flag is set.
     */
    private void showDebugInfoIfNeed() {
        if (AppConstants.IS_DEBUG) {
            String debugInfo = "sessionId: " + sessionId + " \nuuid: " + DeviceUtil.getUUID(MyApplication.getInstance());
            tvDebugInfo.setText(debugInfo);
            tvDebugInfo.setVisibility(View.VISIBLE);
        } else {
            tvDebugInfo.setVisibility(View.GONE);
        }
    }

    private void initGuideDialog() {
        guideDialog = new StyleTestGuideDialog(context);
        guideDialog.show();
    }

    private void initStepView(List<StepBean> stepBeanList) {
        stepView.setStepViewTexts(stepBeanList).showText(false);
    }

    /**
     * Set only from the batch response; 1 means the server has no more images, which switches the
     * end of the stack from requesting more to submitting.
     */
    private int isEnd;

    private OnSwipeListener<StyleTestResponse.StyleTestImageBean> onSwipeListener = new OnSwipeListener<StyleTestResponse.StyleTestImageBean>() {

        @Override
        public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            swipeDirection = direction;
            StyleTestCardSwipeAdapter.MyViewHolder myViewHolder = (StyleTestCardSwipeAdapter.MyViewHolder) viewHolder;
            float ratioUpScale = Math.abs(ratio) * 0.125f + 1f;
            if (direction == ItemTouchHelper.LEFT) {
                myViewHolder.dislikeImageView.setAlpha(Math.abs(ratio));
                unLikeBtn.setScaleX(ratioUpScale);
                unLikeBtn.setScaleY(ratioUpScale);
            } else if (direction == ItemTouchHelper.RIGHT) {
                myViewHolder.likeImageView.setAlpha(Math.abs(ratio));
                likeBtn.setScaleX(ratioUpScale);
                likeBtn.setScaleY(ratioUpScale);
            } else {
                myViewHolder.dislikeImageView.setAlpha(0f);
                myViewHolder.likeImageView.setAlpha(0f);
            }

        }

        // Last direction seen in onSwiping; onSwiped picks which button to shrink back from this
        // field, not from its own direction argument.
        private int swipeDirection = ItemTouchHelper.ACTION_STATE_IDLE;
        // Space type of the card swiped most recently, used to tell whether the new top card stays
        // in the same step.
        private String currentSpaceType;

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, StyleTestResponse.StyleTestImageBean outBean, StyleTestResponse.StyleTestImageBean currentBean, int direction, int remainCount) {
            if (swipeDirection == ItemTouchHelper.LEFT) {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(unLikeBtn, "scaleX", 1.125f, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(unLikeBtn, "scaleY", 1.125f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setDuration(300L);
                animatorSet.start();
            } else if (swipeDirection == ItemTouchHelper.RIGHT) {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(likeBtn, "scaleX", 1.125f, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(likeBtn, "scaleY", 1.125f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setDuration(300L);
                animatorSet.start();
            }

            StyleTestCardSwipeAdapter.MyViewHolder myViewHolder = (StyleTestCardSwipeAdapter.MyViewHolder) viewHolder;
            viewHolder.itemView.setAlpha(1f);
            myViewHolder.dislikeImageView.setAlpha(0f);
            myViewHolder.likeImageView.setAlpha(0f);
            if (outBean != null) {
                // A direction of 1 is recorded as action 0 and any other direction as 1; the value
                // goes both into the report list and the click event.
                int action = direction == 1 ? 0 : 1;
                StyleTestReportImageBean data = new StyleTestReportImageBean(outBean.contentId, action);
                swipedImageList.add(data);
                currentSpaceType = outBean.spaceType;
                // The position parameter is the list size after the add, so the first swipe of a
                // session reports 1.
                new ModuleClickEvent("46437")
                        .uicode("style/testing")
                        .action(6)
                        .param("expo_positon", String.valueOf(swipedImageList.size()))
                        .param("fb_expo_id", outBean.strategy_info.fb_expo_id != null ? outBean.strategy_info.fb_expo_id : "")
                        .param("fb_item_detail", outBean.strategy_info.fb_item_detail != null ? outBean.strategy_info.fb_item_detail : "")
                        .param("fb_item_type", outBean.strategy_info.fb_item_type != null ? outBean.strategy_info.fb_item_type : "")
                        .param("groupName", outBean.spaceType != null ? outBean.spaceType : "")
                        .param("action_value", String.valueOf(action))
                        .post();
            }

            if (currentBean != null) {
                // If the new top card has the same space type as the one just swiped, the current
                // step advances its progress, otherwise the step bar moves to the next step; for
                // example A then A gives nextProgress, and A then B gives nextStep.
                if (currentBean.spaceType.equals(currentSpaceType)) {
                    stepView.nextProgress();
                } else {
                    stepView.nextStep();
                }
                currentSpaceType = currentBean.spaceType;
            }

            // For example, with isEnd 1 the swipe that leaves 0 cards submits; with isEnd still 0,
            // swipes that leave 3, 2, 1 or 0 cards each send a batch request.
            if (remainCount == 0 && isEnd == 1) {
                // 如果到底了，调用提交对比的接口
                submit();
            } else if (remainCount <= PULL_THRESHOLD) {
                // 加载下一批数据
                requestNextData();
            }
        }

        @Override
        public void onSwipedClear() {
            unLikeLayout.setVisibility(View.INVISIBLE);
            likeLayout.setVisibility(View.INVISIBLE);
            if (isEnd != 1) {
                showRetestView();
            }
        }
    };

    /**
     * Builds a new adapter, callback, touch helper and layout manager each time. The listener is
     * set on the callback before the ItemTouchHelper is created from it, the layout manager gets
     * the same helper, and data is bound last, once everything is attached.
     */
    private void initSwipeCardView(List<StyleTestResponse.StyleTestImageBean> dataList) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        cardSwipeAdapter = new StyleTestCardSwipeAdapter();
        recyclerView.setAdapter(cardSwipeAdapter);
        cardCallback = new CardItemTouchHelperCallback(cardSwipeAdapter);
        cardCallback.setOnSwipedListener(onSwipeListener);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper);
        recyclerView.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(recyclerView);

        cardSwipeAdapter.bindData(dataList);
    }

    @Override
    public boolean isDataReady() {
        // Ready once the base presenter holds a response whose image list is not null, even if
        // that list is empty.
        return mResponseData != null && mResponseData.imageList != null;
    }

    private void showMask() {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMask() {
        maskView.setVisibility(View.GONE);
    }

    /**
     * Presses no button itself; it fakes a drag on the list from the screen centre to 10 px past
     * the right edge at the list's vertical middle, so the card swipes through the same callbacks
     * as a finger. On a 1080 px wide screen that runs from x 540 to 1090.
     */
    public void cardRightSlip() {
        disabledButtonTransient();
        float screenWidth = DeviceUtil.getScreenWidth(context);
        float centerY = (recyclerView.getTop() + recyclerView.getBottom()) / 2f;

        GestureEventHelper.analogUserScroll(recyclerView, 1, screenWidth / 2, centerY, screenWidth + 10, centerY);
    }

    /**
     * Same fake drag as cardRightSlip, ending 10 px past the left edge, so the card leaves to the
     * left.
     */
    public void cardLeftSlip() {
        disabledButtonTransient();
        float screenWidth = DeviceUtil.getScreenWidth(context);
        float centerY = (recyclerView.getTop() + recyclerView.getBottom()) / 2f;

        GestureEventHelper.analogUserScroll(recyclerView, 1, screenWidth / 2, centerY, -10, centerY);
    }

    /**
     * Both buttons come back after CLICK_INTERVAL through a delayed post on unLikeBtn, so quick
     * repeated taps cannot start fake drags that overlap.
     */
    private void disabledButtonTransient() {
        unLikeBtn.setEnabled(false);
        likeBtn.setEnabled(false);

        unLikeBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                unLikeBtn.setEnabled(true);
                likeBtn.setEnabled(true);
            }
        }, CLICK_INTERVAL);
    }

    /**
     * Sends the session id, a fixed 1 and every swipe so far, and covers the screen with the mask
     * while the call runs. On success the returned images are added under the current stack, and
     * isEnd and sessionId take the server's values; on a failed result the server message is
     * shown, or a generic error text when it is empty.
     */
    public void requestNextData() {
        showMask();
        ReportImageBean data = new ReportImageBean(sessionId, 1, swipedImageList);

        LinkCall<BaseResultDataInfo<StyleTestReportImageResponse>> styleTestImageList = RetrofitFactory.createRetrofitService(JingGongApiService.class).styleTestReportImage(data);

        styleTestImageList.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StyleTestReportImageResponse>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StyleTestReportImageResponse> resultData, Throwable throwable, LinkCall call) {
                super.onResponse(resultData, throwable, call);
                hideMask();
                if (resultData == null) {
                    ToastUtil2.toast("出错了，请您重新测试");
                    return;
                }

                if (resultData.isSuccess() && resultData.data != null) {
                    if (!CollectionUtil2.isEmpty(resultData.data.imageList)) {
                        cardSwipeAdapter.appendData(resultData.data.imageList);
                    }
                    isEnd = resultData.data.isEnd;
                    sessionId = resultData.data.sessionId;
                } else {
                    if (!TextUtils.isEmpty(resultData.message)) {
                        ToastUtil2.toast(resultData.message);
                    } else {
                        ToastUtil2.toast("出错了，请您重新测试");
                    }
                }
            }
        });
    }

    /**
     * Sends every recorded swipe as one JSON string with the session id, under a loading
     * indicator. If the result is true and comes with a schema, that schema is opened and the
     * activity finishes. If it is false, a given schema is still opened and the retest view is
     * shown. A failed result shows the server message or the generic error text.
     */
    private void submit() {
        // show loading
        showLoading();
        String reportJson = GsonUtils.toJsonString(swipedImageList);
        LinkCall<BaseResultDataInfo<StyleTestSubmitResponse>> styleTestSubmitTest = RetrofitFactory.createRetrofitService(JingGongApiService.class).styleTestSubmitTest(sessionId, reportJson);
        styleTestSubmitTest.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StyleTestSubmitResponse>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StyleTestSubmitResponse> resultData, Throwable throwable, LinkCall call) {
                super.onResponse(resultData, throwable, call);
                // hide loading
                hideLoading();
                if (resultData == null) {
                    ToastUtil2.toast("出错了，请您重新测试");
                    return;
                }

                if (resultData.isSuccess() && resultData.data != null && resultData.data.result) {
                    if (!TextUtils.isEmpty(resultData.data.schema)) {
                        RouteNavigator.openScheme(context, resultData.data.schema);
                        if (context != null && !context.isFinishing()) {
                            context.finish();
                        }
                    }
                } else if (resultData.isSuccess() && resultData.data != null && !resultData.data.result) {
                    if (!TextUtils.isEmpty(resultData.data.schema)) {
                        RouteNavigator.openScheme(context, resultData.data.schema);
                    }
                    showRetestView();
                } else {
                    if (!TextUtils.isEmpty(resultData.message)) {
                        ToastUtil2.toast(resultData.message);
                    } else {
                        ToastUtil2.toast("出错了，请您重新测试");
                    }
                }
            }
        });
    }

    /**
     * Reuses the error view as the retest screen by hiding the content and showing that view
     * instead.
     */
    private void showRetestView() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

}
