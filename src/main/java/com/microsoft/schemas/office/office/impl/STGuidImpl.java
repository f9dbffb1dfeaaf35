/*
 * Binds ST_Guid to a string value holder; the value is kept and converted by the superclass.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.STGuid;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML ST_Guid(@urn:schemas-microsoft-com:office:office).
 */
public class STGuidImpl extends JavaStringHolderEx implements STGuid {

    public STGuidImpl(SchemaType sType) {
        super(sType, false);
    }

    /**
     * Protected so that a subclass can forward its own flag value, where the public constructor
     * passes false.
     */
    protected STGuidImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
