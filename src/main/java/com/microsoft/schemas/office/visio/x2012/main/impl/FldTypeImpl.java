/*
 * Holds a string element value that also carries an IX attribute, which can be read and written
 * either as a plain long or as an XmlUnsignedInt object. Every accessor locks the shared monitor
 * and checks that the value is still attached, then looks the attribute up in the backing store by
 * the IX$0 name. The setters add the attribute only when it is missing, so repeated sets update a
 * single attribute.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.FldType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * String value with an "IX" attribute.
 */
public class FldTypeImpl extends JavaStringHolderEx implements FldType {
  /**
   * The namespace URI is empty, so IX is matched as an unqualified attribute.
   */
  private static final QName IX$0 = new QName("", "IX");

  public FldTypeImpl(SchemaType sType) {
    super(sType, true);
  }

  protected FldTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }

  /**
   * Gets the "IX" attribute.
   */
  @Override
  public long getIX() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(IX$0);
      if (target == null) {
        // A missing attribute reads as 0, the same as an explicit IX of 0. Use xgetIX to tell the
        // two apart, since it returns null when the attribute is absent.
        return 0L;
      }
      return target.getLongValue();
    }
  }

  /**
   * Sets the "IX" attribute.
   */
  @Override
  public void setIX(long ix) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(IX$0);
      if (target == null) {
        target = (SimpleValue) get_store().add_attribute_user(IX$0);
      }
      target.setLongValue(ix);
    }
  }

  /**
   * Gets (as xml) the "IX" attribute.
   */
  @Override
  public XmlUnsignedInt xgetIX() {
    synchronized (monitor()) {
      check_orphaned();
      XmlUnsignedInt target = null;
      target = (XmlUnsignedInt) get_store().find_attribute_user(IX$0);
      return target;
    }
  }

  /**
   * Sets (as xml) the "IX" attribute.
   */
  @Override
  public void xsetIX(XmlUnsignedInt ix) {
    synchronized (monitor()) {
      check_orphaned();
      XmlUnsignedInt target = null;
      target = (XmlUnsignedInt) get_store().find_attribute_user(IX$0);
      if (target == null) {
        target = (XmlUnsignedInt) get_store().add_attribute_user(IX$0);
      }
      target.set(ix);
    }
  }
}
