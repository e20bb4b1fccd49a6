package com.lanvoria.fidmarques.network;

import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Singleton cache of highlights, read from DataClient at injection. Observers are told when the
 * list or a home flag changes.
 */
@EBean(scope = EBean.Scope.Singleton)
public class HighlightsManager
{
    List<Highlight> highlights;
    @Bean
    DataClient dataClient;
    /**
     * A HashSet, so adding the same observer twice registers it once, and notification order is
     * unspecified.
     */
    Set<HighlightsObserver> highlightsObservers;


    public interface HighlightsObserver {
        void highlightsUpdated();
    }

    @AfterInject
    void init() {
        highlights = dataClient.getHighlights();
        highlightsObservers = new HashSet<>();
    }

    public void updateHighlights(List<Highlight> highlights) {
        // A null list is ignored, keeping the current highlights and notifying no one.
        if(highlights != null) {
            this.highlights = highlights;
            notifyObservers();
        }
    }

    /**
     * Filters the highlights to those set as relevant to be shown in Home discovery.
     *
     * @return the filtered list containing only those highlights which are set as visible in Home.
     */
    public List<Highlight> getHighlightsForHome() {

        return CollectionUtils.filter(highlights, object -> object.isVisibleInHome());
    }

    /**
     * Filters the highlights to those set as relevant to be shown in Inbox discovery.
     *
     * @return the filtered list containing only those highlights which are set as visible in the rewards Inbox.
     */
    public List<Highlight> getHighlightsForInbox() {

        return CollectionUtils.filter(highlights, object -> object.isVisibleInRewardsInbox());
    }

    public void addObserver(HighlightsObserver observer) {
        highlightsObservers.add(observer);
    }

    public void removeObserver(HighlightsObserver observer) {
        highlightsObservers.remove(observer);
    }

    public void notifyObservers() {
        // Observers must not add or remove observers inside highlightsUpdated, because changing
        // the set during iteration throws ConcurrentModificationException.
        for(HighlightsObserver observer: highlightsObservers) {
            observer.highlightsUpdated();
        }
    }

    /**
     * Unlike the other changes, this does not notify observers.
     */
    public void removeHighlight(Highlight highlight) {
        highlights.remove(highlight);
    }

    public void removeHighlightFromHome(Highlight highlight) {
        highlight.setVisibleInHome(false);
        // The highlight must be in the list, since indexOf returns -1 otherwise and set throws.
        // The visible change is the flag cleared above.
        highlights.set(highlights.indexOf(highlight), highlight);
        notifyObservers();
    }
}
