/*
 * Checks two Coupon rules that are built from JSON: equality and hashing, and expiry when no date
 * is given.
 */
package com.lanvoria.kit.sdk.entity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Robolectric supplies a working org.json, which the plain Android stubs lack.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void twoCopiesOfOneCouponAreOneEntryOfASet() throws Exception {
        Coupon sent = new Coupon(new JSONObject("{\"coupon_id\": 7, \"name\": \"Café -1 €\"}"), false);
        Coupon renamed = new Coupon(new JSONObject("{\"coupon_id\": 7, \"name\": \"Café -1,50 €\"}"), false);
        // The set keeps one entry, so equality and hashCode depend on coupon_id and not on name.
        assertEquals(1, new HashSet<>(Arrays.asList(sent, renamed)).size());
    }

    @Test
    public void aCouponWithNoExpiryDateIsNotExpired() throws Exception {
        // An empty expiring_at string counts as no expiry date.
        assertFalse(new Coupon(new JSONObject("{\"coupon_id\": 7, \"expiring_at\": \"\"}"), false).isExpired());
    }
}
