/*
 * Handles the office-namespace button attribute, whose value is an STTrueFalse, on an element
 * backed by an XMLBeans store. All accessors take the object's monitor and call check_orphaned
 * before working with the store, and they find the attribute by the BUTTON name. Getters give null
 * for an absent attribute. Setters add the attribute when it is missing and otherwise update the
 * existing one. getButton and setButton exchange the enum constant, and xgetButton and xsetButton
 * exchange the typed STTrueFalse node.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ButtonAttributeImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.ButtonAttribute
{
    /**
     * Every store operation in this class keys on this name, so it must match the namespace and
     * local part used in documents.
     */
    private static final QName BUTTON = new QName("urn:schemas-microsoft-com:office:office", "button");

    public ButtonAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    public com.microsoft.schemas.office.office.STTrueFalse.Enum getButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BUTTON);
            if (target == null)
            {
                // Absence is reported as null rather than as a false value, so callers must handle
                // null as unset.
                return null;
            }
            return (com.microsoft.schemas.office.office.STTrueFalse.Enum)target.getEnumValue();
        }
    }

    public boolean isSetButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(BUTTON) != null;
        }
    }

    public void setButton(com.microsoft.schemas.office.office.STTrueFalse.Enum button)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BUTTON);
            if (target == null)
            {
                // The attribute is added only after the lookup fails, which keeps one button
                // attribute no matter how many times it is set.
                target = (SimpleValue)get_store().add_attribute_user(BUTTON);
            }
            target.setEnumValue(button);
        }
    }

    public void unsetButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removal happens under the same monitor as the reads, so a concurrent reader sees the
            // attribute either before or after the removal.
            get_store().remove_attribute(BUTTON);
        }
    }

    public com.microsoft.schemas.office.office.STTrueFalse xgetButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(BUTTON);
            // Returns the STTrueFalse node the store holds, or null if the attribute is not
            // present.
            return target;
        }
    }

    public void xsetButton(com.microsoft.schemas.office.office.STTrueFalse button)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.STTrueFalse target = null;
            target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().find_attribute_user(BUTTON);
            if (target == null)
            {
                target = (com.microsoft.schemas.office.office.STTrueFalse)get_store().add_attribute_user(BUTTON);
            }
            // Copies the given node's value into the stored attribute; the argument is not
            // inserted into the document.
            target.set(button);
        }
    }
}
