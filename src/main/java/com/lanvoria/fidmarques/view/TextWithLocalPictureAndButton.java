/*
 * Variant of the picture-and-button card whose picture is a local drawable picked by the
 * highlight's image name, not a URL image. It reuses the inherited views and urlDispatcher, which
 * TextWithLocalPictureAndButton_ fills in before bind can run.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.HighlightType;
import com.lanvoria.fidmarques.models.Highlight;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_highlight_text_with_picture_and_button)
public class TextWithLocalPictureAndButton extends TextWithPictureAndButtonHighlightView {


    public TextWithLocalPictureAndButton(Context context) {
        super(context);
    }

    public TextWithLocalPictureAndButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithLocalPictureAndButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Title, message and button text are set without null checks. For a WELCOMING highlight bind
     * attaches no click listener. For any other type a tap passes the target URL and this view's
     * context to urlDispatcher.
     */
    @Override
    public void bind(Highlight highlight) {

        tvTitle.setText(highlight.getObjective());
        tvMessage.setText(highlight.getContext());
        button.setText(highlight.getButtonText());

        imageView.setImageDrawable(getDrawable(highlight.getImageName()));

        if (highlight.getType() != HighlightType.WELCOMING) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    urlDispatcher.dispatchUrl(getContext(), highlight.getTargetUrl());
                }
            });
        }


    }

    /**
     * Gives outside code the button, which bind leaves without a listener for WELCOMING
     * highlights.
     */
    public Button getButton() {
        return button;
    }
}
