/*
 * Shows the about screen: the version label, a remote icon image, and two rows that open the
 * privacy and service agreement pages. Taps on the back button, both rows and the icon all go
 * through onClick, which first lets the analytics bridge consume the event. Icon taps are counted,
 * and from the twentieth tap on each tap inflates a fresh password view and opens a confirm
 * dialog. That dialog's confirm button is the single listener built in initView, which reads the
 * password field from whichever content view was inflated last, so the two share state through
 * mDialogContentView.
 */
package com.cydetec.jinggong.activity.mine.aboutus;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

@PageId("personal/about")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackView;
    private View mPrivacyPropsal;
    private View mServicePropsal;
    private TextView mVersion;
    private ImageView mIcon;
    /**
     * Icon taps since the activity was created; it is never reset, so once it reaches 20 every
     * further tap opens the dialog again.
     */
    private int mIconClickCount;
    /**
     * Built once in initView and reused as the confirm handler of every password dialog.
     */
    private DialogInterface.OnClickListener mPwdConfirmInterface;
    /**
     * Replaced each time a dialog opens; while it is still null the confirm handler does nothing,
     * not even dismiss the dialog.
     */
    private View mDialogContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_about_us_activity);
        initView();
    }

    private void initView() {
        mBackView = (ImageView) findViewById(R.id.aboutus_back);
        mPrivacyPropsal = findViewById(R.id.rl_privacy_propsal);
        mServicePropsal = findViewById(R.id.rl_service_propsal);
        mBackView.setOnClickListener(this);
        mPrivacyPropsal.setOnClickListener(this);
        mServicePropsal.setOnClickListener(this);
        mVersion = (TextView)findViewById(R.id.tv_version);
        // The version name is appended with no space, so a version name of 1.0 shows as
        // "Version1.0".
        mVersion.setText("Version" + PackageUtil.getVersionName(MyApplication.getAppContext()));
        mIcon = (ImageView)findViewById(R.id.iv_icon);
        mIcon.setOnClickListener(this);
        LJImageLoader.with(MyApplication.getAppContext()).url("https://image1.cdn.example/utopia-file/fcc9899b4b23d2c3024bb9be67471f6b.png").into(mIcon);
        mPwdConfirmInterface = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A return value of 1 means the analytics bridge consumed the click and nothing
                // else runs.
                if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1)
                    return;
                boolean flag = false;
                if (mDialogContentView != null) {
                    EditText et = (EditText) mDialogContentView.findViewById(R.id.edit_innertest_pwd);
                    if (et != null && et.getText() != null) {
                        String pwd = "<INNER_TEST_PASSWORD>";
                        // Exact, case-sensitive match on the typed text; a match opens the inner
                        // test route, anything else shows a wrong-password toast, and the dialog
                        // is dismissed either way.
                        if (pwd.equals(et.getText().toString())) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        Router.create(RouteUrls.INNER_TEST).navigate(AboutUsActivity.this);
                    } else {
                        ToastUtil2.toast("密码不正确");
                    }
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The back key and the back button share this path, and finishing the activity is all it does.
     */
    private void goBack() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1)
            return;
        switch (v.getId()) {
            case R.id.aboutus_back:
                goBack();
                break;
            case R.id.rl_privacy_propsal:
                // 隐私条款
                RouteNavigator.navigateToUrl(this, "https://m.company.example/subject/privacy.h5");
                break;
            case R.id.rl_service_propsal:
                // 服务协议
                RouteNavigator.navigateToUrl(this, "https://m.company.example/subject/serviceprotocol.h5");
                break;
            case R.id.iv_icon:
                mIconClickCount++;
                // Uses >= rather than ==, so taps 20, 21 and onward each open a dialog, while a
                // count of 19 opens nothing.
                if (mIconClickCount >= 20) {
                    // Inflated with no parent and stored so the confirm handler reads the EditText
                    // of this same view.
                    mDialogContentView = LayoutInflater.from(this).inflate(R.layout.open_inner_test_activity_dialog_item, null);
                    ConfirmDialog.create(this,
                            "输入密码",
                            mDialogContentView,
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1)
                                        return;
                                    dialog.dismiss();
                                }
                            },
                            "确定",
                            mPwdConfirmInterface).show();

                }
                break;
        }
    }
}
