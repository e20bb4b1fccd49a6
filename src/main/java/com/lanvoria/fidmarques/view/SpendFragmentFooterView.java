/*
 * Footer row with one text whose wording depends on whether a reward category is given.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.RewardCategory;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_spend_fragment_footer)
public class SpendFragmentFooterView extends RelativeLayout {

    @ViewById
    TextView textView49;

    public SpendFragmentFooterView(Context context) {
        super(context);
    }

    public SpendFragmentFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(RewardCategory rewardCategory) {
        // A non-null category gets the hint to browse other gift types with the catalogue
        // navigation bar; null gets the hint to filter the catalogue by category there. textView49
        // must already be bound by inflation.
        if(rewardCategory != null) {
            textView49.setText("Vous n\u2019avez pas trouv\u00e9 votre bonheur ? Utilisez la barre de navigation du catalogue pour voir d\u2019autres types de cadeaux");
        } else {
            textView49.setText("Trop de choix\u00a0? Vous pouvez filtrer le catalogue par cat\u00e9gorie en utilisant la barre de navigation");
        }
    }
}
