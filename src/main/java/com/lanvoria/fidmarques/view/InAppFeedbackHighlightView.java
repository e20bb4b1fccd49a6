/*
 * Highlight card that invites the user to rate the app: bind stores the highlight and fills the
 * message with fixed French text in which only one phrase is colored, and the button click posts
 * an InAppFeedbackEvent carrying that highlight's feedback form id on the default EventBus. The
 * fields, colors and click wiring are supplied by InAppFeedbackHighlightView_, whose binding step
 * calls baseInit, so the button tint below is applied once the views exist. bind must run before a
 * click, because the click handler reads the stored highlight.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.network.UrlDispatcher;
import com.lanvoria.fidmarques.network.models.events.InAppFeedbackEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_highlight_in_app_feedback)
public class InAppFeedbackHighlightView extends HighlightView {

    @ViewById TextView tvTitle;
    @ViewById TextView tvMessage;
    @ViewById Button button;
    @ViewById ImageView imageView;

    @Bean
    UrlDispatcher urlDispatcher;

    /**
     * Kept only so the click handler can read the feedback form id; null until bind is called.
     */
    private Highlight highlight;

    public InAppFeedbackHighlightView(Context context) {
        super(context);
    }

    public InAppFeedbackHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppFeedbackHighlightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void baseInit() {
        super.baseInit();

        // Index 0 of getCompoundDrawables is the left drawable; SRC_IN keeps its shape and
        // replaces its color with white. The layout must give the button a left drawable, since a
        // null entry would throw NullPointerException here.
        button.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void bind(Highlight highlight) {
        this.highlight = highlight;
        // The text is fixed and does not come from the highlight; only "C'EST RAPIDE" is spanned
        // with primaryColor, which is loaded before bind can be called.
        tvMessage.setText(new Spanny("NOTEZ LES DIFFÉRENTS ASPECTS DE L’APPLICATION !\nPROMIS, ")
                        .append("C'EST RAPIDE", new ForegroundColorSpan(primaryColor))
                        .append(" ;)")
        );
    }

    @Click
    void button() {
        // Reads the form id through the highlight stored by bind; a click before any bind would
        // throw NullPointerException.
        EventBus.getDefault().post(new InAppFeedbackEvent(highlight.getData().getFeedbackFormId()));
    }
}
