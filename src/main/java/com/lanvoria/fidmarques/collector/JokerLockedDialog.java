/*
 * Dialog for a collector whose joker is still locked. It shows the joker puzzle in its digits form
 * and, when there are any, the completed pieces that can still be rewarded. bind(collector) must
 * be called before the view is built, because init() uses collector without a null check. The
 * single button closes the dialog.
 */
package com.lanvoria.fidmarques.collector;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FMDialogFragment;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

@EFragment(R.layout.fragment_collector_joker_locked)
public class JokerLockedDialog
        extends FMDialogFragment {

    @DimensionRes(R.dimen.collector_square_piece_width)
    float collectorSquarePieceWidth;

    @ViewById(R.id.tvInstructions) TextView tvInstructions;

    @ViewById(R.id.tvUnlockedPiecesTitle) TextView tvUnlockedPiecesTitle;
    @ViewById(R.id.layoutUnlockedPieces) LinearLayout layoutUnlockedPieces;

    @ViewById(R.id.tvTop) TextView tvTop;
    @ViewById(R.id.tvBottom) TextView tvBottom;
    @ViewById(R.id.vJokerPuzzle) CollectorJokerPuzzleView vJokerPuzzle;

    @ViewById(R.id.vUnlockedPieces) View vUnlockedPieces;
    @ViewById(R.id.button) Button button;

    /**
     * Set only through bind(). It stays null until then.
     */
    private Collector collector;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar. requestWindowFeature has to run before the dialog gets content,
        // so it is called right after the superclass creates the dialog.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    void init() {
        // SRC_IN keeps the shape of the background drawable but paints it in the fixed color.
        tvInstructions.getBackground().setColorFilter(Color.parseColor("#E3E6E7"), PorterDuff.Mode.SRC_IN);

        tvTop.setText(Html.fromHtml(getResources().getString(R.string.jocker_locked_text_top)));
        tvBottom.setText("Votre joker se remplit si vous achetez un produit permettant d'obtenir une pièce que vous avez déjà");

        // mutate() gives this button its own drawable state, so the collector's dominant color
        // does not tint other views that share the same background resource.
        button.getBackground().mutate().setColorFilter(collector.getDominantColorRes(), PorterDuff.Mode.SRC_ATOP);

        vJokerPuzzle.bindWithDigits(collector);

        List<PuzzlePiece> rewardableCompletedPieces = collector.getRewardableCompletedPieces();
        // An empty list hides both the pieces row and its title, so no empty section shows.
        if (rewardableCompletedPieces.size() > 0) {
            vUnlockedPieces.setVisibility(View.VISIBLE);
            tvUnlockedPiecesTitle.setVisibility(View.VISIBLE);

            // The count both picks the plural form and fills the number into the text. For
            // example, 3 pieces selects the "other" form with "3" inserted.
            tvUnlockedPiecesTitle.setText(getResources().getQuantityString(R.plurals.joker_locked_available_pieces,
                    rewardableCompletedPieces.size(),
                    rewardableCompletedPieces.size()));

            // Clearing the row first keeps pieces from doubling when init() runs again on a
            // recreated view.
            layoutUnlockedPieces.removeAllViews();

            for (PuzzlePiece completedPiece : rewardableCompletedPieces) {
                CollectorSquarePieceView pieceView = CollectorSquarePieceView_.build(getContext());

                pieceView.bind(completedPiece);
                // Each piece gets the fixed width from the dimension resource and the full height
                // of the row.
                pieceView.setLayoutParams(new LinearLayout.LayoutParams(
                        ((int) collectorSquarePieceWidth), LinearLayout.LayoutParams.MATCH_PARENT));
                layoutUnlockedPieces.addView(pieceView);
            }
        } else {
            vUnlockedPieces.setVisibility(View.GONE);
            tvUnlockedPiecesTitle.setVisibility(View.GONE);
        }
    }

    public void bind(Collector collector) {
        this.collector = collector;
    }

    @Click(R.id.button)
    void button() {
        dismiss();
    }
}
