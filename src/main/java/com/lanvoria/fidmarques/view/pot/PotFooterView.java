/*
 * Footer for the pot list that shows a loading spinner while bound to a non-null Transfer and
 * hides it otherwise. PotFooterView_ binds pbLoading during inflation, so bind may be called only
 * after that.
 */
package com.lanvoria.fidmarques.view.pot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Transfer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_pot_footer)
public class PotFooterView extends RelativeLayout {

    @ViewById
    ProgressBar pbLoading;

    public PotFooterView(Context context) {
        super(context);
    }

    public PotFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Transfer transfer) {
        // GONE is used rather than INVISIBLE, so a null transfer removes the spinner from the
        // layout and leaves no empty gap.
        pbLoading.setVisibility(transfer == null ? GONE : VISIBLE);
    }
}
