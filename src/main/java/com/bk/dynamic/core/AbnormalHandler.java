package com.bk.dynamic.core;

/**
 * Handler the app may set on DynamicManager for module failures; the SDK only keeps it.
 */
public interface AbnormalHandler {
}
