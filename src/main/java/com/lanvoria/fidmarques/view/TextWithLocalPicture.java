/*
 * Fills a highlight card from a Highlight whose picture is a drawable chosen by the highlight's
 * image name, and hides the title, message and action rows whose values are null. The annotated
 * view fields stay null until TextWithLocalPicture_ inflates the layout and looks the views up, so
 * bind must run only after that inflation step.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_highlight_text_with_picture)
public class TextWithLocalPicture extends HighlightView {


    /**
     * Read from the color resource of the same name while the view is constructed, before any
     * child view exists, and used only to tint the action icon.
     */
    @ColorRes
    int highlight_action_color;

    @ViewById
    ImageView imageView;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvMessage;

    @ViewById
    TextView tvAction;

    @ViewById
    ImageView ivAction;


    public TextWithLocalPicture(Context context) {
        super(context);
    }


    public TextWithLocalPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithLocalPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each optional part is shown only when its getter returns non-null, and is otherwise set to
     * GONE. The message goes through HighlightView's setTextWithStyleReplacement and the action
     * through setTextViewTextWithIconReplacement instead of plain setText.
     */
    @Override
    public void bind(Highlight highlight) {

        imageView.setImageDrawable(getDrawable(highlight.getImageName()));

        if (highlight.getObjective() != null) {
            tvTitle.setText(highlight.getObjective());
        } else {
            tvTitle.setVisibility(GONE);
        }

        if (highlight.getContext() != null) {
            setTextWithStyleReplacement(tvMessage, highlight.getContext());
        }else{
            tvMessage.setVisibility(GONE);
        }

        if (highlight.getAction() != null) {
            setTextViewTextWithIconReplacement(tvAction, highlight.getAction());
            // SRC_IN keeps the icon's shape and replaces its pixels with highlight_action_color.
            ivAction.getDrawable().setColorFilter(highlight_action_color, PorterDuff.Mode.SRC_IN);
        }else{
            // Hiding both the action text and its icon leaves no empty action row.
            tvAction.setVisibility(GONE);
            ivAction.setVisibility(GONE);

        }


    }


}
