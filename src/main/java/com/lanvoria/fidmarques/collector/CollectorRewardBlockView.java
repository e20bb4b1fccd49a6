/*
 * Card that explains a collector's reward. bind writes a two-part headline whose refund phrase is
 * highlighted in the collector's dominant color, picks a single-brand or multi-brand subtitle, and
 * tints the gift icon. It shows the expiration line only when an expiration date exists.
 * getPuzzleSpaceCenterX exposes the horizontal center of a spacer so callers can align to it. The
 * @ViewById fields are null until the layout is inflated and bound, so bind must run after that.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_reward_block)
public class CollectorRewardBlockView extends CardView {
  @ViewById TextView textView1;
  @ViewById TextView textView2;
  @ViewById TextView tvExpiration;
  @ViewById Space vPuzzleSpace;
  @ViewById ImageView ivGift;

  public CollectorRewardBlockView(Context context) {
    super(context);
  }

  public CollectorRewardBlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CollectorRewardBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bind(Collector collector) {
        String textTop = "UNE FOIS COMPLÉTÉ, \nBÉNÉFICIEZ D'UN PRODUIT ";
        String textRed = " REMBOURSÉ ";

        // The highlighted phrase gets both a background span in the dominant color and white text,
        // so it reads as a colored label.
        Spanny finalSpan = new Spanny(textTop)
                .append(textRed, new BackgroundColorSpan(collector.getDominantColorRes()), new ForegroundColorSpan(Color.WHITE));

        textView1.setText(finalSpan);
        String r = collector.realmGet$isSingleBrand() ? "À choisir dans une sélection de cadeaux proposés par la marque." : "À choisir dans une sélection de cadeaux proposés par les marques.";
        textView2.setText(r);
        ivGift.setColorFilter(collector.getDominantColorRes());

        if (collector.realmGet$expirationScheduledAt() != null) {
            tvExpiration.setVisibility(VISIBLE);
            tvExpiration.setText(new Spanny("Complétez votre collector jusqu'au ").append(collector.getFormattedEpirationDate(), new ForegroundColorSpan(collector.getDominantColorRes())));
        } else {
            tvExpiration.setVisibility(GONE);
        }
  }

  public float getPuzzleSpaceCenterX() {
    // Measured in the parent's coordinates, and getX includes any translation. The halving is
    // integer division: x 40 and width 101 give 40 + 50 = 90. Before layout the width is 0, so the
    // result is just the x position.
    return vPuzzleSpace.getX() + vPuzzleSpace.getWidth() / 2;
  }
}
