/*
 * Central entry point of the SDK, one instance per process, built lazily by getInstance. init2
 * must run first: it creates the vaf context and core, registers the event bridge, fills the
 * shared NetHelper headers and starts the download manager, and most other methods use that state.
 * preloadModules and loadModule check the loadedModules set and the vaf core before asking
 * DynamicDownloadManager to fetch, so a module is fetched only when it is neither recorded nor
 * already available. Events from the vaf layer go through dispatchEvent to global and per-view
 * interceptors. Image requests go first to bitmap creators, then to the highest-priority image
 * loader.
 */
package com.bk.dynamic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.bk.dynamic.bean.ModuleItem;
import com.bk.dynamic.core.AbnormalHandler;
import com.bk.dynamic.core.BitmapCallback;
import com.bk.dynamic.core.BitmapCreator;
import com.bk.dynamic.core.ClientInfo;
import com.bk.dynamic.core.DynamicInterceptor;
import com.bk.dynamic.core.ImageLoader;
import com.bk.dynamic.core.LoadCallback;
import com.bk.dynamic.core.PreloadCallback;
import com.bk.dynamic.util.JsonUtil2;
import com.bk.dynamic.util.LogUtil;
import com.tmall.wireless.vaf.virtualview.c.h;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class DynamicManager implements com.tmall.wireless.vaf.virtualview.a.c.a_2 {

    /**
     * Set by getInstance with double-checked locking; volatile makes a fully built instance
     * visible to threads that skip the synchronized block.
     */
    private static volatile DynamicManager sInstance;
    /**
     * Names of modules already handed over or found available, checked before any fetch;
     * copy-on-write so loads from several threads can read and add without locking.
     */
    private final Set<String> loadedModules = new CopyOnWriteArraySet<>();

    /**
     * Global interceptors, offered every event before the per-view ones; all matches run, and
     * their answers never decide dispatchEvent's result.
     */
    private final Set<DynamicInterceptor> interceptors = new HashSet<>();
    /**
     * Tried from the end: the last non-null entry serves each request, so appendImageLoader gives
     * top priority and addImageLoader the lowest.
     */
    private final List<ImageLoader> imageLoaders = new ArrayList<>();
    private final List<BitmapCreator> bitmapCreators = new ArrayList<>();

    private Context mAppContext;
    private AbnormalHandler abnormalHandler;
    private com.tmall.wireless.vaf.a.b_2 vafContext;
    private com.tmall.wireless.vaf.a.c vafCore;

    /**
     * Makes init2 run once; later calls are ignored, including their context, ClientInfo and
     * callback.
     */
    private boolean isInited = false;

    public static DynamicManager getInstance() {
        if (sInstance == null) {
            synchronized (DynamicManager.class) {
                if (sInstance == null) {
                    sInstance = new DynamicManager();
                }
            }
        }
        return sInstance;
    }

    private DynamicManager() {

    }

    public boolean isDebug() {
        return DynamicConfig.isDebug();
    }

    /**
     * Forwards to DynamicConfig; the env it keeps is also read on every request by NetHelper to
     * choose the SDK env header.
     */
    public void setDebug(boolean debug, String env) {
        DynamicConfig.configure(debug, env);
    }

    public void init2(Context context, ClientInfo clientInfo, JsonUtil2.InitCallback callback) {
        if (isInited) return;
        isInited = true;

        mAppContext = context;

        // vafContext and mAppContext must be set before initEvent and initHeader below, which read
        // them.
        vafContext = new com.tmall.wireless.vaf.a.b_2(mAppContext);
        vafCore = vafContext.do__2();
        vafCore.init(mAppContext);

        vafContext.a(this);

        if (callback != null) {
            JsonUtil2.setInitCallback(callback);
        }

        initEvent();
        initHeader();

        // Later changes to the ClientInfo's token, device id or city are read again for each
        // request, since NetHelper keeps the provider rather than copies of its values.
        NetHelper.getInstance().setHeaderProvider(clientInfo);
        DynamicDownloadManager.getInstance().init(mAppContext);
    }

    /**
     * Inserts at index 0, the lowest priority: after appendImageLoader(A) and appendImageLoader(B)
     * the list is [A, B] and B serves requests; addImageLoader(C) gives [C, A, B], and B still
     * wins.
     */
    public void addImageLoader(ImageLoader imageLoader) {
        imageLoaders.add(0, imageLoader);
    }

    public AbnormalHandler getAbnormalHandler() {
        return abnormalHandler;
    }

    public void setAbnormalHandler(AbnormalHandler handler) {
        this.abnormalHandler = handler;
    }

    public void appendImageLoader(ImageLoader imageLoader) {
        imageLoaders.add(imageLoader);
    }

    public void removeImageLoader(ImageLoader imageLoader) {
        imageLoaders.remove(imageLoader);
    }

    public void addBitmapCreator(BitmapCreator creator) {
        bitmapCreators.add(creator);
    }

    public void removeBitmapCreator(BitmapCreator creator) {
        bitmapCreators.remove(creator);
    }

    /**
     * Needs init2 first, since vafContext is null until then.
     */
    View findView(String key) {
        return vafContext.uu().l(key, true);
    }

    /**
     * An empty or null name is never available; otherwise a module counts as available when the
     * vaf core returns a non-null result for the name.
     */
    boolean isModuleAvailable(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return vafContext.do__2().dK(name) != null;
    }

    /**
     * Per-view interceptors keyed by the view's hashCode, so a view must keep the same hash
     * between adding and removing its interceptors.
     */
    private final SparseArray<Set<DynamicInterceptor>> viewInterceptors = new SparseArray<>();

    /**
     * Merges into the view's existing set, so adding the same interceptor twice keeps one copy.
     */
    void addViewInterceptors(DynamicView view, Set<DynamicInterceptor> lst) {
        int hash = view.hashCode();
        Set<DynamicInterceptor> old = viewInterceptors.get(hash);
        if (old == null) {
            old = new HashSet<>();
            old.addAll(lst);
            viewInterceptors.append(hash, old);
        } else {
            old.addAll(lst);
        }
    }

    /**
     * A null interceptor drops every interceptor of the view and its key; a non-null one is
     * removed alone, and the empty set may stay.
     */
    void removeViewInterceptor(DynamicView view, DynamicInterceptor interceptor) {
        int hash = view.hashCode();
        Set<DynamicInterceptor> old = viewInterceptors.get(hash);
        if (old == null) {
            return;
        }
        if (interceptor != null) {
            old.remove(interceptor);
        } else {
            old.clear();
            viewInterceptors.remove(hash);
        }
    }

    /**
     * Without force, a name already recorded is skipped; force passes the data on even for a known
     * name. The name is recorded before the core call, so a failure there still leaves it marked
     * as loaded.
     */
    public void saveModule(String name, byte[] data, boolean force) {
        if (force || !loadedModules.contains(name)) {
            loadedModules.add(name);
            vafCore.b(data, force);
        }
    }

    public void addEventListener(int eventId, h.a_2 eventHandler) {
        vafCore.uw().b(eventId, eventHandler);
    }

    /**
     * For each non-empty name, a module known to the download manager is skipped when its fileName
     * is recorded; an unknown name is skipped when recorded or already available in the core, and
     * the latter is recorded too. Only the rest are fetched, together in one call.
     */
    public void preloadModules(Set<String> modules, PreloadCallback callback, LoadCallback<ModuleItem> moduleLoadCallback) {
        Set<String> fetchingList = new HashSet<>();
        ModuleItem item;
        for (String m : modules) {
            if (TextUtils.isEmpty(m)) {
                continue;
            }

            item = DynamicDownloadManager.getInstance().findModule(m);

            // if item == null, m can be partial name
            if (item == null) {
                if(loadedModules.contains(m)) {
                    continue;
                }
                if (isModuleAvailable(m)) {
                    loadedModules.add(m);
                    continue;
                }
            } else if (loadedModules.contains(item.fileName)) {
                continue;
            }
            fetchingList.add(m);
        }
        // Nothing to fetch: the load callback gets status 0 with a null item at once, and
        // onLoadStart is not called.
        if (fetchingList.size() == 0) {
            if (moduleLoadCallback != null) {
                moduleLoadCallback.onResult(0, null);
            }
            return;
        }
        if (callback != null) {
            callback.onLoadStart();
        }
        DynamicDownloadManager.getInstance().fetchModules(fetchingList, moduleLoadCallback);
    }

    /**
     * The lookup key is md5 when given, else nameOrPath, while the fetch receives both plus any
     * item found. A known module already recorded by fileName reports status 0 with its item; an
     * unknown name already recorded or available reports status 0 with null. Otherwise onLoadStart
     * runs and the fetch result is forwarded unchanged.
     */
    public void loadModule(final String nameOrPath, final String md5,
                           PreloadCallback preloadCallback,
                           final LoadCallback<ModuleItem> moduleLoadCallback) {

        final String path = TextUtils.isEmpty(md5) ? nameOrPath : md5;

        ModuleItem item = DynamicDownloadManager.getInstance().findModule(path);
        if (item == null) {
            if (loadedModules.contains(nameOrPath)) {
                if (moduleLoadCallback != null) {
                    moduleLoadCallback.onResult(0, null);
                }
                return;
            } else if (isModuleAvailable(nameOrPath)) {
                loadedModules.add(nameOrPath);
                if (moduleLoadCallback != null) {
                    moduleLoadCallback.onResult(0, null);
                }
                return;
            }
        } else if (loadedModules.contains(item.fileName)) {
                if (moduleLoadCallback != null) {
                    moduleLoadCallback.onResult(0, item);
                }
                return;
        }

        // onLoadStart is reached only when a fetch really starts, never on the early returns
        // above.
        if (preloadCallback != null) {
            preloadCallback.onLoadStart();
        }

        // The fetch result is not added to loadedModules here; only the status and item are passed
        // to the caller's callback.
        DynamicDownloadManager.getInstance().fetchModule(nameOrPath, md5, item, new LoadCallback<ModuleItem>() {
            @Override
            public void onResult(int status, ModuleItem data) {
                notifyLoaded(status, data);
            }
            private void notifyLoaded(int status, ModuleItem result) {
                if (moduleLoadCallback != null) {
                    moduleLoadCallback.onResult(status, result);
                }
            }
        });
    }

    // vaf event types 0, 1, 4 and 5 reach the interceptors as 0, 1, 2 and 3
    private void initEvent() {
        // Each handler returns dispatchEvent's answer, so a true result means one of a view's own
        // interceptors handled the event.
        vafContext.uo().a(0, new com.tmall.wireless.vaf.virtualview.d.d() {
            @Override
            public boolean a(com.tmall.wireless.vaf.virtualview.d.b_2 eventData) {
                return dispatchEvent(0, eventData);
            }
        });

        vafContext.uo().a(1, new com.tmall.wireless.vaf.virtualview.d.d() {
            @Override
            public boolean a(com.tmall.wireless.vaf.virtualview.d.b_2 eventData) {
                return dispatchEvent(1, eventData);
            }
        });

        vafContext.uo().a(4, new com.tmall.wireless.vaf.virtualview.d.d() {
            @Override
            public boolean a(com.tmall.wireless.vaf.virtualview.d.b_2 eventData) {
                return dispatchEvent(2, eventData);
            }
        });

        vafContext.uo().a(5, new com.tmall.wireless.vaf.virtualview.d.d() {
            @Override
            public boolean a(com.tmall.wireless.vaf.virtualview.d.b_2 eventData) {
                return dispatchEvent(3, eventData);
            }
        });
    }

    /**
     * Fills the shared header map that NetHelper copies into every request. If the package lookup
     * fails, only the SDK version and platform headers are set, and the error message is logged.
     */
    private void initHeader() {
        NetHelper helper = NetHelper.getInstance();
        helper.putHeader("Dynamic-SDK-VERSION", getSDKVersion()); //dynamic sdk
        helper.putHeader("Platform", "android");

        PackageManager pm = mAppContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mAppContext.getPackageName(), 0);
            helper.putHeader("App-Version", pi.versionName);
            helper.putHeader("Package-Name", pi.packageName);
        } catch (Exception ex) {
            LogUtil.log(DynamicManager.class.getSimpleName(), ex.getMessage());
        }
    }

    /**
     * Finds the DynamicView that holds the event's view, adds the child index to the event data,
     * offers the event to every global interceptor, then to that view's own interceptors; returns
     * true only when one of the latter handles it.
     */
    private boolean dispatchEvent(int eventType, final com.tmall.wireless.vaf.virtualview.d.b_2 eventData) {
        if (eventData == null || eventData.asI == null) {
            return false;
        }
        String action = eventData.asI.getAction();
        View itemView = eventData.asI.uE();
        DynamicView dynamicView = null;
        // Walks up the parent chain from the event's view; the nearest DynamicView ancestor, or
        // the view itself, owns the event.
        while (itemView != null) {
            if (itemView instanceof DynamicView) {
                dynamicView = (DynamicView) itemView;
                break;
            }
            itemView = (View) itemView.getParent();
        }
        if (dynamicView == null) {
            return false;
        }

        // record the position of the event's view inside its parent, 0 if not found
        h virtualView = eventData.asI.uO();
        if (virtualView != null) {
            int index = 0;
            if (virtualView instanceof com.tmall.wireless.vaf.virtualview.c.f) {
                List<h> children = ((com.tmall.wireless.vaf.virtualview.c.f) virtualView).uB();
                for (int i = 0; i < children.size(); i++) {
                    if (eventData.asI.equals(children.get(i))) {
                        index = i;
                        break;
                    }
                }
            } else if (virtualView instanceof com.tmall.wireless.vaf.virtualview.view.a.a_2) {
                com.tmall.wireless.vaf.virtualview.view.a.b_2 gv =
                        (com.tmall.wireless.vaf.virtualview.view.a.b_2) virtualView.go();
                for (int i = 0; i < gv.getChildCount(); i++) {
                    if (eventData.asI.go().equals(gv.getChildAt(i))) {
                        index = i;
                        break;
                    }
                }
            }
            // The index is stored even when no matching child was found, so a stored 0 can mean
            // either the first child or no match.
            eventData.asK.put(com.tmall.wireless.vaf.virtualview.d.b_2.asG, index);
        }

        // Global interceptors run even when the view has no origin data; they then receive null as
        // jsonData.
        JSONObject jsonData = dynamicView.getOriginData();
        for (DynamicInterceptor interceptor : interceptors) {
            if (interceptor.isIntercept(eventType, action, eventData, dynamicView)) {
                interceptor.onProcess(action, jsonData, eventData, dynamicView);
            }
        }

        // Without origin data the per-view interceptors are never asked and the event counts as
        // unhandled.
        if (jsonData == null) {
            return false;
        }

        // deliver events to interceptors in `viewInterceptors`
        {
            // Scans all keys and uses only the one equal to this view's hash; within that set the
            // first interceptor that accepts the event handles it and stops dispatch, so the later
            // ones are skipped.
            int count = viewInterceptors.size();
            for (int i = 0; i < count; i++) {
                int key = viewInterceptors.keyAt(i);
                if (key != dynamicView.hashCode()) {
                    continue;
                }
                Set<DynamicInterceptor> interceptors = viewInterceptors.get(key);
                if (interceptors == null) {
                    continue;
                }
                for (DynamicInterceptor interceptor : interceptors) {
                    if (interceptor == null) {
                        continue;
                    }
                    if (interceptor.isIntercept(eventType, action, eventData, dynamicView)) {
                        interceptor.onProcess(action, jsonData, eventData, dynamicView);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-empty url is first offered to the bitmap creators, whose bitmap is set on the target;
     * otherwise the last non-null image loader binds it. With neither, the target is left
     * untouched.
     */
    @Override
    public void bindImage(String url, final com.tmall.wireless.vaf.virtualview.view.b.a_2 target, int w, int h) {
        BitmapCallback callback = new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (target != null) {
                    target.setBitmap(bitmap);
                }
            }
        };
        if (!TextUtils.isEmpty(url)
                && tryCreateBitmap(url, callback)) {
            return;
        }

        int count = imageLoaders.size();
        if (count <= 0) {
            return;
        }
        for (int i = count - 1; i >= 0; i--) {
            ImageLoader il = imageLoaders.get(i);
            if (il != null) {
                il.bindImage(url, target, w, h);
                return;
            }
        }
    }

    /**
     * Tries the most recently added creator first; the first that returns true has taken over the
     * key and the callback. No creators, or all refusing, yields false.
     */
    private boolean tryCreateBitmap(String key, BitmapCallback callback) {
        int count = bitmapCreators.size();
        if (count <= 0) {
            return false;
        }
        for (int i = count - 1; i >= 0; i--) {
            BitmapCreator creator = bitmapCreators.get(i);
            if (creator != null
                    && creator.createBitmap(key, callback)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same order as bindImage, but a loader receives the caller's callback directly, while a
     * creator's bitmap goes through the wrapper to onImageLoadSuccess.
     */
    @Override
    public void getBitmap(String url, int w, int h, final com.tmall.wireless.vaf.virtualview.a.c.b_2 callback) {
        BitmapCallback bitmapCallback = new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (callback != null) {
                    callback.onImageLoadSuccess(bitmap);
                }
            }
        };
        if (!TextUtils.isEmpty(url) && tryCreateBitmap(url, bitmapCallback)) {
            return;
        }
        int count = imageLoaders.size();
        if (count <= 0) {
            return;
        }
        for (int i = count - 1; i >= 0; i--) {
            ImageLoader il = imageLoaders.get(i);
            if (il != null) {
                il.getBitmap(url, w, h, callback);
                return;
            }
        }
    }

    public com.tmall.wireless.vaf.a.b_2 getVafContext() {
        return vafContext;
    }

    public com.tmall.wireless.vaf.a.c getVafCore() {
        return vafCore;
    }

    /**
     * Sent with each request in the SDK version header set by initHeader.
     */
    public String getSDKVersion() {
        return "1.1.0";
    }
}
