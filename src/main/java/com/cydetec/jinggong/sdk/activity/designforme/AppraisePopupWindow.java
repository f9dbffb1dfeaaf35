/*
 * Shows a full-screen popup where the user rates a design from one to five stars, may type a
 * remark, and submits both to the server. The constructor calls init once, which inflates the
 * layout and wires every listener. show then displays the window and stores the frame id, VR url
 * and VR id that sendAppraiseInfo later posts. A star tap goes through onClick, which records the
 * chosen index in mClick, enables the submit button and asks initStar to redraw. On a successful
 * response the popup dismisses itself and calls the registered OnAppraiseSuccessListener, so a
 * listener should be set before the user submits.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.OnlyResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppraisePopupWindow implements View.OnClickListener {

    /**
     * Every method first passes this to PatchProxy.proxy; when the result reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int STAR_COUNT = 5;           // 评价星级数
    private ImageView cancel;                          // 取消评价
    private View outView;                              // 点击取消评价
    /**
     * Index 0 to 4 maps to the views star0 to star4 and is the rating position used by initStar
     * and onClick.
     */
    private ImageView[] mStar = new ImageView[STAR_COUNT];
    /**
     * Holds -1 until a star is tapped, then 0 to 4; it is sent as mClick + 1, so the server
     * receives 1 to 5.
     */
    private int mClick;                                // 点击星星位置
    private TextView mAppraise;                        // 不满意  一般  满意等
    private EditText appraiseInput;                    // 评价输入框
    private TextView submitAppraiseBtn;                // 提交评价按钮

    private PopupWindow mPopupWindow;
    private OnAppraiseSuccessListener onAppraiseSuccessListener;   // 评价提交成功回调
    /**
     * Filled from the input box only at submission time.
     */
    private String userAppraise;                       // 用户评价的内容数据
    /**
     * frameId, vrUrl and vrId stay null or 0 until show is called, and are sent as they stand with
     * each submission.
     */
    private String frameId;                            // 方案id，用来区分提交哪个评价；
    private String vrUrl;                              // 该方案对应的vr地址
    private int vrId;

    public AppraisePopupWindow() {
        init();
    }

    //  打开评价弹窗
    public void show(final View attachView, String frameId, String vrUrl, int vrId) {
        if (PatchProxy.proxy(new Object[]{attachView, frameId, vrUrl, vrId}, this, changeQuickRedirect, false, 14522, new Class[]{View.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // showAtLocation can throw, for example when the attach view has no valid window
            // token; the exception is only logged, and the ids below are still stored.
            mPopupWindow.showAtLocation(attachView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.frameId = frameId;
        this.vrUrl = vrUrl;
        this.vrId = vrId;
    }

    // 关闭评价弹窗
    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Called from the cancel button, the outside area and a successful submit; a failing
            // dismiss is logged and ignored.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context and no parent; the PopupWindow created at the end
        // of init becomes its owner.
        View content = View.inflate(MyApplication.getAppContext(), R.layout.appraise_popup_window, null);
        cancel = (ImageView) content.findViewById(R.id.cancel);
        outView = content.findViewById(R.id.out_view);
        mStar[0] = (ImageView) content.findViewById(R.id.star0);
        mStar[1] = (ImageView) content.findViewById(R.id.star1);
        mStar[2] = (ImageView) content.findViewById(R.id.star2);
        mStar[3] = (ImageView) content.findViewById(R.id.star3);
        mStar[4] = (ImageView) content.findViewById(R.id.star4);
        mAppraise = (TextView) content.findViewById(R.id.appraise);
        appraiseInput = (EditText) content.findViewById(R.id.appraise_input);
        submitAppraiseBtn = (TextView) content.findViewById(R.id.submit_appraise_btn);

        // 点击取消按钮或者弹窗外部取消当前界面
        cancel.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14529, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        outView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14528, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });

        // 默认为-1，表示未评价
        mClick = -1;
        initStar(mClick);
        // All five stars share this class's onClick, which tells them apart by view identity.
        for (int i = 0; i < STAR_COUNT; i++) {
            mStar[i].setOnClickListener(this);
        }

        appraiseInput.clearFocus();                       // 丧失焦点
        appraiseInput.setSelected(false);                 // 设置未选中状态
        // The button stays disabled with a grey background until a star is tapped, so any
        // submission has mClick >= 0.
        submitAppraiseBtn.setEnabled(false);            // 提交评价按钮为不可用状态
        submitAppraiseBtn.setBackground(AppContextUtils.getDrawable(R.drawable.btn_sure_radius_5dp_color_ccc));

        // 点击提交评价按钮，提交信息至服务器
        submitAppraiseBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14530, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and nothing is
                // submitted.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;

                }
                sendAppraiseInfo();
            }
        });
        // MATCH_PARENT in both directions makes the popup cover the screen. setFocusable(true)
        // lets the EditText inside take keyboard input.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
    }

    // 上传评价至服务器
    private void sendAppraiseInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty box is sent as an empty string; the remark is optional.
        userAppraise = appraiseInput.getText().toString();
        // Rating example: tapping the fourth star sets mClick to 3, so 4 is sent together with the
        // stored frame and VR values.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).sendAppraise(
                frameId, userAppraise, mClick + 1, vrUrl, vrId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OnlyResultBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<OnlyResultBean> info, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{info, error, call}, this, changeQuickRedirect, false, 14531, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter's own handling runs before this class reacts to the result.
                super.onResponse(info, error, call);
                if (info != null) {
                    // A failed business result shows the server's message and leaves the popup
                    // open, so the user can retry.
                    if (!info.isSuccess()) {
                        ToastUtil2.toast(info.getMessage());
                    } else {
                        ToastUtil2.toast("感谢您的反馈");
                        // Dismissal comes before the callback, so the listener runs after the
                        // popup is closed.
                        dismissPopWindow();
                        onAppraiseSuccessListener.onAppraiseSuccess();
                    }
                } else {
                    // A null body (no usable response) shows the generic error toast for code
                    // -11111.
                    ToastUtil2.toastError(-11111);
                }
            }
        });
    }

    /**
     * Lights every star whose index is <= num and sets the matching label. For example, num = 2
     * lights stars 0, 1 and 2, leaves 3 and 4 unlit and shows "一般"; num = -1 lights none and
     * clears the label.
     */
    private void initStar(int num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 14526, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            if (i <= num) {
                mStar[i].setImageResource(R.drawable.appraise_star_clicked);
            } else {
                mStar[i].setImageResource(R.drawable.appraise_star_unclicked);
            }
        }
        switch (num) {
            case 0:
                mAppraise.setText("非常不满意");
                break;
            case 1:
                mAppraise.setText("不满意");
                break;
            case 2:
                mAppraise.setText("一般");
                break;
            case 3:
                mAppraise.setText("满意");
                break;
            case 4:
                mAppraise.setText("非常满意");
                break;
            default:
                mAppraise.setText("");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14527, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the tap is ignored and the stars are not redrawn.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        // Only a view identical to one of the stars changes mClick. Once the button is enabled
        // here, nothing in this class disables it again.
        for (int i = 0; i < STAR_COUNT; i++) {
            if (view == mStar[i]) {
                mClick = i;
                submitAppraiseBtn.setEnabled(true);
                submitAppraiseBtn.setBackground(AppContextUtils.getDrawable(R.drawable.radius_5_color_222));
            }
        }
        // Runs on every handled tap, so tapping a lower star after a higher one shrinks the lit
        // range.
        initStar(mClick);
    }

    /**
     * Keeps a single listener and replaces any earlier one.
     */
    public void setOnAppraiseSuccessListener(OnAppraiseSuccessListener listener) {
        this.onAppraiseSuccessListener = listener;
    }

    // 评价提交成功的回调接口
    public interface OnAppraiseSuccessListener {
        void onAppraiseSuccess();
    }
}
