/*
 * Realm-stored balance of a user's pot, holding raw amounts, preformatted gain strings and the
 * bank or PayPal account used for payout. hasGained and getCurrentGain parse the formatted
 * strings, not the double fields, so those strings must hold plain numbers.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

public class Pot extends RealmObject {

    public String formattedCurrentGain;
    public String formattedCumulatedGain;
    /**
     * Raw amounts are package-private and reachable through their getters and setters, unlike the
     * public formatted strings.
     */
    double currentAmount;
    double cumulatedAmount;
    public BankAccount bankAccount;
    public PaypalAccount paypalAccount;

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public PaypalAccount getPaypalAccount() {
        return paypalAccount;
    }

    public String getFormattedCurrentGain() {
        return formattedCurrentGain;
    }

    public String getFormattedCumulatedGain() {
        return formattedCumulatedGain;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public double getCumulatedAmount() {
        return cumulatedAmount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setPaypalAccount(PaypalAccount paypalAccount) {
        this.paypalAccount = paypalAccount;
    }

    public void setFormattedCurrentGain(String formattedCurrentGain) {
        this.formattedCurrentGain = formattedCurrentGain;
    }

    public void setFormattedCumulatedGain(String formattedCumulatedGain) {
        this.formattedCumulatedGain = formattedCumulatedGain;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setCumulatedAmount(double cumulatedAmount) {
        this.cumulatedAmount = cumulatedAmount;
    }

    /**
     * Parses formattedCumulatedGain: "12.50" gives true and "0" gives false. A null string throws
     * NullPointerException, and text with a currency sign or a comma decimal throws
     * NumberFormatException.
     */
    public boolean hasGained() {
        return Double.valueOf(formattedCumulatedGain) > 0;
    }

    /**
     * Parses formattedCurrentGain with the same rules and exceptions as hasGained, and ignores
     * currentAmount.
     */
    public double getCurrentGain() {
        return Double.valueOf(formattedCurrentGain);
    }

    /**
     * Realm accessors that bypass the bean getters and setters and touch the fields directly.
     */
    public BankAccount realmGet$bankAccount() {
        return this.bankAccount;
    }

    public double realmGet$cumulatedAmount() {
        return this.cumulatedAmount;
    }

    public double realmGet$currentAmount() {
        return this.currentAmount;
    }

    public String realmGet$formattedCumulatedGain() {
        return this.formattedCumulatedGain;
    }

    public String realmGet$formattedCurrentGain() {
        return this.formattedCurrentGain;
    }

    public PaypalAccount realmGet$paypalAccount() {
        return this.paypalAccount;
    }

    public void realmSet$bankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void realmSet$cumulatedAmount(double cumulatedAmount) {
        this.cumulatedAmount = cumulatedAmount;
    }

    public void realmSet$currentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void realmSet$formattedCumulatedGain(String formattedCumulatedGain) {
        this.formattedCumulatedGain = formattedCumulatedGain;
    }

    public void realmSet$formattedCurrentGain(String formattedCurrentGain) {
        this.formattedCurrentGain = formattedCurrentGain;
    }

    public void realmSet$paypalAccount(PaypalAccount paypalAccount) {
        this.paypalAccount = paypalAccount;
    }
}
