/*
 * Binds the ST_CalloutDrop simple type to a string value holder; storage and conversion come from
 * the superclass.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.STCalloutDrop;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML ST_CalloutDrop(@urn:schemas-microsoft-com:office:office).
 */
public class STCalloutDropImpl extends JavaStringHolderEx implements STCalloutDrop {

    public STCalloutDropImpl(SchemaType sType) {
        super(sType, false);
    }

    /**
     * Forwards the flag unchanged so subclasses can pick it, while the public constructor fixes it
     * to false.
     */
    protected STCalloutDropImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
