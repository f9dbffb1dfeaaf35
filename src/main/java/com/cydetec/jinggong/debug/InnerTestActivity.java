/*
 * A debug screen that links a set of views to test pages and three checkboxes to debug switches.
 * onCreate binds the views, shows the app version, and gives every clickable view the shared
 * mOnClickListener, which chooses a target by comparing the clicked view with the fields. Each
 * checkbox is set from current state before this activity becomes its listener, and
 * onCheckedChanged writes changes back to DigVisualWindow or DebugSwitchStore. The activity
 * registers as DigVisualWindow's flip listener in onCreate and removes itself in onDestroy, so the
 * dig-window box follows the window while the screen exists. onActivityResult passes selected
 * image paths to ImagePickerManager.
 */
package com.cydetec.jinggong.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.common.DebugPageHelper;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginHelper;
import com.ke.libcore.base.support.login.UserManager;
import com.ke.libcore.core.store.debug.DebugSwitchStore;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.TitleBar;
import com.ke.libcore.core.widget.progressbar.PercentProvider;
import com.ke.libcore.support.imagepicker.ImagePickerManager;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.net.bean.login.jinggong.UserDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.ke.performance.PerformanceMonitor;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.admin.AdminActivity;
import com.cydetec.jinggong.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.debug.serverselect.ServerSelectDialog;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.tools.digvisualwindow.DigVisualWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InnerTestActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        DigVisualWindow.OnFlipStateChangedListener {
    /**
     * Read by each PatchProxy.proxy guard below; when a call is reported as supported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar mTitleBar;
    /**
     * Holds this activity; it serves as the Context for login, route and admin navigation from the
     * anonymous click listener.
     */
    private Context mContext;
    private View mPicViewer;
    private View mLogin;
    private View mflutterNewhouse;
    private View mGotoH5;
    private View mGotoBanbao;
    private View mEzPlayer;
    private EditText mEtUrl;
    private View mHostUrl;
    private TextView mTvVersion;
    private TextView mSuperAdmin;
    private View mAlbumCaseDetail;
    private View mPic;
    private View mVideoDetail;
    private TextView mMapNearby;
    private CheckBox mSwitchDigwindow;
    private CheckBox mSwitchInterfaceError;
    private CheckBox mSwitchPerformance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same guard pattern as in the other methods: a supported proxied call replaces the whole
        // onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11603, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.debug_inner_activity);

        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        initTitleBar();

        mTvVersion = (TextView) findViewById(R.id.test_version);
        // Builds text such as "versionName:2.1 --- versionCode:21" from the package info of the
        // application context.
        StringBuffer versionStr = new StringBuffer();
        versionStr.append("versionName:").append(PackageUtil.getVersionName(MyApplication.getAppContext())).append(" --- ")
                .append("versionCode:").append(PackageUtil.getAppVersionCode(MyApplication.getAppContext()));
        mTvVersion.setText(versionStr.toString());

        mflutterNewhouse = findViewById(R.id.flutter_newhouse);
        mflutterNewhouse.setOnClickListener(mOnClickListener);

        mLogin = findViewById(R.id.test_goto_login);
        mLogin.setOnClickListener(mOnClickListener);

        mEtUrl = (EditText) findViewById(R.id.et_url);
        mGotoH5 = findViewById(R.id.test_goto_h5);
        mGotoH5.setOnClickListener(mOnClickListener);

        mHostUrl = findViewById(R.id.tv_url);
        mHostUrl.setOnClickListener(mOnClickListener);

        mGotoBanbao = findViewById(R.id.test_banbao);
        mGotoBanbao.setOnClickListener(mOnClickListener);

        mPicViewer = findViewById(R.id.test_goto_picview);
        mPicViewer.setOnClickListener(mOnClickListener);

        mEzPlayer = findViewById(R.id.ez_player);
        mEzPlayer.setOnClickListener(mOnClickListener);

        mSuperAdmin = (TextView) findViewById(R.id.test_admin);
        // The admin entry is shown and made clickable only when the user's permissions contain
        // "switch-project". With no user detail or an empty permission list, neither branch runs,
        // so the view keeps its layout visibility and has no click listener.
        UserDetailBean bean = UserManager.getInstance().getUserDetail();
        if (bean != null) {
            List<String> permissions = bean.permissions;
            if (permissions != null && permissions.size() > 0) {
                if (permissions.contains("switch-project")) {
                    mSuperAdmin.setOnClickListener(mOnClickListener);
                    mSuperAdmin.setVisibility(View.VISIBLE);
                } else {
                    mSuperAdmin.setVisibility(View.GONE);
                }
            }
        }

        mAlbumCaseDetail = findViewById(R.id.test_album_case_detail);
        mAlbumCaseDetail.setOnClickListener(mOnClickListener);

        mSwitchDigwindow = (CheckBox) findViewById(R.id.switch_digwindow);
        boolean openDig = DigVisualWindow.getInstance().isOpen();
        // The box is checked before the listener is attached, so setting the initial state does
        // not call onCheckedChanged and does not create or remove the window again.
        mSwitchDigwindow.setChecked(openDig);
        mSwitchDigwindow.setOnCheckedChangeListener(this);

        mSwitchInterfaceError = findViewById(R.id.switch_interface_error_show);
        // Same order as the dig-window box: read the stored flag first, then attach the listener.
        mSwitchInterfaceError.setChecked(DebugSwitchStore.isInterfaceErrorShow());
        mSwitchInterfaceError.setOnCheckedChangeListener(this);

        // The singleton window keeps a reference to this activity until onDestroy passes null.
        DigVisualWindow.getInstance().setOnFlipedChangedListener(this);

        mPic = findViewById(R.id.photo_select);
        mPic.setOnClickListener(mOnClickListener);

        mVideoDetail = findViewById(R.id.video_detail);
        mVideoDetail.setOnClickListener(mOnClickListener);

        mMapNearby = (TextView) findViewById(R.id.map_nearby);
        mMapNearby.setOnClickListener(mOnClickListener);

        mSwitchPerformance = (CheckBox) findViewById(R.id.switch_performance);
        mSwitchPerformance.setChecked(DebugSwitchStore.isPerformanceOpen());
        mSwitchPerformance.setOnCheckedChangeListener(this);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the flip listener so the singleton stops calling into a destroyed activity and
        // its views.
        DigVisualWindow.getInstance().setOnFlipedChangedListener(null);
        DebugPageHelper.onDestroy();
    }

    /**
     * One listener serves every clickable view; onClick picks the branch by reference equality
     * with the fields, and a view that matches no field does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // A return value of 1 from the analytics bridge ends handling before any navigation.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11611, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mflutterNewhouse) {
                Router.create(RouteUrls.FLUTTER_PAGE)
                        .with("flutter_url", UrlUtil.encodeUrl(RouteUrls.NEWHOUSE_FLUTTER))
                        .navigate(InnerTestActivity.this);
            } else if (v == mLogin) {
                LoginHelper.startLogin(mContext);
            } else if (v == mGotoH5) {
                // The text is trimmed, so input of only spaces counts as empty and opens nothing.
                String url = mEtUrl.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    RouteNavigator.openUrl(mContext, url);
                }
            } else if (v == mHostUrl) {
                ServerSelectDialog dialog = new ServerSelectDialog(InnerTestActivity.this);
                dialog.show();
            } else if (v == mGotoBanbao) {
                RouteNavigator.openUrl(mContext, "http://rancher.example:32743/site/bj/pro?bgColor=#FF627F96");
            } else if (v == mPicViewer) {
                gotoPhotoViewer();
            } else if (v == mSuperAdmin) {
                AdminActivity.actionStart(mContext);
            } else if (v == mAlbumCaseDetail) {
                Intent intent = new Intent();
                intent.setClass(InnerTestActivity.this, DesignForMeActivity.class);
                startActivity(intent);
            } else if (v == mPic) {
                RouteNavigator.openUrl(mContext, "beikejinggong://photo/select?callback=selectPhoto&limitCount=12");
            } else if (v == mEzPlayer) {
                // The camera number is passed as the int 1 parsed from a string; the other values
                // are fixed strings.
                Router.create(RouteUrls.EZ_PLAYER).with("token", "YOUR_EZVIZ_ACCESS_TOKEN").with("deviceSerial", "E10227790").with("cameraNo", Integer.parseInt("1")).with("projectOrderId", "108675299201388544").navigate(mContext);
            } else if (v == mVideoDetail) {
                RouteNavigator.openUrl(mContext, "beikejinggong://decorate/video/detail");
            } else if (v == mMapNearby) {
                Router.create("beikejinggong://decorate/frame/detail").navigate(mContext);
            } else if (v == mVideoDetail) {
                RouteNavigator.openUrl(mContext, "beikejinggong://decorate/video/detail");
            }
        }
    };

    private void gotoPhotoViewer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three image URLs and the titles "1", "2", "3" are each turned into a JSON array string,
        // and the start index is passed as the string "1".
        List<String> list = new ArrayList<String>();
        list.add("http://pic1.win4000.com/pic/b/37/1d6cbe059c.jpg");
        list.add("http://pic1.win4000.com/pic/b/37/a38edda187.jpg");
        list.add("http://pic1.win4000.com/pic/b/37/dd4749e6ad.jpg");

        String data = JsonUtils2.toJsonStr(list);

        Bundle bundle = new Bundle();
        List<String> titles = new ArrayList<>();
        titles.add("1");
        titles.add("2");
        titles.add("3");
        String titleStr = JsonUtils2.toJsonStr(titles);
        bundle.putString("data", data);
        bundle.putString("titles", titleStr);
        bundle.putString("index", "1");
        Router.create(RouteUrls.PHOTO_VIEWER).with(bundle).navigate(this);

    }

    /**
     * Caps the provider's percent at 1.0: 0.4 stays 0.4, while 1.3 becomes 1.0; values below 1.0
     * are not changed.
     */
    private float getIncreasedPercent(PercentProvider source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11607, new Class[]{PercentProvider.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return Math.min(1.0f, source.getPercent() + 0.00f);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
            return;
        }
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11608, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatch is by view id; an id not listed here leaves every switch unchanged.
        switch (buttonView.getId()) {
            case R.id.switch_digwindow:
                if (isChecked) {
                    // Checking the box creates the window with this activity; unchecking removes
                    // it.
                    DigVisualWindow.getInstance().create(this);
                } else {
                    DigVisualWindow.getInstance().remove();
                }
                break;
            case R.id.switch_interface_error_show:
                if (isChecked) {
                    DebugSwitchStore.setInterfaceErrorShow(true);
                } else {
                    DebugSwitchStore.setInterfaceErrorShow(false);
                }
                break;

            case R.id.switch_performance:
                // Turning the switch on only stores the flag, while turning it off also stops
                // PerformanceMonitor right away.
                if (isChecked) {
                    DebugSwitchStore.setPerformanceOpen(true);
                } else {
                    DebugSwitchStore.setPerformanceOpen(false);
                    PerformanceMonitor.stop();
                }
                break;
        }
    }

    @Override
    public void onFlipStateChanged(boolean isFliped) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFliped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11609, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If isFliped differs from the box's current state, setChecked fires onCheckedChanged,
        // which then creates or removes the window to match.
        mSwitchDigwindow.setChecked(isFliped);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11610, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 1004 and a non-null Intent is handled; any other result is
        // ignored after the superclass call.
        if ((data != null) && (resultCode == 1004)) {
            // The picker's selection is read from the "extra_result_items" extra as a serialized
            // list of ImageItem.
            List<ImageItem> reslultList = (List<ImageItem>) data.getSerializableExtra("extra_result_items");

            if (reslultList.size() <= 0) {
                return;
            }

            List<String> list = new ArrayList<>();
            // Items with an empty path are left out, so three selected items with one empty path
            // give two paths.
            for (ImageItem item : reslultList) {
                if (!TextUtils.isEmpty(item.path)) {
                    list.add(item.path);
                }
            }

            ImagePickerManager.getInstance().onPhotosSelected(list);
        }
    }

}
