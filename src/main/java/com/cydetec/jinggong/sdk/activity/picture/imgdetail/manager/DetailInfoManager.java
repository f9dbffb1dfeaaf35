/*
 * Holds the detail bean of each image in a memory map keyed by image id, filling it from a disk
 * cache and from the image-detail network call. When memory has no entry, requestData starts a
 * background disk read and also sends the network request. The disk result is merged on the main
 * thread only if memory is still empty. A network response is written to both disk and memory.
 * Each path ends by calling onDetailInfoUpdate, so the UI re-reads through getImgDetailBean.
 * clearMap empties memory only.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DetailInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mHandler;
    private ExecutorService mExecutorService;
    /**
     * Memory cache of detail beans per image id; a bean whose code is 7001 is stored here like any
     * other result.
     */
    private HashMap<String, ImgDetailBean> mMap;
    private DetailInfoListener mDetailInfoListener;

    public DetailInfoManager() {
        // A single disk-reading thread with a queue of 3; loads submitted while the queue is full
        // are silently discarded, and no update is sent for them.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
        // Lets the one core thread exit after 60 seconds idle instead of living as long as the
        // manager.
        executor.allowCoreThreadTimeOut(true);
        this.mExecutorService = executor;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mMap = new HashMap<>();
    }

    public void setDetailInfoListener(DetailInfoListener detailInfoListener) {
        this.mDetailInfoListener = detailInfoListener;
    }

    /**
     * 获取图片详情，有可能是null
     */
    public ImgDetailBean getImgDetailBean(String mAlbumImageId) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{mAlbumImageId}, this, changeQuickRedirect, false, 17838,
                new Class[]{String.class}, ImgDetailBean.class);
        return proxyLikeOrFavoriteResult.isSupported ? (ImgDetailBean) proxyLikeOrFavoriteResult.result :
                mMap.get(mAlbumImageId);
    }

    /**
     * 是否准备就绪
     */
    public boolean isDataReady(String mAlbumImageId) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{mAlbumImageId}, this, changeQuickRedirect, false, 17839,
                new Class[]{String.class}, boolean.class);
        return proxyLikeOrFavoriteResult.isSupported ? (Boolean) proxyLikeOrFavoriteResult.result :
                null != getImgDetailBean(mAlbumImageId);
    }

    /**
     * 请求数据
     */
    public void requestData(final String mAlbumImageId) {
        if (!PatchProxy.proxy(new Object[]{mAlbumImageId}, this,
                changeQuickRedirect, false, 17840, new Class[]{String.class}, void.class).isSupported) {
            // The disk read is started only when memory has no entry; the network request is sent
            // on every call, since this class has no in-flight flag.
            if (null == getImgDetailBean(mAlbumImageId)) {
                loadDiskData(mAlbumImageId);
            }
            execRequestData(mAlbumImageId);
        }
    }

    /**
     * 发起网络请求
     */
    private void execRequestData(final String mAlbumImageId) {
        if (!PatchProxy.proxy(new Object[]{mAlbumImageId}, this,
                changeQuickRedirect, false, 17841, new Class[]{String.class}, void.class).isSupported) {
            JingGongApiService service = RetrofitFactory.createRetrofitService(JingGongApiService.class);
            service.imgDetail(mAlbumImageId)
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImgDetailBean>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<ImgDetailBean> response, Throwable error, LinkCall call) {
                            if (!PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 17844,
                                    new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                                super.onResponse(response, error, call);
                                // info stays null when there is no response, so nothing is cached,
                                // but the listener is still notified below.
                                ImgDetailBean info = null;
                                if (response != null) {
                                    // 7001 时只保存带有该 code 的空详情
                                    if (response.code == 7001) {
                                        info = new ImgDetailBean();
                                        info.code = response.code;
                                    } else {
                                        // For codes other than 7001, response.data is used as is;
                                        // if it is null, nothing is stored and the old memory and
                                        // disk entries stay.
                                        info = response.data;
                                    }
                                }
                                if (info != null) {
                                    //写入磁盘缓存和内存
                                    CacheStore.getInstance().putObj("img_detail" + mAlbumImageId, info);
                                    // The map is overwritten unconditionally, so a fresh network
                                    // result always replaces a disk copy loaded earlier.
                                    mMap.put(mAlbumImageId, info);
                                }
                                // Notifies on success and failure alike, so callers read
                                // getImgDetailBean to learn which happened.
                                if (mDetailInfoListener != null) {
                                    mDetailInfoListener.onDetailInfoUpdate(mAlbumImageId);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 加载磁盘中的缓存
     */
    private void loadDiskData(final String mAlbumImageId) {
        if (PatchProxy.proxy(new Object[]{mAlbumImageId}, this,
                changeQuickRedirect, false, 17842, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Runs the disk read off the main thread and posts the result back through the main-thread
        // Handler.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[]{}, this,
                        changeQuickRedirect, false, 17845, new Class[]{}, void.class).isSupported) {
                    final ImgDetailBean imgDetailBean = CacheStore.getInstance().getObj("img_detail" + mAlbumImageId,
                            ImgDetailBean.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[]{}, this,
                                    changeQuickRedirect, false, 17846, new Class[]{}, void.class).isSupported) {
                                // Merges the disk copy only if the network has not already filled
                                // the entry, so older cached data never replaces fresher data.
                                if (imgDetailBean != null && getImgDetailBean(mAlbumImageId) == null) {
                                    mMap.put(mAlbumImageId, imgDetailBean);
                                }
                                if (mDetailInfoListener != null) {
                                    // Called whether or not anything was read from disk.
                                    mDetailInfoListener.onDetailInfoUpdate(mAlbumImageId);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public interface DetailInfoListener {

        void onDetailInfoUpdate(String mAlbumImageId);
    }

    /**
     * Empties only the memory map; disk entries stay, so a later requestData reloads them from
     * disk before the network answers.
     */
    public void clearMap() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17843,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        this.mMap.clear();
    }
}
