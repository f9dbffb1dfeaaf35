/*
 * Runs an image-info lookup through CommonCall, so the result or any error reaches the completion
 * callback.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.model.GetImageInfoRequest;
import com.cydetec.support.oss.model.GetImageInfoResult;
import com.cydetec.support.oss.network.ExecutionContext;

public class GetImageInfoCall extends CommonCall<GetImageInfoRequest, GetImageInfoResult> {

    public GetImageInfoCall(InternalRequestOperation apiOperation, GetImageInfoRequest request, OSSCompletedCallback<GetImageInfoRequest, GetImageInfoResult> completedCallback, ExecutionContext executionContext) {
        super(apiOperation, request, completedCallback, executionContext);
    }

    @Override
    public GetImageInfoResult realCall() throws Exception {
        // getImageInfo runs the request on this thread, so getResult returns at once, rethrowing
        // the request's ClientException or ServiceException.
        return mApiOperation.getImageInfo(mRequest).getResult();
    }
}
