/*
 * Each array holds the permissions to request together in one call for a feature. Location and
 * storage each pair two permissions, and the other groups hold one.
 */
package com.ke.libcore.core.util;

import android.Manifest;

/**
 * The runtime permissions a feature asks for together.
 */
public class PermissionGroups {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PHONE = {Manifest.permission.CALL_PHONE};
}
