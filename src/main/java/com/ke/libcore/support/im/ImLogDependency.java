/*
 * Supplies the IM logging library with its settings: debug mode follows the app's Logger, and the
 * file log level is fixed at 1.
 */
package com.ke.libcore.support.im;

import com.ke.libcore.core.util.Logger;
import com.cydetec.common.log.dependency.LogDependency;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImLogDependency implements LogDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isDebug() {
        // When a patched body is installed for this method, PatchProxy reports isSupported and its
        // boxed result is returned instead of the Logger value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4460, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Logger.isDebug();
    }

    public int getFileLogLevel() {
        return 1;
    }
}
