/*
 * Inflates home_tutorial_card_view into itself when created from XML and keeps its progress view
 * and star. Callers can then set the progress ratio and the star's visibility.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;

public class HomeTutorialCardView extends RelativeLayout{


     Context context;

     ProgressView vProgress;

    ImageView star;


	public HomeTutorialCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

        this.context = context;

		inflate(context, R.layout.home_tutorial_card_view, this);

        vProgress = (ProgressView) findViewById(R.id.vProgress);
        star = (ImageView) findViewById(R.id.star);

	}

	/**
	 * A new layout pass is requested so the progress view is measured again for the new ratio.
	 */
	public void setProgress(double dimensionRatio)
	{
        vProgress.setProgress(dimensionRatio);

        vProgress.requestLayout();

	}

    public void setStarVisibility(int visibility) {
        star.setVisibility(visibility);
    }


}
