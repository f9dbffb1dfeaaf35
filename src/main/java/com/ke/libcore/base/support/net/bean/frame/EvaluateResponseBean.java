/*
 * Holds one boolean result, which stays false unless it is assigned.
 */
package com.ke.libcore.base.support.net.bean.frame;

public class EvaluateResponseBean {

    public boolean result;
}
