package com.cydetec.jinggong.sdk.activity.mine.invoice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Invoice status codes from the server: 1, 2, 4 and 21 name the four tabs; any other code is "not started". */
public class InvoiceStatusTest {

    @Test
    public void codesMapToTheirStatusAndUnknownCodesToNotStarted() {
        assertEquals(InvoiceStatus.NOT_START, InvoiceStatus.Companion.parseFromInt(1));
        assertEquals(InvoiceStatus.INVOICING, InvoiceStatus.Companion.parseFromInt(2));
        assertEquals(InvoiceStatus.INVOICED, InvoiceStatus.Companion.parseFromInt(4));
        assertEquals(InvoiceStatus.INVALID, InvoiceStatus.Companion.parseFromInt(21));
        assertEquals(InvoiceStatus.NOT_START, InvoiceStatus.Companion.parseFromInt(3));
        assertEquals(InvoiceStatus.NOT_START, InvoiceStatus.Companion.parseFromInt(0));
    }
}
