package com.cydetec.sdk.chatui.init.dv;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bk.dynamic.core.BitmapCallback;
import com.bk.dynamic.core.BitmapCreator;

/**
 * The local images of the chat's dynamic views: a key names a drawable of the app; false when
 * there is none (the view then asks the network loader).
 */
public class IMLocalImageGet implements BitmapCreator {
    private final Context mContext;

    public IMLocalImageGet(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean createBitmap(String key, BitmapCallback callback) {
        if (key == null || callback == null) {
            return false;
        }
        int id = mContext.getResources().getIdentifier(key, "drawable", mContext.getPackageName());
        if (id == 0) {
            return false;
        }
        callback.onBitmapLoaded(BitmapFactory.decodeResource(mContext.getResources(), id));
        return true;
    }
}
