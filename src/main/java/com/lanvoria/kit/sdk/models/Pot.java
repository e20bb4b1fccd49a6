package com.lanvoria.kit.sdk.models;

import com.lanvoria.kit.network.models.SerializableWithRootName;

/**
 * Body of POST /api/kitv4/potv2, {"pot": {...}}: the amounts of the user's pot.
 */
public class Pot implements SerializableWithRootName {
    public double cumulatedAmount;
    public double currentAmount;

    @Override
    public String rootName() {
        return "pot";
    }
}
