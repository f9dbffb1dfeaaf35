/*
 * Binds ST_ColorType to a string value holder; the constructors only pass the schema type and flag
 * up.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.STColorType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML ST_ColorType(@urn:schemas-microsoft-com:office:office).
 */
public class STColorTypeImpl extends JavaStringHolderEx implements STColorType {

    public STColorTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    /**
     * Subclass entry point that passes the flag through as given instead of forcing false.
     */
    protected STColorTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
