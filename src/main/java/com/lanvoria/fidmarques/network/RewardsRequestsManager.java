/*
 * An empty bean with no state or behavior; instances come from the generated subclass.
 */
package com.lanvoria.fidmarques.network;

import org.androidannotations.annotations.EBean;

@EBean
public class RewardsRequestsManager {



}
