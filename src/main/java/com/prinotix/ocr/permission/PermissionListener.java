package com.prinotix.ocr.permission;

import java.util.List;

/**
 * The outcome of a run-time permission request.
 */
public interface PermissionListener {
    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermissions);

    void onDenied();
}
