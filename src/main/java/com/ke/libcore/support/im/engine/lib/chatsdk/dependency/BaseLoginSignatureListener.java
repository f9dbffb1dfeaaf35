package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import com.cydetec.sdk.im.itf.LoginSignatureListener;

/** The base of an app's listener for an IM login that is no longer valid. */
public abstract class BaseLoginSignatureListener implements LoginSignatureListener {
}
