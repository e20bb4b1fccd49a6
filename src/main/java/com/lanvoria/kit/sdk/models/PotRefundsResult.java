package com.lanvoria.kit.sdk.models;

import com.lanvoria.kit.sdk.entity.PotEvent;

import java.util.List;

/**
 * Body of POST /api/kitv4/pot_refunds: the refunds of one transfer payment.
 */
public class PotRefundsResult {
    public List<PotEvent> potRefunds;
}
