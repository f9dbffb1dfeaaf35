/*
 * Bottom panel of the image detail screen. It shows an image's description and author, opens a
 * consultation or phone appointment window when the ask button is tapped, and reports upward
 * flings. bindData fills the views from an ImgDetailBean and keeps that bean for the click
 * handler, so taps before a bind, or after a null bind, do nothing. Touches on the panel go
 * through a GestureDetector whose onFling checks travel distance and vertical speed against two
 * density-based thresholds before calling OnFlingUpListener. switchAskDesignerView relabels the
 * ask button from the global service-hours flag, and setRootLayout supplies the view handed to the
 * consultation window.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both thresholds are computed once, when the class is loaded, from the application instance,
     * so MyApplication.getInstance() must already be usable then. A fling must travel more than
     * 20dp upward and move faster than 100dp per second vertically, both converted to pixels.
     */
    public static final int MIN_DISTANCE = DensityUtil.dip2px(MyApplication.getInstance(), 20f);
    public static final int MIN_VELOCITY = DensityUtil.dip2px(MyApplication.getInstance(), 100f);

    private View rootLayout;
    private View mArrowUp;
    private ImageView mImgHeader;
    private TextView mName;
    private TextView mRole;
    private ImageView mType;
    private TextView mDesc;
    private TextView mAskDesigner;

    /**
     * Created on the first ask tap that takes the consultation branch, then reused for later taps.
     */
    private ConsultationPopWindow mConsultationPopWindow;

    /**
     * Holds the last bean passed to bindData; the click handler reads it, so it is null until the
     * first bind.
     */
    private ImgDetailBean mImgDetailBean;

    private GestureDetector mGestureDetector;
    private OnFlingUpListener mOnFlingUpListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17685, new Class[]{View.class}, Void.TYPE).isSupported) return;
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            if (v == mAskDesigner) {
                // Without a bound bean and author there is no designer to contact, so the tap is
                // ignored.
                if (mImgDetailBean == null || mImgDetailBean.author == null) return;
                // The same map goes to whichever window opens below: image id, designer id, a JSON
                // extra holding the share schema when present plus a fixed title, and page, im and
                // tel tags.
                Map<String, String> eventInfo = new HashMap<String, String>();
                String designerId = "";
                if (mImgDetailBean != null) {
                    eventInfo.put("albumImageId", mImgDetailBean.albumImageId);
                    if (mImgDetailBean.author != null) {
                        eventInfo.put("willDesignerId", mImgDetailBean.author.id);
                        designerId = mImgDetailBean.author.id;
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    if (mImgDetailBean.shareInfo != null) {
                        jsonObject.put("schema", mImgDetailBean.shareInfo.schema);
                    }
                    jsonObject.put("title", "案例图片");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventInfo.put("extra", jsonObject.toString());
                eventInfo.put("pageId", "app_image_detail");
                eventInfo.put("im", "bottom_tab_im");
                eventInfo.put("tel", "bottom_tab");
                // The consultation popup opens during service hours, or at any time when
                // IM-to-clue is disabled. For example, outside service hours with IM-to-clue
                // enabled the condition is false, and the phone appointment window opens instead.
                if (GlobalConfigManager.getInstance().isInServiceHours() || !GlobalConfigManager.getInstance().isImToClueEnabled()) {
                    if (null == mConsultationPopWindow) {
                        mConsultationPopWindow = new ConsultationPopWindow("picture/detail", getContext());
                    }
                    // The author's name fills the placeholder in the want_konw_img format string.
                    String msg = String.format(AppContextUtils.getString(R.string.want_konw_img), mImgDetailBean.author.name);
                    mConsultationPopWindow.setMsg(msg);
                    mConsultationPopWindow.show(mAskDesigner, mImgDetailBean.author, mImgDetailBean.albumImageId);
                    // The root layout and event data are set on the popup after show, on every
                    // tap, so later setRootLayout calls reach it.
                    mConsultationPopWindow.setRootLayout(rootLayout);
                    mConsultationPopWindow.setAppointData(eventInfo);
                } else {
                    // A new window is built on every tap, anchored at this panel, and given the
                    // author's id as designerId.
                    AppointTelWindow mAppointTelWindow = new AppointTelWindow(getContext());
                    mAppointTelWindow.show(BottomView.this, null, designerId, eventInfo);
                }
            } else if (v == mImgHeader) {
                if (mImgDetailBean == null || mImgDetailBean.author == null) return;
                // Avatar taps are ignored for authors of type VirtualDesigner; for other authors
                // the author's schema is opened through RouteNavigator.
                if ("VirtualDesigner".equals(mImgDetailBean.author.type)) return;
                RouteNavigator.openScheme(getContext(), mImgDetailBean.author.schema);
            }
        }
    };

    /**
     * Read only when the consultation popup opens, so it can be set at any point before an ask
     * tap; if it is never set, null is passed.
     */
    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    public BottomView(Context context) {
        super(context);
        init();
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnFlingListener(OnFlingUpListener onFlingListener) {
        mOnFlingUpListener = onFlingListener;
    }

    public void setArrowUpClickListener(OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17681, new Class[]{OnClickListener.class}, Void.TYPE).isSupported)
            return;
        mArrowUp.setOnClickListener(onClickListener);
    }

    /**
     * A null bean makes the panel INVISIBLE, which keeps its layout space, and empties and hides
     * the description; the author section is filled only when the bean has an author.
     */
    public void bindData(ImgDetailBean imgDetailBean, int index, int size, boolean hasPreview) {
        if (PatchProxy.proxy(new Object[]{imgDetailBean, new Integer(index), new Integer(size), new Byte(hasPreview ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17682, new Class[]{ImgDetailBean.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        this.mImgDetailBean = imgDetailBean;
        if (mImgDetailBean == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        if (mImgDetailBean == null || TextUtils.isEmpty(mImgDetailBean.description)) {
            mDesc.setText("");
            mDesc.setVisibility(GONE);
        } else {
            // Builds a bold bracketed label for before and after images. For example, imageType
            // "house_after" with description "Living room" gives "<b>[after]</b> Living room",
            // where "after" stands for the img_frame_after string. Any other type gives just "
            // Living room" with a leading space.
            StringBuffer stringBuffer1 = new StringBuffer();
            if ("house_before".equals(mImgDetailBean.imageType)) {
                stringBuffer1.append(getResources().getString(R.string.img_frame_src));
            } else if ("house_after".equals(mImgDetailBean.imageType)) {
                stringBuffer1.append(getResources().getString(R.string.img_frame_after));
            }
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(stringBuffer1.toString())) {
                stringBuffer.append("<b>");
                stringBuffer.append("[" + stringBuffer1.toString() + "]");
                stringBuffer.append("</b>");
            }
            stringBuffer.append(" " + mImgDetailBean.description);
            // The text is parsed with Html.fromHtml, so any markup inside the description is
            // interpreted as well as the bold label.
            mDesc.setText(Html.fromHtml(stringBuffer.toString()));
            mDesc.setVisibility(VISIBLE);
        }
        if (mImgDetailBean != null && mImgDetailBean.author != null) {
            LJImageLoader.with(getContext()).url(mImgDetailBean.author.avatar).asCircle().into(mImgHeader);
            mName.setText(mImgDetailBean.author.name);
            // The tag image shows only when the author has both a typeName and an avatarTag, and
            // never for VirtualDesigner authors, whom the check below hides even when both are
            // set.
            if (!TextUtils.isEmpty(mImgDetailBean.author.typeName)) {
                mRole.setText(mImgDetailBean.author.typeName);
                if (!TextUtils.isEmpty(mImgDetailBean.author.avatarTag)) {
                    mType.setVisibility(VISIBLE);
                    LJImageLoader.with(getContext()).url(mImgDetailBean.author.avatarTag).into(mType);
                } else {
                    mType.setVisibility(INVISIBLE);
                }
            } else {
                mRole.setText("");
                mType.setVisibility(INVISIBLE);
            }
            if ("VirtualDesigner".equals(mImgDetailBean.author.type)) {
                mType.setVisibility(INVISIBLE);
            }
        }
    }

    public void switchAskDesignerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17683, new Class[0], Void.TYPE).isSupported)
            return;
        if (mAskDesigner == null) return;
        // Reads the service-hours flag at call time, so the label changes only when this is called
        // again; the click handler checks the flags separately on each tap.
        mAskDesigner.setText(GlobalConfigManager.getInstance().isInServiceHours() ? AppContextUtils.getString(R.string.ask_designer) : AppContextUtils.getString(R.string.appoint_ask_designer));
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17684, new Class[0], Void.TYPE).isSupported)
            return;
        // Passing this as the root attaches the inflated layout inside this RelativeLayout, so the
        // lookups below search the panel's own children.
        View rootView = View.inflate(getContext(), R.layout.img_detail_bottom, this);
        mArrowUp = rootView.findViewById(R.id.arrow_up);
        mImgHeader = rootView.findViewById(R.id.img_header);
        mImgHeader.setOnClickListener(mOnClickListener);
        mName = rootView.findViewById(R.id.name);
        mRole = rootView.findViewById(R.id.role);
        mType = rootView.findViewById(R.id.img_type);
        mDesc = rootView.findViewById(R.id.desc);
        mAskDesigner = rootView.findViewById(R.id.ask_designer);
        mAskDesigner.setOnClickListener(mOnClickListener);
        // Built before the touch listener is installed, because onTouch feeds every event into it.
        mGestureDetector = new GestureDetector(getContext(), mOnGestureListener);
        setOnTouchListener(mOnTouchListener);
    }

    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes every touch, including ACTION_DOWN, so the rest of the
            // gesture keeps arriving here and the detector can recognise a fling.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 17686, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported)
                return ((Boolean) result.result).booleanValue();
            mGestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    /**
     * Only onFling acts; each other callback returns false or does nothing.
     */
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 17687, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported)
                return ((Boolean) result.result).booleanValue();
            //parameters	description
            //e1	The first down motion event that started the fling.
            //e2	The move motion event that triggered the current onFling.
            //velocityX	The velocity of this fling measured in pixels per second along the x axis.
            //velocityY	The velocity of this fling measured in pixels per second along the y axis.
            float y0 = e1.getY() - e2.getY();
            // e1 is the down event, so y0 is positive when the finger moved up. For example, a
            // down at y=800 and a fling at y=700 give y0=100, which counts if it exceeds
            // MIN_DISTANCE and the absolute vertical speed exceeds MIN_VELOCITY; a downward fling
            // gives a negative y0 and is ignored.
            if ((y0 > MIN_DISTANCE) && (Math.abs(velocityY) > MIN_VELOCITY)) {
                if (mOnFlingUpListener != null)
                    mOnFlingUpListener.onFlingUp();
            }
            // The return value has no effect on touch handling, because onTouch ignores the
            // detector's result and always returns true.
            return false;
        }
    };

    /**
     * Implemented by the host screen to react to an upward fling on this panel; it is called at
     * most once per fling.
     */
    public interface OnFlingUpListener {
        void onFlingUp();
    }
}
