/*
 * List footer with a loading spinner and, after a failure, a retry button that brings the spinner
 * back and calls the caller's handler.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_loading_footer)
public class LoadingFooterView extends RelativeLayout {
    @ViewById CircularProgressBar pbLoading;
    @ViewById Button btnRetry;

    public LoadingFooterView(Context context) {
        super(context);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void stopLoading() {
        // INVISIBLE hides the spinner but keeps its space in the layout.
        pbLoading.setVisibility(View.INVISIBLE);
    }


    public void showRetry(final View.OnClickListener onClickListener) {
        btnRetry.setVisibility(View.VISIBLE);
        // Each call replaces the button's click handler; a click hides the button, shows the
        // spinner again and passes btnRetry to the caller's listener.
        btnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRetry.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
                onClickListener.onClick(btnRetry);
            }
        });
    }
}
