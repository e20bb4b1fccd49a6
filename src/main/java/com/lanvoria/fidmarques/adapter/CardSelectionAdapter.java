/*
 * Supplies the cards returned by the injected DataClient to an adapter view, one SelectCardView
 * per card, reusing convertView when one is given. The card list is loaded in init, which the
 * generated subclass runs from its view-changed callback rather than at construction, so the count
 * is zero until then.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.view.SelectCardView;
import com.lanvoria.fidmarques.view.SelectCardView_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CardSelectionAdapter extends BaseAdapter {

    @RootContext Context context;

    List<Card> cards;

    @Bean
    DataClient dataClient;

    @AfterViews
    void init() {
        // The list is fetched from DataClient each time init runs and the rows are then refreshed;
        // between calls the adapter shows whatever list it last received.
        cards = dataClient.getCards();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectCardView itemView;
        if (convertView == null) {
            itemView = SelectCardView_.build(context);
        } else {
            itemView = (SelectCardView) convertView;
        }
        itemView.bind(getItem(position));
        return itemView;
    }

}
