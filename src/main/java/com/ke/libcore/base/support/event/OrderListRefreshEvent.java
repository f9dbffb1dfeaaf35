package com.ke.libcore.base.support.event;

/**
 * 刷新订单列表事件
 */
public class OrderListRefreshEvent {
}
