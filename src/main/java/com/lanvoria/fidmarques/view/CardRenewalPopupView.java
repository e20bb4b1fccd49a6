/*
 * Fills a confirmation popup for renewing or giving up a card. It shows the card's large recto
 * image, a status icon, a top sentence with the verb and card name coloured, and a bottom
 * explanation. isRenewing picks the icon and every piece of text. The drawables, primaryColor and
 * child views must be in place before bind is called.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_card_renewal_popup)
public class CardRenewalPopupView extends RelativeLayout {

    /**
     * Read from resources when the view is constructed; bind picks one of the two drawables by
     * isRenewing.
     */
    @DrawableRes(R.drawable.renew_card)
    Drawable renewDrawable;
    @DrawableRes(R.drawable.cancel_card)
    Drawable cancelRenewDrawable;
    @ColorRes
    int primaryColor;

    @ViewById
    TextView tvTop;

    @ViewById
    TextView tvBottom;

    @ViewById
    ImageView ivProgram;

    @ViewById
    ImageView ivRenewalStatus;

    public CardRenewalPopupView(Context context) {
        super(context);
    }

    public CardRenewalPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRenewalPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true shows renewDrawable and the points-kept message, and false shows cancelRenewDrawable
     * and the end-of-validity message.
     */
    public void bind(Card card, boolean isRenewing) {
        ImageLoader.getInstance().displayImage(card.getRectoLargeImageUrl(), ivProgram);
        ivRenewalStatus.setImageDrawable(isRenewing ? renewDrawable : cancelRenewDrawable);
        updateTopText(card, isRenewing);

        tvBottom.setText(isRenewing ?
                "Vos points seront conservés" :
                "Vous profiterez de votre carte jusqu’à sa date de fin de validité. Elle sera ensuite proposée à un autre utilisateur désireux d’en profiter.");

    }

    private void updateTopText(Card card, boolean isRenewing) {
        String operation = isRenewing ? "renouveler" : "renoncer";
        String cardName = card.getName();
        String topText = isRenewing ? String.format("Vous êtes sur le point de %s votre inscription au programme %s.", operation, cardName) : String.format("Vous êtes sur le point de %s à votre carte %s", operation, cardName);

        // indexOf returns the first match, and the verb precedes the name in both sentences. For
        // example, when renewing, "Vous êtes sur le point de " is 26 characters, so "renouveler"
        // is coloured from 26 to 36.
        int primaryColorIndex = topText.indexOf(operation);
        int primaryColorLength =  operation.length();
        SpannableString spannable = new SpannableString(topText);
        spannable.setSpan(new ForegroundColorSpan(primaryColor), primaryColorIndex, primaryColorIndex + primaryColorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int secondaryColorIndex = topText.indexOf(cardName);
        int secondaryColorLength =  cardName.length();

        // getDominantColor must return a string Color.parseColor accepts, such as "#RRGGBB".
        // Anything else throws IllegalArgumentException, and tvTop is then left unchanged.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(card.getDominantColor())), secondaryColorIndex, secondaryColorIndex + secondaryColorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTop.setText(spannable);
    }
}
