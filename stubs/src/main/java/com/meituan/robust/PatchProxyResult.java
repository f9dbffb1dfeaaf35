/*
 * Stand-in: the answer of PatchProxy.proxy. isSupported false means the method's own body runs.
 * See README, "Stand-ins".
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
