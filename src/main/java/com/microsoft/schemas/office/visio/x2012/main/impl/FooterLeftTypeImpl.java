/*
 * Wraps a schema string type whose text is kept by JavaStringHolderEx. The public constructor
 * always passes true as the holder flag, and the protected one lets subclasses choose it.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.FooterLeftType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * String value of a footer's left part.
 */
public class FooterLeftTypeImpl extends JavaStringHolderEx implements FooterLeftType {
  public FooterLeftTypeImpl(SchemaType sType) {
    super(sType, true);
  }

  protected FooterLeftTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
