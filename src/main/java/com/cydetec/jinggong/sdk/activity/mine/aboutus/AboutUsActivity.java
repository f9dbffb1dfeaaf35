/*
 * Shows an about screen with the app version and icon, links to the privacy, service and
 * qualification pages, and a hidden entry to a debug page. initView finds the views, sends all
 * their clicks to onClick and builds the password confirm listener ahead of time, and onClick then
 * acts on the id of the clicked view. After COUNT taps on the icon, onClick inflates a password
 * view into mDialogContentView and shows a confirm dialog. The confirm listener reads the field
 * from that same view, so the view must be inflated before the dialog is shown. A matching
 * password opens the debug route, any other entry shows a toast, and the dialog closes in both
 * cases.
 */
package com.cydetec.jinggong.sdk.activity.mine.aboutus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("personal/about")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of icon taps needed for the password dialog, so it first appears on the twentieth
     * tap.
     */
    private final static int COUNT = 20;
    /**
     * Robust hot-patch hook: when PatchProxy reports a patch as supported, each method returns
     * early and the patch runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mPrivacyPropsal;
    private View mServicePropsal;
    private View mQualification;
    private TextView mVersion;
    private ImageView mIcon;
    private ImageView mBackView;

    /**
     * Counts taps on the icon and is never reset here, so once it reaches COUNT every further tap
     * opens the dialog again.
     */
    private int mIconClickCount;
    /**
     * Assigned in onClick on the tap that opens the dialog and read by mPwdConfirmInterface to
     * find the password field; it stays null until then.
     */
    private View mDialogContentView;
    /**
     * Built once in initView and reused by every password dialog that onClick shows.
     */
    private DialogInterface.OnClickListener mPwdConfirmInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16965, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_about_us_activity);
        // Called after setContentView because it refers to a view id from the layout set just
        // before.
        setStatusBarWhite(R.id.holderview);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16966, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }

        mBackView = findViewById(R.id.aboutus_back);
        mPrivacyPropsal = findViewById(R.id.rl_privacy_propsal);
        mServicePropsal = findViewById(R.id.rl_service_propsal);
        mQualification = findViewById(R.id.rl_beiwo_qualifications);

        mBackView.setOnClickListener(this);
        mPrivacyPropsal.setOnClickListener(this);
        mServicePropsal.setOnClickListener(this);
        mQualification.setOnClickListener(this);

        mVersion = findViewById(R.id.tv_version);
        // The label is "Version" followed directly by the version name, with no space between
        // them.
        mVersion.setText("Version" + PackageUtil.getAppVersionName(MyApplication.getInstance()));

        mIcon = findViewById(R.id.iv_icon);
        mIcon.setOnClickListener(this);

        // The remote image is loaded into the same view that counts the hidden taps.
        LJImageLoader.with(MyApplication.getInstance()).url("https://image1.cdn.example/utopia-file/fcc9899b4b23d2c3024bb9be67471f6b.png").into(mIcon);

        // 密码输入 dialog 的回调事件
        mPwdConfirmInterface = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16970, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
//generated
                }
                // A result of 1 from the analytics bridge ends the handler before the password is
                // checked.
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1){
                    return;
                }
                // onClick inflates this view before showing the dialog, so it holds the password
                // field of the dialog now on screen.
                if (mDialogContentView != null) {
                    EditText requestPwdEdit = mDialogContentView.findViewById(R.id.edit_innertest_pwd);

                    // The whole field text is compared, case-sensitive, with a fixed password, and
                    // a missing field or text counts as a wrong entry.
                    if (requestPwdEdit != null && requestPwdEdit.getText() != null && "jinggong".equals(requestPwdEdit.getText().toString())) {
                        Router.create("beikejinggong://decorate/debugview").navigate(AboutUsActivity.this);
                    } else {
                        ToastUtil2.toast("密码不正确");
                    }
                    // Closes the dialog after both a right and a wrong entry, so each new attempt
                    // needs another icon tap.
                    dialog.dismiss();
                }
            }
        };
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16967, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        goBack();
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16968, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16969, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        // A result of 1 from the analytics bridge ends the handler before the view id is checked.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1){
            return;
        }
        int vid = v.getId();

        if (vid == R.id.aboutus_back) {
            goBack();
        } else if (vid == R.id.rl_privacy_propsal) {
            RouteNavigator.openScheme(AboutUsActivity.this, "https://m.site.example/subject/privacy.h5");
        } else if (vid == R.id.rl_service_propsal) {
            RouteNavigator.openScheme(AboutUsActivity.this, "https://m.site.example/subject/protocol.h5");
        } else if (vid == R.id.rl_beiwo_qualifications) {
            // The qualification link comes from the global config, so the tap does nothing while
            // that config is not loaded.
            if (null != AppConfigStore.getGlobalConfigBean()) {
                RouteNavigator.openScheme(AboutUsActivity.this, AppConfigStore.getGlobalConfigBean().beiWoQualifications);
            }
        } else if (vid == R.id.iv_icon) {
            mIconClickCount++;
            if (mIconClickCount >= COUNT) {
                // Each dialog gets a newly inflated content view, which replaces the one the
                // confirm listener reads.
                mDialogContentView = LayoutInflater.from(this).inflate(R.layout.open_inner_test_activity_dialog_item,
                    null);
                ConfirmDialog.create(this, "输入密码", mDialogContentView,
                    "取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16971, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
//generated
                            }
                            if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1){
                                return;
                            }
                            dialog.dismiss();
                        }
                    }, "确定",
                    mPwdConfirmInterface).show();
            }
        }
    }

}
