/*
 * QueryConditionResponse subtype that adds only the Nullable marker interface and no members of
 * its own.
 */
package com.cydetec.jinggong.store.setmeal.nullable;

import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;

public class Nullable_QueryConditionResponse extends QueryConditionResponse implements Nullable {
}
