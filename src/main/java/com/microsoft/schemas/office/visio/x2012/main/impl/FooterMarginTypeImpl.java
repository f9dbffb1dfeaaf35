/*
 * Holds a double element value plus an optional Unit attribute that is stored as a string. Each
 * accessor locks the monitor and checks that the value is still attached before touching the
 * store. Getters look the attribute up by UNIT$0, setters create it only when it is absent, and
 * unsetUnit removes it. getUnit and xgetUnit return null when no Unit attribute exists, and
 * isSetUnit answers that question without reading the value.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.FooterMarginType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaDoubleHolderEx;

/**
 * Double value with an optional "Unit" attribute.
 */
public class FooterMarginTypeImpl extends JavaDoubleHolderEx implements FooterMarginType {
  /**
   * The namespace URI is empty, so Unit is matched as an unqualified attribute.
   */
  private static final QName UNIT$0 = new QName("", "Unit");

  public FooterMarginTypeImpl(SchemaType sType) {
    super(sType, true);
  }

  protected FooterMarginTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }

  /**
   * Gets the "Unit" attribute.
   */
  @Override
  public String getUnit() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(UNIT$0);
      if (target == null) {
        // Absence is reported as null rather than as an empty string, so callers must null-check
        // or call isSetUnit first.
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * True if has "Unit" attribute.
   */
  @Override
  public boolean isSetUnit() {
    synchronized (monitor()) {
      check_orphaned();
      return get_store().find_attribute_user(UNIT$0) != null;
    }
  }

  /**
   * Sets the "Unit" attribute.
   */
  @Override
  public void setUnit(String unit) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_attribute_user(UNIT$0);
      if (target == null) {
        // Creating the attribute on demand keeps a single Unit attribute, so calling setUnit twice
        // replaces the value instead of adding a second one.
        target = (SimpleValue) get_store().add_attribute_user(UNIT$0);
      }
      target.setStringValue(unit);
    }
  }

  /**
   * Unsets the "Unit" attribute.
   */
  @Override
  public void unsetUnit() {
    synchronized (monitor()) {
      check_orphaned();
      get_store().remove_attribute(UNIT$0);
    }
  }

  /**
   * Gets (as xml) the "Unit" attribute.
   */
  @Override
  public XmlString xgetUnit() {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_attribute_user(UNIT$0);
      return target;
    }
  }

  /**
   * Sets (as xml) the "Unit" attribute.
   */
  @Override
  public void xsetUnit(XmlString unit) {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_attribute_user(UNIT$0);
      if (target == null) {
        target = (XmlString) get_store().add_attribute_user(UNIT$0);
      }
      target.set(unit);
    }
  }
}
