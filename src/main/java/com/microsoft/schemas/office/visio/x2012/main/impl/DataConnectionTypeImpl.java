/*
 * Maps seven unqualified XML attributes of a data-connection element onto Java properties, reading
 * and writing them straight in the XmlBeans store instead of keeping fields of its own. Every
 * accessor takes the lock from monitor() and calls check_orphaned() before touching the store, so
 * each call is atomic against others on the same document. Plain getters convert the attribute
 * text to boolean, long or String and fall back to a default when it is absent. Setters find the
 * attribute or create it before writing, the x-methods work on the typed value objects, and isSet
 * and unset test for and remove attributes.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import com.microsoft.schemas.office.visio.x2012.main.DataConnectionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Implementacja typu złożonego DataConnectionType; wszystkie wartości są przechowywane jako atrybuty.
 */
public class DataConnectionTypeImpl extends XmlComplexContentImpl implements DataConnectionType
{

    /**
     * Each QName uses the empty namespace URI, so it matches an attribute written without a
     * prefix; a prefixed attribute with the same local name would not be found.
     */
    private static final QName ID_QNAME = new QName("", "ID");

    private static final QName FILENAME_QNAME = new QName("", "FileName");
    private static final QName CONNECTIONSTRING_QNAME = new QName("", "ConnectionString");
    private static final QName COMMAND_QNAME = new QName("", "Command");
    private static final QName FRIENDLYNAME_QNAME = new QName("", "FriendlyName");
    private static final QName TIMEOUT_QNAME = new QName("", "Timeout");
    private static final QName ALWAYSUSECONNECTIONFILE_QNAME = new QName("", "AlwaysUseConnectionFile");

    /**
     * The schema type is passed up to the XmlBeans base class, which binds this instance to its
     * place in the store; nothing else is initialised here.
     */
    public DataConnectionTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns false both when the attribute is absent and when it holds false; use
     * isSetAlwaysUseConnectionFile to tell the two apart.
     */
    public boolean getAlwaysUseConnectionFile() {
        synchronized (monitor()) {
            // Done before any store access so that an object already removed from its document
            // fails instead of reading detached data.
            check_orphaned();
            SimpleValue target = null;
            // find_attribute_user returns null when the attribute is not present, which is the
            // only case the null check below handles.
            target = (SimpleValue)get_store().find_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Returns null when the Command attribute is absent, otherwise its text as stored, so an
     * attribute present but empty yields an empty string rather than null.
     */
    public String getCommand() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(COMMAND_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Same lookup as getCommand: null means the attribute is absent.
     */
    public String getConnectionString() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONNECTIONSTRING_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Same lookup as getCommand; null means the FileName attribute is absent.
     */
    public String getFileName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(FILENAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Same lookup as getCommand; null means the FriendlyName attribute is absent.
     */
    public String getFriendlyName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(FRIENDLYNAME_QNAME);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * An absent ID reads as 0L, the same as an ID attribute holding 0, so callers cannot
     * distinguish the two through this method; xgetID returns null in the absent case instead.
     */
    public long getID() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null) {
                return 0L;
            }
            // The attribute's typed form is XmlUnsignedInt, whose range 0 to 4294967295 exceeds
            // int but fits in a long, hence the long return.
            return target.getLongValue();
        }
    }

    /**
     * Like getID, an absent Timeout reads as 0L; isSetTimeout separates a missing attribute from
     * Timeout="0".
     */
    public long getTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TIMEOUT_QNAME);
            if (target == null) {
                return 0L;
            }
            return target.getLongValue();
        }
    }

    /**
     * Presence test only: the attribute's value is not read or validated, so an attribute with
     * unparsable text still counts as set.
     */
    public boolean isSetAlwaysUseConnectionFile() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME) != null);
        }
    }

    /**
     * Same presence test as isSetAlwaysUseConnectionFile, for Command.
     */
    public boolean isSetCommand() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(COMMAND_QNAME) != null);
        }
    }

    public boolean isSetConnectionString() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(CONNECTIONSTRING_QNAME) != null);
        }
    }

    public boolean isSetFriendlyName() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(FRIENDLYNAME_QNAME) != null);
        }
    }

    public boolean isSetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            return (get_store().find_attribute_user(TIMEOUT_QNAME) != null);
        }
    }

    /**
     * Find-then-add keeps at most one attribute of this name: an existing one is overwritten in
     * place and a new one is created only when the lookup finds nothing.
     */
    public void setAlwaysUseConnectionFile(boolean alwaysUseConnectionFile) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            // Both the lookup and the add run under the same monitor, so two threads setting the
            // value cannot each add their own attribute.
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            }
            // The boolean is stored as its XML text form, so reading it back through
            // getAlwaysUseConnectionFile returns the same value.
            target.setBooleanValue(alwaysUseConnectionFile);
        }
    }

    /**
     * Uses the same find-or-add step as setAlwaysUseConnectionFile; the string is written as the
     * attribute's text without changes.
     */
    public void setCommand(String command) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(COMMAND_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(COMMAND_QNAME);
            }
            target.setStringValue(command);
        }
    }

    public void setConnectionString(String connectionString) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONNECTIONSTRING_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(CONNECTIONSTRING_QNAME);
            }
            target.setStringValue(connectionString);
        }
    }

    public void setFileName(String fileName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(FILENAME_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(FILENAME_QNAME);
            }
            target.setStringValue(fileName);
        }
    }

    public void setFriendlyName(String friendlyName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(FRIENDLYNAME_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(FRIENDLYNAME_QNAME);
            }
            target.setStringValue(friendlyName);
        }
    }

    /**
     * Creates the ID attribute when it is absent; afterwards getID returns this value, e.g.
     * setID(7) then getID() gives 7.
     */
    public void setID(long id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(ID_QNAME);
            }
            target.setLongValue(id);
        }
    }

    /**
     * Same find-or-add step as setID; after setTimeout(30), isSetTimeout() is true and
     * getTimeout() returns 30.
     */
    public void setTimeout(long timeout) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TIMEOUT_QNAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(TIMEOUT_QNAME);
            }
            target.setLongValue(timeout);
        }
    }

    /**
     * Removes the attribute if present; afterwards getAlwaysUseConnectionFile falls back to false
     * and isSetAlwaysUseConnectionFile returns false.
     */
    public void unsetAlwaysUseConnectionFile() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(ALWAYSUSECONNECTIONFILE_QNAME);
        }
    }

    /**
     * After removal, getCommand returns null and xgetCommand returns null.
     */
    public void unsetCommand() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(COMMAND_QNAME);
        }
    }

    public void unsetConnectionString() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(CONNECTIONSTRING_QNAME);
        }
    }

    public void unsetFriendlyName() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(FRIENDLYNAME_QNAME);
        }
    }

    /**
     * After removal, getTimeout reads as 0L again, indistinguishable from an explicit zero except
     * through isSetTimeout.
     */
    public void unsetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(TIMEOUT_QNAME);
        }
    }

    /**
     * Returns the store's own typed value object rather than a converted copy, or null when the
     * attribute is absent; the plain getter's default of false does not apply here.
     */
    public org.apache.xmlbeans.XmlBoolean xgetAlwaysUseConnectionFile() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // The cast relies on the schema type giving this attribute a boolean value class.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            return target;
        }
    }

    public org.apache.xmlbeans.XmlString xgetCommand() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(COMMAND_QNAME);
            return target;
        }
    }

    public org.apache.xmlbeans.XmlString xgetConnectionString() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONNECTIONSTRING_QNAME);
            return target;
        }
    }

    public org.apache.xmlbeans.XmlString xgetFileName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(FILENAME_QNAME);
            return target;
        }
    }

    public org.apache.xmlbeans.XmlString xgetFriendlyName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(FRIENDLYNAME_QNAME);
            return target;
        }
    }

    /**
     * Unlike getID, this returns null rather than 0 when ID is absent.
     */
    public org.apache.xmlbeans.XmlUnsignedInt xgetID() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(ID_QNAME);
            return target;
        }
    }

    public org.apache.xmlbeans.XmlUnsignedInt xgetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(TIMEOUT_QNAME);
            return target;
        }
    }

    /**
     * Copies the content of the given object into the attribute, creating the attribute first when
     * it is absent.
     */
    public void xsetAlwaysUseConnectionFile(org.apache.xmlbeans.XmlBoolean alwaysUseConnectionFile) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ALWAYSUSECONNECTIONFILE_QNAME);
            }
            // set copies the value into the stored attribute, so the target, not the caller's
            // argument, is what stays attached to this element.
            target.set(alwaysUseConnectionFile);
        }
    }

    public void xsetCommand(org.apache.xmlbeans.XmlString command) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(COMMAND_QNAME);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(COMMAND_QNAME);
            }
            target.set(command);
        }
    }

    public void xsetConnectionString(org.apache.xmlbeans.XmlString connectionString) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONNECTIONSTRING_QNAME);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(CONNECTIONSTRING_QNAME);
            }
            target.set(connectionString);
        }
    }

    public void xsetFileName(org.apache.xmlbeans.XmlString fileName) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(FILENAME_QNAME);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(FILENAME_QNAME);
            }
            target.set(fileName);
        }
    }

    public void xsetFriendlyName(org.apache.xmlbeans.XmlString friendlyName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(FRIENDLYNAME_QNAME);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(FRIENDLYNAME_QNAME);
            }
            target.set(friendlyName);
        }
    }

    /**
     * Typed counterpart of setID: the value arrives already as an XmlUnsignedInt, so no conversion
     * from long is made here.
     */
    public void xsetID(org.apache.xmlbeans.XmlUnsignedInt id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(ID_QNAME);
            if (target == null) {
                target = (XmlUnsignedInt)get_store().add_attribute_user(ID_QNAME);
            }
            target.set(id);
        }
    }

    /**
     * Typed counterpart of setTimeout, using the same find-or-add step as xsetID.
     */
    public void xsetTimeout(org.apache.xmlbeans.XmlUnsignedInt timeout) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(TIMEOUT_QNAME);
            if (target == null) {
                target = (XmlUnsignedInt)get_store().add_attribute_user(TIMEOUT_QNAME);
            }
            // After this call, getTimeout returns the copied value as a long.
            target.set(timeout);
        }
    }
}
