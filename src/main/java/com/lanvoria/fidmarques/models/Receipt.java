/*
 * Holds one receipt as received from the REST layer, with its retailer, purchases, claims, reward
 * usages, loyalty points and instant rewards, and picks the validation button label from their
 * state. postProcess, from the PostProcessable contract, replaces each null list field with an
 * empty list. getMissingLines and getReceiptInstantRewards do the same lazily for their own field.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.network.rest.PostProcessable;
import com.lanvoria.kit.internal.models.ReceiptInstantReward;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Receipt implements SerializableWithRootName, PostProcessable {

  int id;
  String message;
  String realUuid;
  String formattedTotal;
  boolean isUserReviewed, hasContent;
  Date paidAt;

  int purchasesCount;

  @SerializedName("image_url")
  String receiptImageUrl;
  String previewImageUrl;

  Retailer retailer;

  @SerializedName("claim_without_purchases")
  ArrayList<Claim> missingLines;

  @SerializedName("loyalty_reward_usages")
  ArrayList<RewardUsage> rewardUsages;

  ArrayList<LoyaltyPoints> loyaltyPoints;

  List<Purchase> purchases;
  List<ReceiptInstantReward> receiptInstantRewards;

  /**
   * Gives "receipt" as the root name required by SerializableWithRootName.
   */
  @Override public String rootName() {
    return "receipt";
  }

  public int getId() {
    return id;
  }

  public String getFormattedTotal() {
    return formattedTotal;
  }

  public Date getPaidAt() {
    return paidAt;
  }

  public int getPurchasesCount() {
    return purchasesCount;
  }

  public String getMessage() {
    return message;
  }

  public Retailer getRetailer() {
    return retailer;
  }

  public boolean isUserReviewed() {
    return isUserReviewed;
  }

  public boolean isHasContent() {
    return hasContent;
  }

  public String getRealUuid() {
    return realUuid;
  }

  public ArrayList<LoyaltyPoints> getLoyaltyPoints() {
    return loyaltyPoints;
  }

  public List<Purchase> getPurchases() {
    return purchases;
  }

  public ArrayList<RewardUsage> getRewardUsages() {
    return rewardUsages;
  }

  /**
   * Stores the empty list it creates, so later calls return that same list and items added to it
   * stay on the receipt.
   */
  public List<ReceiptInstantReward> getReceiptInstantRewards() {
    if (receiptInstantRewards != null) {
      return receiptInstantRewards;
    } else {
      receiptInstantRewards = new ArrayList<>();
      return receiptInstantRewards;
    }
  }

  /**
   * Same lazy rule as getReceiptInstantRewards: a null field is replaced by a stored empty list.
   */
  public ArrayList<Claim> getMissingLines() {
    if (missingLines != null) {
      return missingLines;
    } else {
      missingLines = new ArrayList<>();
      return missingLines;
    }
  }

  public String getPreviewImageUrl() {
    return previewImageUrl;
  }

  public String getReceiptImageUrl() {
    return receiptImageUrl;
  }

  /**
   * The retailer's image, not the receipt's; null when no retailer is set.
   */
  public String getImageUrl() {
    return retailer != null ? retailer.getImageUrl() : null;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getShortDate() {
    return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(paidAt);
  }

  /**
   * Checks in order: no purchase list, then any missing-line claim, pending reward usage or
   * pending purchase, then the number of distinct loyalty program ids among purchases; the first
   * match picks the text. Example: three settled purchases in programs 7, 7 and 9 give two
   * distinct ids and the plural transfer text.
   */
  public String getValidButtonText() {
    List<Purchase> purchases = getPurchases();

    // Only reachable before postProcess, which replaces a null purchase list with an empty one.
    if (purchases == null) {
      return "Terminer";
    }

    if (missingLines != null && missingLines.size() > 0) {
      return "Envoyer mes demandes";
    }

    if (rewardUsages != null) {
      for (RewardUsage usage : rewardUsages) {
        if (usage.isPending()) {
          return "Envoyer mes demandes";
        }
      }
    }

    // A set, so several purchases in one program count once; purchases without loyalty points add
    // nothing, and an empty purchase list ends at the no-points text.
    Set<Object> loyaltyPrograms = new HashSet<>();

    for (Purchase purchase : purchases) {
      if (purchase.isPending()) {
        return "Envoyer mes demandes";
      }

      if (purchase.getLoyaltyPoints() != null) {
        loyaltyPrograms.add(purchase.getLoyaltyPoints().getLoyaltyProgramId());
      }
    }

    if (loyaltyPrograms.size() == 0) {
      return "Terminer (aucun article à point)";
    }

    if (loyaltyPrograms.size() > 1) {
      return "Transférer ces points sur mes cartes";
    }

    return  "Transférer ces points sur ma carte";
  }

  @Override
  public void postProcess() {
    if (rewardUsages == null) {
      rewardUsages = new ArrayList<>();
    }

    if (purchases == null) {
      purchases = new ArrayList<>();
    }
    
    if (loyaltyPoints == null) {
      loyaltyPoints = new ArrayList<>();
    }

    if (receiptInstantRewards == null) {
      receiptInstantRewards = new ArrayList<>();
    }

    if (missingLines == null) {
      missingLines = new ArrayList<>();
    }
  }
}
