/*
 * A singleton that serves a web page's photo request and reports the uploaded URLs back to it.
 * launchPicker reads the request params, checks the JS callback name, sets up the shared
 * ImagePicker and starts the grid activity for a result. uploadImages then sends the picked files
 * either to OSS, compressed and with a router-fetched token, or through an ImageUploader chosen by
 * app type. Both paths end by running "callback(jsonArray);" through H5ObserverManager and posting
 * an empty ProgressHUDEvent. callbackName and useContentComponent are set by launchPicker and read
 * by the later upload, so launchPicker must run first, and a second launch overwrites them.
 */
package com.ke.libcore.support.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.observer.H5ObserverManager;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ProgressHUDEvent;
import com.ke.libcore.support.file.FileHashTask;
import com.ke.libcore.support.image.ImageCompressor;
import com.ke.libcore.support.imagepicker.activity.ImageGridActivity;
import com.ke.libcore.support.imagepicker.loader.GlideImageLoader;
import com.ke.libcore.support.imagepicker.upload.designer.DesignerPhotoUploader;
import com.ke.libcore.support.imagepicker.upload.jinggong.ApiPhotoUploader;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.router2.Router;
import com.cydetec.support.oss.OSSCallback;
import com.cydetec.support.oss.OSSResponse;
import com.cydetec.support.oss.OssService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择上传管理器
 */
public class PhotoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    public volatile static PhotoManager instance = null;

    private String callbackName;// 上传完成后回调的js函数名

    private boolean useContentComponent = false; //是否使用Content组件上传
    /**
     * Created lazily on first upload and set back to null in both callbacks, so each upload picks
     * the implementation again from the app type.
     */
    private ImageUploader uploader;


    public static PhotoManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4558, new Class[0], PhotoManager.class);
        if (proxyResult.isSupported) {
            return (PhotoManager) proxyResult.result;
        } else {
            // The first check skips locking once the instance exists; the second, inside the lock,
            // stops two threads from each creating one.
            if (instance == null) {
                synchronized (PhotoManager.class) {
                    if (instance == null) {
                        instance = new PhotoManager();
                    }
                }
            }
            return instance;
        }
    }

    public void launchPicker(Context context, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 4559, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported)
            return;
        // params must be non-null; a missing "callback" key leaves the name null, which the check
        // below rejects.
        callbackName = params.get("callback");
        // Only "true" (in any letter case) turns the OSS path on; a missing key or any other value
        // gives false.
        useContentComponent = Boolean.parseBoolean(params.get("useContentComponent"));
        // The default limit is 9; a limitCount that is not numeric throws NumberFormatException
        // from parseInt.
        int limit = 9;
        if (!TextUtils.isEmpty(params.get("limitCount"))) {
            limit = Integer.parseInt(params.get("limitCount"));
        }
        // Rejected when empty, or when it is neither whitespace-only nor a valid JS function name;
        // rejection clears the name, shows a toast and skips the picker.
        if (TextUtils.isEmpty(callbackName)
                || !(callbackName.matches("\\s*") || RouteNavigator.isJsFunctionName(callbackName))) {
            callbackName = null;
            ToastUtil2.toast(R.string.action_url_params_error);
            return;
        }

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        // A limit of 0 or less leaves the shared ImagePicker's earlier limit in place, since these
        // settings persist on the singleton.
        if (limit > 0)
            imagePicker.setSelectLimit(limit);   //图片选择最大张数
        imagePicker.setCrop(false);//不裁剪
        imagePicker.setTakePhotoDirectly(true); //是否是直接调用相机拍照
        // The context is cast to Activity, so it must be one; the picked images come back to that
        // activity's onActivityResult.
        Intent intent = new Intent(context, ImageGridActivity.class);
        ((Activity) context).startActivityForResult(intent, 2001);
    }


    /**
     * 上传图片
     */
    public void uploadImages(List<String> imagePaths) {
        if (PatchProxy.proxy(new Object[]{imagePaths}, this, changeQuickRedirect, false, 4560, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // The path is chosen by the flag stored in the last launchPicker call.
        if (useContentComponent) {
            uploadToOss(imagePaths);
        } else {
            uploadWithUploader(imagePaths);
        }
    }

    public void uploadWithUploader(List<String> imagePaths) {
        if (PatchProxy.proxy(new Object[]{imagePaths}, this, changeQuickRedirect, false, 4561, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (uploader == null) {
            if (AppConfig.isDecorationApp()) {
                uploader = new ApiPhotoUploader();
            } else if (AppConfig.isDesignerApp()) {
                uploader = new DesignerPhotoUploader();
            }
        }
        uploader.uploadImages(imagePaths, new ImageUploader.UploadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUploadSuccess(UploadResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4564, new Class[]{UploadResult.class}, Void.TYPE).isSupported)
                    return;
                // Each URL is trimmed before it is logged and sent to the page.
                List<String> urls = result.getResults();
                List<String> newUrls = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    Logger.e("PhotoManager", "上传图片成功：" + urls.get(i).trim());
                    newUrls.add(urls.get(i).trim());
                }
                // Example: callback "onPhotos" with URLs a and b runs onPhotos(["a","b"]); in the
                // web page.
                String js = callbackName + "(" + JsonUtils2.toJsonStr(newUrls) + ");";
                Map<String, String> params = new HashMap<String, String>();
                params.put("js", js);
                H5ObserverManager.getInstance().executeJs(params);
                uploader = null;
                // The empty-param ProgressHUDEvent is posted after success and failure alike.
                EventBusTool.post(new ProgressHUDEvent(new HashMap<String, String>()));
            }

            @Override
            public void onUploadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4565, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil2.toast(R.string.upload_photo_failure);
                uploader = null;
                EventBusTool.post(new ProgressHUDEvent(new HashMap<String, String>()));
            }
        });

    }

    /**
     * 带Content组件的上传方式
     */
    public void uploadToOss(List<String> imagePaths) {
        if (PatchProxy.proxy(new Object[]{imagePaths}, this, changeQuickRedirect, false, 4562, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns at once, without posting a ProgressHUDEvent.
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        /**
         * 压缩图片
         */
        List<String> photoPaths = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // One compressed path is added per input, in the same order as imagePaths.
            photoPaths.add(ImageCompressor.compressImage(imagePaths.get(i)));
        }

        if (photoPaths.size() == 0) {
            return;
        }
        //上传oss
        OssService ossService = new OssService(EngineApplication.getInstance(), AppConfig.isOssOffline());
        // The token comes from a synchronous Router call to this URL; String.valueOf turns a null
        // result into the text "null".
        String tokenUrl = AppConfig.getCurrentSchemaFull() + "method/gettoken";

        // 获取token
        String token = String.valueOf(Router.create(tokenUrl).call());
        // 去oss
        ossService.imageUpload(token, new OSSCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(List<OSSResponse> res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4566, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 处理结果
                List<String> urls = new ArrayList<>();
                // One failed response, or a null or empty list, discards every URL, shows the
                // failure toast and sends nothing to the page.
                boolean failure = res == null || res.size() == 0;
                if (!failure) {
                    for (int i = 0; i < res.size(); i++) {
                        OSSResponse rsp = res.get(i);
                        if (!rsp.success) {
                            failure = true;
                            break;
                        }
                        urls.add(rsp.url.trim());
                    }
                }
                if (failure) {
                    ToastUtil2.toast(R.string.upload_photo_failure);
                    EventBusTool.post(new ProgressHUDEvent(new HashMap<String, String>()));
                    return;
                }
                // In the transport app the result is passed through FileHashTask, given the
                // uploaded URLs and the original uncompressed paths, before it reaches the page.
                if (AppConfig.isTransportApp()) {
                    new FileHashTask(urls, new FileHashTask.ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(List<String> photos) {
                            if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 4567, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            sendResultToJs(photos);
                        }
                    }).execute(new List[]{imagePaths});
                } else {
                    sendResultToJs(urls);
                }
            }
        }, photoPaths.toArray(new String[photoPaths.size()]));

    }

    /**
     * The final step shared by the OSS branches: it builds the callback call from the stored name
     * and the URL list as JSON, then posts the ProgressHUDEvent.
     */
    private void sendResultToJs(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 4563, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        String js = callbackName + "(" + JsonUtils2.toJsonStr(urls) + ");";
        Map<String, String> params = new HashMap<String, String>();
        params.put("js", js);
        H5ObserverManager.getInstance().executeJs(params);
        EventBusTool.post(new ProgressHUDEvent(new HashMap<String, String>()));
    }
}
