/*
 * Keeps the current account's favorite-folder list in a shared key-value cache for the folder
 * screens. A lazily created singleton starts a background preload of the cached entry when it is
 * constructed. getFolderList reads a copy of the cached list, and addFolder prepends a new folder
 * and writes the list back. requestFolderList replaces the entry with the server's list and then
 * calls back. Every read and write builds its key from the current account id, so each account
 * maps to its own entry.
 */
package com.cydetec.jinggong.activity.picture.folder;

import com.ke.libcore.base.support.account.AccountManager;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FolderListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FolderListManager mInstance;
    /**
     * One worker thread with a queue of at most three tasks; when the thread is busy and the queue
     * is full, DiscardPolicy drops further tasks without an error. Only loadData submits work to
     * it.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new
            ThreadPoolExecutor.DiscardPolicy());

    /**
     * Private so instances come only from getInstance; constructing starts the preload.
     */
    private FolderListManager() {
        loadData();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FolderListManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10978, new Class[0], FolderListManager.class);
        if (result.isSupported) {
            return (FolderListManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new FolderListManager();
        }
        return mInstance;
    }

    public boolean isFolderEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10979, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<StarFolderListBean.StarFolder> list = getFolderList();
        // Zero or one folder both count as empty; for example, a cached list [A] gives true and
        // [A, B] gives false.
        return list.size() <= 1;
    }

    /**
     * Builds a new ArrayList from the cached bean, so callers may change the result without
     * touching the bean's list. A missing entry or a null list yields an empty list rather than
     * null.
     */
    public List<StarFolderListBean.StarFolder> getFolderList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10980, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<StarFolderListBean.StarFolder> list = new ArrayList<>();
        StarFolderListBean bean = CacheStore.getInstance().getObj(buildCacheKey(), StarFolderListBean.class);
        if (bean != null && bean.list != null) {
            list.addAll(bean.list);
        }
        return list;
    }

    public void addFolder(StarFolderListBean.StarFolder folder) {
        if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 10981, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null folders are ignored, so this method never adds a null entry to the cache.
        if (folder == null) {
            return;
        }
        // Creates the bean or its list when the cache has none, so the first added folder starts a
        // list of one.
        StarFolderListBean bean = CacheStore.getInstance().getObj(buildCacheKey(), StarFolderListBean.class);
        if (bean == null) {
            bean = new StarFolderListBean();
        }
        if (bean.list == null) {
            bean.list = new ArrayList<>();
        }
        // Newest first: with [A, B] cached, adding C stores [C, A, B].
        bean.list.add(0, folder);
        CacheStore.getInstance().put(buildCacheKey(), bean);
    }

    /**
     * On a successful response, the cached entry is overwritten with the server's list and then
     * the listener is told to re-read. On failure, nothing is cached and the listener is not
     * called. Folders added locally by addFolder are replaced by whatever the server returns.
     */
    public void requestFolderList(final FolderListListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10982, new Class[]{FolderListListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        apiService.starFolderList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarFolderListBean>>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<StarFolderListBean> data, Throwable failCause, LinkCall<BaseResultDataInfo<StarFolderListBean>> linkCall) {
                if (PatchProxy.proxy(new Object[]{data, failCause, linkCall}, this, changeQuickRedirect, false, 10985, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(data, failCause, linkCall);
                if (data != null && data.isSuccess()) {
                    CacheStore.getInstance().put(buildCacheKey(), data.data);
                    if (listener != null) {
                        listener.onFolderListUpdate();
                    }
                }
            }
        });
    }

    private String buildCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10983, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the account's ucid to a fixed prefix; for example, ucid 1001 gives
        // "star_folder_list1001", keeping each account's list under its own key.
        return "star_folder_list" + AccountManager.getInstance().getUcid();
    }

    /**
     * Submits the preload to the single-thread executor, so the CacheStore call runs off the
     * thread that first calls getInstance.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10986, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CacheStore.getInstance().preloadObj(buildCacheKey(), StarFolderListBean.class);
            }
        });
    }

    public interface FolderListListener {
        void onFolderListUpdate();
    }
}
