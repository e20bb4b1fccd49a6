/*
 * Runs a full-screen multishoot tutorial by driving two custom views in lockstep through a fade-in
 * and scroll-down stages. It ends by asking through a dialog whether to open the detailed
 * tutorial. The outcome reaches the caller as result code DISPLAY_DETAIL or DO_NOTHING. Skip, back
 * and the dialog's second button each return DO_NOTHING. The stages are counted in nbLoop. This
 * class makes only the first goDownAnimation call; later stages run only when goDownAnimation is
 * called again, directly or via dontMoveAnimation.
 */
package com.lanvoria.kit.internal.shooter.tutorial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.view.MultiShootTutoTrackingView;
import com.lanvoria.kit.internal.view.MultiShootTutorialMinifyView;

public class TutorialMultiShootActivity extends AppCompatActivity {

    /**
     * Result codes passed to setResult, which the launching activity reads to decide whether to
     * open the detail screen.
     */
    public static final int DISPLAY_DETAIL = 4;
    public static final int DO_NOTHING = 5;
    MultiShootTutoTrackingView multiShootTutoTrackingView;
    MultiShootTutorialMinifyView multiShootTutorialMinifyView;
    /**
     * Counts goDownAnimation calls. It is never reset, so every call from the third onward shows
     * the dialog again.
     */
    private int nbLoop = 0;
    private boolean arrowDirection = false;
    ImageButton btnSkipTutorial;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pek_multishoot_tutorial_activity);
        multiShootTutoTrackingView = (MultiShootTutoTrackingView) findViewById(R.id.multishooter_tutorial_view);
        multiShootTutoTrackingView.setVisibility(View.VISIBLE);
        multiShootTutorialMinifyView = (MultiShootTutorialMinifyView) findViewById(R.id.minify_multishoot_tutorial_view);
        multiShootTutorialMinifyView.setVisibility(View.VISIBLE);

        btnSkipTutorial = (ImageButton) findViewById(R.id.btn_skip_tutorial);
        btnSkipTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(DO_NOTHING);
                finish();
            }
        });

        launchTutorielAnimations();


    }

    @Override
    public void onBackPressed() {
        setResult(DO_NOTHING);
        finish();
    }

    /**
     * Waits 1 s, then offers two choices. The positive button returns DISPLAY_DETAIL and the
     * negative button returns DO_NOTHING, and both finish the activity. Each call posts its own
     * dialog.
     */
    private void showDialog() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(TutorialMultiShootActivity.this);

                alertDialog.setMessage("Voulez-vous voir le tutoriel détaillé ?");
                alertDialog.setPositiveButton("Voir le tutoriel en détail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(DISPLAY_DETAIL);
                        finish();
                    }
                });
                alertDialog.setNegativeButton("Photographier mon ticket", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(DO_NOTHING);
                        finish();
                    }
                });
                // The activity may have been skipped or backed out during the 1 s delay. Showing a
                // dialog on a finishing activity would attach it to a window that is going away.
                if (!isFinishing())
                    alertDialog.show();
            }
        }, 1000);



    }

    /**
     * Call 1 scrolls both views down. Call 2 hides the tracking indicators, fades the interface
     * in, and scrolls again 2 s later. Call 3 and later show the dialog.
     */
    public void goDownAnimation() {
        nbLoop++;
        if (nbLoop == 1) {
            multiShootTutoTrackingView.scrollDownAnimation();
            multiShootTutorialMinifyView.scrollDownAnimation();
        } else if (nbLoop == 2) {
            multiShootTutoTrackingView.hideTrackingIndicators();
            multiShootTutorialMinifyView.hideTrackingIndicators();
            multiShootTutoTrackingView.showMultiShootInterfaceFadeIn();
            multiShootTutorialMinifyView.showMultiShootInterfaceFadeIn();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    multiShootTutoTrackingView.scrollDownAnimation();
                    multiShootTutorialMinifyView.scrollDownAnimation();
                }
            }, 2000);

        } else {
            showDialog();
        }

    }

    /**
     * Plays the hold-still animation on both views, then advances the stage counter 4 s later
     * through goDownAnimation.
     */
    public void dontMoveAnimation() {
        multiShootTutoTrackingView.dontMoveAnimation();
        multiShootTutorialMinifyView.dontMoveAnimation();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goDownAnimation();
            }
        }, 4000);

    }

    /**
     * The two views name their stop method differently; both must be called to keep them in sync.
     */
    public void stopGoDown() {
        multiShootTutoTrackingView.stopGoDown();
        multiShootTutorialMinifyView.stopScrollDown();
    }

    public void showInterfaceFadeIn() {
        multiShootTutoTrackingView.showMultiShootInterfaceFadeIn();
        multiShootTutorialMinifyView.showMultiShootInterfaceFadeIn();
    }

    /**
     * Starting point of the timeline: the interface fades in at once and the first scroll-down
     * runs 2 s later.
     */
    private void launchTutorielAnimations() {


        showInterfaceFadeIn();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              goDownAnimation();
            }
        }, 2000);



    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        // Sets DO_NOTHING without finishing. The code is delivered only when the activity later
        // finishes, and any later setResult call replaces it.
        setResult(DO_NOTHING);
    }
}
