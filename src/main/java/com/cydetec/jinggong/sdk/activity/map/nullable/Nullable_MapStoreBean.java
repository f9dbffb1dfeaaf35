/*
 * Marker subclass adding the Nullable interface to MapStoreBean, with no new members.
 */
package com.cydetec.jinggong.sdk.activity.map.nullable;

import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.cydetec.apt.nullable.Nullable;

public class Nullable_MapStoreBean extends MapStoreBean implements Nullable {
}
