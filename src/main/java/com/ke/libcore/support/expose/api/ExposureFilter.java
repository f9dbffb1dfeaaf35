/*
 * Interface that decides, per Activity, whether exposure tracking is turned on.
 */
package com.ke.libcore.support.expose.api;

import android.app.Activity;

public interface ExposureFilter {
     /**
      * 判断当前Activity是否需要开启曝光功能
      */
    boolean shouldExpose(Activity activity);
}
