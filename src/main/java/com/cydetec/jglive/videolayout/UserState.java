/*
 * A memberless class whose only constructor is package-private.
 */
package com.cydetec.jglive.videolayout;

public class UserState {
    UserState() {}
}
