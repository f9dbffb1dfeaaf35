/*
 * Gives typed access to the single right child, in the office namespace, of the document this
 * object wraps. Each accessor locks the shared monitor and checks that the object is still
 * attached. It then finds or appends the CTStrokeChild element in the backing store, keyed by the
 * one QName field.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTStrokeChild;
import com.microsoft.schemas.office.office.RightDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML right(@urn:schemas-microsoft-com:office:office).
 *
 * This is a complex type.
 */
public class RightDocumentImpl extends XmlComplexContentImpl implements RightDocument {
    /**
     * Every accessor looks the child up by this name, so it must match the schema's element name
     * or lookups find nothing.
     */
    private static final QName RIGHT_QNAME = new QName("urn:schemas-microsoft-com:office:office", "right");

    public RightDocumentImpl(SchemaType sType) {
        super(sType);
    }

    public CTStrokeChild addNewRight() {
        synchronized (monitor()) {
            check_orphaned();
            // Adds a new child without checking for an existing one; setRight reuses the first
            // child instead.
            return (CTStrokeChild) get_store().add_element_user(RIGHT_QNAME);
        }
    }

    public CTStrokeChild getRight() {
        synchronized (monitor()) {
            check_orphaned();
            CTStrokeChild target = null;
            target = (CTStrokeChild) get_store().find_element_user(RIGHT_QNAME, 0);
            // Null when the document has no right child yet.
            return (target == null) ? null : target;
        }
    }

    public void setRight(CTStrokeChild right) {
        synchronized (monitor()) {
            check_orphaned();
            CTStrokeChild target = null;
            target = (CTStrokeChild) get_store().find_element_user(RIGHT_QNAME, 0);
            if (target == null) {
                // A child is created only when none exists, so repeated sets overwrite the first
                // child rather than piling up duplicates.
                target = (CTStrokeChild) get_store().add_element_user(RIGHT_QNAME);
            }
            target.set(right);
        }
    }
}
