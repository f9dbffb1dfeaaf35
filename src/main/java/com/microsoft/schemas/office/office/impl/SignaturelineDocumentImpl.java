/*
 * Gives typed access to the signatureline child, as CTSignatureLine, of the document this object
 * wraps. Every method synchronizes on the shared monitor, so a lookup followed by a creation
 * cannot interleave with another thread's change. Each one also checks first that the object is
 * still attached before it touches the backing store.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.CTSignatureLine;
import com.microsoft.schemas.office.office.SignaturelineDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML signatureline(@urn:schemas-microsoft-com:office:office).
 *
 * This is a complex type.
 */
public class SignaturelineDocumentImpl extends XmlComplexContentImpl implements SignaturelineDocument {
    /**
     * Fixed namespace and local name used by every store lookup in this class.
     */
    private static final QName SIGNATURELINE_QNAME = new QName("urn:schemas-microsoft-com:office:office", "signatureline");

    public SignaturelineDocumentImpl(SchemaType sType) {
        super(sType);
    }

    public CTSignatureLine addNewSignatureline() {
        synchronized (monitor()) {
            check_orphaned();
            // Appends unconditionally; callers wanting a single child should use the setter, which
            // reuses the first one.
            return (CTSignatureLine) get_store().add_element_user(SIGNATURELINE_QNAME);
        }
    }

    public CTSignatureLine getSignatureline() {
        synchronized (monitor()) {
            check_orphaned();
            CTSignatureLine target = null;
            target = (CTSignatureLine) get_store().find_element_user(SIGNATURELINE_QNAME, 0);
            // Index 0 picks the first matching child; null means none is present.
            return (target == null) ? null : target;
        }
    }

    public void setSignatureline(CTSignatureLine signatureline) {
        synchronized (monitor()) {
            check_orphaned();
            CTSignatureLine target = null;
            target = (CTSignatureLine) get_store().find_element_user(SIGNATURELINE_QNAME, 0);
            if (target == null) {
                // Creates the child only when the lookup found nothing, keeping one element after
                // any number of sets.
                target = (CTSignatureLine) get_store().add_element_user(SIGNATURELINE_QNAME);
            }
            // The argument's content is written into the stored child, so the store keeps its own
            // element rather than the caller's.
            target.set(signatureline);
        }
    }
}
