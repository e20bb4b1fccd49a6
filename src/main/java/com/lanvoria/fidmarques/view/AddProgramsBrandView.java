/*
 * Shows one program as a selectable card: its square image, a selection marker, and a label
 * listing the compositions of its default flavor that are not selected. The layout is
 * view_add_programs_brand, and the view fields are filled in by AddProgramsBrandView_ after it
 * inflates. bindProgram therefore needs an instance built through that subclass, and it can be
 * called again on the same view because it resets the label each time.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_add_programs_brand)
public class AddProgramsBrandView extends RelativeLayout {

    @ViewById
    ImageView ivBrand;
    @ViewById
    View vSelected;

    @ViewById
    TextView tvExclusions;

    @ViewById
    View cardView;

    public AddProgramsBrandView(Context context) {
        super(context);
    }

    public AddProgramsBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddProgramsBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the card container from the layout; it is null until inflation has bound it.
     */
    public View getCardView() {
        return cardView;
    }

    public void bindProgram(Program program, boolean isSelected) {
        // The shared ImageLoader loads the URL into ivBrand asynchronously.
        ImageLoader.getInstance().displayImage(program.squareImageUrl, ivBrand);

        vSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Hidden first so a view bound again to another program does not keep the previous label.
        tvExclusions.setVisibility(GONE);

        if (program.getDefaultFlavor() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean anyHidden = false;
            // Each unselected composition adds one line "HORS <SHORTNAME>", upper-cased in the
            // default locale. For example, unselected short names lait and soja give "HORS
            // LAIT\nHORS SOJA".
            for (FlavorComposition flavorComposition : program.getDefaultFlavor().flavorCompositions) {
                if (!flavorComposition.isSelected()) {
                    anyHidden = true;
                    // A newline goes only between entries, so there is no leading or trailing
                    // break.
                    if (stringBuilder.length() > 0)
                        stringBuilder.append("\n");
                    stringBuilder.append("HORS ");
                    stringBuilder.append(flavorComposition.shortName.toUpperCase());
                }
            }

            // The label was hidden above; it is shown here only when something is hidden. With
            // nothing hidden, or no default flavor, it stays hidden.
            if (anyHidden) {
                tvExclusions.setVisibility(VISIBLE);
                tvExclusions.setText(stringBuilder.toString());
            }
        }
    }
}
