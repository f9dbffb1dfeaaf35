/*
 * Builds a bottom-anchored form dialog that collects a name, a phone number, demand text and a
 * selected house layout, then hands them to a caller-supplied OnSubmitListener. The constructor
 * inflates and looks up the views first, then applies the hint config and the house info, because
 * both setters write into those views. setConfigInfo and setHouseInfo can be called again while
 * the dialog exists to refresh hints and the house card. On a submit click, onClick runs the empty
 * check, then the phone check, and builds the parameter map in getSubmitInfo only if both pass.
 * Every method first offers the call to PatchProxy and returns early when the result reports
 * isSupported.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.base.support.net.bean.houseanalyze.CurrentSelectHouseBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeConfigBean;
import com.ke.libcore.core.util.StringUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.location.LocationManager;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 户型诊断底部弹窗
 */
public class HouseAnalyzeBottomDialog implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns or yields that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate the layout, load the house image, start navigation from the house card and,
     * in show(), to skip showing once it is finishing.
     */
    private Activity activity;
    /**
     * Created once in initContentView; show, dismiss and isShowing all delegate to this instance.
     */
    private Dialog dialog;

    private ImageView imgClose;
    private EditText etName;
    private EditText etPhone;
    private View houseCard;
    private TextView tvHouseExplain;
    private ImageView imgHouse;
    private View demandView;
    private EditText etDemand;
    private View submit;
    /**
     * May be null, in which case a submit that passes validation does nothing further.
     */
    private OnSubmitListener submitListener;

    /**
     * Replaced only by a setHouseInfo call with a non-null bean; getSubmitInfo reads its ids,
     * counts, area and image.
     */
    private CurrentSelectHouseBean mCurrentSelectHouseBean;
    private HouseAnalyzeConfigBean mHouseAnalyzeConfigBean;
    /**
     * Sent unchanged under the liveAnnouncementId key of the submit map.
     */
    private String mLiveAnnouncementId;

    public HouseAnalyzeBottomDialog(Activity activity,
                                    CurrentSelectHouseBean currentSelectHouseBean,
                                    HouseAnalyzeConfigBean houseAnalyzeConfigBean,
                                    String liveAnnouncementId,
                                    OnSubmitListener onSubmitListener) {
        this.activity = activity;
        this.submitListener = onSubmitListener;

        this.mCurrentSelectHouseBean = currentSelectHouseBean;
        this.mHouseAnalyzeConfigBean = houseAnalyzeConfigBean;
        this.mLiveAnnouncementId = liveAnnouncementId;

        // Must run before the two setters below, since they call setHint and setText on view
        // fields that stay null until initContentView looks them up.
        initContentView();
        setConfigInfo(mHouseAnalyzeConfigBean);
        setHouseInfo(mCurrentSelectHouseBean);

    }

    // 设置相关数据，用于动态修改
    public void setConfigInfo(HouseAnalyzeConfigBean houseAnalyzeConfigBean) {
        if (PatchProxy.proxy(new Object[]{houseAnalyzeConfigBean}, this, changeQuickRedirect, false, 15396, new Class[]{HouseAnalyzeConfigBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field takes the new value even when it is null, but a null config returns before
        // touching any view. Each hint is applied only when non-empty, so a missing value keeps
        // the hint already shown, whether from the layout or an earlier config.
        mHouseAnalyzeConfigBean = houseAnalyzeConfigBean;

        if (mHouseAnalyzeConfigBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(mHouseAnalyzeConfigBean.nameHint)) {
            etName.setHint(mHouseAnalyzeConfigBean.nameHint);
        }
        if (!TextUtils.isEmpty(mHouseAnalyzeConfigBean.phoneHint)) {
            etPhone.setHint(mHouseAnalyzeConfigBean.phoneHint);
        }
        if (!TextUtils.isEmpty(mHouseAnalyzeConfigBean.frameHint)) {
            // This hint is visible only while the house card has no text, which lasts until the
            // first non-null setHouseInfo call.
            tvHouseExplain.setHint(mHouseAnalyzeConfigBean.frameHint);
        }
        if (!TextUtils.isEmpty(mHouseAnalyzeConfigBean.contentHint)) {
            etDemand.setHint(mHouseAnalyzeConfigBean.contentHint);
        }
    }

    public void setHouseInfo(CurrentSelectHouseBean houseBean) {
        if (PatchProxy.proxy(new Object[]{houseBean}, this, changeQuickRedirect, false, 15397, new Class[]{CurrentSelectHouseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns early and keeps the previous bean, image and text in place.
        if (houseBean == null) {
            return;
        }
        mCurrentSelectHouseBean = houseBean;

        // When frameImage is empty the load is skipped and the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(mCurrentSelectHouseBean.frameImage) && imgHouse != null) {
            LJImageLoader.with(activity)
                    .url(mCurrentSelectHouseBean.frameImage)
                    .into(imgHouse);
        }
        // Example: roomCount 3, parlorCount 2 and buildArea 89 give "3室2厅 89m²". Text is written
        // for every non-null bean, and that text is what lets hasEmptyInfo pass its house check.
        StringBuilder sb = new StringBuilder()
                .append(mCurrentSelectHouseBean.roomCount + "室")
                .append(mCurrentSelectHouseBean.parlorCount + "厅")
                .append(" ")
                .append(mCurrentSelectHouseBean.buildArea + "m²");
        if (tvHouseExplain != null) {
            tvHouseExplain.setText(sb.toString());
        }
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent; every view below is looked up from this contentView before
        // the click listeners are attached.
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.house_analyze_bottom_dialog, null);
        ConstraintLayout rl_bg = contentView
                .findViewById(R.id.cl_layout_bg);
        dialog = new Dialog(activity, R.style.BottomDialog);
        // Touches outside the panel do not close it; the close icon does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        imgClose = contentView.findViewById(R.id.img_close);
        etName = contentView.findViewById(R.id.et_name);
        etPhone = contentView.findViewById(R.id.et_phone);
        houseCard = contentView.findViewById(R.id.cl_house);
        tvHouseExplain = contentView.findViewById(R.id.house_explain);
        imgHouse = contentView.findViewById(R.id.img_house);
        demandView = contentView.findViewById(R.id.rl_demand);
        etDemand = contentView.findViewById(R.id.et_demand);
        submit = contentView.findViewById(R.id.btn_submit);


        // One listener serves all four views, and onClick tells them apart by view id.
        imgClose.setOnClickListener(this);
        houseCard.setOnClickListener(this);
        demandView.setOnClickListener(this);
        submit.setOnClickListener(this);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges
            // instead of being inset by the window's default padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // 背景布局宽度铺满、高度自适应
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_bg.setLayoutParams(flp);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15399, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1 the click counts as handled and none of the branches
        // below run.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.img_close) { // 关闭
            dialog.dismiss();
        } else if (v.getId() == R.id.cl_house) { // 点击户型
            LoginNavigator.navigateAfterAuth(activity, 1);
        } else if (v.getId() == R.id.rl_demand) { // 点击需求栏目
        } else if (v.getId() == R.id.btn_submit) { // 点击提交
            // Order matters: a form with an empty name and a malformed phone shows only the
            // completeness toast, and the phone check runs only once all four fields have text.
            if (hasEmptyInfo()) {
                ToastUtil2.toast("请完善您的信息");
                return;
            }
            if (!checkFormat()) {
                ToastUtil2.toast("手机号输入不正确");
                return;
            }
            // The dialog stays open after a successful submit; closing it is left to the listener
            // or the caller through dismiss().
            if (null != submitListener) {
                submitListener.onSubmitClick(getSubmitInfo());
            }
        }
    }

    private boolean hasEmptyInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15400, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getText returns only real text, not the hint, so the house check passes only after a
        // non-null setHouseInfo. Whitespace-only input counts as filled here and is trimmed to an
        // empty string in getSubmitInfo.
        return TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etPhone.getText()) ||
                TextUtils.isEmpty(etDemand.getText()) || TextUtils.isEmpty(tvHouseExplain.getText());
    }

    private boolean checkFormat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15401, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Validates the raw phone text, while getSubmitInfo sends the trimmed text.
        return StringUtils2.isPhoneNumber(etPhone.getText().toString());
    }

    private HashMap<String, Object> getSubmitInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15402, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // This reads the bean from the last setHouseInfo call with a non-null bean. gbCode is the city code from
        // LocationManager at the time of submit, not from when the dialog opened.
        HashMap<String, Object> submitInfo = new HashMap<>();

        // Text fields are trimmed before being put in the map; the house fields are copied as
        // stored in the bean.
        submitInfo.put("liveAnnouncementId", mLiveAnnouncementId);
        submitInfo.put("name", etName.getText().toString().trim());
        submitInfo.put("gbCode", LocationManager.getInstance().getCityCode());
        submitInfo.put("phone", etPhone.getText().toString().trim());
        submitInfo.put("resblockId", mCurrentSelectHouseBean.resblockId);
        submitInfo.put("resblockName", mCurrentSelectHouseBean.resblockName);
        submitInfo.put("area", mCurrentSelectHouseBean.buildArea);
        submitInfo.put("roomCount", mCurrentSelectHouseBean.roomCount);
        submitInfo.put("parlorCount", mCurrentSelectHouseBean.parlorCount);
        submitInfo.put("cookroomCount", mCurrentSelectHouseBean.cookroomCount);
        submitInfo.put("toiletCount", mCurrentSelectHouseBean.toiletCount);
        submitInfo.put("frameId", mCurrentSelectHouseBean.frameId);
        submitInfo.put("frameImageUrl", mCurrentSelectHouseBean.frameImage);
        submitInfo.put("content", etDemand.getText().toString().trim());
        return submitInfo;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the activity is finishing, the call does nothing and raises no error.
        if ((activity instanceof Activity) && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15405, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return dialog.isShowing();
    }

    /**
     * Called once per accepted submit click, each time with a newly built map.
     */
    public interface OnSubmitListener {
        void onSubmitClick(HashMap<String, Object> params);
    }
}
