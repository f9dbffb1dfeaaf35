/*
 * Binds the ST_RelationshipId simple type to a string value holder whose value handling is all
 * inherited.
 */
package com.microsoft.schemas.office.office.impl;

import com.microsoft.schemas.office.office.STRelationshipId;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML ST_RelationshipId(@urn:schemas-microsoft-com:office:office).
 */
public class STRelationshipIdImpl extends JavaStringHolderEx implements STRelationshipId {

    public STRelationshipIdImpl(SchemaType sType) {
        super(sType, false);
    }

    /**
     * Hands the flag straight to the superclass; the public constructor above always supplies
     * false instead.
     */
    protected STRelationshipIdImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
