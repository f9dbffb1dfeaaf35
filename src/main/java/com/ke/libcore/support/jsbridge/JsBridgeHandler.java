/*
 * Turns a call from a web page into a native action. The call arrives as a string map, and its
 * "options" entry is parsed as JSON to read the action type. "addTag" opens the photo tag page,
 * passing the page's data, index and callback strings through unchanged. "selectPhoto" opens the
 * photo picker with the same map. Any other type does nothing, and any failure is printed and
 * swallowed.
 */
package com.ke.libcore.support.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ke.libcore.support.imagepicker.PhotoManager;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * H5调用原生能力
 */
public class JsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void handleCall(Context context, Map<String, String> data) {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{context,data},null,changeQuickRedirect,true,4318,new Class[]{Context.class,Map.class},void.class);
if(proxy.isSupported
)
return;//this codes are generated automatically by Robust 

        // A null map ends the call quietly.
        if (data == null) {
            return;
        }
        try {
            String options = data.get("options");
            // A missing or malformed options value makes this throw. A missing type key makes
            // getString throw. Either way the catch below ends the call with no action.
            JSONObject optionsObj = new JSONObject(options);
            String type = optionsObj.getString("type");
            optionsObj.optString("from");
            if (TextUtils.equals(type, "addTag")) {
                Bundle bundle = new Bundle();
                // 把H5传过来的数据原封不动传递下去
                bundle.putString("data", data.get("data"));
                bundle.putString("index", data.get("index"));
                bundle.putString("callback", data.get("callback"));
                Router.create(RouteUri.PHOTO_ADD_TAG)
                        .with(bundle)
                        .navigate(context);
            } else if (TextUtils.equals("selectPhoto", type)) {
                // Writes into the caller's own map before handing it to the picker, so the caller
                // sees the added flag afterwards.
                data.put("useContentComponent", "true");
                PhotoManager.getInstance().launchPicker(context, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
