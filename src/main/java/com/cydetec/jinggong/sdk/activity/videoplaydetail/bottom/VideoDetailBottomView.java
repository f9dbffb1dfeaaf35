/*
 * Shows the bottom strip of the video detail screen: the author's avatar, name, role and badge, a
 * collapsible description, and a consult button. Both constructors call init, which inflates the
 * layout named by getResId and attaches one shared click listener to the avatar and the consult
 * button. bindData then fills or hides each part from a VideoDetailBean, and the listener reads
 * that same stored bean when a click arrives. A consult tap opens either a phone appointment
 * window or a consultation popup, depending on the global service-hours and IM settings, and an
 * avatar tap opens the author's schema.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.view.DescExpandableTextView;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailBottomView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView mAskDesigner;
    protected DescExpandableTextView mDesc;
    protected ImageView mImgHeader;
    protected TextView mName;
    protected TextView mRole;
    protected ImageView mType;
    protected LinearLayout mUserInfoLayout;
    /**
     * Last bean passed to bindData. It may be null, so the click listener checks it before use.
     */
    protected VideoDetailBean mVideoDetailBean;
    /**
     * Created on the first consult tap that reaches the popup branch and reused after that, so
     * every setter below is applied again on each show.
     */
    private ConsultationPopWindow mConsultationPopWindow;
    private OnClickListener mDescTextClickListener;
    /**
     * Passed to the consultation popup on each show. It stays null unless setRootLayout was called
     * first.
     */
    private View rootLayout;
    /**
     * One listener serves both the avatar and the consult button and picks the branch by comparing
     * the clicked view's identity. Clicks on any other view do nothing.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When PatchProxy reports the call as supported, the body below is skipped and the
            // click is treated as handled.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19522,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A result of 1 from the analytics bridge ends the click here, before any routing.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mAskDesigner) {
                // Consulting needs both a bound bean and an author. Without them the tap is
                // ignored.
                if (mVideoDetailBean != null && mVideoDetailBean.author != null) {
                    Map<String, Object> appointData = new HashMap<>();
                    if (mVideoDetailBean != null) {
                        if (mVideoDetailBean.videoInfo != null) {
                            appointData.put("singleVideoId", mVideoDetailBean.videoInfo.videoId);
                        }
                        if (mVideoDetailBean.author != null) {
                            appointData.put("willDesignerId", mVideoDetailBean.author.id);
                        }
                    }
                    appointData.put("pageId", "app_video_detail");
                    appointData.put("im", "bottom_tab_im");
                    appointData.put("tel", "bottom_tab");
                    JSONObject json = new JSONObject();
                    try {
                        if (mVideoDetailBean.shareInfo != null) {
                            json.put("schema", mVideoDetailBean.shareInfo.schema);
                        }
                        json.put("title", "视频页面");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The extra entry is a JSON string holding a title and, when shareInfo is
                    // present, its schema. A JSONException is only logged, so any keys added
                    // before it are kept.
                    appointData.put("extra", json.toString());

                    // Outside service hours with IM-to-clue enabled, the phone appointment window
                    // is shown. Every other combination of the two flags goes to the consultation
                    // popup.
                    if (!GlobalConfigManager.getInstance().isInServiceHours() && GlobalConfigManager.getInstance().isImToClueEnabled()) {
                        String designerId = "";
                        // The designer id is passed only when the author id was stored as a
                        // String. A missing key or any other type leaves it as the empty string.
                        if (appointData.containsKey("willDesignerId") && appointData.get("willDesignerId") instanceof String) {
                            designerId = (String) appointData.get("willDesignerId");
                        }
                        new AppointTelWindow(getContext()).show(VideoDetailBottomView.this, null, designerId, appointData);
                    } else {
                        if (mConsultationPopWindow == null) {
                            mConsultationPopWindow = new ConsultationPopWindow("video/detail", getContext());
                        }
                        // The message, root layout and appoint data are set after show is called,
                        // so they are applied to a popup that is already open.
                        mConsultationPopWindow.setPortFrom(2);
                        mConsultationPopWindow.show(mAskDesigner, mVideoDetailBean.author,
                                mVideoDetailBean.videoInfo != null ? mVideoDetailBean.videoInfo.videoId : null);
                        // The author's name is substituted into the want_konw_video format string.
                        String msg = String.format(AppContextUtils.getString(R.string.want_konw_video), mVideoDetailBean.author.name);
                        mConsultationPopWindow.setMsg(msg);
                        mConsultationPopWindow.setRootLayout(rootLayout);
                        mConsultationPopWindow.setAppointData(appointData);
                    }
                }
            } else if (v == mImgHeader) {
                if (mVideoDetailBean != null) {
                    // Tapping the avatar does nothing unless the author has a non-empty schema.
                    // The click event is posted only after navigation starts, and only with
                    // videoInfo.
                    if (mVideoDetailBean.author != null && !TextUtils.isEmpty(mVideoDetailBean.author.schema)) {
                        RouteNavigator.openScheme(getContext(), mVideoDetailBean.author.schema);
                        if (mVideoDetailBean.videoInfo != null) {
                            new ModuleClickEvent("31898")
                                    .action(2)
                                    .addParam("content_id", mVideoDetailBean.videoInfo.videoId)
                                    .addParam("author_type", mVideoDetailBean.author.typeName)
                                    .post();
                        }
                    }
                }
            }
        }
    };

    public VideoDetailBottomView(Context context) {
        super(context);
        init();
    }

    public VideoDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * A null bean hides the description and the user info. The consult button keeps whatever text
     * it had before.
     */
    public void bindData(VideoDetailBean videoDetailBean) {
        if (PatchProxy.proxy(new Object[]{videoDetailBean}, this, changeQuickRedirect, false, 19519,
                new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoDetailBean = videoDetailBean;
        // An empty description is cleared and set to GONE so it takes no space. The user info, by
        // contrast, uses INVISIBLE and keeps its space.
        if (mVideoDetailBean != null && !TextUtils.isEmpty(videoDetailBean.description)) {
            mDesc.setOriginalText(videoDetailBean.description);
            mDesc.setVisibility(View.VISIBLE);
        } else {
            mDesc.setText("");
            mDesc.setVisibility(View.GONE);
        }

        if (mVideoDetailBean != null && mVideoDetailBean.author != null) {
            mUserInfoLayout.setVisibility(View.VISIBLE);
            LJImageLoader.with(getContext()).url(videoDetailBean.author.avatar).asCircle().into(mImgHeader);

            mName.setText(videoDetailBean.author.name);
            // The badge shows only when both typeName and avatarTag are non-empty. INVISIBLE keeps
            // its slot in the row.
            if (!TextUtils.isEmpty(videoDetailBean.author.typeName)) {
                mRole.setText(videoDetailBean.author.typeName);

                if (!TextUtils.isEmpty(videoDetailBean.author.avatarTag)) {
                    mType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(getContext()).url(videoDetailBean.author.avatarTag).into(mType);
                } else {
                    mType.setVisibility(View.INVISIBLE);
                }
            } else {
                mRole.setText("");
                mType.setVisibility(View.INVISIBLE);
            }

            // This check runs after the badge logic, so a VirtualDesigner author never shows a
            // badge, even when avatarTag is set.
            if ("VirtualDesigner".equals(videoDetailBean.author.type)) {
                mType.setVisibility(View.INVISIBLE);
            }
        } else {
            mUserInfoLayout.setVisibility(View.INVISIBLE);
        }
        // There is no else branch: an empty consultText leaves the button's current text in place.
        if (mVideoDetailBean != null && !TextUtils.isEmpty(videoDetailBean.consultText)) {
            mAskDesigner.setText(videoDetailBean.consultText);
        }
    }

    /**
     * Runs from the constructors and must run before bindData, because bindData dereferences every
     * view found here.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19520,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the parent attaches the layout into this view. An override of
        // getResId must still supply every id looked up below.
        View rootView = View.inflate(getContext(), getResId(), this);
        mUserInfoLayout = (LinearLayout) rootView.findViewById(R.id.user_info);

        mImgHeader = (ImageView) rootView.findViewById(R.id.img_header);
        mImgHeader.setOnClickListener(mOnClickListener);

        mName = (TextView) rootView.findViewById(R.id.name);
        mRole = (TextView) rootView.findViewById(R.id.role);
        mType = (ImageView) rootView.findViewById(R.id.img_type);

        mDesc = (DescExpandableTextView) rootView.findViewById(R.id.desc);

        mAskDesigner = (TextView) rootView.findViewById(R.id.ask_designer);
        mAskDesigner.setOnClickListener(mOnClickListener);

        // For example, if the screen is 1080 px wide and dip2px returns 120 for 40dp, the
        // description lays out its text in 960 px.
        int maxWidth = DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 40.0F);
        mDesc.initWidth(maxWidth);
        mDesc.setMaxLines(2);
        mDesc.setBlockOpenOrCloseOperation(true);
        // While the constructor runs, this field is still null, so the real listener takes effect
        // only once setDescTextClickListener is called.
        mDesc.setOnClickListener(mDescTextClickListener);
        mDesc.setHasAnimation(true);
        mDesc.setCloseInNewLine(true);
        mDesc.setOpenSuffixColor(getResources().getColor(R.color.white));
        mDesc.setCloseSuffixColor(getResources().getColor(R.color.white));
    }

    public int getResId() {
        return R.layout.video_detail_bottom;
    }

    /**
     * Stores the listener and applies it to the description at once when that view exists,
     * replacing the null listener set during init.
     */
    public void setDescTextClickListener(final OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19521,
                new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDescTextClickListener = listener;
        if (mDesc != null) {
            mDesc.setOnClickListener(mDescTextClickListener);
        }
    }
}
