/*
 * Checks BankDetails.isValid on IBAN strings, including ones written with spaces or in lower case.
 */
package com.lanvoria.kit.sdk.entity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BankDetailsTest {

    @Test
    public void anIbanNeedsItsCountrysLengthAndTheMod97CheckDigits() {
        assertTrue(new BankDetails("fr76 3000 6000 0112 3456 7890 189").isValid());
        assertTrue(new BankDetails("GB82WEST12345698765432").isValid());
        // Same IBAN as above with its last digit changed, so the mod-97 check no longer holds.
        assertFalse(new BankDetails("FR76 3000 6000 0112 3456 7890 188").isValid());
        assertFalse(new BankDetails("FR13 3000 6000 0112 3456 7890 18").isValid());
        assertFalse(new BankDetails("ZZ82WEST12345698765432").isValid());
        // A null IBAN must give false rather than throw.
        assertFalse(new BankDetails(null).isValid());
    }
}
