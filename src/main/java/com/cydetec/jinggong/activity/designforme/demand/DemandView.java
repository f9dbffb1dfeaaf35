/*
 * A LinearLayout that inflates the designforme_demand layout and shows one DemandDefaultBean on
 * screen: a text description, an optional voice clip with play and stop, the current house with
 * its frame image, family members, budget and style. Outside code sets a click listener on each
 * row and, once a value is chosen, calls the matching update method, which writes into the shared
 * bean and then calls refreshView to redraw every field from it. The bean is seeded in init, first
 * from a_2.eo().ep() and then with the house from MyHomeBean. Callers read the result back through
 * getDemandDefaultBean or isDataReady, while mIsPlaying tracks voice playback driven by clicks on
 * the play view.
 */
package com.cydetec.jinggong.activity.designforme.demand;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.e.a_2;
import com.ke.libcore.base.support.e.c;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDefaultBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.support.net.bean.myhome.na.MyHomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DemandView extends LinearLayout {
    /**
     * Read by PatchProxy.proxy at the top of each method; when the result reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mVoiceAnimation;
    private TextView mDescView;
    private View mVoiceInputView;
    private TextView mMyhomeDesc;
    private View mApplyView;
    private TextView mBudget;
    private TextView mMember;
    private TextView mStyle;
    private ImageView mImgFrame;
    private View mMyhomeWrap;
    private View mVoicePlayView;
    private ImageView mVoicePlayIcon;
    private View mBudgetWrap;
    private View mStyleWrap;
    private View mMemberWrap;
    private TextView mVoiceSecond;
    /**
     * True from the moment startPlay runs with a non-empty URL until stopPlay or playback
     * completion, and decides whether a click on the play view stops or starts audio.
     */
    private boolean mIsPlaying;
    /**
     * Starts as an empty bean and is only ever replaced by a non-null bean in updateDefaultBean,
     * so it is never null and refreshView can read its fields directly.
     */
    private DemandDefaultBean mDemandDefaultBean = new DemandDefaultBean();

    public DemandView(Context context) {
        super(context);
        init();
    }

    public DemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the live object, not a copy; a later updateDefaultBean may swap in a different bean,
     * leaving a reference held by the caller out of date.
     */
    public DemandDefaultBean getDemandDefaultBean() {
        return mDemandDefaultBean;
    }

    public void setApplyClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9296, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mApplyView.setOnClickListener(listener);
    }

    public void setDescClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9297, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDescView.setOnClickListener(listener);
    }

    public void setVoiceInputClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9298, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mVoiceInputView.setOnClickListener(listener);
    }

    public void setMyHomeClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9299, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMyhomeWrap.setOnClickListener(listener);
    }

    public void setStyleClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9300, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mStyleWrap.setOnClickListener(listener);
    }

    public void setMemberClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9301, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMemberWrap.setOnClickListener(listener);
    }

    public void setBudgetClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9302, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBudgetWrap.setOnClickListener(listener);
    }

    /**
     * The view lookups must all finish before updateDefaultBean runs, because that call ends in
     * refreshView, which writes into every one of these views.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout to DemandView, so the lookups
        // below search its children.
        View view = View.inflate(getContext(), R.layout.designforme_demand, this);
        mDescView = view.findViewById(R.id.desc);
        mVoiceInputView = view.findViewById(R.id.voice_input);
        mVoicePlayView = view.findViewById(R.id.voice_play);
        // Only the play view gets this internal listener; the other rows get theirs from the
        // public setters.
        mVoicePlayView.setOnClickListener(mOnClickListener);
        mVoicePlayIcon = view.findViewById(R.id.voice_play_icon);
        mVoiceAnimation = view.findViewById(R.id.voice_animation);
        mVoiceSecond = view.findViewById(R.id.voice_second);

        mMyhomeWrap = view.findViewById(R.id.myhome_wrap);
        mMyhomeDesc = view.findViewById(R.id.myhome_desc);
        mImgFrame = view.findViewById(R.id.img_frame);
        mMemberWrap = view.findViewById(R.id.member_wrap);
        mMember = view.findViewById(R.id.member_text);
        mBudgetWrap = view.findViewById(R.id.budget_wrap);
        mBudget = view.findViewById(R.id.budget_text);
        mStyleWrap = view.findViewById(R.id.style_wrap);
        mStyle = view.findViewById(R.id.style_text);
        mApplyView = view.findViewById(R.id.apply);
        updateDefaultBean();
    }

    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9304, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        // The same check chooses the apply button background in refreshView, so the caller's
        // answer and the button's look stay in step.
        return mDemandDefaultBean.isDataReady();
    }

    public void updateDefaultBean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the bean from a_2.eo().ep() when there is one; otherwise the current bean is kept
        // unchanged.
        DemandDefaultBean defaultBean = a_2.eo().ep();
        if (defaultBean != null) {
            // When the fetched bean has no house, it inherits the house and userHouseId already
            // held, so a house chosen earlier is not lost by the swap.
            if (defaultBean.curHouseBean == null) {
                defaultBean.curHouseBean = mDemandDefaultBean.curHouseBean;
                defaultBean.userHouseId = mDemandDefaultBean.userHouseId;
            }
            mDemandDefaultBean = defaultBean;
        }
        // Runs after the swap, so a house from MyHomeBean overrides whatever house the fetched
        // bean carried.
        updateCurHouse();
    }

    public void updateCurHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyHomeBean myHomeBean = com.ke.libcore.base.support.i.a_2.fx().fy();
        if (myHomeBean != null && myHomeBean.curHouseBean != null) {
            // Only curHouseBean is replaced here; userHouseId keeps its previous value.
            mDemandDefaultBean.curHouseBean = myHomeBean.curHouseBean;
        }
        refreshView();
    }

    public void updateDescBean(String desc, String voiceUrl, long voiceDuration) {
        if (PatchProxy.proxy(new Object[]{desc, voiceUrl, voiceDuration}, this, changeQuickRedirect, false, 9307, new Class[]{String.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty desc shows as blank text, because refreshView tests it with
        // TextUtils.isEmpty.
        mDemandDefaultBean.contentDescription = desc;
        mDemandDefaultBean.contentVoiceUrl = voiceUrl;
        mDemandDefaultBean.contentVoiceDuration = voiceDuration;
        refreshView();
    }

    public void updateVoice(String voiceUrl, long voiceDuration) {
        if (PatchProxy.proxy(new Object[]{voiceUrl, voiceDuration}, this, changeQuickRedirect, false, 9308, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike updateDescBean, this leaves contentDescription untouched.
        mDemandDefaultBean.contentVoiceUrl = voiceUrl;
        mDemandDefaultBean.contentVoiceDuration = voiceDuration;
        refreshView();
    }

    public void updateStyle(List<DemandFilterBean.DemandFilterItem> selectList) {
        if (PatchProxy.proxy(new Object[]{selectList}, this, changeQuickRedirect, false, 9309, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean's own updateStyle decides how the list is stored; refreshView then shows
        // whatever the style field holds.
        mDemandDefaultBean.updateStyle(selectList);
        refreshView();
    }

    public void updateMember(DemandFilterBean.DemandFilterItem adults, List<DemandFilterBean.DemandFilterItem> childrens) {
        if (PatchProxy.proxy(new Object[]{adults, childrens}, this, changeQuickRedirect, false, 9310, new Class[]{DemandFilterBean.DemandFilterItem.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mDemandDefaultBean.updateFamily(adults, childrens);
        refreshView();
    }

    public void updateBudget(DemandFilterBean.DemandFilterItem budget) {
        if (PatchProxy.proxy(new Object[]{budget}, this, changeQuickRedirect, false, 9311, new Class[]{DemandFilterBean.DemandFilterItem.class}, Void.TYPE).isSupported) {
            return;
        }
        mDemandDefaultBean.updateBudget(budget);
        refreshView();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click is consumed and playback is not
            // toggled.
            if(1 == AnalyticsEventsBridge.onViewClick(v, this)){ return; }
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9318, new Class[]{View.class}, Void.TYPE).isSupported){
                return;
            }
            // Only mVoicePlayView is wired to this listener in init, so this check is the only
            // branch that can act.
            if (v == mVoicePlayView) {
                if (mIsPlaying) {
                    stopPlay();
                } else {
                    startPlay();
                }
            }
        }
    };

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Performs the same reset of icon, flag and animation frame as onCompletion, so stopping
        // by hand and reaching the end leave the view in the same idle state.
        com.ke.libcore.support.audiorecord.a_2.hH().stopPlayAudio();
        mVoicePlayIcon.setImageResource(R.drawable.designforme_play);
        mIsPlaying = false;
        mVoiceAnimation.cancelAnimation();
        mVoiceAnimation.setFrame(0);
    }

    private void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no clip URL, nothing changes and mIsPlaying stays false, so the next click tries to
        // start again.
        if (TextUtils.isEmpty(mDemandDefaultBean.contentVoiceUrl)) {
            return;
        }
        // The icon and flag change before the audio is prepared, so a second click while it is
        // still preparing goes to stopPlay.
        mVoicePlayIcon.setImageResource(R.drawable.designforme_stop);
        mIsPlaying = true;
        com.ke.libcore.support.audiorecord.a_2.hH().a(mDemandDefaultBean.contentVoiceUrl, new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 9316, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The animation starts only once the player is prepared, not when the click
                // happens.
                mVoiceAnimation.playAnimation();
            }
        }, new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 9317, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                mVoicePlayIcon.setImageResource(R.drawable.designforme_play);
                mIsPlaying = false;
                mVoiceAnimation.cancelAnimation();
                mVoiceAnimation.setFrame(0);
            }
        });
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hint is set only when c.es().et() gives a bean; otherwise the previous hint stays.
        DemandFilterBean filterBean = c.es().et();
        if (filterBean != null) {
            mDescView.setHint(filterBean.placeholder);
        }
        if (!TextUtils.isEmpty(mDemandDefaultBean.contentDescription)) {
            mDescView.setText(mDemandDefaultBean.contentDescription);
        } else {
            mDescView.setText("");
        }

        // A clip is shown with its length cut to whole units by the int cast, e.g. a duration of
        // 12 gives "12", then the voice_sufix string, then ″.
        if (!TextUtils.isEmpty(mDemandDefaultBean.contentVoiceUrl)) {
            mVoicePlayView.setVisibility(VISIBLE);
            String second = (int) mDemandDefaultBean.contentVoiceDuration + getContext().getResources().getString(R.string.voice_sufix);
            mVoiceSecond.setText(second + "″");
            // INVISIBLE rather than GONE, so the row keeps its space when the two views swap.
            mVoiceInputView.setVisibility(INVISIBLE);
        } else {
            mVoicePlayView.setVisibility(INVISIBLE);
            // With no clip, the voice input entry appears only when isLogin() returns true.
            if (com.ke.libcore.base.support.h.c.fp().isLogin()) {
                mVoiceInputView.setVisibility(VISIBLE);
            } else {
                mVoiceInputView.setVisibility(INVISIBLE);
            }
        }


        // For roomCount 3, parlorCount 2 and buildArea 89 the text is 3, the room string, 2, the
        // parlor string, then " 89m²". A null house leaves the previous text and image in place
        // rather than clearing them.
        if (mDemandDefaultBean.curHouseBean != null) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append(mDemandDefaultBean.curHouseBean.roomCount).append(getContext().getResources().getString(R.string.room))
                    .append(mDemandDefaultBean.curHouseBean.parlorCount).append(getContext().getResources().getString(R.string.parlor))
                    .append(" ").append(mDemandDefaultBean.curHouseBean.buildArea).append("m²");
            mMyhomeDesc.setText(stringBuffer.toString());
            LJImageLoader.with(getContext()).url(mDemandDefaultBean.curHouseBean.frameImage).into(mImgFrame);
        }

        // Member, budget and style rows are cleared to an empty string when their field is null,
        // unlike the house row.
        if (mDemandDefaultBean.familyStatus != null) {
            mMember.setText(mDemandDefaultBean.familyStatus.getText());
        } else {
            mMember.setText("");
        }

        if (mDemandDefaultBean.decorationBudget != null) {
            mBudget.setText(mDemandDefaultBean.decorationBudget.text);
        } else {
            mBudget.setText("");
        }

        if (mDemandDefaultBean.style != null) {
            mStyle.setText(mDemandDefaultBean.style.getText());
        } else {
            mStyle.setText("");
        }

        // Only the background changes; the apply click listener stays attached either way, so the
        // caller must check isDataReady itself.
        if (mDemandDefaultBean.isDataReady()) {
            mApplyView.setBackgroundResource(R.drawable.designforme_btn_n);
        } else {
            mApplyView.setBackgroundResource(R.drawable.designforme_btn_d);
        }
    }

    public void updateHouse(CurHouseBean curHouseBean, String houseId) {
        if (PatchProxy.proxy(new Object[]{curHouseBean, houseId}, this, changeQuickRedirect, false, 9315, new Class[]{CurHouseBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null house leaves both the house and userHouseId unchanged, yet the view is still
        // refreshed; a non-null house is stored with houseId as given, even if houseId is null.
        if (curHouseBean != null) {
            mDemandDefaultBean.curHouseBean = curHouseBean;
            mDemandDefaultBean.userHouseId = houseId;
        }
        refreshView();
    }
}
