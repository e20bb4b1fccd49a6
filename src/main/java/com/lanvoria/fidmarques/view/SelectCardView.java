/*
 * Fills a card chooser row from a Card through bind; the three child views are found by id in
 * view_select_card and must be set before bind is called.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row of the card chooser: the card's front, its name and its available points.
 */
@EViewGroup(R.layout.view_select_card)
public class SelectCardView extends RelativeLayout {

    @ViewById
    ImageView ivCard;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvPoints;

    public SelectCardView(Context context) {
        super(context);
    }

    public SelectCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The image loads asynchronously through the shared ImageLoader, so the name and points may
     * show before the card front.
     */
    public void bind(Card card) {
        ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivCard);
        tvName.setText(card.getName());
        // The raw value gets " pts" appended, e.g. 350 becomes "350 pts".
        tvPoints.setText(card.getAvailablePoints() + " pts");
    }
}
