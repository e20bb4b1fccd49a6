/*
 * Declares Realm accessors for a message thread: a long id, two String fields and a RealmList of
 * NotificationMessage links, each read with realmGet$ and written with realmSet$.
 */
package io.realm;

import com.lanvoria.fidmarques.models.NotificationMessage;

public interface MessageThreadRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public RealmList<NotificationMessage> realmGet$notificationMessages();
    public void realmSet$notificationMessages(RealmList<NotificationMessage> value);
    public String realmGet$editionPermission();
    public void realmSet$editionPermission(String value);
}
