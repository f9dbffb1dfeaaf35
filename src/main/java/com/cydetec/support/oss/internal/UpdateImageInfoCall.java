/*
 * Sends an image-info update: the constructor hands the request and callback to CommonCall, and
 * realCall forwards the request to mApiOperation.updateImageInfo and returns the unwrapped result.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.model.UpdateImageInfoRequest;
import com.cydetec.support.oss.model.UpdateImageInfoResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UpdateImageInfoCall extends CommonCall<UpdateImageInfoRequest, UpdateImageInfoResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateImageInfoCall(InternalRequestOperation apiOperation, UpdateImageInfoRequest request, OSSCompletedCallback<UpdateImageInfoRequest, UpdateImageInfoResult> completedCallback, ExecutionContext executionContext) {
        super(apiOperation, request, completedCallback, executionContext);
    }

    @Override
    public UpdateImageInfoResult realCall() throws Exception {
        // When PatchProxy reports the call as handled, its result is returned instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31872, new Class[0],
                UpdateImageInfoResult.class);
        if (proxyResult.isSupported) {
            return (UpdateImageInfoResult) proxyResult.result;
        }
        // Runs synchronously on the calling thread; any exception propagates to the caller of
        // realCall.
        return mApiOperation.updateImageInfo(mRequest).getResult();
    }

}
