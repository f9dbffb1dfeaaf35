/*
 * Empty subclass that adds the Nullable marker interface to the group-buy channel page response
 * bean.
 */
package com.cydetec.jinggong.store.groupbuy.nullable;

import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.store.groupbuy.bean.GroupbuyChannelPageListRespBean;

public class Nullable_GroupbuyChannelPageListRespBean extends GroupbuyChannelPageListRespBean implements Nullable {
}
