/*
 * Bottom panel of the video screen: author avatar, name, role and badge, an expandable
 * description, and an ask-designer button. Both constructors call init. init inflates the layout
 * returned by getResId into this view, looks up the child views and configures the description
 * text. bindData later fills the panel from a VideoDetailBean. One shared click listener handles
 * the avatar and the ask button. The ask button either opens an AppointTelWindow or a reusable
 * ConsultationPopWindow, passing a parameter map built from the bound bean and the root layout set
 * by setRootLayout.
 */
package com.cydetec.jinggong.activity.videoplaydetail.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.f.UserSession;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.d.b.TrackEvent;
import com.ke.libcore.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.activity.videoplaydetail.view.DescExpandableTextView;
import com.cydetec.jinggong.multiunit.consultation.ConsultationPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailBottomView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected ImageView mImgHeader;
    protected TextView mName;
    protected TextView mRole;
    protected ImageView mType;
    protected TextView mAskDesigner;
    protected DescExpandableTextView mDesc;
    protected LinearLayout mUserInfoLayout;

    /**
     * Last bean given to bindData; the click listener reads it, so taps before binding or after
     * binding null do nothing.
     */
    protected VideoDetailBean mVideoDetailBean;
    /**
     * Held so a listener set after init can be reapplied to mDesc.
     */
    private View.OnClickListener mDescTextClickListener;
    /**
     * Created on the first ask tap that takes the consultation branch, then reused on later taps.
     */
    private ConsultationPopWindow mConsultationPopWindow;
    private View rootLayout;

    public VideoDetailBottomView(Context context) {
        super(context);
        // Field initializers, including mOnClickListener, run before this constructor body, so the
        // listener already exists when init attaches it.
        init();
    }

    public VideoDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void bindData(VideoDetailBean videoDetailBean) {

        if (PatchProxy.proxy(new Object[]{videoDetailBean}, this, changeQuickRedirect, false, 11468, new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoDetailBean = videoDetailBean;
        // A null bean or empty description clears and hides the text, so the layout does not
        // reserve space for it.
        if (mVideoDetailBean != null && !TextUtils.isEmpty(mVideoDetailBean.description)) {
            mDesc.setOriginalText(mVideoDetailBean.description);
            mDesc.setVisibility(View.VISIBLE);
        } else {
            mDesc.setText("");
            mDesc.setVisibility(View.GONE);
        }
        // Without an author, the user info row becomes INVISIBLE and not GONE, so the panel keeps
        // its height.
        if (mVideoDetailBean != null && mVideoDetailBean.author != null) {
            mUserInfoLayout.setVisibility(VISIBLE);
            // 用户头像
            LJImageLoader.with(getContext()).url(mVideoDetailBean.author.avatar).asCircle().into(mImgHeader);

            // 用户名字
            mName.setText(mVideoDetailBean.author.name);

            //用户职位
            if (!TextUtils.isEmpty(mVideoDetailBean.author.typeName)) {
                mRole.setText(mVideoDetailBean.author.typeName);

                // 用户状态
                if (!TextUtils.isEmpty(mVideoDetailBean.author.avatarTag)) {
                    mType.setVisibility(VISIBLE);
                    LJImageLoader.with(getContext()).url(mVideoDetailBean.author.avatarTag).into(mType);
                } else {
                    mType.setVisibility(View.INVISIBLE);
                }
            } else {
                mRole.setText("");
                mType.setVisibility(View.INVISIBLE);
            }

            // 精灵设计师
            if ("VirtualDesigner".equals(mVideoDetailBean.author.type)) {
                mType.setVisibility(View.INVISIBLE);
            }
        } else {
            mUserInfoLayout.setVisibility(INVISIBLE);
        }

        // 我想了解
        if (mVideoDetailBean != null && !TextUtils.isEmpty(mVideoDetailBean.consultText)) {
            mAskDesigner.setText(mVideoDetailBean.consultText);
        }

    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //初始化通用组件
        View view = inflate(getContext(), getResId(), this);
        mUserInfoLayout = view.findViewById(R.id.user_info);
        mImgHeader = view.findViewById(R.id.img_header);
        mImgHeader.setOnClickListener(mOnClickListener);
        mName = view.findViewById(R.id.name);
        mRole = view.findViewById(R.id.role);
        mType = view.findViewById(R.id.img_type);
        mDesc = view.findViewById(R.id.desc);
        mAskDesigner = view.findViewById(R.id.ask_designer);
        mAskDesigner.setOnClickListener(mOnClickListener);
        // Description width is the screen width minus 16 + 16 + 8 = 40 dp of margins. On a 1080 px
        // wide screen at density 3, that is 1080 - 120 = 960 px.
        int desWidth = DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 16 + 16 + 8);
        mDesc.initWidth(desWidth);
        // Collapsed, the description shows at most two lines.
        mDesc.setMaxLines(2);
        mDesc.setBlockOpenOrCloseOperation(true);
        // At this point mDescTextClickListener is still null, because the constructor runs before
        // any setter. setDescTextClickListener applies the real listener later.
        mDesc.setOnClickListener(mDescTextClickListener);
        mDesc.setHasAnimation(true);
        mDesc.setCloseInNewLine(true);
        mDesc.setOpenSuffixColor(getResources().getColor(R.color.white));
        mDesc.setCloseSuffixColor(getResources().getColor(R.color.white));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11471, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            // The ask button only acts when a bean with an author is bound.
            if (v == mAskDesigner) {
                if (mVideoDetailBean != null && mVideoDetailBean.author != null) {
                    Map<String, Object> map = new HashMap<>();

                    if (mVideoDetailBean != null) {
                        if (mVideoDetailBean.videoInfo != null) {
                            map.put("singleVideoId", mVideoDetailBean.videoInfo.videoId);
                        }
                        if (mVideoDetailBean.author != null) {
                            map.put("willDesignerId", mVideoDetailBean.author.id);
                        }
                    }

                    // These fixed keys, together with the ids above and the extra JSON, are the
                    // appointment data sent to whichever window opens.
                    map.put("pageId", "app_video_detail");
                    map.put("im", "bottom_tab_im");
                    map.put("tel", "bottom_tab");

                    JSONObject extra = new JSONObject();
                    try {
                        if (mVideoDetailBean.shareInfo != null) {
                            extra.put("schema", mVideoDetailBean.shareInfo.schema);
                        }
                        // The title is always written, and schema only when share info exists. A
                        // JSONException is only printed, and the map still gets whatever JSON was
                        // built.
                        extra.put("title", "视频页面");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put("extra", extra.toString());

                    // Logged-in users who are not site owners get the AppointTelWindow. Logged-out
                    // users and site owners get the consultation popup.
                    if (!UserSession.getInstance().isSiteOwner() && UserSession.getInstance().isLoggedIn()) { //用户非工地主，并且已登录
                        String designerId = "";
                        // designerId falls back to an empty string when the author id is missing
                        // or not a String.
                        if (map.containsKey("willDesignerId") && map.get("willDesignerId") instanceof String) {
                            designerId = (String) map.get("willDesignerId");
                        }
                        AppointTelWindow appointTelWindow = new AppointTelWindow(getContext());
                        appointTelWindow.show(VideoDetailBottomView.this, null, designerId, map);
                    } else {
                        if (mConsultationPopWindow == null) {
                            mConsultationPopWindow = new ConsultationPopWindow(
                                    "video/detail", getContext());
                        }
                        // The popup is configured after show, including its message, which is the
                        // want_konw_video string formatted with the author's name.
                        mConsultationPopWindow.setPortFrom(2);
                        mConsultationPopWindow.show(
                                mAskDesigner, mVideoDetailBean.author,
                                mVideoDetailBean.videoInfo != null ? mVideoDetailBean.videoInfo.videoId : null);
                        String requestMsg = String.format(AppContextUtils.getString(R.string.want_konw_video), mVideoDetailBean.author.name);
                        mConsultationPopWindow.setMsg(requestMsg);
                        mConsultationPopWindow.setRootLayout(rootLayout);
                        mConsultationPopWindow.setAppointData(map);
                    }
                }
            } else if (v == mImgHeader) {
                // The avatar only navigates when the author has a non-empty schema.
                if (mVideoDetailBean != null && mVideoDetailBean.author != null && !TextUtils.isEmpty(mVideoDetailBean.author.schema)) {
                    RouteNavigator.openUrl(getContext(), mVideoDetailBean.author.schema);
                    //点击埋点
                    if (mVideoDetailBean.videoInfo != null) {
                        // The click event is posted only when videoInfo exists, carrying the video
                        // id and the author's role text.
                        new TrackEvent("31898").setEventType(2).addParam("content_id", mVideoDetailBean.videoInfo.videoId)
                                .addParam("author_type", mVideoDetailBean.author.typeName).post();
                    }
                }

            }
        }
    };

    public void setDescTextClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 11470, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDescTextClickListener = clickListener;
        // Reapplies the listener to the description view, which init has normally already created.
        if (mDesc != null) {
            mDesc.setOnClickListener(mDescTextClickListener);
        }
    }

    /**
     * init inflates whatever this returns. An override must supply a layout containing every id
     * that init looks up.
     */
    public int getResId() {
        return R.layout.video_detail_bottom;
    }
}
