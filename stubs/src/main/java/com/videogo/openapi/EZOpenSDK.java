package com.videogo.openapi;

import android.app.Application;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZPTZAction;
import com.videogo.openapi.EZConstants.EZPTZCommand;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the EZ open video SDK's entry (com.videogo.openapi.EZOpenSDK; no registry reachable
 * here serves the SDK). There is no camera cloud: every device serial names one online device with
 * one camera, unless setDeviceOnline marked it offline, and its players play nothing but go
 * through the SDK's messages (see EZPlayer). Its cameras record the working hours of every day,
 * 08:00 to 12:00 and 13:30 to 18:00, up to the present moment. Calls before initLib, and device calls without an
 * access token, fail as the SDK does.
 */
public class EZOpenSDK {
    private static EZOpenSDK instance;
    private static final Set<String> OFFLINE = new HashSet<>();

    private final String appKey;
    private String accessToken;
    private int loginPageOpened;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static boolean initLib(Application application, String appKey) {
        if (instance == null) {
            instance = new EZOpenSDK(appKey);
        }
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    /** Marks a device online (the default) or offline; its players then fail with 400901. */
    public static void setDeviceOnline(String deviceSerial, boolean online) {
        if (online) {
            OFFLINE.remove(deviceSerial);
        } else {
            OFFLINE.add(deviceSerial);
        }
    }

    static boolean isOnline(String deviceSerial) {
        return !OFFLINE.contains(deviceSerial);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    String getAccessToken() {
        return accessToken;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        checkToken();
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial(deviceSerial);
        info.setStatus(isOnline(deviceSerial) ? 1 : 2);
        EZCameraInfo camera = new EZCameraInfo();
        camera.setDeviceSerial(deviceSerial);
        camera.setCameraNo(1);
        camera.setCameraName(deviceSerial);
        info.getCameraInfoList().add(camera);
        return info;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkToken();
        return true;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZPTZCommand command, EZPTZAction action, int speed) throws BaseException {
        checkToken();
        // The stand-in's devices have no pan-tilt head.
        return false;
    }

    /** The recordings that overlap the given time span, oldest first. */
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        checkToken();
        List<EZCloudRecordFile> files = new ArrayList<>();
        long now = System.currentTimeMillis();
        Calendar day = (Calendar) startTime.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int[][] spans = {{8 * 60, 12 * 60}, {13 * 60 + 30, 18 * 60}};
        while (!day.after(endTime)) {
            for (int[] span : spans) {
                Calendar start = at(day, span[0]);
                Calendar stop = at(day, span[1]);
                if (stop.getTimeInMillis() > now) {
                    stop.setTimeInMillis(now);
                }
                if (start.before(stop) && start.before(endTime) && stop.after(startTime)) {
                    EZCloudRecordFile file = new EZCloudRecordFile();
                    file.setDeviceSerial(deviceSerial);
                    file.setCameraNo(cameraNo);
                    file.setStartTime(start);
                    file.setStopTime(stop);
                    files.add(file);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return files;
    }

    private static Calendar at(Calendar day, int minutes) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, minutes / 60);
        c.set(Calendar.MINUTE, minutes % 60);
        return c;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public void openLoginPage() {
        loginPageOpened++;
    }

    public int getLoginPageOpened() {
        return loginPageOpened;
    }

    private void checkToken() throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException(new ErrorInfo(400902, "accessToken invalid or expired"));
        }
    }
}
