/*
 * Highlight card showing a picture loaded from the highlight's image URL with optional title,
 * message and action rows, each hidden when its value is null. Its view fields are filled by
 * TextWithPictureHighlightView_ after inflation. The action icon has no field and is looked up by
 * id when it must be hidden.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_text_with_picture)
public class TextWithPictureHighlightView extends HighlightView {

    @ViewById
    ImageView imageView;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvMessage;

    @ViewById
    TextView tvAction;


    public TextWithPictureHighlightView(Context context) {
        super(context);
    }


    public TextWithPictureHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithPictureHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Unlike TextWithLocalPicture, the message is set as plain text and the action icon keeps its
     * original color.
     */
    @Override
    public void bind(Highlight highlight) {

        ImageLoader.getInstance().displayImage(highlight.getImageUrl(), imageView);

        if (highlight.getObjective() != null) {
            tvTitle.setText(highlight.getObjective());
        } else {
            tvTitle.setVisibility(GONE);
        }

        if (highlight.getContext() != null) {
            tvMessage.setText(highlight.getContext());
        }else{
            tvMessage.setVisibility(GONE);
        }

        if (highlight.getAction() != null) {
            setTextViewTextWithIconReplacement(tvAction, highlight.getAction());
        }else{
            tvAction.setVisibility(GONE);
            // R.id.ivAction must be in the inflated layout; otherwise findViewById returns null
            // and this line throws NullPointerException.
            findViewById(R.id.ivAction).setVisibility(GONE);

        }


    }


}
