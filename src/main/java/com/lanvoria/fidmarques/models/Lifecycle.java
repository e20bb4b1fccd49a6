/*
 * Stores one lifecycle entry as a Realm object: title, content, state text and an integer
 * progress. Its getters and setters go through the realmGet$/realmSet$ methods so that a managed
 * instance reads and writes stored values. rootName supplies "lifecycle" for
 * SerializableWithRootName.
 */
package com.lanvoria.fidmarques.models;

import io.realm.LifecycleRealmProxyInterface;
import io.realm.RealmObject;

public class Lifecycle extends RealmObject implements SerializableWithRootName, LifecycleRealmProxyInterface {

    /**
     * The fields are public, but assigning them directly skips the realmSet$ path that the setters
     * use.
     */
    public String title;

    public String getTitle() {
        return realmGet$title();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getState() {
        return realmGet$state();
    }

    /**
     * progress is a plain int with no range enforced here.
     */
    public int getProgress() {
        return realmGet$progress();
    }

    public String content;
    public String state;
    public int progress;

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    /**
     * Like the other setters, this writes through realmSet$ instead of the field, so a Realm proxy
     * can intercept the write.
     */
    public void setProgress(int progress) {
        realmSet$progress(progress);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Fixed name that SerializableWithRootName asks for; it is the same for every instance.
     */
    @Override
    public String rootName() {
        return "lifecycle";
    }
}
