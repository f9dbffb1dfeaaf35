/*
 * Extends DesignPlanDetailBean and implements Nullable, adding no fields or methods of its own.
 */
package com.cydetec.jinggong.sdk.activity.designplan.nullable;

import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.cydetec.apt.nullable.Nullable;

public class Nullable_DesignPlanDetailBean extends DesignPlanDetailBean implements Nullable {
}
