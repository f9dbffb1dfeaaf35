/*
 * Copies the display's width, height and density into ScanConstants, where dip2px and the camera
 * manager's framing rect read them. It then creates the camera manager if none exists yet; call it
 * before the scanner opens.
 */
package com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity;

import android.app.Application;
import android.util.DisplayMetrics;

import com.ke.libcore.base.support.qrcode.jg.lib_zxing.ScanConstants;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.camera.CameraManager;

/** Reads the screen size for the scanner and sets up its camera manager. */
public class ZxingInit {

    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        ScanConstants.screenWidth = metrics.widthPixels;
        ScanConstants.screenHeight = metrics.heightPixels;
        ScanConstants.density = metrics.density;
        CameraManager.init(application);
    }
}
