/*
 * Callbacks telling a listener to hide or show a small description layout.
 */
package com.ke.libcore.base.videoplay;

/**
 * 小描述布局的显示状态回调
 */
public interface SmallDesLayoutListener {
    void hideSmallDesLayout();

    void showSmallDesLayout();
}
