/*
 * Holds one Lottery in a singleton bean for any caller to store or read. It stays null until
 * setLottery runs.
 */
package com.lanvoria.fidmarques.network;

import com.lanvoria.kit.internal.models.Lottery;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class LotteryManager {
    Lottery lottery;

    public Lottery getLottery() {
        return lottery;
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
    }
}
