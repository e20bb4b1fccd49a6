/*
 * Declares Realm accessors for a model that ties a long id to one Pot, one previous Transfer and
 * two RealmList collections of refunds. Its Pot is the one from the app's own models package, not
 * the kit's Pot.
 */
package io.realm;

import com.lanvoria.fidmarques.models.OtherAppPotRefund;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.models.PotRefund;
import com.lanvoria.fidmarques.models.Transfer;

public interface LanvoriaPotRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public Pot realmGet$pot();
    public void realmSet$pot(Pot value);
    public Transfer realmGet$previousTransfer();
    public void realmSet$previousTransfer(Transfer value);
    public RealmList<PotRefund> realmGet$potRefunds();
    public void realmSet$potRefunds(RealmList<PotRefund> value);
    public RealmList<OtherAppPotRefund> realmGet$otherAppPotRefunds();
    public void realmSet$otherAppPotRefunds(RealmList<OtherAppPotRefund> value);
}
