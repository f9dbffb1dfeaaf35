/*
 * Wraps a document whose one child is the shapedefaults element, giving typed access to it as
 * CTShapeDefaults. Each accessor holds the shared monitor for its whole body and first checks that
 * the object is still attached. It then reads or changes the child through the backing store by a
 * fixed QName. Reads return the first match, and writes reuse that match before creating one.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTShapeDefaults;
import com.microsoft.schemas.office.office.ShapedefaultsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML shapedefaults(@urn:schemas-microsoft-com:office:office).
 *
 * This is a complex type.
 */
public class ShapedefaultsDocumentImpl extends XmlComplexContentImpl implements ShapedefaultsDocument {
    /**
     * The lookup and creation key shared by all three accessors.
     */
    private static final QName SHAPEDEFAULTS_QNAME = new QName("urn:schemas-microsoft-com:office:office", "shapedefaults");

    public ShapedefaultsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    public CTShapeDefaults addNewShapedefaults() {
        synchronized (monitor()) {
            check_orphaned();
            // Always appends a fresh, empty child and returns it for the caller to fill; it never
            // reuses an existing one.
            return (CTShapeDefaults)
                get_store().add_element_user(SHAPEDEFAULTS_QNAME);
        }
    }

    public CTShapeDefaults getShapedefaults() {
        synchronized (monitor()) {
            check_orphaned();
            CTShapeDefaults target = null;
            target = (CTShapeDefaults)
                get_store().find_element_user(SHAPEDEFAULTS_QNAME, 0);
            // Yields null rather than creating a child, so reading has no side effect on the
            // document.
            return (target == null) ? null : target;
        }
    }

    public void setShapedefaults(CTShapeDefaults shapedefaults) {
        synchronized (monitor()) {
            check_orphaned();
            CTShapeDefaults target = null;
            target = (CTShapeDefaults)
                get_store().find_element_user(SHAPEDEFAULTS_QNAME, 0);
            if (target == null) {
                // Reached only on an empty document, so at most one child results from repeated
                // calls to this setter.
                target = (CTShapeDefaults)
                    get_store().add_element_user(SHAPEDEFAULTS_QNAME);
            }
            // Overwrites the found or new child's content with the argument's content under the
            // same lock.
            target.set(shapedefaults);
        }
    }
}
