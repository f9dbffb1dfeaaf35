package com.ke.libcore.base.support.event;

/**
 * 风格切换事件
 */
public class StyleChangeEvent {
}
