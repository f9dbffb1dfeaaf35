/*
 * Lets a screen report whether it has data to show yet.
 */
package com.ke.libcore.core.ui.interactive.contract;

/**
 * 数据准备状态判断
 */
public interface DataReadiness {

    boolean isDataReady();
}
