/*
 * Keeps a list of downloadable modules in step with a server and a local cache, downloads module
 * files with OkHttp, and passes their bytes to DynamicManager. init stores the application context
 * and starts loadModules. On one background thread, loadModules reads the saved module list from
 * disk, syncs files against it and releases a latch; unless told to prefer the cache, it then
 * fetches the remote list, syncs again and saves the result. fetchModule and fetchModules run on a
 * second single thread, wait up to five seconds for that latch, find each module in memory or on
 * the server, download a missing file and hand it to cacheModule. Results reach LoadCallback on
 * the main thread as integer codes: 0 for success, negative values for the step that failed.
 */
package com.bk.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bk.dynamic.bean.ModelOneResponse;
import com.bk.dynamic.bean.ModelsAllResponse;
import com.bk.dynamic.bean.ModuleItem;
import com.bk.dynamic.core.LoadCallback;
import com.bk.dynamic.core.ModuleMissException;
import com.bk.dynamic.util.FileUtils2;
import com.bk.dynamic.util.JsonUtil2;
import com.bk.dynamic.util.Logger;
import com.bk.dynamic.util.ModuleUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicDownloadManager {
    private Context mContext;
    private File baseDir;
    private File metaFile;
    private File modulesDir;//放在files目录下便于本地缓存

    /**
     * Shared by the load thread, which clears and refills it, and the fetch thread, which searches
     * it and appends to it; the copy-on-write list lets findModule iterate a snapshot while the
     * other thread changes it.
     */
    private final List<ModuleItem> modules = new CopyOnWriteArrayList<>();
    /**
     * Each executor runs its tasks one at a time, so load passes run in order and fetches never
     * overlap each other, but a load and a fetch can run at the same time.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();
    /**
     * Replaced on every loadModules call and counted down once the cached list has been synced,
     * before any remote fetch, so fetches wait only for the local phase.
     */
    private CountDownLatch initLatch;
    /**
     * Volatile because the fetch methods read it without taking the lock.
     */
    private volatile boolean isInit = false;
    //okhttp客户端
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Used to deliver callbacks on the main thread whatever thread produced the result.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DynamicDownloadManager() {
    }

    /**
     * The instance is created when getInstance first touches this class.
     */
    public static class Holder {
        static DynamicDownloadManager instance = new DynamicDownloadManager();
    }

    public static DynamicDownloadManager getInstance() {
        return Holder.instance;
    }

    /**
     * 必须先初始化
     *
     * @param context application.
     */
    public synchronized void init(Context context) {
        // Repeat calls and a null context are ignored, so only the first context is ever kept.
        if (isInit || context == null) return;

        // Set before loadModules runs, because that method returns at once while isInit is false.
        isInit = true;
        this.mContext = context.getApplicationContext();

        //初始化时默认强制刷新一次
        loadModules(false, null);

    }

    /**
     * 加载或更新模块列表
     *
     * @param cacheFirst 优先使用模块列表缓存
     * @param callback   接口回调
     */
    public synchronized void loadModules(final boolean cacheFirst, final LoadCallback callback) {
        // Without init, mContext is unset, so the method returns without calling the callback.
        if (!isInit) return;

        // The in-memory list is emptied at once, so findModule sees no modules until the load
        // thread refills it.
        modules.clear();
        //根据环境区分缓存
        String dirName = (DynamicConfig.isDebug() && !TextUtils.isEmpty(DynamicConfig.getEnv()) ? "dymodules-" + DynamicConfig.getEnv() : "dymodules");
        // getFileStreamPath resolves the name inside the app's private files directory.
        baseDir = mContext.getFileStreamPath(dirName);
        metaFile = new File(baseDir, "bk_dv_meta.json");
        modulesDir = new File(baseDir, "modules");

        initLatch = new CountDownLatch(1);

        loadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //初始化本地缓存模块
                List<ModuleItem> localModules = null;
                try {
                    FileUtils2.ensureDir(baseDir);
                    localModules = readModuleList(metaFile);

                    //同步模块，包括：更新缓存数据、下载文件、清理过期模块缓存文件
                    try {
                        syncModules(localModules, callback);
                    } catch (Exception e) {
                        Logger.log("DynamicDownloadManager", e.getMessage());
                    }
                } finally {
                    initLatch.countDown();
                }

                //后台更新模块
                if (!cacheFirst) {
                    List<ModuleItem> remoteModules = fetchModuleList();
                    try {
                        syncModules(remoteModules, callback);
                    } catch (Exception e) {
                        Logger.log("DynamicDownloadManager", e.getMessage());
                    }
                    saveModuleList(modules, metaFile);
                }

                //回调
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(0, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载指定名称的所有模块
     * 对集合中每一项，依次执行加载单个模块的流程
     */
    public void fetchModules(final Set<String> names, final LoadCallback<ModuleItem> callback) {
        if (!isInit) {
            Logger.log("DynamicDownloadManager", "please call init first.");
            // On this path the callback runs at once on the caller's thread, not through
            // notifyCallback, and it must be non-null.
            callback.onResult(-1, null);
            return;
        }

        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait is capped at five seconds and its result is ignored; after a
                    // timeout the fetch continues with whatever modules holds.
                    if (initLatch != null && initLatch.getCount() > 0)
                        initLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Logger.log("DynamicDownloadManager", e.getMessage());
                    notifyCallback(callback, -8, null);//模块管理器初始化失败
                    return;
                }

                // Names are handled in the set's iteration order. The first failure reports its
                // code and abandons the remaining names. Success is reported once, with a null
                // item, only after every name has loaded.
                for (String name : names) {
                    if (TextUtils.isEmpty(name))
                        continue;

                    // Known modules are used directly; only names missing from the list trigger a
                    // server request.
                    ModuleItem item = findModule(name);
                    if (item == null) {
                        // A null result from requestModule (failed request or empty reply) maps to
                        // -9, and a thrown miss maps to -2.
                        try {
                            item = requestModule(name, null);
                            if (item == null) {
                                notifyCallback(callback, -9, null);//未知的模块名称
                                return;
                            }
                        } catch (ModuleMissException e) {
                            notifyCallback(callback, -2, null);//未找到模块
                            return;
                        }

                        //增加模块
                        if (item instanceof ModuleItem)
                            modules.add(item);

                        //确认模块可用性
                        if (!item.isEnabled) {
                            notifyCallback(callback, -7, null);//模块不可用
                            return;
                        }

                        //更新模块列表缓存
                        saveModuleList(modules, metaFile);
                    }

                    //确认模块可用性
                    if (!item.isEnabled) {
                        // Reached for modules found in memory: findModule can return an
                        // unsupported match with isEnabled set to false.
                        notifyCallback(callback, -7, item);//模块不可用
                        return;
                    }

                    //检查本地缓存文件
                    File file = new File(modulesDir, item.fileName);
                    // Only existence is checked here; an empty file is caught later by
                    // cacheModule, which reports -4.
                    if (!file.exists()) {
                        Logger.log("DynamicDownloadManager", "下载文件");
                        //下载文件
                        file = downloadModule(item, modulesDir);
                    } else {
                        Logger.log("DynamicDownloadManager", "命中缓存:", file.getName());
                    }

                    //缓存模块
                    if (file == null || !file.exists()) {
                        notifyCallback(callback, -3, item);//获取模块失败
                        return;
                    }

                    // cacheModule may already have sent -4, so the listener can receive -4
                    // followed by -6 for the same module.
                    if (!cacheModule(item, file, callback)) {
                        notifyCallback(callback, -6, item);//模块加载失败
                        return;
                    }
                }
                notifyCallback(callback, 0, null);
            }
        });
    }

    /**
     * 加载单个模块
     */
    public void fetchModule(final String name, final String id, final ModuleItem moduleItem, final LoadCallback<ModuleItem> callback) {
        if (!isInit) {
            Logger.log("DynamicDownloadManager", "please call init first.");
            callback.onResult(-1, null);
            return;
        }

        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (initLatch != null && initLatch.getCount() > 0)
                        initLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Logger.log("DynamicDownloadManager", e.getMessage());
                    notifyCallback(callback, -8, null);//模块管理器初始化失败
                    return;
                }

                // A caller-supplied item takes priority. Otherwise the lookup key is id when it is
                // non-empty, else name.
                ModuleItem item = moduleItem;
                if (item == null) {
                    item = findModule(TextUtils.isEmpty(id) ? name : id);
                }

                if (item == null) {
                    try {
                        // When name is non-empty, requestModule takes the by-name path even if an
                        // id is also given.
                        item = requestModule(name, id);
                        if (item == null) {
                            notifyCallback(callback, -9, null);//未知的模块名称
                            return;
                        }
                    } catch (ModuleMissException e) {
                        notifyCallback(callback, -2, null);//未找到模块
                        return;
                    }

                    //增加模块
                    if (item instanceof ModuleItem)
                        modules.add(item);

                    //确认模块可用性
                    if (!item.isEnabled) {
                        notifyCallback(callback, -7, null);//模块不可用
                        return;
                    }

                    //更新模块列表缓存
                    saveModuleList(modules, metaFile);
                }

                //确认模块可用性
                if (!item.isEnabled) {
                    notifyCallback(callback, -7, item);//模块不可用
                    return;
                }

                //检查本地缓存文件
                File file = new File(modulesDir, item.fileName);
                if (!file.exists()) {
                    Logger.log("DynamicDownloadManager", "下载文件");
                    //下载文件
                    file = downloadModule(item, modulesDir);
                } else {
                    Logger.log("DynamicDownloadManager", "命中缓存:", file.getName());
                }

                //缓存模块
                if (file == null || !file.exists()) {
                    notifyCallback(callback, -3, item);//获取模块失败
                    return;
                }

                // Unlike fetchModules, success here carries the loaded item.
                if (cacheModule(item, file, callback)) {
                    notifyCallback(callback, 0, item);//加载模块成功
                } else {
                    notifyCallback(callback, -6, item);//模块加载失败
                }
            }
        });
    }

    /**
     * Returns an enabled module with fileName set. Returns null when the request fails or the
     * reply is empty, and throws ModuleMissException when the server replied without a usable
     * module: on the name path an unsupported module, on the id path a non-empty list with no
     * matching id. The id path checks neither errno nor support.
     */
    private ModuleItem requestModule(String name, String id) throws ModuleMissException {
        boolean miss = true;
        //通过name从server获取到模块信息
        if (!TextUtils.isEmpty(name)) {
            ModelOneResponse response = NetHelper.getInstance().get(DynamicConfig.getModelUrl(name), ModelOneResponse.class);
            if (response != null && "0".equals(response.errno) && response.data != null) {
                //确认模块是否支持
                if (ModuleUtils.isSupported(response.data)) {
                    ModuleItem item = response.data;
                    item.isEnabled = true;
                    item.fileName = ModuleUtils.getFileName(item);
                    return item;
                }
            } else miss = false;
        } else {//通过id从server获取到模块信息
            ModelsAllResponse response = NetHelper.getInstance().get(DynamicConfig.getModelListUrl(), ModelsAllResponse.class);
            if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                for (Object obj : response.data.list) {
                    if (!(obj instanceof ModuleItem)) continue;

                    ModuleItem module = (ModuleItem) obj;
                    if (TextUtils.equals(module.id, id)) {
                        module.isEnabled = true;
                        module.fileName = ModuleUtils.getFileName(module);
                        return module;//找到模块
                    }
                }
            } else miss = false;
        }

        if (miss) throw new ModuleMissException();//远端未找到
        return null;
    }

    /**
     * Reads the whole file into memory in 2048-byte chunks and passes the bytes to DynamicManager
     * under the item's file name. Returns false when the file is empty or any step throws.
     */
    private boolean cacheModule(ModuleItem item, File file, LoadCallback<ModuleItem> callback) {
        boolean ret = false;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            // available() serves as the emptiness test: a zero-length file reports -4 and leaves
            // ret false.
            if (fis.available() <= 0) {
                notifyCallback(callback, -4, item);//模块文件无效
            } else {
                byte[] buf = new byte[2048];
                int n;
                while ((n = fis.read(buf)) != -1) {
                    baos.write(buf, 0, n);
                }
                baos.flush();
                DynamicManager.getInstance().saveModule(item.fileName, baos.toByteArray(), true);
                ret = true;
            }
        } catch (Exception e) {
            Logger.log("DynamicDownloadManager", e.getMessage());
        } finally {
            // Both streams are closed on every path, including after an exception.
            FileUtils2.closeQuietly(fis, baos);
        }
        return ret;
    }

    /**
     * 根据名称或id查找模块
     * 优先返回支持的最高版本模块
     */
    public ModuleItem findModule(String name) {
        // Scans every module whose name or id equals the argument. Supported matches are enabled
        // and the highest version wins; for example, supported versions 1 and 3 give version 3. An
        // unsupported match is kept, marked disabled, only if no supported match was seen before
        // it.
        boolean found = false;
        ModuleItem item = null;
        for (Object obj : modules) {
            if (!(obj instanceof ModuleItem)) continue;

            ModuleItem module = (ModuleItem) obj;
            // The argument is dereferenced, so it must be non-null.
            if (module != null && (name.equals(module.name) || name.equals(module.id))) {
                if (ModuleUtils.isSupported(module)) {
                    found = true;
                    if (TextUtils.isEmpty(module.fileName)) {
                        module.fileName = ModuleUtils.getFileName(module);
                    }
                    module.isEnabled = true;
                    if (item == null || item.version < module.version)
                        item = module;
                } else if (!found) {
                    module.isEnabled = false;
                    item = module;
                }
            }
        }
        return item;
    }

    private void notifyCallback(final LoadCallback<ModuleItem> callback, final int code, final ModuleItem moduleItem) {
        if (callback == null) return;

        // On the main thread the callback runs inline; from a worker it is posted, so callbacks
        // run on the main thread and arrive in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(code, moduleItem);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, moduleItem);
                }
            });
        }
    }

    /**
     * 更新缓存模块列表信息，下载相关模块文件
     * NOTE：列表中已经有的且符合条件的模块不会重复下载
     */
    private void syncModules(List<ModuleItem> items, LoadCallback<ModuleItem> callback) {
        // A null or empty list leaves both the in-memory list and the files on disk untouched.
        if (items == null || items.size() == 0) return;

        //同步最新的模块信息
        modules.clear();

        //得到当前有效版本的模块列表进行比对
        Set<String> versionSet = new HashSet<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            Object obj = items.get(i);
            // Entries that are not ModuleItem are reported as -9 with their JSON in memo and
            // skipped.
            if (!(obj instanceof ModuleItem)) {
                ModuleItem item = new ModuleItem();
                item.memo = JsonUtil2.toJson(obj);
                notifyCallback(callback, -9, item);//未知的名称
                continue;
            }

            ModuleItem item = (ModuleItem) obj;
            // Unsupported items stay in the list, but their file names are not added to
            // versionSet, so the cleanup below removes their files.
            modules.add(item);

            //是否支持该模块
            if (ModuleUtils.isSupported(item)) {
                item.isEnabled = true;//标记为可用
                String name = ModuleUtils.getFileName(item);
                versionSet.add(name);//记录有效模块文件名
                item.fileName = name;//更新模块文件名称信息
                File file = new File(modulesDir, item.fileName);
                //是否存在和文件长度
                if (!file.exists() || file.length() <= 0) {
                    FileUtils2.deleteFile(file);
                    downloadModule(item, modulesDir);
                }
            }
        }

        //清空无效缓存模块文件
        File[] files = modulesDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file == null) continue;

                if (!versionSet.contains(file.getName()))
                    if (file.exists() && file.canRead() && file.canWrite())
                        FileUtils2.deleteFile(file);
            }
        }
    }

    /**
     * Downloads item.url into dir under item.fileName. Returns null when there is no url, the HTTP
     * status is not successful, or the request throws.
     */
    private File downloadModule(ModuleItem item, File dir) {
        if (TextUtils.isEmpty(item.url))
            return null;

        //确保本地存在缓存目录
        FileUtils2.ensureDir(dir);
        if (TextUtils.isEmpty(item.fileName))
            item.fileName = ModuleUtils.getFileName(item);

        //开始下载，先下载到临时文件
        try {
            Request request = new Request.Builder().url(item.url).build();
            //同步调用,返回Response
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Logger.log("DynamicDownloadManager", "download failed,code=" + response.code());
                response.body().close();
                return null;
            }

            InputStream is = null;
            FileOutputStream fos = null;
            byte[] buffer = new byte[2048];
            int len;
            // The body is written to a temporary file named by the current time and renamed only
            // after the flush, so an interrupted download never sits under the final name.
            File file = new File(dir, System.currentTimeMillis() + ".tmp");
            try {
                //以流的方式读取回來的数据
                is = response.body().byteStream();
                fos = new FileOutputStream(file);
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                FileUtils2.renameFile(file, item.fileName);
            } catch (Exception e) {
                Logger.log("DynamicDownloadManager", e.getMessage());
            } finally {
                FileUtils2.closeQuietly(is, fos);
            }
            // Returned even if copying or renaming failed, which is why callers check exists().
            return new File(dir, item.fileName);
        } catch (Exception e) {
            Logger.log("DynamicDownloadManager", e.getMessage());
        }

        return null;
    }

    /**
     * Returns the server list only when errno is "0" and data is present. Otherwise it logs errmsg
     * and request_id in debug mode and returns null, which makes syncModules a no-op.
     */
    private List<ModuleItem> fetchModuleList() {
        try {
            ModelsAllResponse response = NetHelper.getInstance().get(DynamicConfig.getModelListUrl(), ModelsAllResponse.class);
            if (response != null && "0".equals(response.errno) && response.data != null)
                return response.data.list;
            else if (response != null && DynamicManager.getInstance().isDebug()) {
                Logger.log("DynamicDownloadManager", "failed,msg=" + response.errmsg + ",rid=" + response.request_id);
            }
        } catch (Exception e) {
            Logger.log("DynamicDownloadManager", e.getMessage());
        }
        return null;
    }

    /**
     * Deserializes the list saved by saveModuleList, with an unchecked cast. A missing or
     * unreadable file yields null, so the first sync does nothing.
     */
    private List<ModuleItem> readModuleList(File file) {
        if (!file.exists()) return null;

        try {
            return (List<ModuleItem>) FileUtils2.readObject(file);
        } catch (Exception e) {
            Logger.log("DynamicDownloadManager", e.getMessage());
        }
        return null;
    }

    /**
     * A write failure is only logged, so the on-disk list can lag behind the in-memory one.
     */
    private void saveModuleList(List<ModuleItem> items, File file) {
        try {
            FileUtils2.writeObject(items, file);
        } catch (Exception e) {
            Logger.log("DynamicDownloadManager", e.getMessage());
        }
    }

}
