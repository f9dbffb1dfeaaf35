/*
 * Binds a schema type whose content is base64 binary to an XmlBeans holder; the public constructor
 * passes true as the flag, and the protected one lets callers choose it.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.AttachedToolbarsType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaBase64HolderEx;

public class AttachedToolbarsTypeImpl extends JavaBase64HolderEx implements AttachedToolbarsType {
    public AttachedToolbarsTypeImpl(SchemaType sType) {
        super(sType, true);
    }

    protected AttachedToolbarsTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
