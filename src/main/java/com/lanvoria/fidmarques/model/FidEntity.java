package com.lanvoria.fidmarques.model;

import java.util.List;

/**
 * This interface is used for entities linking rewards to a fidelity card
 */
public interface FidEntity {

    /**
     * Set the reward that was selected by a user to receive
     */
    void setTargetedReward(com.lanvoria.fidmarques.models.Reward reward);


    /**
     * Get the reward that the user has selected to receive
     *
     */
    com.lanvoria.fidmarques.models.Reward getTargetedReward();

    /**
     * get the list of rewards that a user could choose to fill on the card
     *
     */
    List<com.lanvoria.fidmarques.models.Reward> getRewards();

    /**
     * Marks whether the targeted reward is the default one
     *
     */
    void setTargetSetAsDefault(boolean isDefault);


    /**
     * Returns the card's dominant colour as a string. No format is enforced here, so callers that
     * parse it must cope with whatever the entity holds.
     */
    String getDominantColor();
}
