/*
 * Dialog fragment describing one puzzle piece of a collector. It shows the piece's requirement and
 * detailed image, a joker section when the collector has a joker, and a main button tinted with
 * the collector's dominant colour. Callers must call bind before the views are created, because
 * init reads both models. They must also call onUseJoker when the joker can be used, because
 * button may invoke that callback. The main button becomes a joker action only when the joker is
 * both completed and available; otherwise it is a plain OK.
 */
package com.lanvoria.fidmarques.collector;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FMDialogFragment;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_collector_piece_dialog)
public class CollectorPieceDialog extends FMDialogFragment {

    @ViewById
    Button btnLater;
    @ViewById
    Button button;
    /**
     * Set only by bind; init and button dereference it without a null check.
     */
    private Collector collector;
    @ViewById
    ImageView ivProduct;

    @ViewById
    View vJoker;
    @ViewById
    TextView tvJoker;

    @ViewById
    TextView tvTop;

    @ViewById
    CollectorJokerPuzzleView vJokerPuzzle;

    /**
     * Invoked from button when the joker is both completed and available, so it must be set
     * whenever that case can occur.
     */
    ButtonCallback onUseJokerCallback;

    private PuzzlePiece puzzlePiece;


    public void onUseJoker(ButtonCallback onUseJokerCallback) {
        this.onUseJokerCallback = onUseJokerCallback;
    }


    public void bind(Collector collector, PuzzlePiece puzzlePiece) {
        this.collector = collector;
        this.puzzlePiece = puzzlePiece;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is added to the window, which is why
        // this happens here and not in init.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    void init() {
        // The requirement is formatted into the string resource, and the result is parsed as HTML,
        // so markup in the resource renders as styled text.
        tvTop.setText(Html.fromHtml(getResources().getString(R.string.piece_dialog_top_text, puzzlePiece.realmGet$requirement())));

        ImageLoader.getInstance().displayImage(puzzlePiece.realmGet$compositionDetailedImageUrl(), ivProduct);

        button.getBackground().mutate().setColorFilter(collector.getDominantColorRes(), PorterDuff.Mode.SRC_ATOP);
        btnLater.setTextColor(collector.getDominantColorRes());

        // Three states are handled: joker available and complete, joker available but incomplete
        // (only the wording differs), or joker not available, in which case the whole joker block
        // is hidden.
        if (collector.realmGet$jokerAvailable()) {
            if (collector.isJokerCompleted())
                tvJoker.setText("Vous pouvez également utiliser votre pièce joker pour l'obtenir immédiatement");
            else
                tvJoker.setText("Vous pourrez également l'obtenir grâce à votre pièce joker, une fois celle-ci complétée à 100%");

            vJokerPuzzle.bindWithHat(collector);
            vJoker.getBackground().setColorFilter(Color.parseColor("#ecf0f1"), PorterDuff.Mode.SRC_IN);
        } else
            vJoker.setVisibility(View.GONE);

        if(collector.isJokerCompleted() && collector.realmGet$jokerAvailable()){
            button.setText("UTILISER MA PIÈCE JOKER");
            btnLater.setVisibility(View.VISIBLE);
        }
        else{
            button.setText("OK");
            btnLater.setVisibility(View.GONE);
        }
    }

    @Click
    void btnLater(){
        dismiss();
    }

    @Click
    void button() {
        // The main button always dismisses; it fires the joker callback only when the joker is
        // complete and available.
        if(collector.isJokerCompleted() && collector.realmGet$jokerAvailable())
            onUseJokerCallback.onClick();

        dismiss();
    }
}
