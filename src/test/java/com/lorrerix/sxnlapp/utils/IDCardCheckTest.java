/*
 * Unit tests of IDCardCheck.IDCardValidate. It accepts 18-character numbers whose check character
 * is a digit or X in either case, and the 15-digit form. It rejects null, a wrong length, a bad
 * final character, a wrong check digit, an impossible, future or pre-1900 birth date, and an
 * unknown province code.
 */
package com.lorrerix.sxnlapp.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IDCardCheckTest {

    @Test
    public void acceptsValidNumbersOfBothLengths() throws Exception {
        assertTrue(IDCardCheck.IDCardValidate("11010519491231002X"));
        assertTrue(IDCardCheck.IDCardValidate("11010519491231002x"));
        assertTrue(IDCardCheck.IDCardValidate("440524198001010013"));
        // The 15-digit form has a two-digit birth year and no check character.
        assertTrue(IDCardCheck.IDCardValidate("110105491231002"));
    }

    @Test
    public void rejectsEachBrokenRule() throws Exception {
        assertFalse(IDCardCheck.IDCardValidate(null));
        // Sixteen digits is neither accepted length.
        assertFalse(IDCardCheck.IDCardValidate("1101051949123100"));
        // The final character may only be a digit or X, so A fails before any check-digit sum.
        assertFalse(IDCardCheck.IDCardValidate("11010519491231002A"));
        // Check digit
        assertFalse(IDCardCheck.IDCardValidate("110105194912310021"));
        // Birth dates, each with a right check digit: 30 February, a date to come, before 1900
        assertFalse(IDCardCheck.IDCardValidate("110105201902300015"));
        assertFalse(IDCardCheck.IDCardValidate("110105209901010012"));
        assertFalse(IDCardCheck.IDCardValidate("110105189901010017"));
        // Province code 99
        assertFalse(IDCardCheck.IDCardValidate("990105194912310023"));
    }
}
