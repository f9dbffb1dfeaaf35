/*
 * Records ChatGlideModule in an @Index annotation; the class body is empty.
 */
package com.bumptech.glide.annotation.compiler;

@Index(modules = "com.cydetec.sdk.chatui.glide.ChatGlideModule") public class GlideIndexer_GlideModule_com_cydetec_sdk_chatui_glide_ChatGlideModule {
}
