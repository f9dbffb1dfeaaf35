/*
 * Vertically rotating two-line text ticker. bindData copies the strings and shows the first pair.
 * With more than two strings it starts a loop: dealAniamtion waits one second, advances the page
 * counter, and refills both the visible pair and a hidden pair holding the previous page. The
 * previous pair then slides down out of view while the new pair slides in from above over three
 * seconds. The end of that animation calls dealAniamtion again, so the loop repeats as long as the
 * animations complete.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class NewhouseBeforeWorkDynamicTextView extends RelativeLayout {
    //文字一
    private TextView tvMsg1;
    //文字二
    private TextView tvMsg2;
    //文字一 + 文字二 组合
    private LinearLayout llMsg;

    //隐藏文字一
    private TextView tvHideMsg1;
    //隐藏文字二
    private TextView tvHideMsg2;
    //隐藏文字一 + 文字二 组合
    private LinearLayout llHide;

    /**
     * Own copy of the bound strings; bindData clears and refills it, so later changes to the
     * caller's list do not reach the ticker.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Page counter: page k shows item 2k mod n and the item after it.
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
        inflate(getContext(), R.layout.newhouse_before_work_dynamic, this);
        tvMsg1 = (TextView) findViewById(R.id.tv_msg1);
        tvMsg2 = (TextView) findViewById(R.id.tv_msg2);
        llMsg = (LinearLayout) findViewById(R.id.ll_msg_group);

        llHide = (LinearLayout) findViewById(R.id.ll_hide_group);
        tvHideMsg1 = (TextView) findViewById(R.id.tv_hide_msg1);
        tvHideMsg2 = (TextView) findViewById(R.id.tv_hide_msg2);
    }

    /**
     * An empty list returns early, keeping the current texts and any running rotation.
     */
    public void bindData(List<String> data) {

        if (CollectionUtil2.isEmpty(data)) {
            return;
        }

        changeNumber = 0;
        mDatas.clear();
        mDatas.addAll(data);

        upViewData();

        // With one or two strings everything fits on one page, so no rotation starts.
        if (mDatas.size() > 2) {
            dealAniamtion();
        }
    }

    private void startAnimation() {
        // The hidden group slides down from its place by its own height, while the visible group
        // slides from one height above into place. Only the first animation carries the listener
        // that continues the loop.
        TranslateAnimation ll1Animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        ll1Animation.setDuration(3000);
        ll1Animation.setAnimationListener(animationListener);

        llHide.startAnimation(ll1Animation);

        TranslateAnimation ll2Animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        ll2Animation.setDuration(3000);

        llMsg.startAnimation(ll2Animation);
    }

    private void upViewData() {
        int dataIndex;
        // For n = 5: page 0 shows 0 and 1, page 1 shows 2 and 3, and page 2 shows 4 and then wraps
        // to 0.
        dataIndex = changeNumber * 2 % mDatas.size();
        tvMsg1.setText(mDatas.get(dataIndex));

        if (mDatas.size() < 2) {
            //只有一条数据
            tvMsg2.setVisibility(GONE);
            return;
        }

        tvMsg2.setVisibility(VISIBLE);

        if (mDatas.size() <= ++dataIndex) {
            tvMsg2.setText(mDatas.get(0));
        } else {
            tvMsg2.setText(mDatas.get(dataIndex));
        }

        if (mDatas.size() <= 2) {
            return;
        }

        //设置隐藏item
        int ll2DataIndex = ((changeNumber - 1) * 2 % mDatas.size() + mDatas.size()) % mDatas.size();
        tvHideMsg1.setText(mDatas.get(ll2DataIndex));

        if (mDatas.size() <= ++ll2DataIndex) {
            tvHideMsg2.setText(mDatas.get(0));
        } else {
            tvHideMsg2.setText(mDatas.get(ll2DataIndex));
        }
    }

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

    public void dealAniamtion() {
        // The previous pair stays hidden during the one-second pause and reappears only when the
        // next slide starts.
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
