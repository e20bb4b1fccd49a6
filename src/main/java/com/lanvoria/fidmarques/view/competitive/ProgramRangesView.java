/*
 * Shows one program's flavor compositions as a grid of ProgramRangeView tiles tinted with the
 * program's dominant color. bind reuses tiles cached by program and composition id and sets each
 * tile's disabled and half state and click listener. On the first call only, it lays the tiles out
 * in rows of program_ranges_columns_count. A tile click goes through ProgramRangeClickListener to
 * onSelected, which shows a tooltip above the tile. setSwitchMode looks up a tile with the same
 * key that bind builds.
 */
package com.lanvoria.fidmarques.view.competitive;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.utils.ColorUtils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.IntegerRes;

@EViewGroup(R.layout.view_program_ranges)
public class ProgramRangesView extends RelativeLayout {

    @IntegerRes(R.integer.program_ranges_columns_count)
    int programRangesColumnsCount;

    @ViewById
    ImageView ivProgram;

    @ViewById
    TextView tvTitle;

    @ViewById
    LinearLayout vProgramRangesContainer;

    @ColorRes
    int redMessageColor;

    /**
     * Created in init once the views are bound. Each key is the program id followed by the
     * composition id, joined as one string.
     */
    Map<String, ProgramRangeView> cachedViews;

    boolean viewsCreated;

    public ProgramRangesView(Context context) {
        super(context);
    }

    public ProgramRangesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramRangesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void init() {
        cachedViews = new HashMap<>();
    }

    public void bind(Program program, FlavorComposition composition, boolean selected) {
        // dominantColor must be a color string that Color.parseColor accepts. The background uses
        // the same color with its alpha adjusted by 0.2 through ColorUtils.
        int color = Color.parseColor(program.realmGet$dominantColor());
        setBackgroundColor(ColorUtils.adjustAlpha(color, 0.2f));

        ImageLoader.getInstance().displayImage(program.realmGet$leftAlignedSmallLogoUrl(), ivProgram);
        tvTitle.setTextColor(color);

        LinearLayout row = null;
        // i counts the free slots left in the current row. At 0, a new row is started and i is
        // reset to the column count.
        int i = 0;
        for (FlavorComposition _composition : program.getDefaultFlavor().realmGet$flavorCompositions()) {
            // Example: program id 12 and composition id 5 give the key "125".
            String key = program.realmGet$id() + "" + _composition.realmGet$compositionId();
            ProgramRangeView programRangeView = cachedViews.get(key);
            if (programRangeView == null) {
                programRangeView = ProgramRangeView_.build(getContext());
                cachedViews.put(key, programRangeView);
            }

            boolean disabled = !_composition.isSelected();
            // half marks the tile of the passed composition when selected is true; a null
            // composition marks none.
            boolean half = composition != null && _composition.getCompositionId() == composition.getCompositionId() && selected;

            // The listener forwards the disabled flag as selected. So onSelected shows the
            // explanation for compositions whose isSelected() is false, and the description
            // otherwise.
            programRangeView.setOnClickListener(ProgramRangeClickListener.create(this, programRangeView, _composition, disabled));
            programRangeView.bind(_composition, disabled, half, color);

            // Rows are only built on the first bind; later binds reuse the cached views
            if (!viewsCreated) {
                if (i == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // weightSum fixes the column width. With 3 columns and 7 tiles, the rows hold
                    // 3, 3 and 1 tiles, and the last tile still takes one third of the width.
                    row.setWeightSum(programRangesColumnsCount);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    vProgramRangesContainer.addView(row);
                    i = programRangesColumnsCount;
                }

                // A width of 0 with weight 1 makes the row split its width equally among the tiles
                // by weight.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                programRangeView.setLayoutParams(params);
                row.addView(programRangeView);
                i--;
            }
        }

        viewsCreated = true;
    }

    void onSelected(ProgramRangeView view, FlavorComposition composition, boolean selected) {
        String description = selected ? composition.realmGet$explanation() : composition.realmGet$description();
        // Empty or null text shows no tooltip.
        if (!TextUtils.isEmpty(description)) {
            final Tooltip.TooltipView tipView = Tooltip.make(getContext(),
                    new Tooltip.Builder(101)
                            .anchor(view, Tooltip.Gravity.TOP)
                            .withStyleId(R.style.TooltipProgramRangeView)
                            .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 0)
                            .showDelay(200)
                            .text(description)
                            .withCustomView(R.layout.composition_tooltip, false)
                            .withOverlay(false)
                            .withArrow(true)
                            .build()
            );
            tipView.show();
        }
    }

    /**
     * Needs an earlier bind for this program, since the tile is only found in cachedViews. The key
     * is built the same way as in bind.
     */
    public void setSwitchMode(long programId, long compositionId) {
        String key = "" + programId + "" + compositionId;
        cachedViews.get(key).setSwitchMode();
    }

    /**
     * Static bridge that ProgramRangeClickListener uses to reach onSelected.
     */
    static void onRangeClicked(ProgramRangesView programRangesView, ProgramRangeView programRangeView, FlavorComposition composition, boolean selected, View view) {
        programRangesView.onSelected(programRangeView, composition, selected);
    }

}
