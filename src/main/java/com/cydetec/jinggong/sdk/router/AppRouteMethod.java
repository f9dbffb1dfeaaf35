/*
 * Static entry points that take named route parameters: one opens a scheme through RouteNavigator,
 * the other runs a camera OCR flow and reports its result to a web callback. The OCR path goes
 * from a camera permission request to CredentialManager.startOcr and, on success, to
 * RouteNavigator.callH5CallbackWithArgs with the callback name that was passed in.
 */
package com.cydetec.jinggong.sdk.router;

import android.content.Context;
import android.text.TextUtils;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.credential.CredentialOcrResult;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.activity.credentialocr.CredentialManager;
import com.cydetec.router2.annotation.Param;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRouteMethod {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openLiveSchema(@Param(value = "context", desc = "") Context context,
                                      @Param(value = "schema", desc = "") String schema) {
        // The scheme is opened only when the Robust patch proxy does not take the call, and the
        // string is passed on as given.
        if (!PatchProxy.proxy(new Object[]{context, schema}, null, changeQuickRedirect, true, 19789, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            RouteNavigator.openScheme(context, schema);
        }
    }

    //ocr拍照获取
    public static void openOcrCardPage(@Param(value = "context", desc = "") final Context context,
                                       @Param(value = "type", desc = "") final String type,
                                       @Param(value = "side", desc = "") final String side,
                                       @Param(value = "callback", desc = "") final String callback) {
        if (PatchProxy.proxy(new Object[]{context, type, side, callback}, null, changeQuickRedirect, true, 19790, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens unless context is non-null and type, side and callback are all
        // non-empty. The context is cast to BaseActivity for the permission request, so callers
        // must pass an activity of that type.
        if (!(context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(side) || TextUtils.isEmpty(callback))) {
            PermissionRequester.with((BaseActivity) context)
                    .permissions("android.permission.CAMERA")
                    .callback(new PermissionRequester.PermissionResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionResult(List<String> grantedPermissionList, List<String> deniedPermissionList) {
                            if (PatchProxy.proxy(new Object[]{grantedPermissionList, deniedPermissionList}, this, changeQuickRedirect, false, 19791, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Any denied permission shows a toast and stops the flow; OCR starts
                            // only when the denied list is null or empty.
                            if (deniedPermissionList != null && deniedPermissionList.size() > 0) {
                                ToastUtil2.toast("扫描备件需要相机权限，请授予相机权限后扫描");
                            } else {
                                CredentialManager.startOcr(context, type, side, new CredentialManager.OcrResultCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(String fileKey, String imageUrl, CredentialOcrResult credentialOcrResult) {
                                        if (PatchProxy.proxy(new Object[]{fileKey, imageUrl, credentialOcrResult}, this, changeQuickRedirect, false, 19792, new Class[]{String.class, String.class, CredentialOcrResult.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // The web callback fires only when
                                        // CredentialManager.resultCallback is set and both fileKey
                                        // and imageUrl are non-empty; otherwise the success is
                                        // dropped without any message.
                                        if (CredentialManager.resultCallback != null && !TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(imageUrl)) {
                                            List<String> argList = new ArrayList<>();
                                            Map<String, Object> ocrCallbackMap = new HashMap<>();
                                            ocrCallbackMap.put("fileKey", fileKey);
                                            ocrCallbackMap.put("imageUrl", imageUrl);
                                            ocrCallbackMap.put("ocrResult", credentialOcrResult.ocrResult);
                                            // The three values go out as one JSON object string
                                            // holding the keys fileKey, imageUrl and ocrResult,
                                            // and that string is the only element of argList.
                                            argList.add(JsonUtils2.toJsonStr(ocrCallbackMap));
                                            RouteNavigator.callH5CallbackWithArgs(callback, argList);
                                        }
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                    }
                                });
                            }
                        }
                    }).begin();
        }
    }
}
