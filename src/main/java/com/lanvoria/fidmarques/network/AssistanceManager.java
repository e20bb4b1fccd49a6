/*
 * Wraps Parse queries for the assistance center's topics, articles and tips, and opens the
 * matching screen for a tag. The topic table's Parse class name is read from preferences on every
 * topic query. refreshData downloads up to 1000 rows of each table and replaces the local
 * datastore copies pinned under "topics", "articles" and "tips". Topic lists and articles are then
 * read only from that local store, so they stay empty until a refresh has pinned data. Votes
 * increment a server counter and are also recorded locally per article.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.bugsnag.android.Bugsnag;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.lanvoria.fidmarques.activity.ArticleActivity_;
import com.lanvoria.fidmarques.activity.AssistanceActivity_;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class AssistanceManager {

    /**
     * SharedPreferences file holding per-article vote markers, kept apart from the Preferences_
     * store.
     */
    private static final String PREF_ASSISTANCE_NAME = "com.lanvoria.kit.assistance";

    @RootContext
    Context context;

    /**
     * Its assistanceTopicTable value names the Parse class that every topic query here reads.
     */
    @Pref
    Preferences_ prefs;


    /**
     * Defaults to receipt id 0 and request code 100.
     */
    public void takeActionForTag(String tag) {
        takeActionForTag(tag, 0, 100);
    }

    public void takeActionForTag(String tag, int receiptId, int requestCode) {
        // The lookup is asynchronous, so navigation happens later in the Parse callback, after
        // this method has returned.
        getParentTopicWithTag(tag, (object, e) -> {
            if (e == null) {
                // A nonzero ArticleId marks a topic that points straight at one article, and
                // ArticleId 0 marks a topic with sub-topics.
                if (object.getInt("ArticleId") != 0) { // route the user to the article
                    ArticleActivity_.intent(context).articleId(object.getInt("ArticleId")).startForResult(requestCode);
                } else if (object.getInt("ArticleId") == 0) { // route the user to its sub topics
                    // The sub-topic screen receives the tag rather than a topic id, together with
                    // the receipt id.
                    AssistanceActivity_.intent(context).tag(tag).receiptId(receiptId).startForResult(requestCode);
                }
            }
            else { // error: no topic associated with the tag!
                // route the user to the root of the Assistance Center
                AssistanceActivity_.intent(context).parentTopicId(1).start();
                // Any failure, including a null tag or no matching row, opens topic 1 as the root
                // without a request code and reports the missing tag as an event.
                LanvoRiaKit.getInstance(context).raiseEvent("Missing tag for Assistance: " + tag);
            }
        });
    }

    /**
     * Queries the server, not the local datastore, and delivers only the first Tip with this
     * TipId; if none match, the callback receives the error.
     */
    public void getTipWithId(int tipId, GetCallback<ParseObject> callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Tip");
        query.whereEqualTo("TipId", tipId);
        query.getFirstInBackground(callback);
    }

    /**
     * Delivers only the first Tip returned for this TopicId, even if several tips share the topic.
     */
    public void getTipWithTopicId(int topicId, GetCallback<ParseObject> callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Tip");
        query.whereEqualTo("TopicId", topicId);
        query.getFirstInBackground(callback);
    }

    /**
     * Finds the assistance topic to act on
     * @param topicId the TopicId column of the topic
     * @param callback the callback when the query finishes
     */
    public void getParentTopicWithId(int topicId, GetCallback<ParseObject> callback) {
        // Reads from the server, not from the pinned local copy.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(prefs.assistanceTopicTable().get());
        query.whereEqualTo("TopicId", topicId);
        query.getFirstInBackground(callback);
    }

    /**
     * Finds the assistance topic to act on
     * @param tag contains the externalkey column of the root topic
     * @param callback the callback when the query finishes
     */
    public void getParentTopicWithTag(String tag, GetCallback<ParseObject> callback) {
        // A null tag fails at once through the callback with code 0, so callers see the same error
        // path as a missed lookup.
        if (tag == null) {
            callback.done(null, new ParseException(0, "tag is null"));
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery(prefs.assistanceTopicTable().get());
        // This is a substring match: the tag "pay" also matches an ExternalKey containing
        // "payment", and the first matching row wins.
        query.whereContains("ExternalKey", tag);
        query.getFirstInBackground(callback);
    }


    /**
     * Get the topics of a parent topic from the local datastore, ordered by rank
     */
    public void getTopicsWithParentTopic(int parentTopicId, FindCallback<ParseObject> callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(prefs.assistanceTopicTable().get());
        query.addAscendingOrder("Rank");
        query.whereEqualTo("ParentTopicId", parentTopicId);
        // Sees only rows that refreshTopics pinned, so it returns an empty list before any
        // refresh.
        query.fromLocalDatastore();
        query.findInBackground(callback);
    }

    /**
     * Get an article from the local datastore and increment its fetch count
     */
    public void getArticleWithId(int articleId, GetCallback<ParseObject> callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Article");
        query.whereEqualTo("ArticleId", articleId);
        query.fromLocalDatastore();
        query.getFirstInBackground((object, e) -> {
            if (e == null) {
                // The count is incremented on the local copy and saved in the background without
                // waiting, and the caller gets the object straight away with the new value.
                object.increment("FetchCount");
                object.saveInBackground();
                callback.done(object, e);
            }
            else {
                callback.done(null, e);
            }
        });
    }


    // refresh data logic
    public void refreshData(SaveCallback callback) {
        // Reset before the three refreshes start in parallel, and each success then adds one.
        refreshCounter = 0;
        refreshTopics(e -> {
            if (e == null)
                updateRefreshCounter(callback);
            else
                callback.done(e);
        });
        refreshArticles(e -> {
            if (e == null)
                updateRefreshCounter(callback);
            else
                callback.done(e);
        });
        refreshTips(e -> {
            if (e == null)
                updateRefreshCounter(callback);
            else
                callback.done(e);
        });
    }

    /**
     * One counter is shared by the three refresh callbacks.
     */
    int refreshCounter;
    private static int NUMBER_OF_TABLES_TO_REFRESH = 3;
    void updateRefreshCounter(SaveCallback callback) {
        refreshCounter++;
        // Tables finish in any order, pushing the count to 1, then 2, then 3; only at 3 is the
        // callback called with null.
        if (refreshCounter >= NUMBER_OF_TABLES_TO_REFRESH) {
            callback.done(null);
        }
    }


    /**
     * The local vote marker is written once the save completes, and the caller's callback then
     * receives the save result.
     */
    public void incrementSatisfiedUsersCount(ParseObject article, SaveCallback callback) {
        article.increment("SatisfiedUsersCount");
        article.saveInBackground(e -> {
            saveVoteForArticle(article);
            callback.done(e);
        });
    }

    public void incrementUnsatisfiedUsersCount(ParseObject article, SaveCallback callback) {
        article.increment("UnsatisfiedUsersCount");
        article.saveInBackground(e -> {
            saveVoteForArticle(article);
            callback.done(e);
        });
    }

    private void saveVoteForArticle(ParseObject article) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_ASSISTANCE_NAME, 0);
        // Storing a hash of HTMLContent instead of a flag means that editing the article's content
        // makes hasVotedForArticle false again.
        int articleContentHash = article.getString("HTMLContent").hashCode();
        String key = String.format(Locale.US, "voted_article_%d", article.getInt("ArticleId"));
        // Skips the write when the stored hash already matches.
        if (prefs.getInt(key, 0) != articleContentHash) { // don't save the same value
            prefs.edit().putInt(key, articleContentHash).apply();
        }
    }

    public boolean hasVotedForArticle(ParseObject article) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_ASSISTANCE_NAME, 0);
        int articleContentHash = article.getString("HTMLContent").hashCode();
        String key = String.format(Locale.US, "voted_article_%d", article.getInt("ArticleId"));
        // For article 42 the key is "voted_article_42", and the result is true only while the
        // stored value equals the current content hash; a missing key reads as 0.
        return prefs.getInt(key, 0) == articleContentHash;
    }



    /* data caching */

    private void refreshTopics(SaveCallback callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(prefs.assistanceTopicTable().get());
        // Caps each cached table at 1000 rows.
        query.setLimit(1000);
        query.orderByDescending("Priority");
        query.findInBackground((List<ParseObject> list, ParseException e) -> {
            if (e == null) { // clear local datastore
                // Unpinning first removes rows that were deleted on the server; the pin runs
                // inside the unpin callback whatever that step returned, and its result goes to
                // the caller.
                ParseObject.unpinAllInBackground("topics", e1 -> {
                    // then update local datastore
                    ParseObject.pinAllInBackground("topics", list, callback);
                });
            }
            else {
                // Of the three tables, only topic fetch failures are sent to Bugsnag.
                Bugsnag.notify(e);
                callback.done(e);
            }
        });
    }

    private void refreshArticles(SaveCallback callback) {
        // Same unpin-then-pin replacement as the topics, under the "articles" label and with no
        // ordering.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Article");
        query.setLimit(1000);
        query.findInBackground((List<ParseObject> list, ParseException e) -> {
            if (e == null) { // clear local datastore
                ParseObject.unpinAllInBackground("articles", e1 -> {
                    // then update local datastore
                    ParseObject.pinAllInBackground("articles", list, callback);
                });
            }
            else {
                callback.done(e);
            }
        });
    }

    private void refreshTips(SaveCallback callback) {
        // Same replacement again, under the "tips" label.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Tip");
        query.setLimit(1000);
        query.findInBackground((List<ParseObject> list, ParseException e) -> {
            if (e == null) { // clear local datastore
                ParseObject.unpinAllInBackground("tips", e1 -> {
                    // then update local datastore
                    ParseObject.pinAllInBackground("tips", list, callback);
                });
            }
            else {
                callback.done(e);
            }
        });
    }

}
