/*
 * Reads and writes four attributes of an XML element held in an XmlBeans store: Name, Initials,
 * ResolutionID and ID. Each one is available both as a plain Java value and as a typed XmlBeans
 * object. Every accessor locks the store's monitor, checks that this object is still attached to
 * its store, and then looks the attribute up by its QName. Setters add the attribute first when it
 * is missing, so no call order is required. Plain getters fall back to null or 0 for a missing
 * attribute, while the xget methods return null. ID has no isSet or unset method, unlike the other
 * three.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.AuthorEntryType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AuthorEntryTypeImpl extends XmlComplexContentImpl implements AuthorEntryType {
    /**
     * Each QName has an empty namespace URI, so only unqualified attributes with these local names
     * match; the numeric suffixes belong to the field names, not to the XML.
     */
    private static final QName NAME$0 = new QName("", "Name");
    private static final QName INITIALS$2 = new QName("", "Initials");
    private static final QName RESOLUTIONID$4 = new QName("", "ResolutionID");
    private static final QName ID$6 = new QName("", "ID");

    public AuthorEntryTypeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public long getID() {
        // The whole lookup runs under the store's monitor, so it cannot interleave with another
        // thread editing the same document; check_orphaned fails once this object has been
        // disconnected from its store.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID$6);
            // A missing ID reads as 0, the same as an explicit ID of 0; since there is no isSetID,
            // call xgetID and test for null to tell them apart.
            if (target == null) {
                return 0L;
            }
            // The attribute is an unsigned int, 0 to 4294967295, so it is read as a long:
            // 4294967295 would wrap to -1 in an int.
            return target.getLongValue();
        }
    }

    @Override
    public String getInitials() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(INITIALS$2);
            // Null here means the attribute is absent; isSetInitials answers the same question
            // without reading the value.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public String getName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public String getResolutionID() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(RESOLUTIONID$4);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public boolean isSetInitials() {
        synchronized (monitor()) {
            check_orphaned();
            // This is a presence test only: an attribute that is present with an empty value still
            // counts as set.
            return get_store().find_attribute_user(INITIALS$2) != null;
        }
    }

    @Override
    public boolean isSetName() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(NAME$0) != null;
        }
    }

    @Override
    public boolean isSetResolutionID() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(RESOLUTIONID$4) != null;
        }
    }

    @Override
    public void setID(long id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID$6);
            // The attribute is created only on the first write, so repeated calls overwrite one
            // attribute instead of adding another with the same name.
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(ID$6);
            }
            target.setLongValue(id);
        }
    }

    @Override
    public void setInitials(String initials) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(INITIALS$2);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(INITIALS$2);
            }
            target.setStringValue(initials);
        }
    }

    @Override
    public void setName(String name) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(NAME$0);
            }
            // Name is written the same way: found or created under the monitor, then replaced as a
            // string.
            target.setStringValue(name);
        }
    }

    @Override
    public void setResolutionID(String resolutionID) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(RESOLUTIONID$4);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(RESOLUTIONID$4);
            }
            target.setStringValue(resolutionID);
        }
    }

    @Override
    public void unsetInitials() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getInitials returns null and isSetInitials returns false until
            // setInitials or xsetInitials adds the attribute back.
            get_store().remove_attribute(INITIALS$2);
        }
    }

    @Override
    public void unsetName() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(NAME$0);
        }
    }

    @Override
    public void unsetResolutionID() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(RESOLUTIONID$4);
        }
    }

    @Override
    public XmlUnsignedInt xgetID() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            // Returns the attribute as its schema-typed object, or null when it is absent, without
            // the 0 default that getID applies.
            target = (XmlUnsignedInt)get_store().find_attribute_user(ID$6);
            return target;
        }
    }

    @Override
    public XmlString xgetInitials() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(INITIALS$2);
            return target;
        }
    }

    @Override
    public XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            return target;
        }
    }

    @Override
    public XmlString xgetResolutionID() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(RESOLUTIONID$4);
            return target;
        }
    }

    @Override
    public void xsetID(XmlUnsignedInt id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(ID$6);
            if (target == null) {
                target = (XmlUnsignedInt)get_store().add_attribute_user(ID$6);
            }
            // set writes the value held by the given typed object into the stored attribute.
            target.set(id);
        }
    }

    @Override
    public void xsetInitials(XmlString initials) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(INITIALS$2);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(INITIALS$2);
            }
            target.set(initials);
        }
    }

    @Override
    public void xsetName(XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(NAME$0);
            }
            // As in the other xset methods, the find, add and set steps happen under one lock, so
            // threads sharing the monitor never see the attribute created but not yet written.
            target.set(name);
        }
    }

    @Override
    public void xsetResolutionID(XmlString resolutionID) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(RESOLUTIONID$4);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(RESOLUTIONID$4);
            }
            target.set(resolutionID);
        }
    }
}
