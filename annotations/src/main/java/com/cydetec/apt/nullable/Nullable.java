package com.cydetec.apt.nullable;

/**
 * Marker of the empty placeholder beans (Nullable_*) that the generated presenters hand out from
 * getData before any data has arrived; their isNullable tells such a placeholder from real data by
 * this type. It has no members.
 */
public interface Nullable {
}
