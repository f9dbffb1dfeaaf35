package com.ke.libcore.base;

import android.content.Context;

import com.ke.control.ShadowMMKV;
import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The in-memory MMKV of the tests (MMKV's native store has no build for this host), with the
 * start-up calls the Application makes: initialize, the root directory, a store by id.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKVStart extends ShadowMMKV {
    private static String rootDir;

    @Implementation
    protected static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    @Implementation
    protected static String initialize(String dir, MMKV.LibLoader loader) {
        rootDir = dir;
        return dir;
    }

    @Implementation
    protected static String getRootDir() {
        return rootDir;
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return ShadowMMKV.mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE);
    }
}
