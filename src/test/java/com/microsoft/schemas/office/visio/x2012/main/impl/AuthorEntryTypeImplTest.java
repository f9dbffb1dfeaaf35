/*
 * One test of AuthorEntryTypeImpl through its AuthorEntryType interface: a parsed fragment comes
 * back as the Impl class with typed attribute getters. Setters write back into the XML text, and a
 * fresh instance reports ID 0 from getID while xgetID gives null.
 */
package com.microsoft.schemas.office.visio.x2012.main.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.microsoft.schemas.office.visio.x2012.main.AuthorEntryType;

import org.junit.Test;

public class AuthorEntryTypeImplTest {

    @Test
    public void parsedEntryReadsItsAttributesAndAnAbsentIdReadsZero() throws Exception {
        // The ID attribute's text "7" is parsed into the int 7 by getID.
        AuthorEntryType entry = AuthorEntryType.Factory.parse("<xml-fragment Name=\"Li\" Initials=\"L\" ID=\"7\"/>");
        assertTrue(entry instanceof AuthorEntryTypeImpl);
        assertEquals("Li", entry.getName());
        assertEquals(7, entry.getID());

        // Setters change the underlying XML, as the serialized text shows with ID="9".
        entry.setID(9);
        entry.setResolutionID("r1");
        assertTrue(entry.xmlText().contains("ID=\"9\""));
        assertEquals("r1", entry.getResolutionID());

        // With no ID attribute, getID gives 0 while xgetID gives null, so only xgetID tells an
        // absent ID from a stored 0.
        AuthorEntryType empty = AuthorEntryType.Factory.newInstance();
        assertEquals(0, empty.getID());
        assertNull(empty.xgetID());
    }
}
