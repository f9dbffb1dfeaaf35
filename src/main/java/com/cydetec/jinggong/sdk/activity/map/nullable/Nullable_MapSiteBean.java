/*
 * Marker subclass adding the Nullable interface to MapSiteBean, with no new members.
 */
package com.cydetec.jinggong.sdk.activity.map.nullable;

import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.cydetec.apt.nullable.Nullable;

public class Nullable_MapSiteBean extends MapSiteBean implements Nullable {
}
