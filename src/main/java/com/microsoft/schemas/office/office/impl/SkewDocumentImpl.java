/*
 * Gives typed access to the skew child, as CTSkew, of the document this object wraps. Reads,
 * appends and overwrites each run under the shared monitor after a check that the object is still
 * attached. Each goes through the backing store by one fixed QName.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.office.office.SkewDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML skew(@urn:schemas-microsoft-com:office:office).
 *
 * This is a complex type.
 */
public class SkewDocumentImpl extends XmlComplexContentImpl implements SkewDocument {
    /**
     * Element name used for both finding and adding the skew child.
     */
    private static final QName SKEW_QNAME = new QName("urn:schemas-microsoft-com:office:office", "skew");

    public SkewDocumentImpl(SchemaType sType) {
        super(sType);
    }

    public CTSkew addNewSkew() {
        synchronized (monitor()) {
            check_orphaned();
            // Returns a newly added empty child even if a skew element already exists.
            return (CTSkew) get_store().add_element_user(SKEW_QNAME);
        }
    }

    public CTSkew getSkew() {
        synchronized (monitor()) {
            check_orphaned();
            CTSkew target = null;
            target = (CTSkew) get_store().find_element_user(SKEW_QNAME, 0);
            // Returns null when absent instead of adding a child.
            return (target == null) ? null : target;
        }
    }

    public void setSkew(CTSkew skew) {
        synchronized (monitor()) {
            check_orphaned();
            CTSkew target = null;
            target = (CTSkew) get_store().find_element_user(SKEW_QNAME, 0);
            if (target == null) {
                // Only runs when no skew child exists, so the setter fills one element rather than
                // adding more.
                target = (CTSkew) get_store().add_element_user(SKEW_QNAME);
            }
            target.set(skew);
        }
    }
}
