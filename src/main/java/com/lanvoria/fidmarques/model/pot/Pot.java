/*
 * Models the current user's pot: its cumulated and current amounts, an optional bank or PayPal
 * payout account, the refunds from this app and from other apps, and the previous transfer.
 * fromJSONObject reads a "pot" object beside "pot_refunds", "other_app_pot_refunds" and
 * "previous_transfer_payment", and toJSONObject writes that same layout. Parsing merges into the
 * existing state: absent amounts, accounts and previous transfer keep their earlier values, while
 * both refund lists are rebuilt. The account helpers give a bank account precedence over a PayPal
 * one.
 */
package com.lanvoria.fidmarques.model.pot;

import com.lanvoria.fidmarques.model.Transfer;
import com.lanvoria.kit.sdk.entity.BankAccount;
import com.lanvoria.kit.sdk.entity.Entity;
import com.lanvoria.kit.sdk.entity.PaypalAccount;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current user's pot and related information
 */
public class Pot extends Entity {

    /**
     * The cumulated amount of the pot
     */
    double cumulatedAmount;

    /**
     * The amount currently in the pot
     */
    double currentAmount;

    /**
     * The list of current user's Pot Refunds
     */
    List<PotRefund> potRefunds;

    /**
     * The list of current user's Other App Pot Refunds
     */
    List<OtherAppPotRefund> otherAppPotRefunds;

    /**
     * The previous transfer payment, if any
     */
    Transfer previousTransfer;

    private BankAccount bankAccount;

    private PaypalAccount paypalAccount;

    /**
     * Changed only through setAccountSet and neither read from nor written to JSON, so it is lost
     * on a round trip; it lets hasAccountSet report true while both account fields are null.
     */
    private boolean accountSet;

    public Pot(JSONObject json, boolean hasRootName) {
        super(json, hasRootName);
    }

    public Pot() {
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean hasRoot) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        JSONObject bankAccountJson, paypalAccountJson;
        // hasRoot is not consulted: "pot" is always looked up at the top level, and without it the
        // amounts and accounts are left untouched.
        JSONObject potJson = json.optJSONObject("pot");
        if (potJson != null) {
            // A missing amount keeps its previous value.
            this.cumulatedAmount = potJson.optDouble("cumulated_amount", this.cumulatedAmount);
            // Example: parsing {"pot":{"current_amount":5}} into a pot holding 12 and 3 keeps
            // cumulatedAmount at 12 and sets currentAmount to 5.
            this.currentAmount = potJson.optDouble("current_amount", this.currentAmount);

            bankAccountJson = potJson.optJSONObject("bank_account");
            if (bankAccountJson != null) {
                // An account present in the JSON replaces the old one, but an absent one never
                // clears it, so both accounts can end up set.
                this.bankAccount = new BankAccount(bankAccountJson, false);
            }
            paypalAccountJson = potJson.optJSONObject("paypal_account");
            if (paypalAccountJson != null) {
                this.paypalAccount = new PaypalAccount(paypalAccountJson, false);
            }
        }

        // A fresh list is made on every parse, so a list obtained earlier from a getter no longer
        // reflects the pot.
        this.potRefunds = new ArrayList<>();
        // The true flag matches the one passed to getJSONArrayFromList for the same array in
        // toJSONObject.
        addJsonArray(PotRefund.class, potRefunds, json.optJSONArray("pot_refunds"), true);

        this.otherAppPotRefunds = new ArrayList<>();
        addJsonArray(OtherAppPotRefund.class, otherAppPotRefunds, json.optJSONArray("other_app_pot_refunds"), true);

        // isNull also covers a missing key, so a parse can replace previousTransfer but never
        // clear it.
        if (!json.isNull("previous_transfer_payment")) {
            this.previousTransfer = new Transfer(json.optJSONObject("previous_transfer_payment"), false);
        }
    }


    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject potJson = new JSONObject();

        // Both amounts are always written, even when 0, while accounts and the previous transfer
        // appear only when non-null.
        potJson.put("cumulated_amount", cumulatedAmount);
        potJson.put("current_amount", currentAmount);
        if (bankAccount != null) {
            potJson.put("bank_account", bankAccount.toJSONObject());
        }
        if (paypalAccount != null) {
            potJson.put("paypal_account", paypalAccount.toJSONObject());
        }

        json.put("pot", potJson);
        json.put("pot_refunds", getJSONArrayFromList(PotRefund.class, potRefunds, true));
        json.put("other_app_pot_refunds", getJSONArrayFromList(OtherAppPotRefund.class, otherAppPotRefunds, true));

        if (previousTransfer != null) {
            json.put("previous_transfer_payment", previousTransfer.toJSONObject());
        }

        return json;
    }

    @Override
    public JSONObject toJSONObject(boolean hasRoot) throws JSONException {
        if (hasRoot) {
            // The layout already carries its "pot" root, so it is not wrapped again and the
            // rooted constructor can parse it back.
            return toJSONObject();
        } else {
            return toJSONObject();
        }
    }

    public boolean hasAccountSet() {
        // The flag keeps this true even after both accounts have been set back to null through the
        // setters.
        return paypalAccount != null || bankAccount != null || accountSet;
    }

    public double getCumulatedAmount() {
        return cumulatedAmount;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public List<PotRefund> getPotRefunds() {
        return potRefunds;
    }

    public List<OtherAppPotRefund> getOtherAppPotRefunds() {
        return otherAppPotRefunds;
    }

    public Transfer getPreviousTransfer() {
        return previousTransfer;
    }


    public void setAccountSet(boolean accountSet) {
        this.accountSet = accountSet;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public PaypalAccount getPaypalAccount() {
        return paypalAccount;
    }

    /**
     * Only a strictly positive amount is transferable. A NaN amount also yields
     * false.
     */
    public boolean isTransferable() {
        return currentAmount > 0d;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setPaypalAccount(PaypalAccount paypalAccount) {
        this.paypalAccount = paypalAccount;
    }

    public String getAccountLabel() {
        // Any pot without a bank account is labelled "PayPal", including one with no account at
        // all.
        return getBankAccount() != null ? "bancaire" : "PayPal";
    }

    public String getIdentifier() {
        // A bank account wins when both are set; without one, the PayPal account must be non-null
        // for this call.
        return getBankAccount() != null ?
                getBankAccount().getIdentifier() :
                getPaypalAccount().getIdentifier();
    }
}
