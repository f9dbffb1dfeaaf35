/*
 * Keeps at most one pending Uri in a singleton created on first getInstance. A new registration
 * replaces the old one, and openOutLinkUrl opens the Uri through RouteNavigator and then clears
 * it, so each registered link opens once.
 */
package com.cydetec.jinggong.sdk.activity.outlinkscheme;

import android.content.Context;
import android.net.Uri;

import com.ke.libcore.support.route.RouteNavigator;

/**
 * 功能描述：保存外部链接拉起时携带的 Uri，并在需要时打开它
 */
public class OutLinkOpenLinkManager {
    private Uri mOutLinkUri;

    public static OutLinkOpenLinkManager getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static OutLinkOpenLinkManager instance = new OutLinkOpenLinkManager();

        private SingletonHolder() {
        }
    }

    public void registerOutLinkUrl(Uri uri) {
        mOutLinkUri = uri;
    }

    public void clearOutLinkUrl() {
        mOutLinkUri = null;
    }

    public boolean needOpenOutLink() {
        return mOutLinkUri != null;
    }

    public void openOutLinkUrl(Context context) {
        if (mOutLinkUri != null) {
            RouteNavigator.openScheme(context, mOutLinkUri.toString());
            // Clearing after opening makes needOpenOutLink false until another Uri is registered.
            clearOutLinkUrl();
        }
    }
}
