/*
 * Fills a RouteTable with URI-string keys: first twenty-one keys that point to Activity classes,
 * spread over four schemes, then keys that point to Method objects looked up by reflection on
 * LogSalvage and RouteNavigator. The activity keys are always inserted. A method key is inserted
 * only when a declared method with the matching name is found, so renaming such a method silently
 * drops its routes. fillMapping keeps no state of its own and writes only into the table passed
 * in.
 */
package com.cydetec.router2;

import com.ke.libcore.support.file.FileBrowseActivity;
import com.ke.libcore.support.log.LogSalvage;
import com.ke.libcore.support.photo.PhotoViewerActivity;
import com.ke.libcore.support.photo.addtag.AddTagActivity;
import com.ke.libcore.support.photo.phonewithsort.PhotoViewWithSortActivity;
import com.ke.libcore.support.photo.tag.PhotoTagViewerActivity;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

/**
 * Holds no instance state, so each call of fillMapping inserts the same keys again into whatever
 * table it receives.
 */
public class EngineRouteTableHelper implements RouteTableHelper {
    /**
     * Static hook read by PatchProxy.proxy at the top of fillMapping.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable table) {
        // When PatchProxy reports the call as supported, nothing below runs and the table is left
        // as the redirect left it.
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 21501, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each activity route is inserted once per scheme (beikejinggong, beikedesigner,
        // beikeengine, lianjiabeike), so adding a scheme means adding one line per route.
        table.insert("beikejinggong://photo/addtag", AddTagActivity.class);
        table.insert("beikedesigner://photo/addtag", AddTagActivity.class);
        table.insert("beikeengine://photo/addtag", AddTagActivity.class);
        table.insert("lianjiabeike://photo/addtag", AddTagActivity.class);
        table.insert("beikejinggong://photobrowser/multiple", PhotoViewerActivity.class);
        table.insert("beikedesigner://photobrowser/multiple", PhotoViewerActivity.class);
        table.insert("beikeengine://photobrowser/multiple", PhotoViewerActivity.class);
        table.insert("lianjiabeike://photobrowser/multiple", PhotoViewerActivity.class);
        table.insert("beikejinggong://photobrowser/sort", PhotoViewWithSortActivity.class);
        table.insert("beikedesigner://photobrowser/sort", PhotoViewWithSortActivity.class);
        table.insert("beikeengine://photobrowser/sort", PhotoViewWithSortActivity.class);
        table.insert("lianjiabeike://photobrowser/sort", PhotoViewWithSortActivity.class);
        table.insert("beikejinggong://decorate/filebrowse", FileBrowseActivity.class);
        table.insert("beikedesigner://decorate/filebrowse", FileBrowseActivity.class);
        table.insert("beikeengine://decorate/filebrowse", FileBrowseActivity.class);
        // lianjiabeike gets a second file-browse key with an empty authority, next to the decorate
        // one on the following line, and both map to FileBrowseActivity.
        table.insert("lianjiabeike:///filebrowse", FileBrowseActivity.class);
        table.insert("lianjiabeike://decorate/filebrowse", FileBrowseActivity.class);
        table.insert("beikejinggong://photobrowser/tag", PhotoTagViewerActivity.class);
        table.insert("beikedesigner://photobrowser/tag", PhotoTagViewerActivity.class);
        table.insert("beikeengine://photobrowser/tag", PhotoTagViewerActivity.class);
        table.insert("lianjiabeike://photobrowser/tag", PhotoTagViewerActivity.class);
        // Method routes are bound by looking up the declared methods by name.
        for (Method method : LogSalvage.class.getDeclaredMethods()) {
            // getDeclaredMethods also returns private methods, and every method with this name is
            // inserted under the same key. With overloads the key is inserted more than once, in
            // an order the JDK leaves unspecified.
            if (method.getName().equals("salvageLocalLog")) {
                table.insert("haishen://salvage", method);
            }
        }
        // The else-if chain sends each declared method to at most one group of keys, and methods
        // whose names are not listed are skipped.
        for (Method method : RouteNavigator.class.getDeclaredMethods()) {
            String name = method.getName();
            if (name.equals("startMiniProgram")) {
                // Only beikejinggong gets the mini-program key. The other groups insert both
                // beikejinggong and beikedesigner, and none adds beikeengine or lianjiabeike.
                table.insert("beikejinggong://method/open/wx/miniprogram", method);
            } else if (name.equals("startVrWebview")) {
                // These keys point to a RouteNavigator method, while the VR helper maps similar
                // startVrWebview paths under other schemes directly to VrWebviewActivity.
                table.insert("beikejinggong://common/startvrwebview", method);
                table.insert("beikedesigner://common/startvrwebview", method);
            } else if (name.equals("shareH5")) {
                table.insert("beikejinggong://h5/share/menu", method);
                table.insert("beikedesigner://h5/share/menu", method);
            } else if (name.equals("share")) {
                table.insert("beikejinggong://share/menu", method);
                table.insert("beikedesigner://share/menu", method);
            } else if (name.equals("getOrderId")) {
                table.insert("beikejinggong://method/getorderid", method);
                table.insert("beikedesigner://method/getorderid", method);
            } else if (name.equals("getUserInfo")) {
                table.insert("beikejinggong://method/getuserinfo", method);
                table.insert("beikedesigner://method/getuserinfo", method);
            } else if (name.equals("getNativeStaticData")) {
                // Both the lowercase and the camel-case path are inserted for each scheme, so this
                // one method gets four keys.
                table.insert("beikejinggong://method/getstaticdata", method);
                table.insert("beikejinggong://method/getStaticData", method);
                table.insert("beikedesigner://method/getstaticdata", method);
                table.insert("beikedesigner://method/getStaticData", method);
            } else if (name.equals("toast")) {
                table.insert("beikejinggong://method/toast", method);
                table.insert("beikedesigner://method/toast", method);
            } else if (name.equals("toastSuccess")) {
                table.insert("beikejinggong://method/toastsuccess", method);
                table.insert("beikedesigner://method/toastsuccess", method);
            } else if (name.equals("toastFail")) {
                table.insert("beikejinggong://method/toastfail", method);
                table.insert("beikedesigner://method/toastfail", method);
            } else if (name.equals("remove")) {
                table.insert("beikejinggong://method/cache/remove", method);
                table.insert("beikedesigner://method/cache/remove", method);
            } else if (name.equals("putStr")) {
                table.insert("beikejinggong://method/cache/putstr", method);
                table.insert("beikedesigner://method/cache/putstr", method);
            } else if (name.equals("getStrByDisk")) {
                table.insert("beikejinggong://method/cache/getstrbydisk", method);
                table.insert("beikedesigner://method/cache/getstrbydisk", method);
            } else if (name.equals("refreshMyHomeCurHouse")) {
                table.insert("beikejinggong://method/refreshmyhomecurhouse", method);
                table.insert("beikedesigner://method/refreshmyhomecurhouse", method);
            } else if (name.equals("callLog")) {
                table.insert("beikejinggong://method/calllog", method);
                table.insert("beikedesigner://method/calllog", method);
            } else if (name.equals("upConfig")) {
                // The key path is refreshConfig, but the method looked up is upConfig, so
                // searching the paths for the method name will not find this route.
                table.insert("beikejinggong://method/refreshConfig", method);
                table.insert("beikedesigner://method/refreshConfig", method);
            } else if (name.equals("getLocationInfo")) {
                table.insert("beikejinggong://method/getlocationinfo", method);
                table.insert("beikedesigner://method/getlocationinfo", method);
            } else if (name.equals("callPhone")) {
                table.insert("beikejinggong://callphone", method);
                table.insert("beikedesigner://callphone", method);
            } else if (name.equals("copyClipboard")) {
                table.insert("beikejinggong://copytoclipboard", method);
                table.insert("beikedesigner://copytoclipboard", method);
            } else if (name.equals("postnotification")) {
                table.insert("beikejinggong://postnotification", method);
                table.insert("beikedesigner://postnotification", method);
            }else if(name.equals("openUserFeedbackPage")) {
                table.insert("beikejinggong://decorate/user/feedback", method);
                table.insert("beikedesigner://decorate/user/feedback", method);
            }
        }
    }
}
