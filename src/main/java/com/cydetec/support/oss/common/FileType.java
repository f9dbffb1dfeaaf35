package com.cydetec.support.oss.common;

/**
 * 文件类型
 *
 */
public enum FileType {
    /**
     * Declaration order fixes ordinal(), so add new types at the end.
     */
    IMAGE,  //  图片
    VIDEO,  //  视频
    AUDIO,  //  音频
    FILE    //  通用文件
}
