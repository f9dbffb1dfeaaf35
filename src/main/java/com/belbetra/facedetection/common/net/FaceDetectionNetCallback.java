package com.belbetra.facedetection.common.net;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The outcome of a request to the verification server. The subclass's type argument is the type
 * the answer is read into.
 */
public abstract class FaceDetectionNetCallback<T> {

    public abstract void onSuccess(T result, Object tag);

    /** code is the HTTP status, or -1 when no answer came and -2 when it could not be read. */
    public void onError(Object tag, int code, String msg, String flag) {
        Log.e("FaceDetectionRequest", "onError code=" + code + " msg=" + msg);
    }

    Type resultType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return FaceDetectionResponse.class;
    }
}
