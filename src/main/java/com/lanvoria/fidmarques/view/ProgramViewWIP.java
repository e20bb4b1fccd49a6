/*
 * Shows a brand with an optional parent brand and a subscribe toggle, and forwards every tap to
 * one listener. bind must be called before any click, because updateBtnOptedIn and the click
 * handlers read the stored program. A button tap disables the tapped button, and a card tap sets
 * hasJustBeenClicked. enableButton runs after a 300 ms delay and undoes both.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.Program;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_wip)
public class ProgramViewWIP extends RelativeLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    Button btnSubscribe;

    @ViewById
    LinearLayout layoutParentBrand;

    @ViewById
    ImageView parentImage;

    @ViewById
    DarkImageButton btnSubscribed;

    @ViewById
    TextView tvBrand;

    @ViewById
    TextView tvParentBrand;

    Program program;

    ImageLoader imageLoader;

    /**
     * True from a card tap until enableButton runs; card taps during that window are ignored.
     */
    boolean hasJustBeenClicked;

    onSubscribeClickListener subscribeClickListener;

    public ProgramViewWIP(Context context) {
        super(context);
    }

    public ProgramViewWIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindForProgram(Program program) {
    }

    public void bind(Program program, Program parentProgram) {
        imageLoader = ImageLoader.getInstance();

        // Reloads the brand image only when a different Program instance is bound, so rebinding
        // the same object does not blank and refetch it.
        if ( this.program != program ) {
            ivBrand.setImageBitmap(null);
            imageLoader.displayImage(program.getCircledImageUrl(), ivBrand);
        }
        this.program = program;

        tvBrand.setText(program.getBrandName());

        // A null parent hides the whole parent-brand row.
        if ( parentProgram != null ) {
            imageLoader.displayImage(parentProgram.getCircledImageUrl(), parentImage);
            layoutParentBrand.setVisibility(VISIBLE);
            tvParentBrand.setText(parentProgram.getBrandName());
        } else {
            layoutParentBrand.setVisibility(GONE);
        }

        updateBtnOptedIn();
    }

    public void updateBtnOptedIn() {
        if (program.isUserOptedIn()) {
            // INVISIBLE keeps the subscribe button's space in the layout while the subscribed
            // button is shown in its place.
            btnSubscribe.setVisibility(INVISIBLE);
            btnSubscribed.setVisibility(VISIBLE);
        } else {
            btnSubscribe.setVisibility(VISIBLE);
            btnSubscribed.setVisibility(GONE);
        }
    }

    public void setOnSubscribeClickListener(onSubscribeClickListener onSubscribeClickListener) {
        subscribeClickListener = onSubscribeClickListener;
    }

    /**
     * With no listener set, the tap does nothing and the button stays enabled.
     */
    @Click
    public void btnSubscribe() {
        if ( subscribeClickListener != null ) {
            subscribeClickListener.onClick(program);

            btnSubscribe.setEnabled(false);
            enableButton();
        }
    }

    @Click
    public void btnSubscribed() {
        if ( subscribeClickListener != null ) {
            subscribeClickListener.onClick(program);

            btnSubscribed.setEnabled(false);
            enableButton();
        }
    }

    @UiThread(delay = 300)
    public void enableButton() {
        btnSubscribed.setEnabled(true);
        btnSubscribe.setEnabled(true);
        hasJustBeenClicked = false;
    }

    /**
     * A card tap does not disable the buttons; only the flag guards against repeat taps.
     */
    @Click
    public void container() {
        if ( hasJustBeenClicked ) return;

        if ( subscribeClickListener != null ) {
            subscribeClickListener.onClick(program);
            hasJustBeenClicked = true;

            enableButton();
        }
    }

    public interface onSubscribeClickListener {
        void onClick(Program program);
    }
}
