/*
 * Read-only view of a receipt: its instant rewards, its lottery and a UUID string.
 */
package com.lanvoria.kit.models;

import com.lanvoria.kit.internal.models.Lottery;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;

import java.util.List;

public interface PEReceipt {

    List<ReceiptInstantReward> getInstantRewards();

    Lottery getLottery();

    String getUUID();
}
