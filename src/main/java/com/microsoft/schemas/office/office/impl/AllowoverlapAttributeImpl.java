/*
 * Reads and writes the office-namespace allowoverlap attribute, an STTrueFalse value, on an
 * element backed by an XMLBeans store. Each method runs under the object's monitor and calls
 * check_orphaned before any store access, and all of them find the attribute through the
 * ALLOWOVERLAP name. When the attribute is missing, the getters report null and the setters add it
 * first. A pair of methods handles the plain enum constant, and another pair handles the
 * schema-typed STTrueFalse node.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AllowoverlapAttributeImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.AllowoverlapAttribute
{
    /**
     * This is the only key into the store for this attribute; the namespace URI and local name
     * must both match the document's attribute.
     */
    private static final QName ALLOWOVERLAP = new QName("urn:schemas-microsoft-com:office:office", "allowoverlap");

    public AllowoverlapAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    public com.microsoft.schemas.office.office.STTrueFalse.Enum getAllowoverlap()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALLOWOVERLAP);
            if (target == null)
            {
                // A missing attribute returns null, not a false constant, so callers must handle
                // null as the unset case.
                return null;
            }
            return (com.microsoft.schemas.office.office.STTrueFalse.Enum)target.getEnumValue();
        }
    }

    public boolean isSetAllowoverlap()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ALLOWOVERLAP) != null;
        }
    }

    public void setAllowoverlap(com.microsoft.schemas.office.office.STTrueFalse.Enum allowoverlap)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALLOWOVERLAP);
            // Creating the attribute only when the lookup fails keeps a single allowoverlap
            // attribute however often the setter is called.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ALLOWOVERLAP);
            }
            target.setEnumValue(allowoverlap);
        }
    }

    public void unsetAllowoverlap()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Runs under the same lock as the readers, so a concurrent get sees the attribute
            // either present or gone.
            get_store().remove_attribute(ALLOWOVERLAP);
        }
    }

    public com.microsoft.schemas.office.office.STTrueFalse xgetAllowoverlap()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(ALLOWOVERLAP);
            // Returns the store's typed node, or null if the attribute has not been set.
            return target;
        }
    }

    public void xsetAllowoverlap(com.microsoft.schemas.office.office.STTrueFalse allowoverlap)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(ALLOWOVERLAP);
            if (target == null)
            {
                target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().add_attribute_user(ALLOWOVERLAP);
            }
            // Copies the given node's value into the stored attribute instead of placing the
            // argument object in the document.
            target.set(allowoverlap);
        }
    }
}
