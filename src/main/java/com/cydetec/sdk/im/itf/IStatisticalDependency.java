package com.cydetec.sdk.im.itf;

/** The host's analytics, as the IM SDK reports its events to it (the chat UI's events extend it). */
public interface IStatisticalDependency {
}
