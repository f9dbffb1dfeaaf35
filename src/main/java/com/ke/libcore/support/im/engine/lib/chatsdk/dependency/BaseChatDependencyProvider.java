package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

/**
 * The base of an app's chat UI hooks: an app extends it and returns its own from the getters of
 * {@link ImCallbacks}.
 */
public abstract class BaseChatDependencyProvider extends ImCallbacks {
}
