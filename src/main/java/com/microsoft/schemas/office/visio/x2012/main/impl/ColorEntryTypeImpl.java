/*
 * Backs a Visio color entry element with an XMLBeans store and exposes its IX and RGB attributes
 * in two forms: plain Java values through get/set, and schema-typed XmlUnsignedInt/XmlString
 * objects through xget/xset. Every accessor takes the lock from monitor() and calls check_orphaned
 * before it looks the attribute up in the backing store by QName. The setters create the attribute
 * when it is absent, so plain and typed accessors read and write the same attribute in the store.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.ColorEntryType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ColorEntryType.
 *
 * This is a complex type.
 */
public class ColorEntryTypeImpl extends XmlComplexContentImpl implements ColorEntryType {
    /**
     * The empty namespace makes both names match unqualified attributes, so IX and RGB are looked
     * up without a namespace prefix.
     */
    private static final QName IX_NAME = new QName("", "IX");
    private static final QName RGB_NAME = new QName("", "RGB");

    /**
     * The given SchemaType goes straight to XmlComplexContentImpl, which uses it as this
     * instance's type.
     */
    public ColorEntryTypeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public long getIX() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(IX_NAME);
            // A missing IX attribute reads as 0, the same as an explicit IX="0". Use xgetIX, which
            // returns null when the attribute is absent, to tell the two cases apart.
            if (target == null) {
                return 0L;
            }
            return target.getLongValue();
        }
    }

    @Override
    public String getRGB() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(RGB_NAME);
            // A missing RGB attribute returns null rather than an empty string.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public void setIX(long i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(IX_NAME);
            // The lookup runs before the add, so a repeated setIX reuses the existing attribute
            // instead of adding another one.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(IX_NAME);
            }
            target.setLongValue(i);
        }
    }

    @Override
    public void setRGB(String rgb) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(RGB_NAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(RGB_NAME);
            }
            target.setStringValue(rgb);
        }
    }

    @Override
    public XmlUnsignedInt xgetIX() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt) get_store().find_attribute_user(IX_NAME);
            // The result is null when IX is absent, so callers must check it before use.
            return target;
        }
    }

    @Override
    public XmlString xgetRGB() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(RGB_NAME);
            return target;
        }
    }

    @Override
    public void xsetIX(XmlUnsignedInt ix) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt) get_store().find_attribute_user(IX_NAME);
            // This follows the same find-then-add order as setIX, and the typed value is then
            // written with set.
            if (target == null) {
                target = (XmlUnsignedInt) get_store().add_attribute_user(IX_NAME);
            }
            target.set(ix);
        }
    }

    @Override
    public void xsetRGB(XmlString rgb) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(RGB_NAME);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(RGB_NAME);
            }
            target.set(rgb);
        }
    }
}
