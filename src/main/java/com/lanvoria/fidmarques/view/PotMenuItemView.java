/*
 * Menu entry for the pot that adds a value label to the inherited title and icon views. setPot
 * shows the pot's current gain followed by " Eur" when it is positive and hides the label
 * otherwise. The label is bound by the PotMenuItemView_ subclass.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Pot;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_pot_menu_item)
public class PotMenuItemView extends MenuItemView
{
    @ViewById
    TextView tvValue;

    public PotMenuItemView(Context context)
    {
        super(context);
    }

    public PotMenuItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PotMenuItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setPot(Pot pot)
    {
        // A null pot leaves the label exactly as it was.
        if (pot != null)
        {
            // Zero or negative gains hide the label: a gain of 0 gives GONE, while 3.2 shows the
            // formatted gain with " Eur".
            if (pot.getCurrentGain() > 0)
            {
                tvValue.setVisibility(View.VISIBLE);
                tvValue.setText(pot.getFormattedCurrentGain() + " Eur");
            }
            else
            {
                // GONE also frees the label's layout space.
                tvValue.setVisibility(View.GONE);
            }

        }
    }
}
