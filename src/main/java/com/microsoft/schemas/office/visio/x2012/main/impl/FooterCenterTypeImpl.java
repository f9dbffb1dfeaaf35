/*
 * Wraps a schema string type whose text is stored by JavaStringHolderEx. The public constructor
 * always passes true as the holder flag, while the protected one lets subclasses choose it.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.FooterCenterType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * String value of a footer's center part.
 */
public class FooterCenterTypeImpl extends JavaStringHolderEx implements FooterCenterType {
  public FooterCenterTypeImpl(SchemaType sType) {
    super(sType, true);
  }

  protected FooterCenterTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
