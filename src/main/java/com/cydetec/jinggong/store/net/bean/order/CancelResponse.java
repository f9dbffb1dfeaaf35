/*
 * Declares no fields, so it carries no data beyond its type.
 */
package com.cydetec.jinggong.store.net.bean.order;

public class CancelResponse {
}
