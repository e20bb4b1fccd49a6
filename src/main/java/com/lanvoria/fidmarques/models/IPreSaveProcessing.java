/*
 * Single-method hook run before saving; Home uses it to relabel rewards and merge special-offer
 * rewards.
 */
package com.lanvoria.fidmarques.models;

public interface IPreSaveProcessing {
    public void preSaveProcessing();
}
