/*
 * Highlight card with a title, a message, a picture loaded from the highlight's image URL and a
 * button that opens the highlight's target URL. Its view fields and urlDispatcher are filled by
 * TextWithPictureAndButtonHighlightView_ before bind can be used. TextWithLocalPictureAndButton
 * extends this class, reuses these fields and replaces bind.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.network.UrlDispatcher;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_text_with_picture_and_button)
public class TextWithPictureAndButtonHighlightView extends HighlightView {

    /**
     * Set while the view is constructed from UrlDispatcher_.getInstance_, and read only when the
     * button is tapped.
     */
    @Bean
    UrlDispatcher urlDispatcher;

    @ViewById
    ImageView imageView;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvMessage;

    @ViewById
    Button button;

    public TextWithPictureAndButtonHighlightView(Context context) {
        super(context);
    }

    public TextWithPictureAndButtonHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithPictureAndButtonHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Texts are set without null checks, and the picture is handed to the shared ImageLoader
     * instance, which loads it asynchronously into imageView. Each call installs a new click
     * listener that captures highlight, so a tap dispatches the target URL of the most recently
     * bound highlight.
     */
    @Override
    public void bind(final Highlight highlight) {

        tvTitle.setText(highlight.getObjective());
        tvMessage.setText(highlight.getContext());
        button.setText(highlight.getButtonText());

        ImageLoader.getInstance().displayImage(highlight.getImageUrl(), imageView);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            urlDispatcher.dispatchUrl(getContext(), highlight.getTargetUrl());
            }
        });

    }

}
