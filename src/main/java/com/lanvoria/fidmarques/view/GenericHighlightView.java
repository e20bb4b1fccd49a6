/*
 * Highlight card that shows a Highlight's objective, context and action in three text views,
 * hiding each view whose value is null. The action text goes through HighlightView's
 * setTextViewTextWithIconReplacement helper instead of plain setText.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_generic)
public class GenericHighlightView extends HighlightView {
    @ViewById
    TextView tvTitle, tvMessage, tvAction;

    public GenericHighlightView(Context context) {
        super(context);
    }

    public GenericHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Highlight highlight) {
        // Only null counts as missing; an empty string is still set and its view keeps its current
        // visibility.
        if (highlight.getObjective() != null) {
            tvTitle.setText(highlight.getObjective());
        } else {
            tvTitle.setVisibility(GONE);
        }

        if (highlight.getContext() != null) {
            tvMessage.setText(highlight.getContext());
        } else {
            tvMessage.setVisibility(GONE);
        }

        if (highlight.getAction() != null) {
            // The action goes through the inherited helper rather than setText, unlike the title
            // and message.
            setTextViewTextWithIconReplacement(tvAction, highlight.getAction());
        } else {
            tvAction.setVisibility(GONE);
        }
    }
}
