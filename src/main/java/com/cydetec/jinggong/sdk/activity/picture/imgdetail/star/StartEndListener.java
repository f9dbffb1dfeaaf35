/*
 * A callback with one method, startEnd, taking no arguments and returning nothing.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.star;

public interface StartEndListener {
    void startEnd();
}
