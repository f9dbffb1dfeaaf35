/*
 * Gives string access to the office-namespace borderrightcolor attribute of an element whose data
 * lives in an XMLBeans store. Each method first locks the object's monitor and calls
 * check_orphaned, and all of them find the attribute through the BORDERRIGHTCOLOR name. A read of
 * an absent attribute yields null. A write creates the attribute if it is missing and otherwise
 * replaces its value. getBorderrightcolor and setBorderrightcolor use Java strings, and
 * xgetBorderrightcolor and xsetBorderrightcolor use the typed XmlString node.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class BorderrightcolorAttributeImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.BorderrightcolorAttribute
{
    /**
     * The single qualified name through which the store finds, adds and removes this attribute.
     */
    private static final QName BORDERRIGHTCOLOR = new QName("urn:schemas-microsoft-com:office:office", "borderrightcolor");

    public BorderrightcolorAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    public String getBorderrightcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BORDERRIGHTCOLOR);
            if (target == null)
            {
                // Returns null only when the attribute is absent, which is how callers tell unset
                // from empty text.
                return null;
            }
            return target.getStringValue();
        }
    }

    public boolean isSetBorderrightcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(BORDERRIGHTCOLOR) != null;
        }
    }

    public void setBorderrightcolor(String borderrightcolor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BORDERRIGHTCOLOR);
            if (target == null)
            {
                // The lookup-then-add order means at most one borderrightcolor attribute exists,
                // whatever the number of set calls.
                target = (SimpleValue)get_store().add_attribute_user(BORDERRIGHTCOLOR);
            }
            target.setStringValue(borderrightcolor);
        }
    }

    public void unsetBorderrightcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(BORDERRIGHTCOLOR);
        }
    }

    public XmlString xgetBorderrightcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BORDERRIGHTCOLOR);
            // Gives the live XmlString node from the store, or null when nothing has been set.
            return target;
        }
    }

    public void xsetBorderrightcolor(XmlString borderrightcolor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BORDERRIGHTCOLOR);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(BORDERRIGHTCOLOR);
            }
            // Copies the argument's value rather than attaching the argument node itself.
            target.set(borderrightcolor);
        }
    }
}
