/*
 * Connects Flutter calls on the flutter_jg_plugin method channel to native photo picking, login
 * and QR scanning, and answers each call through the MethodChannel.Result it came with.
 * registerPlugin gets a registrar from a FlutterPluginRegistry and passes it to registerWith,
 * which creates the channel and installs this instance as the handler. sendToFlutter uses the same
 * channel to call into Dart. onMethodCall dispatches on the method string and leaves the reply to
 * callbacks from the screen or flow it starts. setActivity has to run before a QR scan request
 * arrives, because the permission checks, dialogs and scanner all use that activity.
 */
package com.ke.flutter.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.qrcode.QrCodeScanFlutterBridegActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PermissionGroups;
import com.ke.libcore.support.photo.SelectPhotoActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * method channel plugin
 */
public class JgPlugin implements MethodChannel.MethodCallHandler {

    /**
     * When this is null, qrcode/scan requests are answered with an error.
     */
    public Activity mActivity;
    /**
     * Stays null until registerWith runs; sendToFlutter checks for that.
     */
    private MethodChannel mMethodChannel;
    private final String PLUGIN_NAME = "flutter_jg_plugin";
    private PluginRegistry.Registrar mRegistrar;

    public JgPlugin() {

    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void registerPlugin(FlutterPluginRegistry registry) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns at once and none of the code below runs. The same guard opens every method and
        // callback in this class.
        if(PatchProxy.proxy(new Object[]{registry},this,changeQuickRedirect,false,387,new Class[]{FlutterPluginRegistry.class},Void.TYPE).isSupported) return;
        // Keying on the canonical class name turns a second registerPlugin call on the same
        // registry into a no-op, so the channel is not created twice.
        String key = JgPlugin.class.getCanonicalName();
        if(registry.hasPlugin(key))return;
        PluginRegistry.Registrar registrar = registry.registrarFor(key);
        registerWith(registrar);
    }

    /**
     * Can also be called directly with a registrar. Unlike registerPlugin it does not check for an
     * earlier registration, so a later call replaces both mRegistrar and mMethodChannel.
     */
    public void registerWith(PluginRegistry.Registrar registrar) {
        if(PatchProxy.proxy(new Object[]{registrar},this,changeQuickRedirect,false,388,new Class[]{PluginRegistry.Registrar.class},Void.TYPE).isSupported) return;
        mRegistrar = registrar;
        mMethodChannel = new MethodChannel(mRegistrar.messenger(),PLUGIN_NAME);
        // this instance holds the activity set via setActivity, which the QR scan needs
        mMethodChannel.setMethodCallHandler(this);
    }


    /**
     * Calls a Dart method without waiting for a reply. Before registerWith has run, the call is
     * ignored because the channel is still null.
     */
    public void sendToFlutter(String method,Object arguments){
        if(PatchProxy.proxy(new Object[]{method,arguments},this,changeQuickRedirect,false,389,new Class[]{String.class, Object.class},Void.TYPE).isSupported) return;
        if(mMethodChannel != null){
            mMethodChannel.invokeMethod(method,arguments);
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if(PatchProxy.proxy(new Object[]{methodCall,result},this,changeQuickRedirect,false,390,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        // A null call or null method name gets no reply of any kind.
        if (methodCall != null && methodCall.method != null) {
            // params is read for every method, but only the photo/select branch uses it. A
            // non-string params value would fail the implicit cast to String.
            String params = methodCall.argument("params");
            if ("beikejinggong://method/getimageurl".equals(methodCall.method)) {
                // Both photo routes start the picker from the application context rather than
                // mActivity. They reply only when the picker's onResult fires, passing its string
                // through unchanged.
                SelectPhotoActivity.startSinglePhotoSelect(MyApplication.getInstance(), new SelectPhotoActivity.SelectCallback() {
                    @Override
                    public void onResult(String digestPathBean) {
                        if(PatchProxy.proxy(new Object[]{digestPathBean},this,changeQuickRedirect,false,393,new Class[]{String.class},Void.TYPE).isSupported) return;
                        result.success(digestPathBean);
                    }
                });
            } else if ("beikejinggong://method/photo/select".equals(methodCall.method)) {
                // The true flag and params go straight to startPhotoSelect, which decides what
                // they mean.
                SelectPhotoActivity.startPhotoSelect(MyApplication.getInstance(),true,params, new SelectPhotoActivity.SelectCallback() {
                    @Override
                    public void onResult(String digestPathBean) {
                        if(PatchProxy.proxy(new Object[]{digestPathBean},this,changeQuickRedirect,false,394,new Class[]{String.class},Void.TYPE).isSupported) return;
                        result.success(digestPathBean);
                    }
                });
            } else if ("beikejinggong://method/openlogin".equals(methodCall.method)) {
                // openLogin is static and uses the application context, so it works even when no
                // activity is set.
                openLogin(result);
            } else if ("beikejinggong://method/qrcode/scan".equals(methodCall.method)) {
                if (mActivity != null) {
                    scanQrCode(result);
                } else {
                    result.error("no_activity", "No activity is attached", null);
                }
            } else {
                // Any other method string, including a near match without the exact scheme prefix,
                // is reported as not implemented.
                result.notImplemented();
            }
        }
    }


    /**
     * Clears stored login data, registers a callback that answers result on success or cancel and
     * then unregisters itself, and finally starts the login flow.
     */
    public static void openLogin(final MethodChannel.Result result) {
        if(PatchProxy.proxy(new Object[]{result},null,changeQuickRedirect,true,391,new Class[]{MethodChannel.Result.class},Void.TYPE).isSupported) return;
        LoginManager.getInstance().clearLoginData();
        // The callback is registered before startLogin below, so it is already in place when the
        // flow begins.
        LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,395,new Class[0],Void.TYPE).isSupported) return;
                result.success("success");
                // Removing the callback after replying keeps it from answering this Result again
                // on a later login.
                LoginManager.getInstance().removeLoginCallback(this);
            }
            @Override
            public void onLoginCancel() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,396,new Class[0],Void.TYPE).isSupported) return;
                // A cancelled login reaches Flutter as an error, not as a success value.
                result.error("", "", "");
                LoginManager.getInstance().removeLoginCallback(this);
            }
        });
        LoginManager.getInstance().startLogin(MyApplication.getInstance());
    }

    /**
     * Relies on mActivity being non-null, which onMethodCall checks before calling. On Android M
     * and later, with a target of M or later, it requests any missing location and camera
     * permissions first and then starts the scanner. In every other case it starts the scanner
     * directly.
     */
    public void scanQrCode(MethodChannel.Result result)  {
        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,392,new Class[]{MethodChannel.Result.class},Void.TYPE).isSupported) return;

        // Runtime permission checks apply only when both the device and the app's targetSdkVersion
        // are M or newer. Otherwise the scan starts immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> permissionToRequest = new ArrayList<>();
            // Copying each group array into a list lets only the missing groups be merged into one
            // request. For example, if location is already granted but camera is not, only the
            // camera group is requested.
            List<String> locationPermissions = new ArrayList<>(Arrays.asList(PermissionGroups.LOCATION));
            if (!PermissionRequester.isGranted(mActivity, locationPermissions)) {
                permissionToRequest.addAll(locationPermissions);
            }
            List<String> cameraPermission = new ArrayList<>(Arrays.asList(PermissionGroups.CAMERA));
            if (!PermissionRequester.isGranted(mActivity, cameraPermission)) {
                permissionToRequest.addAll(cameraPermission);
            }
            // An empty list means everything is granted, so the scan starts below without a
            // prompt. The list is turned into an array for the permissions call.
            if (permissionToRequest.size() > 0) {
                String[] permissions = new String[permissionToRequest.size()];
                permissionToRequest.toArray(permissions);
                PermissionRequester.with(mActivity).permissions(permissions).callback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionResult(List<String> permissions, List<String> denies) {
                        if(PatchProxy.proxy(new Object[]{permissions,denies},this,changeQuickRedirect,false,397,new Class[]{List.class, List.class},Void.TYPE).isSupported) return;
                        // A single denied permission is enough to show the settings dialog and
                        // fail the call. The scan runs only when denies is null or empty.
                        if (denies != null && denies.size() > 0) {
                            ConfirmDialog.create(mActivity, "请到设置中开启相机、定位权限",
                                    "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(PatchProxy.proxy(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,398,new Class[]{DialogInterface.class, int.class},Void.TYPE).isSupported) return;
                                            // When the analytics bridge returns 1, the handler
                                            // stops before dismissing the dialog.
                                            if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog,which)) return;
                                            dialog.dismiss();
                                        }
                                    }, "去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(PatchProxy.proxy(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,399,new Class[]{DialogInterface.class, int.class},Void.TYPE).isSupported) return;
                                            if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog,which)) return;
                                            dialog.dismiss();
                                            PermissionRequester.openSettings(mActivity, 0x524);
                                        }
                                    }).show();
                            // The error is sent as soon as show() returns, not after the user taps
                            // a button, so Flutter already has the failure while the dialog is
                            // still open.
                            result.error("permission_denied", "Camera or location permission denied", null);
                        } else {
                            // Every permission was granted in the request, so the scanned code
                            // goes back to Flutter as a success.
                            QrCodeScanFlutterBridegActivity.startScan(mActivity, new QrCodeScanFlutterBridegActivity.ScanCallback() {
                                @Override
                                public void onScanResult(String qrcode) {
                                    if(PatchProxy.proxy(new Object[]{qrcode},this,changeQuickRedirect,false,400,new Class[]{String.class},Void.TYPE).isSupported) return;
                                    result.success(qrcode);
                                }
                            });
                        }
                    }
                }).begin();

            } else {
                // The permissions were already granted, so the scan starts without a prompt.
                QrCodeScanFlutterBridegActivity.startScan(mActivity, new QrCodeScanFlutterBridegActivity.ScanCallback() {
                    @Override
                    public void onScanResult(String qrcode) {
                        if(PatchProxy.proxy(new Object[]{qrcode},this,changeQuickRedirect,false,401,new Class[]{String.class},Void.TYPE).isSupported) return;
                        result.success(qrcode);
                    }
                });
            }


        } else {
            // Older devices or older target SDKs grant permissions at install time, so the scan
            // starts at once.
            QrCodeScanFlutterBridegActivity.startScan(mActivity, new QrCodeScanFlutterBridegActivity.ScanCallback() {
                @Override
                public void onScanResult(String qrcode) {
                    if(PatchProxy.proxy(new Object[]{qrcode},this,changeQuickRedirect,false,402,new Class[]{String.class},Void.TYPE).isSupported) return;
                    result.success(qrcode);
                }
            });
        }
    }


    /**
     * Read by the PatchProxy guards of this class. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
