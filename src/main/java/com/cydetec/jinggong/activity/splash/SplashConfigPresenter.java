/*
 * Fetches the splash config from the server and saves its image for later launches. A successful
 * response is stored first, then the image URL's ending chooses the download path: png or jpg
 * through BasicImageDownloader, gif through GlideUtils, both writing to the splash file that
 * SplashConfigActivity loads. A finished save sets the loaded flag and records whether the file is
 * a GIF, and a failure clears the loaded flag. The request is asynchronous, and the activity calls
 * it from startNextPullData.
 */
package com.cydetec.jinggong.activity.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.splash.SplashConfigStore;
import com.ke.libcore.core.util.BasicImageDownloader;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.GlideUtils;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

public class SplashConfigPresenter {

	public void getSplashConfig(Context context) {
		RetrofitFactory
				.createRetrofitService(ApiService.class)
				.getSplashConfig()
				.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SplashConfigBean>>() {
					@Override
					public void onResponse(BaseResultDataInfo<SplashConfigBean> data, Throwable error, LinkCall call) {
						// A null or failed response leaves the stored config and flags as they
						// were.
						if (data != null && data.isSuccess()) {

							// The config is saved before the image arrives; the loaded flag
							// changes only when a download fails or a save ends.
							SplashConfigStore.saveSplashConfig(data.data);
							if (data.data != null && !TextUtils.isEmpty(data.data.image)) {
								// Suffix checks are case-sensitive; any other ending downloads
								// nothing and leaves the loaded and gif flags with their earlier
								// values.
								if (data.data.image.endsWith("png") || data.data.image.endsWith("jpg")) {
									//png/jpg图片用此加载方式
									new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
										@Override
										public void onProgressChange(int percent) {

										}

										@Override
										public void onComplete(Bitmap bitmap) {
											// A null bitmap writes nothing and changes no flag.
											if (bitmap != null) {
												// The bitmap is written as PNG whatever its source
												// format, to the file the activity reads.
												BasicImageDownloader.writeToDisk(StorageUtil.getSplashImage(MyApplication.getContext()), bitmap, new BasicImageDownloader.OnBitmapSaveListener() {
													@Override
													public void onBitmapSaved() {
														SplashConfigStore.setSplashLoaded(true);
														// Tells the activity to load the file as a plain
														// drawable, not a GIF.
														SplashConfigStore.setSplashGif(false);
													}

													@Override
													public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
														SplashConfigStore.setSplashLoaded(false);
													}
												}, Bitmap.CompressFormat.PNG, true);
											}
										}

										@Override
										public void onError(BasicImageDownloader.ImageError error) {
											// Clearing the flag makes the next launch skip the
											// picture.
											SplashConfigStore.setSplashLoaded(false);
										}
									}).download(data.data.image, false);


								} else if (data.data.image.endsWith("gif")) {
									// The context is the activity passed in from
									// startNextPullData.
									GlideUtils glideUtils = new GlideUtils(context);
									glideUtils.downloadImage(data.data.image, StorageUtil.getSplashImage(MyApplication.getContext()), new BasicImageDownloader.OnBitmapSaveListener() {
										@Override
										public void onBitmapSaved() {
											SplashConfigStore.setSplashLoaded(true);
											SplashConfigStore.setSplashGif(true);
										}

										@Override
										public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
											SplashConfigStore.setSplashLoaded(false);
										}
									}, true);
								}
							}

						}
					}
				});
	}
}
