/*
 * Footer shown under the card list: an optional club message with one highlighted substring, a
 * spacer of adjustable height and an "add programs" button. CardsFooterView_ fills the annotated
 * fields and then calls init, which sets the button's first visibility from a stored preference.
 * bindMisc later replaces that visibility and the message from a Misc object. Tapping the button
 * records a stats event and opens ProgramsActivity for a result.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.ProgramsActivity_;
import com.lanvoria.fidmarques.models.Misc;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.utils.TypefaceSpan;
import com.lanvoria.fidmarques.utils.VersionUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_cards_footer)
public class CardsFooterView extends LinearLayout {

    @StringRes(R.string.fidmarques_package)
    String fidmarquesPackage;
    @StringRes(R.string.sla_package)
    String slaPackage;
    @ColorRes
    int redMessageColor;

    @ViewById
    Button btnAddCards;
    @ViewById
    View vAdditionalHeight;
    @ViewById
    TextView tvClubFooterMessage;

    @Pref
    Preferences_ prefs;
    @Bean
    Stats stats;

    String packageLinked;

    public CardsFooterView(Context context) {
        super(context);
    }

    public CardsFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardsFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only after the child views are bound, so btnAddCards is set here; a later bindMisc call
     * overrides this preference-based visibility.
     */
    @AfterViews
    void init() {
        btnAddCards.setVisibility(prefs.shouldDisplayAddPrograms().get() ? VISIBLE : GONE);
    }

    /**
     * Sets the height of the additional spacer view.
     *
     * @param height pixel height
     */
    public void setAdditionalPixelHeight(int height) {
        // Assumes the spacer's parent in the layout is a RelativeLayout; any other parent makes
        // this cast throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vAdditionalHeight.getLayoutParams();
        layoutParams.height = height;
        // Setting the params back asks for a new layout pass, so the new height takes effect.
        vAdditionalHeight.setLayoutParams(layoutParams);
    }

    /**
     * When colored is false the button gets a gray background with white text; when true it gets a
     * white background with the accent colour as its text colour.
     */
    public void setAddCardButtonStatus(boolean colored) {
        if (!colored) {
            VersionUtils.setBackground(btnAddCards, getResources().getDrawable(R.drawable.btn_material_gray));
            btnAddCards.setTextColor(getResources().getColor(R.color.white));
        } else {
            VersionUtils.setBackground(btnAddCards, getResources().getDrawable(R.drawable.btn_material_white));
            btnAddCards.setTextColor(getResources().getColor(R.color.accentColor));
        }
    }

    @Click
    void btnAddCards() {
        stats.userTouchedAddPrograms();
        // Request code 2 is what the result handler must match to recognise this launch.
        ProgramsActivity_.intent(getContext()).startForResult(2);
    }

    public void bindMisc(Misc misc) {
        // A null or empty footer message hides the text view entirely rather than showing blank
        // space.
        if (misc.getFooterMessage() != null && !misc.getFooterMessage().isEmpty()) {
            // Highlighting needs a non-empty red string and the marker text in the message;
            // otherwise the raw message is shown as-is.
            if (misc.getRedString() != null && !misc.getRedString().isEmpty() && misc.getFooterMessage().contains("red_string")) {
                // Example: footer "Gagnez [red_string] ce mois" with red string "10 €" becomes
                // "Gagnez 10 € ce mois", and the next step colours "10 €" with redMessageColor.
                String footerWithRedMessage = misc.getFooterMessage().replace("[red_string]", misc.getRedString());
                // The whole text gets the Oswald-Regular typeface; the lambda supplies a new
                // colour span for each match, since one span object can mark only one range.
                Spanny spannableString = new Spanny(footerWithRedMessage, new TypefaceSpan(getContext(), "Oswald-Regular.ttf"))
                        .findAndSpan(misc.getRedString(), () -> new ForegroundColorSpan(redMessageColor));

                tvClubFooterMessage.setText(spannableString);
            } else {
                // This branch shows plain text with no typeface or colour span.
                tvClubFooterMessage.setText(misc.getFooterMessage());
            }

            tvClubFooterMessage.setVisibility(VISIBLE);
        } else {
            tvClubFooterMessage.setVisibility(GONE);
        }

        // Uses the server-provided flag from Misc and replaces the value init took from the
        // preference.
        btnAddCards.setVisibility(misc.isDisplayAddPrograms() ? VISIBLE : GONE);
    }

}
