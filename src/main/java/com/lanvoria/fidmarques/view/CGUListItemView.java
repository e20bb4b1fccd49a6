/*
 * Shows one program's terms-of-use row. The row has the program's square image in ivBrand and a
 * French caption built from the program name in tvDescription.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_cgu_list_item)
public class CGUListItemView extends RelativeLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    TextView tvDescription;

    public CGUListItemView(Context context) {
        super(context);
    }

    public CGUListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGUListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views must already be bound, so call this on a view from CGUListItemView_.build or
     * from XML inflation. The image loads through the shared ImageLoader, and the caption ends
     * with the name, e.g. "X" gives "...de la carte X".
     */
    public void setProgram(Program program) {
        ImageLoader.getInstance().displayImage(program.getSquareImageUrl(), ivBrand);
        tvDescription.setText("Conditions Générales d'Utilisation de la carte " + program.getName());
    }
}
