/*
 * Feeds the home grid of loyalty cards: one header view supplied from outside, a content area
 * mixing cards, user points, card slots and placeholder cards, and one footer holding the add-card
 * button. When programs are waiting to be read, an extra badge cell sits at content position 0, so
 * getItem shifts every later position back by one. setCards pads the first row with FakeCard
 * placeholders and hands the list to setData, and setNewProgramsCount rebuilds it from the real
 * cards whenever the badge count changes. Footer state is kept in fields and applied in
 * onBindFooterItemViewHolder after a footer notify.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.model.FakeCard;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.CardSlot;
import com.lanvoria.fidmarques.models.HomeSortableEntity;
import com.lanvoria.fidmarques.models.Misc;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.CardSlotView;
import com.lanvoria.fidmarques.view.CardSlotView_;
import com.lanvoria.fidmarques.view.CardsFooterView;
import com.lanvoria.fidmarques.view.CardsFooterView_;
import com.lanvoria.fidmarques.view.HomeWhatNowView;
import com.lanvoria.fidmarques.view.NewProgramsBadgeView;
import com.lanvoria.fidmarques.view.NewProgramsBadgeView_;
import com.lanvoria.fidmarques.view.SubscriptionView;
import com.lanvoria.fidmarques.view.SubscriptionView_;
import com.lanvoria.fidmarques.view.UserFidzView;
import com.lanvoria.fidmarques.view.UserFidzView_;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class SubscriptionListAdapter extends HeaderFooterRecyclerViewAdapter<HomeSortableEntity, ViewGroup> {
    /**
     * View types returned by getContentItemViewType; TYPE_SPAN marks a FakeCard placeholder, which
     * is drawn as a plain FrameLayout.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_NEW_PROGRAMS = 1;
    private static final int TYPE_SPAN = 2;
    private static final int TYPE_USER_FIDZ = 3;
    private static final int TYPE_CARD_SLOT = 4;

    @RootContext
    Context context;

    private HomeWhatNowView headerView;

    @Pref
    Preferences_ prefs;
    @ColorRes
    int background;

    @Bean
    PointsManager pointsManager;

    @Bean
    EntityCarrier entityCarrier;

    /**
     * Number of entries passed to the last setCards before padding; setNewProgramsCount uses it to
     * strip the placeholders before padding again.
     */
    private int cardsCount;
    private int newProgramsCount;
    private int footerAdditionalHeight;
    /**
     * Set when the footer height or button state has changed but the footer has not yet been
     * refreshed; only setFooterAdditionalHeight clears it, by issuing the notify.
     */
    private boolean notifyFooterChanges;
    private boolean enableFooter = true;

    private Misc misc;

    @AfterInject
    void init() {
        getItemCount();
    }

    /**
     * Collects the entries that are Card instances, in list order, into a new list.
     */
    public List<Card> getSubscriptions() {
        List<Card> fidEntityList = new ArrayList<>();
        for (HomeSortableEntity e : items) {
            if (e instanceof Card) {
                fidEntityList.add((Card) e);
            }
        }
        return fidEntityList;
    }

    public void setCards(List<HomeSortableEntity> cards) {
        // A null list becomes an empty one so padding can still add to it; a non-null list is
        // padded in place, so the caller's list grows.
        if (cards == null) cards = new LinkedList<>();
        cardsCount = cards.size();
        // pad the first row with placeholder cards
        int numOfEmptyCards = numColumns - (newProgramsCount > 0 ? cardsCount + 1 : cardsCount);
        // With numColumns 3, two cards plus a badge give 3 - 3 = 0 placeholders, and one card with
        // no badge gives 2; a negative result adds none.
        for (int i = 0; i < numOfEmptyCards; i++) {
            cards.add(new FakeCard());
        }
        setData(cards);
    }

    @Override
    public HomeSortableEntity getItem(int _position) {
        int position = _position;
        // Content position 0 is the badge cell, so real entries start at 1 while it is shown; for
        // example, position 3 reads items.get(2).
        if (newProgramsCount > 0) position--;

        return items.get(position);
    }

    @Override
    public int getContentItemCount() {
        if (items == null) return 0;
        // Counts the badge cell along with every stored entry, placeholders included.
        int spanSize = getItempsCountWithoutSpan();
        int i = spanSize % 3;
        return spanSize ;
    }

    int getItempsCountWithoutSpan() {
        int size = items.size();
        if (newProgramsCount > 0) size++;
        return size;
    }

    @Override
    protected boolean shouldNotifyChangesForItem(HomeSortableEntity oldItem, HomeSortableEntity newItem) {
        // The new item decides, by comparing itself with the old one, whether its row needs a
        // change notification.
        return newItem.hasChangedFromPreviousState(context, oldItem);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry that moves to another position gets a different id.
        return position;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The badge check comes first, so getItem is never asked for position 0 while the badge is
        // shown. The remaining checks go by the entry's class, and any unmatched entry becomes
        // TYPE_CARD.
        if (newProgramsCount > 0 && position == 0) return TYPE_NEW_PROGRAMS;
        if (getItem(position) instanceof UserFidz){
            return TYPE_USER_FIDZ;
        }
        if (getItem(position) instanceof CardSlot) {
            return TYPE_CARD_SLOT;
        }
        return getItem(position) instanceof FakeCard ? TYPE_SPAN : TYPE_CARD;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Returns the view given to setHeaderView, so that call must come before the header is
        // created.
        return headerView;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return CardsFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEW_PROGRAMS) {
            return NewProgramsBadgeView_.build(context);

        } else if (viewType == TYPE_CARD) {
            SubscriptionView subscriptionView = SubscriptionView_.build(context);
            subscriptionView.setBackgroundColor(background);
            return subscriptionView;
        } else if (viewType == TYPE_USER_FIDZ) {
            UserFidzView userFidzView = UserFidzView_.build(context);
            userFidzView.setBackgroundColor(background);
            return userFidzView;
        } else if (viewType == TYPE_CARD_SLOT) {
            CardSlotView cardSlotView = CardSlotView_.build(context);
            cardSlotView.setBackgroundColor(background);
            return cardSlotView;
        }

        // TYPE_SPAN and any unrecognised type get an empty FrameLayout in the background color.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(background);
        return frameLayout;
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        CardsFooterView footerView = (CardsFooterView) holder.getView();
        footerView.setAdditionalPixelHeight(footerAdditionalHeight);
        footerView.setAddCardButtonStatus(enableFooter);
        // Misc details are bound only once setMisc has supplied them.
        if (misc != null) footerView.bindMisc(misc);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        // Placeholder cells match no branch and are left unbound.
        if (getContentItemViewType(position) == TYPE_NEW_PROGRAMS) {
            ((NewProgramsBadgeView) holder.getView()).setNumber(newProgramsCount);
        } else if (getContentItemViewType(position) == TYPE_CARD) {
            ((SubscriptionView) holder.getView()).bind(getItem(position));
        } else if (getContentItemViewType(position) == TYPE_USER_FIDZ) {
            UserFidz userFidz = (UserFidz) getItem(position);
            ((UserFidzView) holder.getView()).bind(userFidz);
        } else if (getContentItemViewType(position) == TYPE_CARD_SLOT) {
            CardSlot cardSlot = (CardSlot) getItem(position);
            ((CardSlotView) holder.getView()).bind(cardSlot);
        }
    }

    public void setMisc(Misc misc) {
        this.misc = misc;

        // A change in the badge count may rebuild the list before the footer is refreshed to show
        // the new misc.
        setNewProgramsCount(misc.getProgramWaitingForUserRead());

        notifyFooterItemChanged(0);
    }

    public void setNewProgramsCount(int newProgramsCount) {
        // An unchanged count returns early, so the list is neither rebuilt nor refreshed.
        if (this.newProgramsCount == newProgramsCount) return;
        this.newProgramsCount = newProgramsCount;
        // Keeps the first cardsCount entries, which are the unpadded cards, and pads again for the
        // new badge state. For example, 2 cards padded with 1 placeholder are rebuilt with 0
        // placeholders once a badge appears.
        if (items != null) setCards(new LinkedList<>(items.subList(0, cardsCount)));
        notifyDataSetChanged();
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public void setFooterAdditionalHeight(int footerAdditionalHeight) {
        // Negative heights are ignored, and so is the same height twice.
        if (footerAdditionalHeight >= 0 && this.footerAdditionalHeight != footerAdditionalHeight) {
            this.footerAdditionalHeight = footerAdditionalHeight;
            notifyFooterChanges = true;
        }

        // This also flushes a pending change from enableAddCardButton, which only raises the flag.
        if (notifyFooterChanges) {
            notifyFooterItemChanged(0);
            notifyFooterChanges = false;
        }
    }

    public void enableAddCardButton(boolean enable) {
        // Only records the change; the footer is refreshed the next time setFooterAdditionalHeight
        // runs.
        if (enableFooter != enable) {
            enableFooter = enable;
            notifyFooterChanges = true;
        }
    }

    public boolean hasNewPrograms() {
        return newProgramsCount > 0;
    }

    public void setHeaderView(HomeWhatNowView headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }
}
