/*
 * Holds the current user's star-folder list in CacheStore under a key built from the user's ucid,
 * and gives the folder screens one shared instance to read and update it. The first getInstance
 * call creates the manager, whose constructor queues a background preload of the cached entry.
 * requestFolderList refreshes the entry from the server and then calls its listener, and addFolder
 * prepends one folder to it. getFolderList and isFolderEmpty read it back as a fresh copy on each
 * call.
 */
package com.cydetec.jinggong.sdk.activity.picture.folder;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 文件夹Manager根据实体进行存储
 */
public class FolderListManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One worker thread with room for three waiting tasks; DiscardPolicy drops any further task
     * silently instead of throwing. Only loadData submits work, once per instance.
     */
    private ExecutorService mExecutorService;

    private FolderListManager() {
        mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(3), new ThreadPoolExecutor.DiscardPolicy());
        loadData();
    }

    private static FolderListManager mInstance;

    /**
     * Creates the instance on the first call, which is also when the constructor's preload is
     * queued; later calls return the same object.
     */
    public static FolderListManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17636, new Class[0], FolderListManager.class);
        if (!patchProxyResult.isSupported) {
            if (mInstance == null) {
                mInstance = new FolderListManager();
            }
            return mInstance;
        }
        return (FolderListManager) patchProxyResult.result;
    }

    /**
     * getFolderList never returns null, so the size decides the result. Zero or one cached folder
     * gives true, and two or more gives false.
     */
    public boolean isFolderEmpty() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17637, new Class[0], Boolean.TYPE);
        if (!patchProxyResult.isSupported) {
            return getFolderList() == null || getFolderList().size() <= 1;
        }
        return ((Boolean) patchProxyResult.result).booleanValue();
    }

    /**
     * Builds a new ArrayList on each call, so callers may add to or remove from it without
     * touching the cached bean. A missing entry or a null list yields an empty list.
     */
    public List<StarFolderListBean.StarFolder> getFolderList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17638, new Class[0], List.class);
        if (!patchProxyResult.isSupported) {
            List<StarFolderListBean.StarFolder> list = new ArrayList<>();
            StarFolderListBean starFolderListBean = CacheStore.getInstance().getObj(buildCacheKey(), StarFolderListBean.class);
            if (starFolderListBean != null && starFolderListBean.list != null) {
                list.addAll(starFolderListBean.list);
            }
            return list;
        }
        return (List) patchProxyResult.result;
    }

    /**
     * Reads, changes and writes back the cached bean: a null folder is ignored, a missing bean or
     * list is created, and the folder goes in at index 0. For example, cached [A, B] plus C is
     * stored as [C, A, B].
     */
    public void addFolder(StarFolderListBean.StarFolder starFolder) {
        if (!PatchProxy.proxy(new Object[]{starFolder}, this, changeQuickRedirect, false, 17639, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
            if (starFolder == null) {
                return;
            }
            StarFolderListBean response = CacheStore.getInstance().getObj(buildCacheKey(), StarFolderListBean.class);
            if (response == null) {
                response = new StarFolderListBean();
            }
            if (response.list == null) {
                response.list = new ArrayList<>();
            }
            response.list.add(0, starFolder);
            CacheStore.getInstance().putObj(buildCacheKey(), response);
        }
    }

    /**
     * On success, the server data replaces the cached entry wholesale before the listener runs. On
     * failure or a null response nothing is cached and the listener is not called.
     */
    public void requestFolderList(final FolderListListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17640, new Class[]{FolderListListener.class}, Void.TYPE).isSupported) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class).starFolderList()
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarFolderListBean>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<StarFolderListBean> response, Throwable e, LinkCall call) {
                            if (!PatchProxy.proxy(new Object[]{response, e, call}, this, changeQuickRedirect, false, 17643, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                super.onResponse(response, e, call);
                                if (response != null && response.isSuccess()) {
                                    CacheStore.getInstance().putObj(buildCacheKey(), response.data);
                                    if (listener != null) {
                                        listener.onFolderListUpdate();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Appends the logged-in user's ucid, so each account has its own entry; for example, ucid 42
     * gives star_folder_list42. The key is rebuilt on every call, so a login change takes effect
     * on the next read or write.
     */
    private String buildCacheKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17641, new Class[0], String.class);
        if (!patchProxyResult.isSupported) {
            return "star_folder_list" + LoginManager.getInstance().getUcid();
        }
        return (String) patchProxyResult.result;
    }

    /**
     * Runs only from the constructor, so the preload uses the key of the user who was logged in
     * when the instance was created.
     */
    private void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17642, new Class[0], Void.TYPE).isSupported) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17644, new Class[0], Void.TYPE).isSupported) {
                        // Warm the cached folder list off the main thread
                        CacheStore.getInstance().preloadObj(buildCacheKey(), StarFolderListBean.class);
                    }
                }
            });
        }
    }

    /**
     * Called after a successful refresh has been written to the cache, so getFolderList already
     * returns the new data.
     */
    public interface FolderListListener {
        void onFolderListUpdate();
    }

}
