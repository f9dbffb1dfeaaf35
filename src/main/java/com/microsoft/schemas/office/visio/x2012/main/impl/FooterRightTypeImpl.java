/*
 * Wraps a schema string type whose text is held by JavaStringHolderEx. The public constructor
 * always passes true as the holder flag, and the protected one leaves that choice to subclasses.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.FooterRightType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * String value of a footer's right part.
 */
public class FooterRightTypeImpl extends JavaStringHolderEx implements FooterRightType {
  public FooterRightTypeImpl(SchemaType sType) {
    super(sType, true);
  }

  protected FooterRightTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
