/*
 * Keeps a Pot record together with the previous transfer and two refund lists as a Realm object
 * keyed by id, and exposes balances, gains and the payout account from the wrapped Pot. Every
 * accessor reads through the realmGet$ methods rather than the fields, so a subclass overriding
 * those methods supplies the values. Where a bank and a PayPal account could both apply, the bank
 * account is checked first in getIdentifier, getPaymentInformation and getAccountLabel. The
 * balance, gain and account methods read pot without a null check, so they expect it to be set.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

import io.realm.LanvoriaPotRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LanvoriaPot extends RealmObject implements LanvoriaPotRealmProxyInterface {
  @PrimaryKey public long id;
  public Pot pot;

  /**
   * Gson fills this from the JSON key previous_transfer_payment.
   */
  @SerializedName("previous_transfer_payment") Transfer previousTransfer;
  RealmList<PotRefund> potRefunds;
  RealmList<OtherAppPotRefund> otherAppPotRefunds;

  /**
   * Transferable only for a strictly positive current amount: 0.0 or any negative balance gives
   * false.
   */
  public boolean isTransferable() {
    return realmGet$pot().realmGet$currentAmount() > 0;
  }

  /**
   * True when either account type is attached to the pot; it does not say which one.
   */
  public boolean hasAccountSet() {
    return realmGet$pot().realmGet$bankAccount() != null || realmGet$pot().realmGet$paypalAccount() != null;
  }

  public boolean hasGained() {
    return realmGet$pot().realmGet$cumulatedAmount() > 0.0;
  }

  /**
   * Reads the cumulated amount, so it returns the same value as getCumulatedAmount and the same
   * quantity hasGained tests.
   */
  public double getCurrentGain() {
    return realmGet$pot().realmGet$cumulatedAmount();
  }

  public long getId() {
    return realmGet$id();
  }

  public BankAccount getBankAccount() {
    return realmGet$pot().realmGet$bankAccount();
  }

  public PaypalAccount getPaypalAccount() {
    return realmGet$pot().realmGet$paypalAccount();
  }

  public String getFormattedCurrentGain() {
    return realmGet$pot().realmGet$formattedCurrentGain();
  }

  public String getFormattedCumulatedGain() {
    return realmGet$pot().realmGet$formattedCumulatedGain();
  }

  public List<PotRefund> getPotRefunds() {
    return realmGet$potRefunds();
  }

  public List<OtherAppPotRefund> getOtherAppPotRefunds() {
    return realmGet$otherAppPotRefunds();
  }

  /**
   * Chosen only by whether a bank account exists: with no bank account the label is "PayPal"
   * whatever the PayPal account holds.
   */
  public String getAccountLabel() {
    return getBankAccount() != null ? "bancaire" : "PayPal";
  }

  /**
   * The bank account identifier wins when both accounts exist; null when neither is set.
   */
  public String getIdentifier() {
    if (realmGet$pot().realmGet$bankAccount() != null) {
      return realmGet$pot().realmGet$bankAccount().realmGet$identifier();
    } else if (realmGet$pot().realmGet$paypalAccount() != null) {
      return realmGet$pot().realmGet$paypalAccount().realmGet$identifier();
    } else {
      return null;
    }
  }

  public Transfer getPreviousTransfer() {
    return realmGet$previousTransfer();
  }

  public double getCurrentAmount() {
    return realmGet$pot().realmGet$currentAmount();
  }

  public double getCumulatedAmount() {
    return realmGet$pot().realmGet$cumulatedAmount();
  }

  /**
   * Builds the payout description from whichever account is set, bank first, then overwrites its
   * identifier field with the account's realmGet$identifier value after construction. Returns null
   * when the pot has no account.
   */
  @Nullable
  public PaymentInformation getPaymentInformation() {
    PaymentInformation information = null;

    if (realmGet$pot().realmGet$bankAccount() != null) {
      information = new PaymentInformation(
          PaymentInformation.Type.BANK_ACCOUNT,
          realmGet$pot().realmGet$bankAccount().getFirstname(),
          realmGet$pot().realmGet$bankAccount().getLastname(),
          realmGet$pot().realmGet$bankAccount().getIdentifier());

      information.identifier = realmGet$pot().realmGet$bankAccount().realmGet$identifier();
    } else if (realmGet$pot().realmGet$paypalAccount() != null) {
      information = new PaymentInformation(
          PaymentInformation.Type.PAYPAL,
          realmGet$pot().realmGet$paypalAccount().getFirstname(),
          realmGet$pot().realmGet$paypalAccount().getLastname(),
          realmGet$pot().realmGet$paypalAccount().getIdentifier());

      information.identifier = realmGet$pot().realmGet$paypalAccount().realmGet$identifier();
    }

    return information;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public RealmList realmGet$otherAppPotRefunds() {
    return otherAppPotRefunds;
  }

  @Override
  public Pot realmGet$pot() {
    return pot;
  }

  @Override
  public RealmList realmGet$potRefunds() {
    return potRefunds;
  }

  @Override
  public Transfer realmGet$previousTransfer() {
    return previousTransfer;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$otherAppPotRefunds(RealmList otherAppPotRefunds) {
    this.otherAppPotRefunds = otherAppPotRefunds;
  }

  @Override
  public void realmSet$pot(Pot pot) {
    this.pot = pot;
  }

  @Override
  public void realmSet$potRefunds(RealmList potRefunds) {
    this.potRefunds = potRefunds;
  }

  @Override
  public void realmSet$previousTransfer(Transfer previousTransfer) {
    this.previousTransfer = previousTransfer;
  }

}
