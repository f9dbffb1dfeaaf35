/*
 * Exposes the OLEObject element of an office-namespace XML document through the XMLBeans store
 * inherited from XmlComplexContentImpl. The getter and setter look only at the first matching
 * child, while addNewOLEObject appends a new one. Every call is serialized on the shared monitor
 * after check_orphaned rejects detached objects.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTOLEObject;
import com.microsoft.schemas.office.office.OLEObjectDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document(urn:schemas-microsoft-com:office:office)
 *
 * This is a complex type.
 */
public class OLEObjectDocumentImpl extends XmlComplexContentImpl implements OLEObjectDocument {
    private static final QName OLEOBJECT$0 = new QName("urn:schemas-microsoft-com:office:office", "OLEObject");

    public OLEObjectDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Appends and returns a new empty "OLEObject" element
     */
    @Override
    public CTOLEObject addNewOLEObject() {
        synchronized (monitor()) {
            check_orphaned();
            return (CTOLEObject)get_store().add_element_user(OLEOBJECT$0);
        }
    }

    /**
     * Gets the "OLEObject" element
     */
    @Override
    public CTOLEObject getOLEObject() {
        synchronized (monitor()) {
            check_orphaned();
            CTOLEObject target = (CTOLEObject)get_store().find_element_user(OLEOBJECT$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "OLEObject" element
     */
    @Override
    public void setOLEObject(CTOLEObject oleObject) {
        synchronized (monitor()) {
            check_orphaned();
            // Index 0 picks the first OLEObject child, and a new one is created only when none
            // exists, so repeated calls overwrite the same element.
            CTOLEObject target = (CTOLEObject)get_store().find_element_user(OLEOBJECT$0, 0);
            if (target == null) {
                target = (CTOLEObject)get_store().add_element_user(OLEOBJECT$0);
            }
            // XmlObject.set copies the argument's value into the existing element, replacing what
            // it held.
            target.set(oleObject);
        }
    }
}
