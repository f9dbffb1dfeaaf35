/*
 * Reads and writes the oleicon attribute, an STTrueFalse value in the office namespace, on an
 * XMLBeans store. The plain getter and setter work with the enum constant, while the x-prefixed
 * pair work with the typed XML value itself. isSetOleicon and unsetOleicon test for the attribute
 * and remove it. Each method locks the shared monitor and calls check_orphaned before touching the
 * store, and each addresses the attribute through the one QName field.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.OleiconAttribute;
import com.microsoft.schemas.office.office.STTrueFalse;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing the oleicon(@urn:schemas-microsoft-com:office:office) attribute.
 *
 * This is a complex type.
 */
public class OleiconAttributeImpl extends XmlComplexContentImpl implements OleiconAttribute {
    private static final QName OLEICON$0 = new QName("urn:schemas-microsoft-com:office:office", "oleicon");

    public OleiconAttributeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "oleicon" attribute
     */
    @Override
    public STTrueFalse.Enum getOleicon() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            // A null lookup means the attribute is absent, and the getter reports that as null
            // rather than as a default enum value.
            target = (SimpleValue)get_store().find_attribute_user(OLEICON$0);
            if (target == null) {
                return null;
            }
            return (STTrueFalse.Enum) target.getEnumValue();
        }
    }

    /**
     * True if has "oleicon" attribute
     */
    @Override
    public boolean isSetOleicon() {
        synchronized (monitor()) {
            check_orphaned();
            // Tests presence without reading the value, so callers can detect an absent attribute
            // before calling getOleicon.
            return get_store().find_attribute_user(OLEICON$0) != null;
        }
    }

    /**
     * Sets the "oleicon" attribute
     */
    @Override
    public void setOleicon(STTrueFalse.Enum oleicon) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = (SimpleValue)get_store().find_attribute_user(OLEICON$0);
            // Creates the attribute on the first set, and later calls find it and overwrite its
            // value, so repeated calls change one attribute.
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(OLEICON$0);
            }
            target.setEnumValue(oleicon);
        }
    }

    /**
     * Unsets the "oleicon" attribute
     */
    @Override
    public void unsetOleicon() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(OLEICON$0);
        }
    }

    /**
     * Gets (as xml) the "oleicon" attribute
     */
    @Override
    public STTrueFalse xgetOleicon() {
        synchronized (monitor()) {
            check_orphaned();
            // Returns the stored attribute object itself, or null when it is absent, without the
            // enum conversion done in getOleicon.
            return (STTrueFalse)get_store().find_attribute_user(OLEICON$0);
        }
    }

    /**
     * Sets (as xml) the "oleicon" attribute
     */
    @Override
    public void xsetOleicon(STTrueFalse oleicon) {
        synchronized (monitor()) {
            check_orphaned();
            STTrueFalse target;
            target = (STTrueFalse)get_store().find_attribute_user(OLEICON$0);
            if (target == null) {
                target = (STTrueFalse)get_store().add_attribute_user(OLEICON$0);
            }
            target.set(oleicon);
        }
    }
}
