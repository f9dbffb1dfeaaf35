/*
 * Acts as one link in the router's request chain. When a plugin framework is present and the
 * request names a plugin package that is not installed, it asks the plugin update manager to pull
 * that plugin from the cloud. Each routing entry point first runs processByCloudPlugin and then
 * hands the same request to mNext. The pull callback either shows a network toast or reports the
 * missing plugin and a rebuilt request URI to the global route listener.
 */
package com.cydetec.router2.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ke.ljplugin.LjPlugin;
import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.pluginupdatelib.LJPluginUpdateManager;
import com.cydetec.pluginupdatelib.transfer.ICloudPluginInfoBridge;
import com.cydetec.router2.AbsRequestHandle;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.RouterEnv;
import com.cydetec.router2.util.RouterLog;

public class CloudPluginRouteHandle extends AbsRequestHandle {

    private static final String TAG = "CloudPluginRouteHandle";

    public CloudPluginRouteHandle(RouteRequest request) {
        super(request);
    }

    @Override
    public Object getFragment(Context context) {
        // processByCloudPlugin returns false on every path, so this override and the ones below
        // always continue with the next handle.
        if (!processByCloudPlugin(context)) {
            return mNext.getFragment(context);
        }
        return null;
    }

    @Override
    public boolean navigate(Context context) {
        if (!processByCloudPlugin(context)) {
            return mNext.navigate(context);
        }
        return true;
    }

    @Override
    public boolean navigate(Fragment fragment) {
        if (!processByCloudPlugin(fragment.getContext())) {
            return mNext.navigate(fragment);
        }
        return true;
    }

    @Override
    public boolean navigate(android.app.Fragment fragment) {
        if (!processByCloudPlugin(fragment.getActivity())) {
            return mNext.navigate(fragment);
        }
        return true;
    }

    @Override
    public Object call() {
        // No context exists here, so a NETWORK_ERROR reply to the pull cannot show a toast.
        if (!processByCloudPlugin(null)) {
            return mNext.call();
        }
        return null;
    }

    @Override
    public boolean findMethodTarget() {
        if (!processByCloudPlugin(null)) {
            return mNext.findMethodTarget();
        }
        return false;
    }

    /**
     * 云端插件未安装时从云端拉取插件
     *
     * @return 始终返回false, 请求继续交由后续处理
     */
    private boolean processByCloudPlugin(Context context) {
        if (!RouterEnv.instance().hasPluginFramework) {
            KeLog.release(1, 3, "Router", "there is no plugin framework, skip cloud plugin handle.");
            return false;
        }

        String pkg = mRequest.mPluginPackageName;
        // Only a non-empty package that LjPlugin reports as not installed triggers a pull. A null
        // or empty package, or an installed plugin, goes to the log branch below.
        if (!TextUtils.isEmpty(pkg) && !LjPlugin.isPluginInstalled(pkg)) {
            LJPluginUpdateManager pluginUpdate = LJPluginUpdateManager.getsInstance();
            // With a null manager no pull is attempted, but the request still continues.
            if (pluginUpdate == null) {
                KeLog.release(1, 3, "Router",
                        "processByCloudPlugin>> please init pluginUpdate-sdk first!");
                return false;
            }
            pluginUpdate.pullPluginFromCloud(new ICloudPluginInfoBridge() {
                @Override
                public void receivePluginInfo(String msg) {
                    RouterLog.i(TAG, "receivePluginInfo", msg);
                    // A NETWORK_ERROR reply only shows a toast, and only when a context was passed
                    // in. Any other message is forwarded to the listener.
                    if ("NETWORK_ERROR".equals(msg)) {
                        if (context != null) {
                            Toast.makeText(context, "云端插件，需要打开网络下载安装。", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The URI is rebuilt from scheme, host and path, so the original query
                        // string and port are dropped and the bundle's entries are appended
                        // instead.
                        String replacedUri = urlAppendParams(Uri.parse(mRequest.mUri).getScheme() + "://" + Uri.parse(mRequest.mUri).getHost() + Uri.parse(mRequest.mUri).getPath(), mRequest.getBundle());
                        IGlobalRouteListener listener = RouterEnv.instance().mGlobalRouteListener;
                        if (listener != null) {
                            listener.onPluginNotInstalled(msg, pkg, replacedUri);
                        }
                    }
                }

                @Override
                public String getPluginName() {
                    return pkg;
                }
            });
            return false;
        } else {
            KeLog.release(1, 3, "Router",
                    "not a cloudplugin or pluginInstalled" + pkg);
        }
        return false;
    }

    private static String urlAppendParams(String url, Bundle params) {
        if (url == null) {
            return "";
        }

        if (params == null) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);

        if (params.keySet().size() == 0) {
            return builder.toString();
        }

        builder.append("?");
        for (String key : params.keySet()){
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        return builder.toString();
    }
}
