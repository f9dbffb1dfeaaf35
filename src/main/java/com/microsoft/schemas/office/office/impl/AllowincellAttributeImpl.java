/*
 * Exposes the office-namespace allowincell attribute, stored as an STTrueFalse value, on an
 * XMLBeans element that keeps its data in a backing store. Every accessor locks the object's
 * monitor and calls check_orphaned before it touches the store, then looks the attribute up by the
 * shared ALLOWINCELL name. Readers return null when the attribute is absent, and writers create it
 * on first use. getAllowincell and setAllowincell work with the enum constant, while
 * xgetAllowincell and xsetAllowincell work with the typed STTrueFalse node.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AllowincellAttributeImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.AllowincellAttribute
{
    /**
     * Every lookup, add and removal below uses this name, so a mismatch in namespace or local part
     * would make the attribute look permanently unset.
     */
    private static final QName ALLOWINCELL = new QName("urn:schemas-microsoft-com:office:office", "allowincell");

    public AllowincellAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    public com.microsoft.schemas.office.office.STTrueFalse.Enum getAllowincell()
    {
        // The lookup and the read run under one lock, so another thread using the same monitor
        // cannot remove the attribute between them.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALLOWINCELL);
            if (target == null)
            {
                // An absent attribute gives null rather than a default constant, so null here
                // means unset.
                return null;
            }
            return (com.microsoft.schemas.office.office.STTrueFalse.Enum)target.getEnumValue();
        }
    }

    public boolean isSetAllowincell()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ALLOWINCELL) != null;
        }
    }

    public void setAllowincell(com.microsoft.schemas.office.office.STTrueFalse.Enum allowincell)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALLOWINCELL);
            // Find-then-add reuses an existing attribute, so repeated sets overwrite one value and
            // never add a second.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ALLOWINCELL);
            }
            target.setEnumValue(allowincell);
        }
    }

    public void unsetAllowincell()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(ALLOWINCELL);
        }
    }

    public com.microsoft.schemas.office.office.STTrueFalse xgetAllowincell()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(ALLOWINCELL);
            // Gives the node held in the store, or null when the attribute is absent.
            return target;
        }
    }

    public void xsetAllowincell(com.microsoft.schemas.office.office.STTrueFalse allowincell)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(ALLOWINCELL);
            if (target == null)
            {
                target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().add_attribute_user(ALLOWINCELL);
            }
            // set copies the argument's value into the stored attribute; the argument itself is
            // not attached.
            target.set(allowincell);
        }
    }
}
