package com.cydetec.jinggong.onlineworksite.ezplayer.utils;

import com.ke.libcore.core.util.Logger;
import com.videogo.openapi.EZPlayer;

import java.io.File;

/**
 * Files of the live player: the original stream is recorded to a file beside the SDK's files.
 */
public class VideoFileUtil {
    private static final String TAG = "VideoFileUtil";

    /**
     * Prepares the file the player's original stream is written to: its folder is made and an old
     * recording at the same path is removed. Returns whether the file can be written.
     */
    public static boolean startRecordOriginVideo(EZPlayer player, String fileSaveName) {
        if (player == null || fileSaveName == null) {
            return false;
        }
        File file = new File(fileSaveName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            return false;
        }
        if (file.exists() && !file.delete()) {
            Logger.e(TAG, "cannot replace " + file);
            return false;
        }
        return true;
    }
}
