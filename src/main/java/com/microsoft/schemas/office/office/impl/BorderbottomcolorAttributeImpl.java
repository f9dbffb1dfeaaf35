/*
 * Maps the office-namespace borderbottomcolor attribute to a plain string on an XMLBeans
 * store-backed element. Each method takes the object's monitor and calls check_orphaned before any
 * lookup, and every lookup goes through the BORDERBOTTOMCOLOR name. The getters return null when
 * the attribute is absent. The setters add the attribute on first use and overwrite it afterwards,
 * so at most one copy exists. The string pair deals in Java text, and the xget/xset pair in
 * XmlString nodes.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class BorderbottomcolorAttributeImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.BorderbottomcolorAttribute
{
    /**
     * The store keys this attribute by the full qualified name, so the namespace URI and local
     * name must both match.
     */
    private static final QName BORDERBOTTOMCOLOR = new QName("urn:schemas-microsoft-com:office:office", "borderbottomcolor");

    public BorderbottomcolorAttributeImpl(SchemaType sType)
    {
        super(sType);
    }

    public String getBorderbottomcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BORDERBOTTOMCOLOR);
            if (target == null)
            {
                // Null signals an absent attribute; an attribute that is present but empty gives
                // its string value instead.
                return null;
            }
            return target.getStringValue();
        }
    }

    public boolean isSetBorderbottomcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(BORDERBOTTOMCOLOR) != null;
        }
    }

    public void setBorderbottomcolor(String borderbottomcolor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BORDERBOTTOMCOLOR);
            if (target == null)
            {
                // The attribute is added only when the lookup fails, so a second call rewrites the
                // existing value rather than duplicating it.
                target = (SimpleValue)get_store().add_attribute_user(BORDERBOTTOMCOLOR);
            }
            target.setStringValue(borderbottomcolor);
        }
    }

    public void unsetBorderbottomcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(BORDERBOTTOMCOLOR);
        }
    }

    public XmlString xgetBorderbottomcolor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BORDERBOTTOMCOLOR);
            // Returns the XmlString node that the store holds, or null if the attribute is unset.
            return target;
        }
    }

    public void xsetBorderbottomcolor(XmlString borderbottomcolor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BORDERBOTTOMCOLOR);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(BORDERBOTTOMCOLOR);
            }
            // set copies the text of the given XmlString into the stored attribute.
            target.set(borderbottomcolor);
        }
    }
}
