package com.lanvoria.kit.sdk.entity;

import java.math.BigInteger;
import java.util.Locale;

/**
 * An IBAN as typed by the user. Spaces are ignored and letters may be in either case.
 */
public class BankDetails {
    /**
     * IBAN length of each country that issues them (ISO 13616 registry).
     */
    private static final String LENGTHS = "AD24AE23AL28AT20AZ28BA20BE16BG22BH22BR29BY28CH21CR22CY28CZ24DE22DK18DO28EE20EG29ES24"
            + "FI18FO18FR27GB22GE22GI23GL18GR27GT28HR21HU28IE22IL23IQ23IS26IT27JO30KW30KZ20LB28LC32LI21LT20LU20LV21MC27MD24"
            + "ME22MK19MR27MT31MU30NL18NO15PK24PL28PS29PT25QA29RO24RS22SA24SC31SE24SI19SK24SM27ST25SV28TL23TN24TR26UA29VA22"
            + "VG24XK20";

    private final String iban;

    public BankDetails(String iban) {
        this.iban = iban == null ? "" : iban.replaceAll("\\s", "").toUpperCase(Locale.US);
    }

    /**
     * Checks the country code, the length for that country, and the mod-97 check digits: the
     * first four characters move to the end, letters become 10..35, and the number must leave
     * remainder 1 when divided by 97.
     */
    public boolean isValid() {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]+")) return false;
        int at = LENGTHS.indexOf(iban.substring(0, 2));
        if (at < 0 || at % 4 != 0 || Integer.parseInt(LENGTHS.substring(at + 2, at + 4)) != iban.length()) return false;
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray())
            digits.append(Character.digit(c, 36));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
