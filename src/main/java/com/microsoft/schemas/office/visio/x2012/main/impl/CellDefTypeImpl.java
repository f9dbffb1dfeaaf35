/*
 * Reads and writes five attributes of an XML element held in an XmlBeans store: N, T, F, IX and S.
 * Each one is available as a plain Java value or as a typed XmlBeans object. Each accessor takes
 * the store's monitor, checks that this object is still attached, and finds the attribute by
 * QName; setters add the attribute when it is missing, so no call has to come first. N, T and F
 * are strings, with T typed as a token, while IX and S are unsigned bytes carried in a Java short.
 * Only F, IX and S have isSet and unset methods.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.CellDefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlToken;
import org.apache.xmlbeans.XmlUnsignedByte;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CellDefTypeImpl extends XmlComplexContentImpl implements CellDefType {
    /**
     * All five names have an empty namespace URI, so they match unqualified attributes named N, T,
     * F, IX and S.
     */
    private static final QName N$0 = new QName("", "N");
    private static final QName T$2 = new QName("", "T");
    private static final QName F$4 = new QName("", "F");
    private static final QName IX$6 = new QName("", "IX");
    private static final QName S$8 = new QName("", "S");

    /**
     * Binds the instance to the given schema type through the complex-content base class.
     */
    public CellDefTypeImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public String getF() {
        // Holding the monitor keeps the lookup consistent with writers on other threads;
        // check_orphaned fails once this object is disconnected from its store.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(F$4);
            // A missing F reads as null; isSetF reports presence without fetching the string.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public short getIX() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(IX$6);
            // An absent IX reads as 0, which is also a legal stored value, so isSetIX, or a null
            // from xgetIX, is needed to tell the two cases apart.
            if (target == null) {
                return 0;
            }
            // The schema type is unsigned byte, 0 to 255, which does not fit Java's signed byte: a
            // stored 200 is returned as short 200, whereas a byte would give -56.
            return target.getShortValue();
        }
    }

    @Override
    public String getN() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(N$0);
            // N has no isSet method here, so a null from this getter is the only plain-value sign
            // that N is absent.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public short getS() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(S$8);
            // Same default as getIX: a missing S and an S of 0 both return 0.
            if (target == null) {
                return 0;
            }
            return target.getShortValue();
        }
    }

    @Override
    public String getT() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(T$2);
            // Returned as the attribute's string form, even though xgetT exposes it as a token.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public boolean isSetF() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(F$4) != null;
        }
    }

    @Override
    public boolean isSetIX() {
        synchronized (monitor()) {
            check_orphaned();
            // Checks presence only, so a stored 0 counts as set.
            return get_store().find_attribute_user(IX$6) != null;
        }
    }

    @Override
    public boolean isSetS() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(S$8) != null;
        }
    }

    @Override
    public void setF(String f) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(F$4);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(F$4);
            }
            target.setStringValue(f);
        }
    }

    @Override
    public void setIX(short ix) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(IX$6);
            // The first write creates the attribute and later writes reuse it, so the element
            // never gets two IX attributes.
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(IX$6);
            }
            // Pass values in the unsigned byte range 0 to 255, which is the range of the
            // attribute's schema type.
            target.setShortValue(ix);
        }
    }

    @Override
    public void setN(String n) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(N$0);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(N$0);
            }
            // N is written the same find-or-add way; nothing in this class removes N once it is
            // set, because there is no unsetN.
            target.setStringValue(n);
        }
    }

    @Override
    public void setS(short s) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(S$8);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(S$8);
            }
            target.setShortValue(s);
        }
    }

    @Override
    public void setT(String t) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(T$2);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(T$2);
            }
            // T likewise has no unset method, so once it is written it can only be overwritten.
            target.setStringValue(t);
        }
    }

    @Override
    public void unsetF() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getF returns null and isSetF returns false until F is written again.
            get_store().remove_attribute(F$4);
        }
    }

    @Override
    public void unsetIX() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getIX falls back to 0, which cannot be told apart from a stored 0
            // except through isSetIX or xgetIX.
            get_store().remove_attribute(IX$6);
        }
    }

    @Override
    public void unsetS() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(S$8);
        }
    }

    @Override
    public XmlString xgetF() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(F$4);
            return target;
        }
    }

    @Override
    public XmlUnsignedByte xgetIX() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedByte target = null;
            // Unlike getIX, this returns null rather than 0 when the attribute is missing.
            target = (XmlUnsignedByte)get_store().find_attribute_user(IX$6);
            return target;
        }
    }

    @Override
    public XmlString xgetN() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(N$0);
            return target;
        }
    }

    @Override
    public XmlUnsignedByte xgetS() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedByte target = null;
            target = (XmlUnsignedByte)get_store().find_attribute_user(S$8);
            return target;
        }
    }

    @Override
    public XmlToken xgetT() {
        synchronized (monitor()) {
            check_orphaned();
            XmlToken target = null;
            // T is typed as a token here, while getT and setT work with its plain string form.
            target = (XmlToken)get_store().find_attribute_user(T$2);
            return target;
        }
    }

    @Override
    public void xsetF(XmlString f) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(F$4);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(F$4);
            }
            target.set(f);
        }
    }

    @Override
    public void xsetIX(XmlUnsignedByte ix) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedByte target = null;
            target = (XmlUnsignedByte)get_store().find_attribute_user(IX$6);
            if (target == null) {
                target = (XmlUnsignedByte)get_store().add_attribute_user(IX$6);
            }
            // Writes the value of the given typed object into the existing or newly added IX
            // attribute.
            target.set(ix);
        }
    }

    @Override
    public void xsetN(XmlString n) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(N$0);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(N$0);
            }
            target.set(n);
        }
    }

    @Override
    public void xsetS(XmlUnsignedByte s) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedByte target = null;
            target = (XmlUnsignedByte)get_store().find_attribute_user(S$8);
            if (target == null) {
                target = (XmlUnsignedByte)get_store().add_attribute_user(S$8);
            }
            target.set(s);
        }
    }

    @Override
    public void xsetT(XmlToken t) {
        synchronized (monitor()) {
            check_orphaned();
            XmlToken target = null;
            target = (XmlToken)get_store().find_attribute_user(T$2);
            if (target == null) {
                target = (XmlToken)get_store().add_attribute_user(T$2);
            }
            // As with the other xset methods, find, add and set all happen under one lock.
            target.set(t);
        }
    }
}
