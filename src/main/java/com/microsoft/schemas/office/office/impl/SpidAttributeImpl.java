/*
 * Reads and writes the optional spid attribute in the office namespace on the element this object
 * wraps. The plain accessors convert to and from String, and the x-prefixed pair exchange a typed
 * XmlString. An isSet and unset pair tell whether the attribute is present and remove it. Every
 * method locks the shared monitor and checks that the object is still attached before touching the
 * backing store.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.SpidAttribute;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML spid(@urn:schemas-microsoft-com:office:office).
 *
 * This is a complex type.
 */
public class SpidAttributeImpl extends XmlComplexContentImpl implements SpidAttribute {
    /**
     * Attribute name shared by every accessor; lookup, creation and removal all key on it.
     */
    private static final QName SPID_QNAME = new QName("urn:schemas-microsoft-com:office:office", "spid");

    public SpidAttributeImpl(SchemaType sType) {
        super(sType);
    }

    public String getSpid() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(SPID_QNAME);
            // Null means the attribute is absent, which differs from an empty string value.
            return (target == null) ? null : target.getStringValue();
        }
    }

    public boolean isSetSpid() {
        synchronized (monitor()) {
            check_orphaned();
            // Tests presence only; an attribute set to an empty string still counts as set.
            return get_store().find_attribute_user(SPID_QNAME) != null;
        }
    }

    public void setSpid(String spid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(SPID_QNAME);
            if (target == null) {
                // Creates the attribute on first set, so later sets overwrite its value in place.
                target = (SimpleValue) get_store().add_attribute_user(SPID_QNAME);
            }
            target.setStringValue(spid);
        }
    }

    public void unsetSpid() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the attribute entirely, after which getSpid and xgetSpid return null and
            // isSetSpid returns false.
            get_store().remove_attribute(SPID_QNAME);
        }
    }

    public XmlString xgetSpid() {
        synchronized (monitor()) {
            check_orphaned();
            // Returns the stored typed value itself, or null when the attribute is absent; no
            // attribute is created.
            return (XmlString) get_store().find_attribute_user(SPID_QNAME);
        }
    }

    public void xsetSpid(XmlString spid) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(SPID_QNAME);
            if (target == null) {
                // Find-then-add mirrors setSpid, so the element never gets a second spid
                // attribute.
                target = (XmlString) get_store().add_attribute_user(SPID_QNAME);
            }
            // Copies the given XmlString's value into the stored attribute.
            target.set(spid);
        }
    }
}
