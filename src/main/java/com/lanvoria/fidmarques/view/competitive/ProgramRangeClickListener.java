/*
 * Click listener that keeps the range container, the range view, its composition and a flag. On
 * click it hands them to ProgramRangesView.onRangeClicked, which opens the composition's tooltip.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.view.View;

import com.lanvoria.fidmarques.models.FlavorComposition;

final class ProgramRangeClickListener implements android.view.View.OnClickListener {

    private final ProgramRangesView programRangesView;
    private final ProgramRangeView view;
    private final FlavorComposition composition;
    private final boolean selected;

    private ProgramRangeClickListener(ProgramRangesView programRangesView, ProgramRangeView view, FlavorComposition composition, boolean selected) {
        this.programRangesView = programRangesView;
        this.view = view;
        this.composition = composition;
        this.selected = selected;
    }

    public static android.view.View.OnClickListener create(ProgramRangesView programRangesView, ProgramRangeView programRangeView, FlavorComposition composition, boolean selected) {
        return new ProgramRangeClickListener(programRangesView, programRangeView, composition, selected);
    }

    @Override
    public void onClick(View view) {
        // The stored range view, not the clicked view argument, becomes the tooltip anchor.
        // ProgramRangesView supplies the composition's disabled state as the flag.
        ProgramRangesView.onRangeClicked(programRangesView, this.view, composition, selected, view);
    }
}
