/*
 * Lets the user change how a coupon is released for an announcement, either as a countdown in
 * minutes or as a number of coupons, and sends the change to the server. bindData must run before
 * the dialog resumes. onResume uses the coupon's stored config to preselect a mode and fill the
 * input. The radio clicks set mMode, and modify uses it to validate the input, turn minutes into
 * seconds and build the modifyCoupon request. On a successful reply the listener is told and the
 * dialog closes.
 */
package com.cydetec.jglive.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydetec.jglive.R;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.CouponItemBean;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.utils.DensityUtil;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponSettingDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Robust hot-patch hook: when a patch is installed for a method, its PatchProxy.proxy call
     * reports isSupported and that method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RadioButton mRbLimitTime;
    private RadioButton mRbLimitNumber;
    private EditText mEditText;
    private TextView mTvUnit;
    private TextView mTvEditTitle;
    private TextView mTvMsgInfo;
    private TextView mTvLimit;
    private LinkCall mLinkCall;
    /**
     * 1 means the minute countdown and 2 means a coupon count. It stays 0 until a radio button is
     * clicked, and it is sent to the server unchanged.
     */
    private int mMode;
    private String mLiveAnnouncementId;
    private CouponItemBean mData;

    /**
     * Only ever called with true in this class, after the server confirms the change.
     */
    public interface ModifyCouponListener {
        void modifyCouponListener(boolean isSuccess);
    }

    private ModifyCouponListener mModifyCouponListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anchor_coupon_setting;
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13292, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvLimit = view.findViewById(R.id.tv_limit);
        mTvMsgInfo = view.findViewById(R.id.tv_msg_info);
        mRbLimitNumber = view.findViewById(R.id.rb_limit_number);
        mRbLimitNumber.setOnClickListener(this);
        mRbLimitTime = view.findViewById(R.id.rb_limit_time);
        // Shown by default. onResume hides it again when the coupon's putAmountType is not 3, so
        // time mode is only offered for that type.
        mRbLimitTime.setVisibility(View.VISIBLE);
        mRbLimitTime.setOnClickListener(this);
        mEditText = view.findViewById(R.id.ed_input);
        mTvEditTitle = view.findViewById(R.id.tv_input_title);
        mTvUnit = view.findViewById(R.id.tv_unit);
        //0是错误数据
        mEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 13296, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops one leading "0" per pass. Because setText fires this watcher again, "007"
                // becomes "07" and then "7", and a lone "0" becomes empty. So modify never parses
                // a zero or a leading zero.
                if (editable != null && !TextUtils.isEmpty(editable.toString()) && editable.toString().startsWith("0")) {
                    mEditText.setText(editable.toString().replaceFirst("0", ""));
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, so coming back to the dialog reapplies the stored config and
        // overwrites anything typed.
        if (mData != null && mData.modeConfig != null) {
            if (mData.putAmountType != 3) {
                mRbLimitTime.setVisibility(View.GONE);
            }
            // performClick goes through onClick, which clears the input and sets mMode. The stored
            // value must therefore be written after this click, not before it.
            if (mData.modeConfig.mode == 1) {
                mRbLimitTime.performClick();
            } else {
                mRbLimitNumber.performClick();
            }
            // Time mode stores seconds but shows whole minutes: a period of 300 shows 5, and 90
            // shows 1 because of integer division.
            mEditText.setText(String.valueOf(mData.modeConfig.mode == 1 ? mData.modeConfig.period / 60 : mData.modeConfig.number));
            // With putAmountType 3 there is no stock bound: the label turns grey and the info text
            // is hidden. Otherwise the label shows totalStockNumber in red.
            mTvLimit.setText("库存" + (mData.putAmountType == 3 ? "数量不限" : mData.totalStockNumber + "张"));
            mTvLimit.setTextColor(UIUtils.getColor(mData.putAmountType == 3 ? R.color.color_999999 : R.color.red_fa5741));
            mTvMsgInfo.setVisibility(mData.putAmountType == 3 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13294, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is consumed and none of the branches
        // below run.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.tv_sure) {
            modify();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.rb_limit_number) {
            mEditText.setText("");
            mTvEditTitle.setText("发放张数");
            mTvUnit.setText("张");
            mMode = 2;
            mTvLimit.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.rb_limit_time) {
            mEditText.setText("");
            mTvEditTitle.setText("抢券倒计时");
            mTvUnit.setText("分钟");
            mMode = 1;
            mTvLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Call before showing. onResume and modify both skip their work while data is null.
     */
    public void bindData(String liveAnnouncementId, CouponItemBean data,
                         ModifyCouponListener modifyCouponListener) {
        mLiveAnnouncementId = liveAnnouncementId;
        mData = data;
        mModifyCouponListener = modifyCouponListener;
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Delegates with a null handler, so the dialog gets a default CouponSettingHandler for
         * this context.
         */
        public CouponSettingDialog build(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13297, new Class[]{Context.class}, CouponSettingDialog.class);
            if (result.isSupported) {
                return (CouponSettingDialog) result.result;
            }
            return build(null, context);
        }

        public CouponSettingDialog build(CouponSettingHandler handler, Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, context}, this, changeQuickRedirect, false, 13298, new Class[]{CouponSettingHandler.class, Context.class}, CouponSettingDialog.class);
            if (result.isSupported) {
                return (CouponSettingDialog) result.result;
            }
            if (handler == null) {
                handler = new CouponSettingHandler(context);
            }
            CouponSettingDialog dialog = new CouponSettingDialog();
            // handler is inherited from BaseDialog. The handler class at the end of this file
            // supplies the theme, size, dim and gravity values.
            dialog.handler = handler;
            return dialog;
        }
    }

    /**
     * Does nothing while the input view or the data is missing. An empty field shows a prompt that
     * matches the mode. In count mode with a bounded stock, a number above totalStockNumber is
     * refused: for example, 12 against a stock of "10".
     */
    public void modify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEditText != null && mData != null) {
            if (TextUtils.isEmpty(mEditText.getText())) {
                ToastUtils.show(mMode == 2 ? "请输入抢券数量" : "请输入抢券时间");
                return;
            }
            String content = mEditText.getText().toString();
            int number = 0;
            // Both parseInt calls sit inside this try. A non-numeric or oversized input (above
            // 2147483647) and a non-numeric totalStockNumber all end in the generic error toast.
            try {
                number = Integer.parseInt(content);
                if (mMode == 2 && mData.putAmountType != 3) {
                    //库存不够
                    if (number > Integer.parseInt(mData.totalStockNumber)) {
                        ToastUtils.show("库存不足");
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                ToastUtils.show(UIUtils.getString(R.string.live_lib_error));
                return;
            }

            // In time mode minutes are sent as seconds, so 5 becomes "300". In count mode the
            // number is sent as typed.
            mLinkCall = RetrofitFactory.createRetrofitService(APIService.class).modifyCoupon(mLiveAnnouncementId, String.valueOf(mData.liveCouponId), String.valueOf(mMode == 1 ? number * 60 : number), mMode);
            mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<Boolean> response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 13295, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a non-null, successful result notifies the listener and closes the
                    // dialog. Otherwise the dialog stays open and shows the server message, or the
                    // generic error when no result came back.
                    if (response != null && response.isSuccess()) {
                        if (mModifyCouponListener != null) {
                            mModifyCouponListener.modifyCouponListener(true);
                        }
                        dismiss();
                    } else {
                        ToastUtils.show(response == null ? UIUtils.getString(R.string.live_lib_error) : response.message);
                    }
                }

            });
        }
    }

    /**
     * Sizes the dialog to the full screen width and half the screen height, anchored at the bottom
     * over a half-dimmed background.
     */
    public static final class CouponSettingHandler extends BaseDialog.SimpleHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public CouponSettingHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getDialogTheme() {
            return R.style.CommonDialogParent;
        }

        @Override
        public int getWidth() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13299, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return DensityUtil.getScreenWidth(context);
        }

        @Override
        public int getHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13300, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return DensityUtil.getScreenHeight(context) / 2;
        }

        @Override
        public float getDimAmount() {
            return 0.5f;
        }

        @Override
        public int getGravity() {
            return Gravity.BOTTOM;
        }
    }
}
