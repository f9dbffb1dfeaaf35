/*
 * Fetches the launch-screen configuration from the server and caches its image on disk, recording
 * in AppConfigStore whether a usable image is ready. getSplashConfig returns early in the init-app
 * state. Otherwise it enqueues an asynchronous request whose callback first stores the returned
 * bean, then picks a downloader by the image URL's suffix: png and jpg go through
 * BasicImageDownloader and then saveBitmap, and gif goes through GifImageDownloader. Both paths
 * write to the same file from StorageUtil.getSplashImageFile. The loaded flag becomes true only
 * after a save succeeds, together with a gif flag that records which format the file holds.
 */
package com.cydetec.jinggong.sdk.activity.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.BasicImageDownloader;
import com.ke.libcore.core.util.GifImageDownloader;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state apart from the static redirect field, so a caller can create a new instance for
 * each fetch, as SplashFragment does.
 */
public class SplashConfigPresenter {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void getSplashConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19244, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
  
        // This is the same condition under which SplashFragment shows its authorization dialog;
        // the fragment calls getSplashConfig again from its authorized() callback.
        if (AppConfigStore.isInitApp())
            return;
  
        // 获取开屏页信息
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getSplashConfig()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SplashConfigBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<SplashConfigBean> result, Throwable cause, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{result, cause, linkCall}, this, changeQuickRedirect, false, 19245, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                // A null or unsuccessful response clears the loaded flag so a later launch
                // requests again, and it leaves any previously stored bean as it was.
                if (result == null || !result.isSuccess()) {
                    AppConfigStore.setSplashConfigLoaded(false);
                    return;
                }
    
                // The bean is stored before the image check, so a response with null data or an
                // empty image still replaces the cached bean that jump2HomeImpl later reads for
                // its time window.
                AppConfigStore.setSplashConfigBean(result.data);
    
                if (result.data == null || TextUtils.isEmpty(result.data.image)) {
                    return;
                }
    
                //下载图片
                if (result.data.image.endsWith("png") || result.data.image.endsWith("jpg")) {
                    BasicImageDownloader downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onProgressChange(int percent) {

                        }

                        @Override
                        public void onComplete(Bitmap result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19246, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            
                            // A null bitmap leaves the loaded flag untouched, just as an empty
                            // image does.
                            if (result != null) {
                                BasicImageDownloader.saveBitmap(StorageUtil.getSplashImageFile(MyApplication.getInstance()), result, new BasicImageDownloader.OnBitmapSaveListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onBitmapSaved() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19247, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Loaded becomes true only once the bitmap has been
                                        // written, and the gif flag false records that the saved
                                        // file is a static image.
                                        AppConfigStore.setSplashConfigLoaded(true);
                                        AppConfigStore.setSplashConfigGif(false);
                                    }

                                    @Override
                                    public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19248, new Class[]{BasicImageDownloader.ImageError.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        AppConfigStore.setSplashConfigLoaded(false);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(BasicImageDownloader.ImageError error) {
                            AppConfigStore.setSplashConfigLoaded(false);
                        }
                    });

                    downloader.download(result.data.image, false);
                } else if (result.data.image.endsWith("gif")) {
                    // The downloader is built from the passed context, while the target file is
                    // resolved from the application instance.
                    GifImageDownloader gifImageDownloader = new GifImageDownloader(context);
                    gifImageDownloader.download(result.data.image, StorageUtil.getSplashImageFile(MyApplication.getInstance()), new BasicImageDownloader.OnBitmapSaveListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onBitmapSaved() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19249, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            AppConfigStore.setSplashConfigLoaded(true);
                            // The gif path saves to the same file as the bitmap path, so this flag
                            // is the only record of which of the two formats the file holds.
                            AppConfigStore.setSplashConfigGif(true);
                        }

                        @Override
                        public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19250, new Class[]{BasicImageDownloader.ImageError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            AppConfigStore.setSplashConfigLoaded(false);
                        }
                    });
                }
            }
        });
    }
}
