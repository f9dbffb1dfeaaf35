/*
 * SetMealPageListBean subtype that adds only the Nullable marker interface and no members of its
 * own.
 */
package com.cydetec.jinggong.store.setmeal.nullable;

import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageListBean;

public class Nullable_SetMealPageListBean extends SetMealPageListBean implements Nullable {
}
