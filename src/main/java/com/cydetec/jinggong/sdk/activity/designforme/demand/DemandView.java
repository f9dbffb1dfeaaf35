/*
 * A LinearLayout form that collects a design request: a text description, an optional voice note,
 * the current house, family members, budget, style and a permission checkbox. It starts from a
 * DemandDefaultBean taken from DemandDefaultDataManager, with the current house from HomeManager
 * laid over it. Each update method writes into that one bean and then calls refreshView, which
 * rebuilds every label, the voice controls and the apply button's background from the bean. The
 * host supplies the click handling for most sections through the set...ClickListener methods,
 * while voice playback and the permission row are handled inside this view.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.support.audiorecord.AudioPlayer;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.DemandDefaultDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.DemandFilterDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DemandView extends LinearLayout {
    private CheckBox allowCall;
    private LinearLayout allowWrap;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty bean so the update methods work before any default data arrives;
     * updateDefaultBean may swap in the manager's instance, after which edits go to that object.
     */
    private DemandDefaultBean mDemandDefaultBean = new DemandDefaultBean();
    private TextView mDescView;
    private View mApplyView;
    private View mBudgetWrap;
    private TextView mBudget;
    private TextView mStyle;
    private View mStyleWrap;
    private TextView mMember;
    private View mMemberWrap;
    private ImageView mImgFrame;
    private TextView mMyhomeDesc;
    private View mVoiceInputView;
    private View mVoicePlayView;
    private ImageView mVoicePlayIcon;
    private TextView mVoiceSecond;
    private View mMyhomeWrap;
    /**
     * True from startPlay until stopPlay or playback completion; it decides whether a tap on the
     * play view starts or stops audio.
     */
    private boolean mIsPlaying;
    private LottieAnimationView mVoiceAnimation;
    /**
     * 1 when the permission row is switched on and 0 when it is off; init starts it at 1, and
     * refreshView requires 1 for the enabled apply background.
     */
    private int selectedRights;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14651, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click ends here and playback state is left
            // unchanged.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // init attaches this listener only to the play view, so a tap either starts or stops
            // playback depending on mIsPlaying.
            if (v == DemandView.this.mVoicePlayView) {
                if (DemandView.this.mIsPlaying) {
                    DemandView.this.stopPlay();
                } else {
                    DemandView.this.startPlay();
                }
            }
        }
    };
    private View.OnClickListener allowWrapOnclickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14652, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // The whole row toggles the checkbox by hand and keeps selectedRights in step with it;
            // refreshView then recomputes the apply button's background.
            if (DemandView.this.allowCall.isChecked()) {
                DemandView.this.allowCall.setChecked(false);
                DemandView.this.selectedRights = 0;
            } else {
                DemandView.this.allowCall.setChecked(true);
                DemandView.this.selectedRights = 1;
            }
            DemandView.this.refreshView();
        }
    };

    /**
     * Both constructors run init, so all child views are looked up before any setter or update
     * method can be called.
     */
    public DemandView(Context context) {
        super(context);
        init();
    }

    public DemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DemandDefaultBean getDemandDefaultBean() {
        return this.mDemandDefaultBean;
    }

    public int getSelectedRights() {
        return this.selectedRights;
    }

    /**
     * Each setter hands the host's listener straight to one child view, and a later call replaces
     * the earlier listener on that view.
     */
    public void setApplyClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14629, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mApplyView.setOnClickListener(onClickListener);
    }

    public void setDescClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14630, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mDescView.setOnClickListener(onClickListener);
    }

    public void setVoiceInputClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14631, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mVoiceInputView.setOnClickListener(onClickListener);
    }

    public void setMyHomeClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14632, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMyhomeWrap.setOnClickListener(onClickListener);
    }

    public void setStyleClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14633, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mStyleWrap.setOnClickListener(onClickListener);
    }

    public void setMemberClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14634, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMemberWrap.setOnClickListener(onClickListener);
    }

    public void setBudgetClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 14635, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBudgetWrap.setOnClickListener(onClickListener);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with this layout as parent, so the lookups below search the newly added
        // children.
        View root = View.inflate(getContext(), R.layout.designforme_demand, this);
        this.mDescView = (TextView) root.findViewById(R.id.desc);
        this.mVoiceInputView = root.findViewById(R.id.voice_input);
        this.mVoicePlayView = root.findViewById(R.id.voice_play);
        this.mVoicePlayView.setOnClickListener(this.mOnClickListener);
        this.mVoicePlayIcon = (ImageView) root.findViewById(R.id.voice_play_icon);
        this.mVoiceAnimation = (LottieAnimationView) root.findViewById(R.id.voice_animation);
        this.mVoiceSecond = (TextView) root.findViewById(R.id.voice_second);
        this.mMyhomeWrap = root.findViewById(R.id.myhome_wrap);
        this.mMyhomeDesc = (TextView) root.findViewById(R.id.myhome_desc);
        this.mImgFrame = (ImageView) root.findViewById(R.id.img_frame);
        this.mMemberWrap = root.findViewById(R.id.member_wrap);
        this.mMember = (TextView) root.findViewById(R.id.member_text);
        this.mBudgetWrap = root.findViewById(R.id.budget_wrap);
        this.mBudget = (TextView) root.findViewById(R.id.budget_text);
        this.mStyleWrap = root.findViewById(R.id.style_wrap);
        this.mStyle = (TextView) root.findViewById(R.id.style_text);
        this.mApplyView = root.findViewById(R.id.apply);
        this.allowCall = (CheckBox) root.findViewById(R.id.allow_checkbox);
        this.allowWrap = (LinearLayout) root.findViewById(R.id.allow_btn);
        this.allowWrap.setOnClickListener(this.allowWrapOnclickListener);
        // Set before updateDefaultBean so the first refreshView already treats the permission as
        // granted.
        this.selectedRights = 1;
        // Called last because it ends in refreshView, which writes to every view found above.
        updateDefaultBean();
    }

    public boolean isDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14637, new Class[0], Boolean.TYPE);
        // The same bean check that refreshView combines with selectedRights to choose the apply
        // background.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mDemandDefaultBean.isDataReady();
    }

    public void updateDefaultBean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DemandDefaultBean data = DemandDefaultDataManager.getInstance().getData();
        // Null manager data keeps the current bean. If the manager's bean lacks a house, the house
        // and userHouseId already held here are copied onto it first, so swapping beans keeps a
        // house chosen through updateHouse.
        if (data != null) {
            if (data.curHouseBean == null) {
                data.curHouseBean = this.mDemandDefaultBean.curHouseBean;
                data.userHouseId = this.mDemandDefaultBean.userHouseId;
            }
            this.mDemandDefaultBean = data;
        }
        // Runs in both branches, so the HomeManager house is applied even when no default data
        // exists yet.
        updateCurHouse();
    }

    public void updateCurHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyHomeBean homeBean = HomeManager.getInstance().getHomeBean();
        // A house from HomeManager overrides whatever the bean held; without one the bean keeps
        // its house. userHouseId is not touched here.
        if (!(homeBean == null || homeBean.curHouseBean == null)) {
            this.mDemandDefaultBean.curHouseBean = homeBean.curHouseBean;
        }
        refreshView();
    }

    public void updateDescBean(String mostProblem, String mostProblemContent, String contentDescription, String contentVoiceUrl, long contentVoiceDuration) {
        if (PatchProxy.proxy(new Object[]{mostProblem, mostProblemContent, contentDescription, contentVoiceUrl, new Long(contentVoiceDuration)}, this, changeQuickRedirect, false, 14640, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All five description fields are replaced together, voice included, so a null url here
        // hides the play view on refresh.
        this.mDemandDefaultBean.mostProblem = mostProblem;
        this.mDemandDefaultBean.mostProblemContent = mostProblemContent;
        this.mDemandDefaultBean.contentDescription = contentDescription;
        this.mDemandDefaultBean.contentVoiceUrl = contentVoiceUrl;
        this.mDemandDefaultBean.contentVoiceDuration = contentVoiceDuration;
        refreshView();
    }

    public void updateVoice(String contentVoiceUrl, long contentVoiceDuration) {
        if (PatchProxy.proxy(new Object[]{contentVoiceUrl, new Long(contentVoiceDuration)}, this, changeQuickRedirect, false, 14641, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Voice-only change; the typed description and problem fields stay as they were.
        this.mDemandDefaultBean.contentVoiceUrl = contentVoiceUrl;
        this.mDemandDefaultBean.contentVoiceDuration = contentVoiceDuration;
        refreshView();
    }

    public void updateStyle(List<DemandFilterBean.DemandFilterItem> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14642, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The selection rules live in the bean's update methods; these three wrappers only
            // redraw afterwards.
            this.mDemandDefaultBean.updateStyle(list);
            refreshView();
        }
    }

    public void updateMember(DemandFilterBean.DemandFilterItem demandFilterItem, List<DemandFilterBean.DemandFilterItem> list) {
        if (!PatchProxy.proxy(new Object[]{demandFilterItem, list}, this, changeQuickRedirect, false, 14643, new Class[]{DemandFilterBean.DemandFilterItem.class, List.class}, Void.TYPE).isSupported) {
            this.mDemandDefaultBean.updateFamily(demandFilterItem, list);
            refreshView();
        }
    }

    public void updateBudget(DemandFilterBean.DemandFilterItem demandFilterItem) {
        if (!PatchProxy.proxy(new Object[]{demandFilterItem}, this, changeQuickRedirect, false, 14644, new Class[]{DemandFilterBean.DemandFilterItem.class}, Void.TYPE).isSupported) {
            this.mDemandDefaultBean.updateBudget(demandFilterItem);
            refreshView();
        }
    }

    /**
     * Public so the host can stop audio from outside; resets the icon, the flag and the animation
     * to frame 0, the same reset onCompletion performs.
     */
    public void stopPlay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14645, new Class[0], Void.TYPE).isSupported) {
            AudioPlayer.getInstance().stopPlayAudio();
            this.mVoicePlayIcon.setImageResource(R.drawable.designforme_play);
            this.mIsPlaying = false;
            this.mVoiceAnimation.cancelAnimation();
            this.mVoiceAnimation.setFrame(0);
        }
    }

    private void startPlay() {
        // With an empty voice URL nothing happens and mIsPlaying stays false, so the next tap
        // tries again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14646, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.mDemandDefaultBean.contentVoiceUrl)) {
            // The icon and flag switch before the audio is prepared, while the animation waits for
            // onPrepared.
            this.mVoicePlayIcon.setImageResource(R.drawable.designforme_stop);
            this.mIsPlaying = true;
            AudioPlayer.getInstance().playAudio(this.mDemandDefaultBean.contentVoiceUrl, new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.media.MediaPlayer.OnPreparedListener
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 14649, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        DemandView.this.mVoiceAnimation.playAnimation();
                    }
                }
            }, new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 14650, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        // The end of playback repeats stopPlay's visual reset without calling
                        // stopPlayAudio.
                        DemandView.this.mVoicePlayIcon.setImageResource(R.drawable.designforme_play);
                        DemandView.this.mIsPlaying = false;
                        DemandView.this.mVoiceAnimation.cancelAnimation();
                        DemandView.this.mVoiceAnimation.setFrame(0);
                    }
                }
            });
        }
    }

    private void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14647, new Class[0], Void.TYPE).isSupported) {
            DemandFilterBean data = DemandFilterDataManager.getInstance().getData();
            // Filter data only supplies the hint; without it the previous hint stays.
            if (data != null) {
                this.mDescView.setHint(data.placeholder);
            }
            // With both values present, the text reads mostProblemContent, " | ", then
            // contentDescription, e.g. "Leaks | Redo kitchen"; with no description the field is
            // cleared even if mostProblemContent is set.
            if (!TextUtils.isEmpty(this.mDemandDefaultBean.contentDescription)) {
                if (!TextUtils.isEmpty(this.mDemandDefaultBean.mostProblemContent)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(this.mDemandDefaultBean.mostProblemContent);
                    stringBuffer.append(" | ");
                    stringBuffer.append(this.mDemandDefaultBean.contentDescription);
                    this.mDescView.setText(stringBuffer.toString());
                } else {
                    this.mDescView.setText(this.mDemandDefaultBean.contentDescription);
                }
            } else {
                this.mDescView.setText("");
            }
            if (!TextUtils.isEmpty(this.mDemandDefaultBean.contentVoiceUrl)) {
                this.mVoicePlayView.setVisibility(View.VISIBLE);
                // The duration is truncated to int, then followed by the voice_sufix string and a
                // double prime. For example, 15 gives "15" + suffix + "″". INVISIBLE keeps the
                // layout space, unlike GONE.
                String durationText = ((int) this.mDemandDefaultBean.contentVoiceDuration) + getContext().getResources().getString(R.string.voice_sufix);
                this.mVoiceSecond.setText(durationText + "\u2033");
                this.mVoiceInputView.setVisibility(View.INVISIBLE);
            } else {
                // Without a voice note the play view hides but keeps its space, and the input
                // button shows only to logged-in users.
                this.mVoicePlayView.setVisibility(View.INVISIBLE);
                if (LoginManager.getInstance().isLogin()) {
                    this.mVoiceInputView.setVisibility(View.VISIBLE);
                } else {
                    this.mVoiceInputView.setVisibility(View.INVISIBLE);
                }
            }
            // For roomCount 3, parlorCount 2 and buildArea 89 this shows "3", the room string,
            // "2", the parlor string, then " 89m²". With no house, the earlier text and frame
            // image are left as they were.
            if (this.mDemandDefaultBean.curHouseBean != null) {
                StringBuffer stringBuffer2 = new StringBuffer();
                stringBuffer2.append(this.mDemandDefaultBean.curHouseBean.roomCount);
                stringBuffer2.append(getContext().getResources().getString(R.string.room));
                stringBuffer2.append(this.mDemandDefaultBean.curHouseBean.parlorCount);
                stringBuffer2.append(getContext().getResources().getString(R.string.parlor));
                stringBuffer2.append(" ");
                stringBuffer2.append(this.mDemandDefaultBean.curHouseBean.buildArea);
                stringBuffer2.append("m\u00b2");
                this.mMyhomeDesc.setText(stringBuffer2.toString());
                LJImageLoader.with(getContext()).url(this.mDemandDefaultBean.curHouseBean.frameImage).into(this.mImgFrame);
            }
            // Each filter label falls back to empty text when its selection is null.
            if (this.mDemandDefaultBean.familyStatus != null) {
                this.mMember.setText(this.mDemandDefaultBean.familyStatus.getText());
            } else {
                this.mMember.setText("");
            }
            if (this.mDemandDefaultBean.decorationBudget != null) {
                this.mBudget.setText(this.mDemandDefaultBean.decorationBudget.text);
            } else {
                this.mBudget.setText("");
            }
            if (this.mDemandDefaultBean.style != null) {
                this.mStyle.setText(this.mDemandDefaultBean.style.getText());
            } else {
                this.mStyle.setText("");
            }
            // Both conditions are needed for the enabled background; a ready bean with the
            // permission row switched off still gets the disabled one.
            if (this.mDemandDefaultBean.isDataReady() && this.selectedRights == 1) {
                this.mApplyView.setBackgroundResource(R.drawable.designforme_btn_n);
            } else {
                this.mApplyView.setBackgroundResource(R.drawable.designforme_btn_d);
            }
        }
    }

    public void updateHouse(CurHouseBean curHouseBean, String userHouseId) {
        if (!PatchProxy.proxy(new Object[]{curHouseBean, userHouseId}, this, changeQuickRedirect, false, 14648, new Class[]{CurHouseBean.class, String.class}, Void.TYPE).isSupported) {
            // A null house is ignored, and userHouseId is stored only together with a house, but
            // the view still refreshes.
            if (curHouseBean != null) {
                this.mDemandDefaultBean.curHouseBean = curHouseBean;
                this.mDemandDefaultBean.userHouseId = userHouseId;
            }
            refreshView();
        }
    }
}
