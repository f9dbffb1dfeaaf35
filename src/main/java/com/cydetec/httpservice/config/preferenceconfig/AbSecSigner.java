/*
 * Abstract preference config that adds request signing to an OkHttp client. A subclass supplies
 * the credential, and interceptor wraps it in a CredentialSigner inside a SignatureInterceptor
 * added to the client builder.
 */
package com.cydetec.httpservice.config.preferenceconfig;

import com.ke.infrastructure.app.signature.a.SignatureInterceptor;
import com.ke.infrastructure.app.signature.CredentialSigner;
import com.cydetec.httpservice.config.AppPreferenceConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AbSecSigner implements AppPreferenceConfig.IPreferenceConfig{

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AbSecSigner.class.getName();

    @Override
    public final String getKey() {
        // This is the fully qualified name of AbSecSigner itself, not of the subclass, so every
        // subclass shares one key.
        return TAG;
    }

    @Override
    public void interceptor(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
        if (PatchProxy.proxy(new Object[]{retrofitBuilder, clientBuilder}, this, changeQuickRedirect, false, 9884, new Class[]{Retrofit.Builder.class, OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // getCredential is read once per interceptor call. Calling interceptor twice on the same
        // builder adds two interceptors.
        clientBuilder.addInterceptor(new SignatureInterceptor(new CredentialSigner(getCredential())));
    }
    public abstract String getCredential();
}
