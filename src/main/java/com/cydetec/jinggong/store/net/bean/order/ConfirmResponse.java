/*
 * Has no fields or methods, so instances carry no data.
 */
package com.cydetec.jinggong.store.net.bean.order;

public class ConfirmResponse {
}
