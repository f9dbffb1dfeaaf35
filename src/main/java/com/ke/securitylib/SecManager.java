/*
 * Holds process-wide security state in static fields: the application Context, the caller-supplied
 * SecParams and a cached upper-case certificate MD5 digest. The two-argument init stores the
 * context and params, starts a thread that fills the digest cache, then loads the native kmsec
 * library that the native sign method needs before it can be called. getCertificateMD5Digest reads
 * mContext, so init has to run before it. Errors in either init, including a failed library load,
 * are printed and swallowed rather than thrown.
 */
package com.ke.securitylib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ke.infrastructure.app.signature.Credential;
import com.ke.infrastructure.app.signature.util.SystemInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecManager {
    private static final String TAG = "SecManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null or empty until a non-empty digest is read, so a failed lookup is tried again on
     * the next call.
     */
    private static String mCertificateMD5Digest;
    public static Context mContext;
    public static SecParams mParams;

    public static String getCertificateMD5Digest() {
        // When a Robust patch handles this method, the patch's result is returned and the code
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7272, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lookup runs only while the cache is empty, e.g. a digest "ab12" is stored once as
        // "AB12" and later calls return that cached value.
        if (TextUtils.isEmpty(mCertificateMD5Digest)) {
            String signatureDigest = SystemInfoUtils.getCertificateMD5(mContext);
            if (!TextUtils.isEmpty(signatureDigest)) {
                mCertificateMD5Digest = signatureDigest.toUpperCase();
            }
        }
        return mCertificateMD5Digest;
    }

    /**
     * Sets mContext and loads the library but leaves mParams unset and does not pre-compute the
     * digest; it logs at error level on every call.
     */
    @Deprecated
    public static void init(Context context) {
        try {
            Log.e(TAG, "请使用新初始化API初始化");
            mContext = context;
            System.loadLibrary("kmsec");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static abstract class SecParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract String getAppName();

        public abstract String getChannel();

        public abstract Credential getCredential();

        public abstract String getDeviceID();

        public abstract String getDuID();

        public abstract String getKeID();
    }

    public static void init(Context context, SecParams params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 7273, new Class[]{Context.class, SecParams.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mContext = context;
            // A null params keeps whatever mParams an earlier init stored.
            if (params != null) {
                mParams = params;
            }
            // compute the certificate digest off the calling thread
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7274, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SecManager.getCertificateMD5Digest();
                }
            }).start();
            System.loadLibrary("kmsec");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * JNI method: calling it before kmsec has been loaded through init raises
     * UnsatisfiedLinkError.
     */
    public static native String[] sign(String content, String params, String extra);
}
