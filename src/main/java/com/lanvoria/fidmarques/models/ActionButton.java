/*
 * Stores a button's label and action as a Realm object, defaulting to the "Rafraîchir" label with
 * the "refresh" action. The getters read through the realmGet$ accessors rather than the fields,
 * so a Realm proxy overriding those accessors supplies the values.
 */
package com.lanvoria.fidmarques.models;

import io.realm.ActionButtonRealmProxyInterface;
import io.realm.RealmObject;

public class ActionButton extends RealmObject implements SerializableWithRootName, ActionButtonRealmProxyInterface {

    public String content;
    public String action;

    public ActionButton() {
        this.realmSet$content("Rafraîchir");
        this.realmSet$action("refresh");
    }

    public String getContent() {
        return realmGet$content();
    }


    public String getAction() {
        return realmGet$action();
    }

    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }


    @Override
    public String rootName() {
       return "action_button";
    }
}
