/*
 * Gives typed access to a document whose content is a lock element in the office namespace, backed
 * by the XMLBeans store held by the base class. Each method takes the object's monitor and uses
 * check_orphaned to confirm the object is still part of a live document. It then reads or writes
 * the store through the one QName field.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTLock;
import com.microsoft.schemas.office.office.LockDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document(urn:schemas-microsoft-com:office:office)
 *
 * This is a complex type.
 */
public class LockDocumentImpl extends XmlComplexContentImpl implements LockDocument {
    private static final QName LOCK$0 = new QName("urn:schemas-microsoft-com:office:office", "lock");

    public LockDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Appends and returns a new empty "lock" element
     */
    @Override
    public CTLock addNewLock() {
        synchronized (monitor()) {
            check_orphaned();
            // Appends rather than replaces, so calling this when a lock already exists adds a
            // second one, while getLock and setLock still work on the first.
            return (CTLock)get_store().add_element_user(LOCK$0);
        }
    }

    /**
     * Gets the "lock" element
     */
    @Override
    public CTLock getLock() {
        synchronized (monitor()) {
            check_orphaned();
            CTLock target = (CTLock)get_store().find_element_user(LOCK$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "lock" element
     */
    @Override
    public void setLock(CTLock lock) {
        synchronized (monitor()) {
            check_orphaned();
            CTLock target = (CTLock)get_store().find_element_user(LOCK$0, 0);
            if (target == null) {
                target = (CTLock)get_store().add_element_user(LOCK$0);
            }
            target.set(lock);
        }
    }
}
