/*
 * Declares no members, so an instance carries no data at all.
 */
package com.ke.libcore.base.support.net.bean.user;

public class NullObject {
}
