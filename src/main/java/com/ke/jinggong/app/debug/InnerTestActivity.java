/*
 * Debug screen with shortcuts to routes, login, server selection and monitoring switches. onCreate
 * binds each clickable view to one shared MyClickListener, which finds the source by comparing the
 * clicked view with the stored fields. It binds four checkboxes to onCheckedChanged, which saves
 * each choice in AppConfigStore and drives the matching tool. The activity registers as
 * DigVisualWindow's flip listener so the window checkbox follows the window, and it unregisters in
 * onDestroy. onActivityResult uploads image paths from a result with code 1004.
 */
package com.ke.jinggong.app.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ke.jinggong.app.debug.serverselect.ModuleServerSelectActivity;
import com.ke.jinggong.app.debug.serverselect.ServerSelectDialog;
import com.ke.largeimage.LargeImageMonitor;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.widget.TitleBar;
import com.ke.libcore.core.widget.progressbar.PercentProvider;
import com.ke.libcore.support.imagepicker.PhotoManager;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.performance.PerformanceMonitor;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.sdk.activity.admin.AdminActivity;
import com.cydetec.jinggong.sdk.activity.designforme.DesignForMeActivity;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.tools.digvisualwindow.DigVisualWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内部测试页面
 */
public class InnerTestActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DigVisualWindow.OnFlipStateChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar mTitleBar;
    private TextView mTvVersion;
    private View mflutterNewhouse;
    private View mLogin;
    private EditText mEtUrl;
    private View mGotoH5;
    private View mHostUrl;
    private View mModuleHostUrl;
    private View mGotoBanbao;
    private View mPicViewer;
    private View mEzPlayer;
    private TextView mSuperAdmin;
    private View mAlbumCaseDetail;
    /**
     * Set to this activity in onCreate and used as the context for routes, login and the admin
     * screen.
     */
    private Context mContext;
    private CheckBox mSwitchDigwindow;
    private CheckBox mSwitchInterfaceError;
    private View mPic;

    private View mVideoDetail;
    private TextView mMapNearby;
    private TextView mStoreSearch;
    private TextView mStoreSuggestion;
    private CheckBox mSwitchPerformance;
    private CheckBox mSwitchLargeImage;
    /**
     * One instance serves every clickable view and matches the source by reference against the
     * fields above, so each field must be assigned before its listener is set.
     */
    private View.OnClickListener mOnClickListener = new MyClickListener();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1112, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.mContext = this;
        setContentView(R.layout.debug_inner_activity);
        setStatusBarWhite(com.ke.flutter.R.id.holderview);
        this.mTitleBar = (TitleBar) findViewById(com.ke.flutter.R.id.titlebar);
        initTitleBar();
        this.mTvVersion = (TextView) findViewById(R.id.test_version);
        // Produces text of the form "versionName:<name> --- versionCode:<code>".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("versionName:").append(PackageUtil.getAppVersionName(MyApplication.getInstance())).append(" --- versionCode:").append(PackageUtil.getAppVersionCode(MyApplication.getInstance()));
        this.mTvVersion.setText(stringBuffer.toString());
        this.mflutterNewhouse = findViewById(R.id.flutter_newhouse);
        this.mflutterNewhouse.setOnClickListener(this.mOnClickListener);
        this.mLogin = findViewById(R.id.test_goto_login);
        this.mLogin.setOnClickListener(this.mOnClickListener);
        this.mEtUrl = (EditText) findViewById(R.id.et_url);
        this.mGotoH5 = findViewById(R.id.test_goto_h5);
        this.mGotoH5.setOnClickListener(this.mOnClickListener);
        this.mHostUrl = findViewById(R.id.tv_url);
        this.mHostUrl.setOnClickListener(this.mOnClickListener);
        this.mModuleHostUrl = findViewById(R.id.tv_module_url);
        this.mModuleHostUrl.setOnClickListener(this.mOnClickListener);
        this.mGotoBanbao = findViewById(R.id.test_banbao);
        this.mGotoBanbao.setOnClickListener(this.mOnClickListener);
        this.mPicViewer = findViewById(R.id.test_goto_picview);
        this.mPicViewer.setOnClickListener(this.mOnClickListener);
        this.mEzPlayer = findViewById(R.id.ez_player);
        this.mEzPlayer.setOnClickListener(this.mOnClickListener);
        this.mSuperAdmin = (TextView) findViewById(R.id.test_admin);
        // The admin entry changes only when the user has a non-empty permission list. With no user
        // detail or no permissions, it keeps the visibility set by the layout and has no click
        // listener.
        UserDetailBean userDetail = LoginManager.getInstance().getUserDetail();
        if (userDetail != null) {
            List<String> permissions = userDetail.permissions;
            if (permissions != null && permissions.size() > 0) {
                // Only the "switch-project" permission shows the admin entry and makes it
                // clickable; any other non-empty list hides it.
                if (permissions.contains("switch-project")) {
                    this.mSuperAdmin.setOnClickListener(this.mOnClickListener);
                    this.mSuperAdmin.setVisibility(View.VISIBLE);
                } else {
                    this.mSuperAdmin.setVisibility(View.GONE);
                }
            }
        }
        this.mAlbumCaseDetail = findViewById(R.id.test_album_case_detail);
        this.mAlbumCaseDetail.setOnClickListener(this.mOnClickListener);
        this.mSwitchDigwindow = (CheckBox) findViewById(R.id.switch_digwindow);
        // The box is set to the window's current state before the listener is attached, so this
        // initial value does not reach onCheckedChanged.
        this.mSwitchDigwindow.setChecked(DigVisualWindow.getInstance().isOpen());
        this.mSwitchDigwindow.setOnCheckedChangeListener(this);
        this.mSwitchInterfaceError = (CheckBox) findViewById(R.id.switch_interface_error_show);
        this.mSwitchInterfaceError.setChecked(AppConfigStore.getShowInterfaceError());
        this.mSwitchInterfaceError.setOnCheckedChangeListener(this);
        // Lets the window push its open or closed state back into mSwitchDigwindow while this
        // screen lives; cleared again in onDestroy.
        DigVisualWindow.getInstance().setOnFlipedChangedListener(this);
        this.mPic = findViewById(R.id.photo_select);
        this.mPic.setOnClickListener(this.mOnClickListener);
        this.mVideoDetail = findViewById(R.id.video_detail);
        this.mVideoDetail.setOnClickListener(this.mOnClickListener);
        this.mMapNearby = (TextView) findViewById(R.id.map_nearby);
        this.mMapNearby.setOnClickListener(this.mOnClickListener);
        this.mStoreSearch = (TextView) findViewById(R.id.test_store_classify);
        this.mStoreSearch.setOnClickListener(this.mOnClickListener);
        this.mStoreSuggestion = (TextView) findViewById(R.id.test_store_suggestion);
        this.mStoreSuggestion.setOnClickListener(this.mOnClickListener);
        this.mSwitchPerformance = (CheckBox) findViewById(R.id.switch_performance);
        // When isInitApp is true the box is shown checked whatever the stored flag says; the flag
        // is read only otherwise. Because the listener is attached afterwards, this does not start
        // the monitor.
        if (AppConfigStore.isInitApp()) {
            this.mSwitchPerformance.setChecked(true);
        } else {
            this.mSwitchPerformance.setChecked(AppConfigStore.isUploadPerformance());
        }
        this.mSwitchPerformance.setOnCheckedChangeListener(this);
        this.mSwitchLargeImage = (CheckBox) findViewById(R.id.switch_large_img);
        // Same rule as the performance switch: checked when isInitApp is true, otherwise the
        // stored large-image flag.
        if (AppConfigStore.isInitApp()) {
            this.mSwitchLargeImage.setChecked(true);
        } else {
            this.mSwitchLargeImage.setChecked(AppConfigStore.isLargeImage());
        }
        this.mSwitchLargeImage.setOnCheckedChangeListener(this);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title comes from the app_name string in xcrash.lib's resources.
        this.mTitleBar.setTitle(getResources().getString(xcrash.lib.R.string.app_name));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing the listener stops the window from calling back into this destroyed activity's
        // checkbox.
        DigVisualWindow.getInstance().setOnFlipedChangedListener(null);
        ShakeDebugLauncher.init();
    }

    private void gotoPhotoViewer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds three image URLs and three titles, each serialised to a JSON string. It opens the
        // multi-photo browser with index passed as the string "1".
        ArrayList urls = new ArrayList();
        urls.add("http://pic1.win4000.com/pic/b/37/1d6cbe059c.jpg");
        urls.add("http://pic1.win4000.com/pic/b/37/a38edda187.jpg");
        urls.add("http://pic1.win4000.com/pic/b/37/dd4749e6ad.jpg");
        String urlsJson = JsonUtils2.toJsonStr(urls);
        Bundle bundle = new Bundle();
        ArrayList titles = new ArrayList();
        titles.add("1");
        titles.add("2");
        titles.add("3");
        String titlesJson = JsonUtils2.toJsonStr(titles);
        bundle.putString("data", urlsJson);
        bundle.putString("titles", titlesJson);
        bundle.putString("index", "1");
        Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(this);
    }

    /**
     * Returns the provider's percent capped at 1.0. For example, 1.3 gives 1.0 and 0.4 gives 0.4;
     * values below zero pass through unchanged.
     */
    private float getIncreasedPercent(PercentProvider progressInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{progressInfo}, this, changeQuickRedirect, false, 1116, new Class[]{PercentProvider.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float percent = 0.0f + progressInfo.getPercent();
        if (percent >= 1.0f) {
            percent = 1.0f;
        }
        return percent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Also returns when the analytics bridge reports 1 for this change, so none of the
        // switches below act.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1117, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(compoundButton, isChecked)) {
            return;
        }
        // Dispatches on the view id; each branch returns, so at most one setting changes per
        // event.
        int id = compoundButton.getId();
        if (id == R.id.switch_digwindow) {
            if (isChecked) {
                // Opening the window passes the device UUID and whether Logger is in debug mode.
                DigVisualWindow.getInstance().create(this, DeviceUtil.getUUID(EngineApplication.getInstance()), Logger.isDebug());
                return;
            } else {
                DigVisualWindow.getInstance().remove();
                return;
            }
        }
        if (id == R.id.switch_interface_error_show) {
            if (isChecked) {
                AppConfigStore.setShowInterfaceError(true);
                return;
            } else {
                AppConfigStore.setShowInterfaceError(false);
                return;
            }
        }
        if (id == R.id.switch_performance) {
            if (isChecked) {
                // The flag is saved before the monitor starts or stops, so the stored setting and
                // the running monitor change together.
                AppConfigStore.setUploadPerformance(true);
                PerformanceMonitor.start();
                return;
            } else {
                AppConfigStore.setUploadPerformance(false);
                PerformanceMonitor.stop();
                return;
            }
        }
        if (id == R.id.switch_large_img) {
            if (isChecked) {
                AppConfigStore.setLargeImage(true);
                // Enabling calls init(true) on the monitor; disabling calls release().
                LargeImageMonitor.init(true);
            } else {
                AppConfigStore.setLargeImage(false);
                LargeImageMonitor.release();
            }
        }
    }

    @Override
    public void onFlipStateChanged(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1118, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The checkbox listener stays attached, so a change of value here also runs the
        // switch_digwindow branch of onCheckedChanged. setChecked with an unchanged value fires
        // nothing.
        this.mSwitchDigwindow.setChecked(isOpen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 1119, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // 1004 为图片选择器返回的结果码
        if (intent != null && resultCode == 1004) {
            // The extra is read as a list of ImageItem; an empty list returns before anything is
            // uploaded.
            List list = (List) intent.getSerializableExtra("extra_result_items");
            if (list.size() <= 0) {
                return;
            }
            ArrayList paths = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String path = ((ImageItem) it.next()).path;
                // Items with a null or empty path are dropped. If every item is dropped,
                // uploadImages receives an empty list.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            PhotoManager.getInstance().uploadImages(paths);
        }
    }

    /**
     * Compares the clicked view with the activity's fields in a fixed order, and the first match
     * handles the click. A view matching none of them does nothing.
     */
    public class MyClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyClickListener() {
        }

        @Override
        public void onClick(View view) {
            // A patch or an analytics result of 1 consumes the click before any navigation.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1120, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (view == InnerTestActivity.this.mflutterNewhouse) {
                // Opens the Flutter page with the URL-encoded DANGAN_ENTRY route passed as
                // flutter_url.
                Router.create(AppRoute.FLUTTER_PAGE).with("flutter_url", UrlUtil.encodeUrl(AppRoute.DANGAN_ENTRY)).navigate(InnerTestActivity.this);
            } else if (view == InnerTestActivity.this.mLogin) {
                OneLoginHelper2.startLogin(InnerTestActivity.this.mContext);
            } else if (view == InnerTestActivity.this.mGotoH5) {
                // The input is trimmed first, so an empty or whitespace-only entry opens nothing.
                String url = InnerTestActivity.this.mEtUrl.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    RouteNavigator.openScheme(InnerTestActivity.this.mContext, url);
                }
            } else if (view == InnerTestActivity.this.mHostUrl) {
                new ServerSelectDialog(InnerTestActivity.this).show();
            } else if (view == InnerTestActivity.this.mModuleHostUrl) {
                InnerTestActivity.this.startActivity(new Intent(InnerTestActivity.this, ModuleServerSelectActivity.class));
            } else if (view == InnerTestActivity.this.mGotoBanbao) {
                RouteNavigator.openScheme(InnerTestActivity.this.mContext, "http://test-env.example:32743/app/bj/pro?bgColor=#FF627F96");
            } else if (view == InnerTestActivity.this.mPicViewer) {
                InnerTestActivity.this.gotoPhotoViewer();
            } else if (view == InnerTestActivity.this.mSuperAdmin) {
                AdminActivity.actionStart(InnerTestActivity.this.mContext);
            } else if (view == InnerTestActivity.this.mAlbumCaseDetail) {
                Intent intent = new Intent();
                intent.setClass(InnerTestActivity.this, DesignForMeActivity.class);
                InnerTestActivity.this.startActivity(intent);
            } else if (view == InnerTestActivity.this.mPic) {
                RouteNavigator.openScheme(InnerTestActivity.this.mContext, "beikejinggong://photo/select?callback=selectPhoto&limitCount=12");
            } else if (view == InnerTestActivity.this.mEzPlayer) {
                // Opens the construction video page with fixed token, device serial and project
                // order id strings, and with the camera number passed as an Integer parsed from
                // "1".
                Router.create("beikejinggong://decorate/construction/video/page").with("token", "YOUR_ACCESS_TOKEN").with("deviceSerial", "E10227790").with("cameraNo", Integer.valueOf(Integer.parseInt("1"))).with("projectOrderId", "174708433265500160").navigate(InnerTestActivity.this.mContext);
            } else if (view == InnerTestActivity.this.mVideoDetail) {
                RouteNavigator.openScheme(InnerTestActivity.this.mContext, "beikejinggong://decorate/video/detail");
            } else if (view == InnerTestActivity.this.mMapNearby) {
                Router.create("beikejinggong://decorate/frame/detail").navigate(InnerTestActivity.this.mContext);
            } else if (view == InnerTestActivity.this.mVideoDetail) {
                RouteNavigator.openScheme(InnerTestActivity.this.mContext, "beikejinggong://decorate/video/detail");
            } else if (view == InnerTestActivity.this.mStoreSearch) {
                Router.create("beikejinggong://decorate/store/classify").navigate(InnerTestActivity.this.mContext);
            } else if (view == InnerTestActivity.this.mStoreSuggestion) {
                // The store suggestion page gets type "0" as a string, not a number.
                Router.create("beikejinggong://decorate/store/suggest").with("type", "0").navigate(InnerTestActivity.this.mContext);
            }
        }
    }
}
