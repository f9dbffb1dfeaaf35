/*
 * Manages the office-namespace bottom child element of an XMLBeans store-backed element, typed as
 * CTStrokeChild. Every method holds the object's monitor and calls check_orphaned before reaching
 * the store. getBottom and setBottom act only on the first bottom element, at index 0.
 * addNewBottom always appends a fresh one.
 */
package com.microsoft.schemas.office.office.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Holds bottom child elements in the office namespace. Each one is typed as CTStrokeChild.
 */
public class BottomDocumentImpl extends XmlComplexContentImpl implements com.microsoft.schemas.office.office.BottomDocument
{
    private static final QName BOTTOM = new QName("urn:schemas-microsoft-com:office:office", "bottom");

    public BottomDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Each call appends another bottom element without checking for one already there, so two
     * calls leave two elements.
     */
    public com.microsoft.schemas.office.office.CTStrokeChild addNewBottom()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.CTStrokeChild target = null;
            target = (com.microsoft.schemas.office.office.CTStrokeChild)get_store().add_element_user(BOTTOM);
            return target;
        }
    }

    public com.microsoft.schemas.office.office.CTStrokeChild getBottom()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.CTStrokeChild target = null;
            // Index 0 picks the first bottom element; any later ones added through addNewBottom
            // are not reachable here.
            target = (com.microsoft.schemas.office.office.CTStrokeChild)get_store().find_element_user(BOTTOM, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    public void setBottom(com.microsoft.schemas.office.office.CTStrokeChild bottom)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.microsoft.schemas.office.office.CTStrokeChild target = null;
            target = (com.microsoft.schemas.office.office.CTStrokeChild)get_store().find_element_user(BOTTOM, 0);
            if (target == null)
            {
                // When no bottom element exists yet, one is created so that the set below always
                // has a target.
                target = (com.microsoft.schemas.office.office.CTStrokeChild)get_store().add_element_user(BOTTOM);
            }
            // Copies the contents of the given CTStrokeChild into the stored element rather than
            // inserting the argument object.
            target.set(bottom);
        }
    }
}
