/*
 * Shows a ticker of short messages, two at a time, that slides vertically. bindData copies the
 * list and resets the page counter. upViewData fills the visible pair and, when there are more
 * than two messages, a hidden pair holding the previous page. dealAniamtion hides that pair, waits
 * one second, moves to the next page and calls startAnimation. The end listener on the hide
 * animation calls dealAniamtion again, so the cycle keeps repeating.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class  NewhouseBeforeWorkDynamicTextView extends RelativeLayout {

    private TextView tvMsg1;
    private TextView tvMsg2;
    private LinearLayout llMsg;
    private LinearLayout llHide;
    private TextView tvHideMsg1;
    private TextView tvHideMsg2;
    /**
     * The view's own list, refilled on each bind, so later changes to the caller's list do not
     * move the ticker.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Page counter: page n starts at message n*2 modulo the list size.
     */
    private int changeNumber = 0;

    public NewhouseBeforeWorkDynamicTextView(Context context) {
        super(context);
        initView();
    }

    public NewhouseBeforeWorkDynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewhouseBeforeWorkDynamicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        View.inflate(getContext(), R.layout.newhouse_before_work_dynamic, this);
        tvMsg1 = (TextView) findViewById(R.id.tv_msg1);
        tvMsg2 = (TextView) findViewById(R.id.tv_msg2);

        llMsg = (LinearLayout) findViewById(R.id.ll_msg_group);

        llHide = (LinearLayout) findViewById(R.id.ll_hide_group);
        tvHideMsg1 = (TextView) findViewById(R.id.tv_hide_msg1);
        tvHideMsg2 = (TextView) findViewById(R.id.tv_hide_msg2);

    }

    /**
     * An empty list is ignored and the old messages keep running. With two or fewer messages a
     * single static page is shown and no animation starts.
     */
    public void bindData(List<String> datas) {

        if (CollectionUtil2.isEmpty(datas)) {
            return;
        }
        changeNumber = 0;
        mDatas.clear();
        mDatas.addAll(datas);

        upViewData();
        if (mDatas.size() > 2) {
            dealAniamtion();
        }
    }

    /**
     * Only the hide animation carries this listener, so each round of the two 3000 ms slides
     * triggers the next round exactly once.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            dealAniamtion();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    // Slides the hidden group down out of view while the visible group slides in from above.
    private void startAnimation() {
        // Offsets are multiples of each group's own height, so the slide distance follows the
        // layout height rather than a fixed pixel count.
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1.0f);
        hideAnimation.setDuration(3000);

        hideAnimation.setAnimationListener(animationListener);
        llHide.startAnimation(hideAnimation);

        TranslateAnimation msgAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1
                , Animation.RELATIVE_TO_SELF, 0.0f);
        msgAnimation.setDuration(3000);
        llMsg.startAnimation(msgAnimation);
    }

    // Shows two messages per page, wrapping to the first message at the end of the list.
    private void upViewData() {

        // With 5 messages and changeNumber 3, 6 % 5 = 1, so messages 1 and 2 show. With
        // changeNumber 2, 4 % 5 = 4, and the second line wraps to message 0.
        int showPos = changeNumber * 2 % mDatas.size();
        tvMsg1.setText(mDatas.get(showPos));

        if (mDatas.size() < 2) {
            tvMsg2.setVisibility(GONE);
        } else {
            tvMsg2.setVisibility(VISIBLE);

            if (mDatas.size() > showPos + 1) {
                tvMsg2.setText(mDatas.get(showPos + 1));
            } else {
                tvMsg2.setText(mDatas.get(0));
            }
        }

        // The hidden pair is only needed while the ticker animates.
        if (mDatas.size() <= 2) {
            return;
        }

        // The hidden group holds the page before the visible one and wraps by the same rule. With 5
        // messages and changeNumber 1 it shows 2 and 3, and hides 0 and 1.
        int hidePos = ((changeNumber - 1) * 2 % mDatas.size() + mDatas.size()) % mDatas.size();
        // At the first bind changeNumber is 0, so (0 - 1) * 2 % 5 is -2, and adding the size gives
        // 3: the hidden pair is messages 3 and 4. Without adding the size the index would be
        // negative.
        tvHideMsg1.setText(mDatas.get(hidePos));
        if (mDatas.size() > hidePos + 1) {
            tvHideMsg2.setText(mDatas.get(hidePos + 1));
        } else {
            tvHideMsg2.setText(mDatas.get(0));
        }
    }

    /**
     * The old pair is hidden during the one-second pause and shown again only once its slide-out
     * has started, so it does not sit still in the way of the new pair.
     */
    public void dealAniamtion() {
        llHide.setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                changeNumber++;
                upViewData();
                startAnimation();
                llHide.setVisibility(VISIBLE);
            }
        }, 1000);

    }

}
