/*
 * Declares the accessor pairs for a receipt awaiting processing: an int id, uuid and image URLs,
 * status flags, a capture Date, a single linked ActionButton and two lists. Each of the thirteen
 * getters has a setter of the same type.
 */
package io.realm;

import com.lanvoria.fidmarques.models.ActionButton;
import com.lanvoria.fidmarques.models.Lifecycle;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

import java.util.Date;

public interface WaitingReceiptRealmProxyInterface {
    /**
     * The id here is an int, while Reward and Transfer use long ids.
     */
    public int realmGet$id();
    public String realmGet$receiptUuid();
    public String realmGet$imageUrl();
    public String realmGet$previewImageUrl();
    public boolean realmGet$isPending();
    /**
     * Holds linked Lifecycle objects for this receipt.
     */
    public RealmList<com.lanvoria.fidmarques.models.Lifecycle> realmGet$lifecycles();
    /**
     * Reward ids are wrapped in RealmLong objects, so any element's val may be null.
     */
    public RealmList<RealmLong> realmGet$requestedRewardIds();
    public Date realmGet$capturedAt();
    /**
     * A single linked object rather than a list; it can be null since the type is a reference.
     */
    public ActionButton realmGet$actionButton();
    public String realmGet$activeState();
    public boolean realmGet$isOpenToRefundRequest();
    public boolean realmGet$isCancelAllowed();
    public boolean realmGet$isRecaptureAllowed();
    public void realmSet$id(int value);
    public void realmSet$receiptUuid(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$previewImageUrl(String value);
    public void realmSet$isPending(boolean value);
    public void realmSet$lifecycles(RealmList<com.lanvoria.fidmarques.models.Lifecycle> value);
    public void realmSet$requestedRewardIds(RealmList<RealmLong> value);
    public void realmSet$capturedAt(Date value);
    public void realmSet$actionButton(ActionButton value);
    public void realmSet$activeState(String value);
    public void realmSet$isOpenToRefundRequest(boolean value);
    public void realmSet$isCancelAllowed(boolean value);
    public void realmSet$isRecaptureAllowed(boolean value);
}
