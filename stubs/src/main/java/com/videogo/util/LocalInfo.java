/*
 * One shared instance keeps the sizes and sound switch callers set; files go under the JVM
 * temporary folder.
 */
package com.videogo.util;

/**
 * Stand-in for the EZ open video SDK (com.videogo.util.LocalInfo): the screen size, the sound
 * switch and the folder for the SDK's files.
 */
public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    private boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }

    public String getFilePath() {
        return System.getProperty("java.io.tmpdir") + "/videogo";
    }
}
