/*
 * Debug screen with buttons that open test pages and switches that toggle debug features. onCreate
 * binds the views, shows the version name and code, and registers one shared click listener and
 * this activity as the checked-change listener. It also registers this activity as the flip
 * listener of the DigVisualWindow singleton, and onDestroy clears that registration. The click
 * listener matches the clicked view by identity against the fields to pick a route, while
 * onCheckedChanged dispatches by view id to open or close the debug window or pass the new state
 * to the a_2 setters. onActivityResult collects the non-empty image paths returned with result
 * code 1004 and passes them on.
 */
package com.cydetec.jinggong.sdk.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.init.j;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.i.c;
import com.ke.libcore.base.support.i.d;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.TitleBar;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.imagepicker.e;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.admin.AdminActivity;
import com.cydetec.jinggong.sdk.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.sdk.debug.serverselect.ServerSelectDialog;
import com.cydetec.jinggong.store.route.StoreRoutePage;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.tools.digvisualwindow.DigVisualWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 内测页面集成测试入口
 */
public class InnerTestActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DigVisualWindow.OnFlipStateChangedListener {

    /**
     * Passed to every PatchProxy.proxy guard in this activity. When a guard's result is supported,
     * the method returns early, or returns the patched value in getIncreasedPercent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds this activity, assigned at the start of onCreate. The anonymous click listener uses it
     * as the navigation context.
     */
    private Context mContext;
    private TitleBar mTitleBar;
    private TextView mTvVersion;
    private EditText mEtUrl;
    private View mGotoH5;
    private View mLogin;
    private View mHostUrl;
    private View mPic;
    private View mPicViewer;
    private CheckBox mSwitchDigwindow;
    private View mAlbumCaseDetail;
    private TextView mSuperAdmin;
    private View mflutterNewhouse;
    private CheckBox mSwitchInterfaceError;
    private View mGotoBanbao;
    private View mEzPlayer;
    private View mVideoDetail;
    private TextView mMapNearby;
    private TextView mStoreSearch;
    private TextView mStoreSuggestion;
    private CheckBox mSwitchPerformance;
    private CheckBox mSwitchLargeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15175, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.debug_inner_activity);
        setStatusBarWhite(R.id.holderview);
        mTitleBar = findViewById(R.id.titlebar);
        initTitleBar();
        mTvVersion = findViewById(R.id.test_version);
        // Builds a single line in the form "versionName:X --- versionCode:Y", with the name and
        // code read from the application instance.
        StringBuffer versionBuffer = new StringBuffer();
        versionBuffer.append("versionName:").append(PackageUtil.getAppVersionName(MyApplication.getInstance())).append(" ");
        versionBuffer.append("---").append(" ");
        versionBuffer.append("versionCode:").append(PackageUtil.getAppVersionCode(MyApplication.getInstance()));
        mTvVersion.setText(versionBuffer.toString());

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

        // The admin entry gets a click listener and becomes visible only when the permissions
        // contain "switch-project". A non-empty list without it hides the entry. A null user or a
        // null or empty list leaves the entry as the layout declares, with no listener.
        UserDetailBean userDetailBean = c.ii().ik();
        if (userDetailBean != null) {
            List<String> permissions = userDetailBean.permissions;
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

        mSwitchDigwindow = findViewById(R.id.switch_digwindow);
        // The box is checked before the listener is attached, so this initial state does not reach
        // onCheckedChanged and does not create or remove the window.
        mSwitchDigwindow.setChecked(DigVisualWindow.getInstance().isOpen());
        mSwitchDigwindow.setOnCheckedChangeListener(this);
        mSwitchInterfaceError = findViewById(R.id.switch_interface_error_show);
        mSwitchInterfaceError.setChecked(com.ke.libcore.base.support.n.a_2.kt());
        mSwitchInterfaceError.setOnCheckedChangeListener(this);

        // Lets onFlipStateChanged keep the switch in step with the window while this screen
        // exists.
        DigVisualWindow.getInstance().setOnFlipedChangedListener(this);

        mPic = findViewById(R.id.photo_select);
        mPic.setOnClickListener(mOnClickListener);

        mVideoDetail = findViewById(R.id.video_detail);
        mVideoDetail.setOnClickListener(mOnClickListener);

        mMapNearby = findViewById(R.id.map_nearby);
        mMapNearby.setOnClickListener(mOnClickListener);

        mStoreSearch = findViewById(R.id.test_store_classify);
        mStoreSearch.setOnClickListener(mOnClickListener);

        mStoreSuggestion = findViewById(R.id.test_store_suggestion);
        mStoreSuggestion.setOnClickListener(mOnClickListener);

        mSwitchPerformance = findViewById(R.id.switch_performance);
        // When ji() is true, the performance and large-image switches both start checked whatever
        // their own stored values are. Their listeners are attached afterwards, so the initial
        // state is not written back.
        if (com.ke.libcore.base.support.n.a_2.ji()) {
            mSwitchPerformance.setChecked(true);
        } else {
            // 未打开则读取配置
            mSwitchPerformance.setChecked(com.ke.libcore.base.support.n.a_2.jj());
        }
        mSwitchPerformance.setOnCheckedChangeListener(this);

        mSwitchLargeImage = findViewById(R.id.switch_large_img);
        if (com.ke.libcore.base.support.n.a_2.ji()) {
            mSwitchLargeImage.setChecked(true);
        } else {
            // 未打开则读取配置
            mSwitchLargeImage.setChecked(com.ke.libcore.base.support.n.a_2.jk());
        }
        mSwitchLargeImage.setOnCheckedChangeListener(this);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flip listener is cleared so the window stops calling back into this destroyed
        // activity.
        super.onDestroy();
        DigVisualWindow.getInstance().setOnFlipedChangedListener(null);
        j.ge();
    }

    private void gotoPhotoViewer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three image URLs are serialized to JSON under "data", and the titles "1" to "3" under
        // "titles". The list positions match, so each title belongs to the image at the same
        // index.
        List<String> mResData = new ArrayList<>();
        mResData.add("http://pic1.win4000.com/pic/b/37/1d6cbe059c.jpg");
        mResData.add("http://pic1.win4000.com/pic/b/37/a38edda187.jpg");
        mResData.add("http://pic1.win4000.com/pic/b/37/dd4749e6ad.jpg");
        String jsonPositions = JsonUtils2.toJsonStr(mResData);
        Bundle positionBundle = new Bundle();
        List<String> namesList = new ArrayList<>();
        namesList.add("1");
        namesList.add("2");
        namesList.add("3");
        String jsonStr = JsonUtils2.toJsonStr(namesList);
        positionBundle.putString("data", jsonPositions);
        positionBundle.putString("titles", jsonStr);
        // The index is passed as the string "1", not as an int extra.
        positionBundle.putString("index", "1");
        Router.create(RouteUri.SW).with(positionBundle).navigate(this);
    }

    private float getIncreasedPercent(com.ke.libcore.core.widget.progressbar.PercentProvider progressBar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{progressBar}, this, changeQuickRedirect, false, 15179, new Class[]{com.ke.libcore.core.widget.progressbar.PercentProvider.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return (float) patchProxyResult.result;
        }
        // Caps the provider's percent at 1.0. For example, 1.3 becomes 1.0 and 0.4 stays 0.4.
        return Math.min(1.0F, progressBar.getPercent() + 0.0F);
    }

    /**
     * As a field initializer it is created when the activity is constructed, so it already exists
     * when onCreate registers it on each button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15183, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A return value of 1 means the analytics bridge consumed the click, so no navigation
            // happens.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // Views are compared by reference to the fields. A view that matches no branch does
            // nothing, and the first matching branch wins.
            if (v == mflutterNewhouse) {
                Router.create(RouteUri.Th)
                        .with("flutter_url", UrlUtil.encodeUrl(RouteUri.TP))
                        .navigate(InnerTestActivity.this);
            } else if (v == mLogin) {
                d.az(mContext);
            } else if (v == mGotoH5) {
                // The text is trimmed first, so input of only spaces counts as empty and opens
                // nothing.
                String url = mEtUrl.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    RouteNavigator.openScheme(mContext, url);
                }
            } else if (v == mHostUrl) {
                new ServerSelectDialog(InnerTestActivity.this).show();
            } else if( v == mGotoBanbao ){
                String url = "http://rancher.example:32743/jinggong/bj/pro?bgColor=#FF627F96";
                RouteNavigator.openScheme(mContext, url);
            }else if (v == mPicViewer) {
                gotoPhotoViewer();
            } else if (v == mSuperAdmin) {
                AdminActivity.actionStart(mContext);
            } else if (v == mAlbumCaseDetail) {
                Intent intent = new Intent();
                intent.setClass(InnerTestActivity.this, DesignForMeActivity.class);
                startActivity(intent);
            } else if (v == mPic) {
                String url = "beikejinggong://photo/select?callback=selectPhoto&limitCount=12";
                RouteNavigator.openScheme(mContext, url);
            } else if (v == mEzPlayer) {
                Router.create(RouteUri.Ss)
                        .with("token","YOUR_EZVIZ_ACCESS_TOKEN")
                        .with("deviceSerial","E10227790")
                        .with("cameraNo",Integer.valueOf(Integer.parseInt("1")))
                        .with("projectOrderId","174708433265500160")
                        .navigate(mContext);
            } else if (v == mVideoDetail) {
                String url = "beikejinggong://decorate/video/detail";
                RouteNavigator.openScheme(mContext, url);
            } else if (v == mMapNearby) {
                Router.create("beikejinggong://decorate/frame/detail").navigate(mContext);
            } else if (v == mVideoDetail) {
                String url = "beikejinggong://decorate/video/detail";
                RouteNavigator.openScheme(mContext, url);
            } else if (v == mStoreSearch) {
                Router.create(StoreRoutePage.URL_STORE_CLASSIFY).navigate(mContext);
            } else if (v == mStoreSuggestion) {
                Router.create(StoreRoutePage.URL_STORE_SUGGEST)
                        .with("type", "0")
                        .navigate(mContext);
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the guard's Object array.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15180, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
            // 事件已被埋点代理处理，不再继续处理。
            return;
        }
        // Dispatches by view id. Ids that match no branch do nothing.
        int id = buttonView.getId();
        if (id == R.id.switch_digwindow) {
            if (isChecked) {
                // Opens the debug window with this device's UUID and the logger's debug flag.
                DigVisualWindow.getInstance().create(this, DeviceUtil.getUUID(EngineApplication.fv()), Logger.isDebug());
            } else {
                DigVisualWindow.getInstance().remove();
            }
        } else if (id == R.id.switch_interface_error_show) {
            if (isChecked) {
                // The checked state is passed straight through, true or false.
                com.ke.libcore.base.support.n.a_2.ar(true);
            } else {
                com.ke.libcore.base.support.n.a_2.ar(false);
            }
        } else if (id == R.id.switch_performance) {
            if (isChecked) {
                // The stored flag is written before the paired call on the second class in both
                // branches.
                com.ke.libcore.base.support.n.a_2.ae(true);
                com.ke.d.a_2.ol();
            } else {
                com.ke.libcore.base.support.n.a_2.ae(false);
                com.ke.d.a_2.om();
            }
        } else if (id == R.id.switch_large_img) {
            if (isChecked) {
                // As with the performance switch, the flag is written first and then the paired
                // call runs.
                com.ke.libcore.base.support.n.a_2.af(true);
                com.ke.a.a_2.M(true);
            } else {
                com.ke.libcore.base.support.n.a_2.af(false);
                com.ke.a.a_2.eT();
            }
        }
    }

    @Override
    public void onFlipStateChanged(boolean isFlipped) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFlipped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15181, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A setChecked call that changes the box also reaches onCheckedChanged, which then creates
        // or removes the window. If the box already matches, nothing fires.
        mSwitchDigwindow.setChecked(isFlipped);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15182, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent there is nothing to read, whatever the result code.
        if (data == null) {
            return;
        }

        // Only result code 1004 is handled here. All other codes are ignored after the base
        // handling.
        if (resultCode == 1004) {
            // 用户选择的图片列表
            List<ImageItem> imgItemList = (List<ImageItem>) data.getSerializableExtra("extra_result_items");

            // An empty selection stops here, so the following call never gets an empty list.
            if (imgItemList.size() <= 0) {
                return;
            }

            List<String> imagePathList = new ArrayList<>();
            // Items whose path is null or empty are skipped. For example, three items with one
            // empty path pass two paths on.
            for (ImageItem imageItem : imgItemList) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    imagePathList.add(imageItem.path);
                }
            }

            e.nh().s(imagePathList);
        }
    }
}
