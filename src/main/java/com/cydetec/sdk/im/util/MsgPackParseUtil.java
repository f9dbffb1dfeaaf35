/*
 * Converts between msgpack bytes and plain Java objects for the IM link. parseMsgPack reads the
 * first value, requires a map and passes each entry to setField, which matches keys to public
 * fields by reflection and converts by field type. pack writes a map of strings with nulls as nil.
 * Parsing reports bad input as false instead of throwing, while packing turns an I/O error into
 * IllegalStateException.
 */
package com.cydetec.sdk.im.util;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The bodies of the IM long link are msgpack maps. parseMsgPack fills a bean's public fields from
 * the map's entries of the same name; pack writes a map of strings.
 */
public final class MsgPackParseUtil {

    private MsgPackParseUtil() {
    }

    /** Fills bean from the msgpack map in data; false when data is not such a map. */
    public static boolean parseMsgPack(byte[] data, Object bean) {
        if (data == null || bean == null) {
            return false;
        }
        // Only the first value is read; bytes after the first map are ignored.
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data)) {
            if (!unpacker.hasNext()) {
                return false;
            }
            Value value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                return false;
            }
            for (Map.Entry<Value, Value> entry : value.asMapValue().map().entrySet()) {
                // Keys become field names through toString; keys with no matching public field are
                // skipped.
                setField(bean, entry.getKey().toString(), entry.getValue());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The msgpack map of params (string keys and values). */
    public static byte[] pack(Map<String, String> params) {
        try (MessageBufferPacker packer = MessagePack.newDefaultBufferPacker()) {
            packer.packMapHeader(params.size());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                packer.packString(entry.getKey());
                // A null value is written as nil so the entry count matches the header's size.
                if (entry.getValue() == null) {
                    packer.packNil();
                } else {
                    packer.packString(entry.getValue());
                }
            }
            return packer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object bean, String name, Value value) {
        Field field;
        try {
            // getField finds public fields only, inherited ones included, so private and protected
            // fields are never filled.
            field = bean.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        // Static and final fields are left alone, so no shared or constant value is set from the
        // link.
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
            return;
        }
        Class<?> type = field.getType();
        try {
            if (value.isNilValue()) {
                // A nil leaves primitive fields unchanged, as setting null on them would fail.
                if (!type.isPrimitive()) {
                    field.set(bean, null);
                }
            } else if (type == String.class) {
                field.set(bean, value.isStringValue() ? value.asStringValue().asString() : value.toString());
            } else if (type == int.class || type == Integer.class) {
                // Numbers sent as strings are parsed as well, e.g. "42" fills an int field with
                // 42; a non-numeric string throws and the field keeps its value.
                field.set(bean, value.isStringValue() ? Integer.parseInt(value.asStringValue().asString())
                        : value.asNumberValue().toInt());
            } else if (type == long.class || type == Long.class) {
                field.set(bean, value.isStringValue() ? Long.parseLong(value.asStringValue().asString())
                        : value.asNumberValue().toLong());
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(bean, value.asBooleanValue().getBoolean());
            } else if (type == double.class || type == Double.class) {
                field.set(bean, value.asNumberValue().toDouble());
            } else if (type == byte[].class) {
                field.set(bean, value.asRawValue().asByteArray());
            }
        } catch (IllegalAccessException | RuntimeException ignored) {
            // a value of another type than the field's is left out
        }
    }
}
