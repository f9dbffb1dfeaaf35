/*
 * Keeps one static uri tree of plugin routes and fills it from the JSON table packed in each
 * plugin apk. registerPlugin opens the apk as a zip, reads the table entry and inserts one
 * RouteCell per route. search looks up a uri, and loadClass and loadMethod turn a found cell's
 * target into a Class or a static Method. init replaces the tree with an empty one, dropping every
 * registered route.
 */
package com.cydetec.router2.plugin;

import android.text.TextUtils;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.table.RouteCell;
import com.cydetec.router2.table.UriPathTree;
import com.cydetec.router2.util.RouterLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件的路由表。每个插件 apk 在 assets/router/route_table.json 中声明自己的路由：
 * [{"uri": "...", "target": "类名 或 类名#方法名", "type": 0 页面 | 1 Fragment | 2 方法}]
 */
public class PluginRouteTableLoader {
    private static final String TAG = "PluginRouteTableLoader";
    static final String ROUTE_TABLE_ENTRY = "assets/router/route_table.json";

    /**
     * The field is not final so that init can replace it; the tree's insert and search are
     * synchronized on the tree itself.
     */
    private static UriPathTree<RouteCell> routeTable = new UriPathTree<>();

    public static void init() {
        routeTable = new UriPathTree<>();
    }

    /**
     * The method is synchronized on the class, so two plugins never fill the tree at the same
     * moment; search does not take this lock.
     */
    public static synchronized void registerPlugin(String pluginName, File apkFile) {
        if (TextUtils.isEmpty(pluginName) || apkFile == null || !apkFile.isFile()) {
            // The literal numbers follow KeLogConstants: 2 is LEVEL_WARN and 3 is TYPE_BASE_LIB,
            // and a level of 3 further down is LEVEL_ERROR.
            KeLog.release(2, 3, "Router", "registerPlugin>> invalid plugin:" + pluginName + " file:" + apkFile);
            return;
        }
        try (ZipFile zip = new ZipFile(apkFile)) {
            ZipEntry entry = zip.getEntry(ROUTE_TABLE_ENTRY);
            if (entry == null) {
                KeLog.release(2, 3, "Router", "registerPlugin>> no route table in plugin:" + pluginName);
                return;
            }
            String json;
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The whole entry is read into memory and decoded as UTF-8 before parsing.
                json = out.toString("UTF-8");
            }
            JSONArray routes = new JSONArray(json);
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                // A route missing uri or target throws and ends the loop, but the routes inserted
                // before it stay registered; type defaults to an Activity page, and a later
                // registration of the same uri overwrites the earlier cell.
                routeTable.insert(route.getString("uri"), new RouteCell(pluginName, route.getString("target"), route.optInt("type", RouteCell.TYPE_ACTIVITY)));
            }
            RouterLog.i(TAG, "registerPlugin", pluginName, "routes:" + routes.length());
        } catch (Exception e) {
            // Zip, IO and JSON errors alike are logged as errors here instead of being passed up.
            KeLog.release(3, 3, "Router", "registerPlugin>> load route table failed, plugin:" + pluginName + " " + e);
        }
    }

    public static RouteCell search(String uri) {
        return routeTable.search(uri);
    }

    /**
     * 插件的类在宿主类加载器中可见时才能加载，否则返回 null
     */
    public static Class<?> loadClass(String plugin, String className) {
        try {
            // Class.forName uses this class's loader, so a plugin class loads only if that loader
            // can see it; the plugin argument is used only in the log.
            return Class.forName(className);
        } catch (Throwable e) {
            KeLog.release(3, 3, "Router", "loadClass>> plugin:" + plugin + " class:" + className + " " + e);
            return null;
        }
    }

    /**
     * target 形如 "类名#方法名"，返回该类中同名的静态方法
     */
    public static Method loadMethod(String plugin, String target) {
        int split = target == null ? -1 : target.indexOf('#');
        // A missing '#', or one at index 0 with no class name before it, gives null.
        if (split <= 0) {
            return null;
        }
        Class<?> clz = loadClass(plugin, target.substring(0, split));
        if (clz == null) {
            return null;
        }
        String name = target.substring(split + 1);
        // getDeclaredMethods leaves out inherited methods; when several static overloads share the
        // name, the first one in reflection order wins, and that order is unspecified.
        for (Method method : clz.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }
}
