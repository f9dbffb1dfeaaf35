/*
 * Stand-in for the hot-patch runtime's redirect type (the real SDK is not served by any
 * registry). The app's classes each hold a static field of this type that nothing sets, so it
 * stays null and no patch ever runs. See README, "Stand-ins".
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
