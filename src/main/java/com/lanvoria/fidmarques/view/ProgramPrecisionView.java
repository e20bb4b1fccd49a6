/*
 * Shows one loyalty program precision as a title with an image loaded from its URL. bind copies
 * the model into the two child views, which the ProgramPrecisionView_ subclass fills in after its
 * layout is inflated.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_precision)
public class ProgramPrecisionView extends LinearLayout {
    
    public ProgramPrecisionView(Context context) {
        super(context);
    }

    public ProgramPrecisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramPrecisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    TextView tvTitle;
    
    @ViewById
    ImageView ivPrecision;
    
    /**
     * Call only on an inflated instance, for example one from ProgramPrecisionView_.build, since
     * tvTitle and ivPrecision are null before that.
     */
    public void bind(LoyaltyProgramPrecision precision) {

        tvTitle.setText(precision.realmGet$title());
        // Loads the image asynchronously through ImageLoader's shared instance, which must be
        // initialised before use.
        ImageLoader.getInstance().displayImage(precision.realmGet$url(), ivPrecision);
        
    }
}
