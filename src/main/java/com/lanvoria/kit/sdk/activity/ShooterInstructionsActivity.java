/*
 * Shows the single-shoot and/or multi-shoot instructions, chosen by two boolean extras. When both
 * are on, both sections stay visible and the buttons get their specific labels. When only one is
 * on, the other section is hidden and its button gets the generic label. A button press can post
 * the shoot event that CaptureReceiptActivity listens for, then finishes with result code 2
 * (single), 3 (multi) or 4 (multi with autoSwitchContext).
 */
package com.lanvoria.kit.sdk.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.models.events.MultiShootEvent;
import com.lanvoria.kit.internal.models.events.SingleShootEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Activity for displaying instructions about single and multi shooting
 */
@EActivity(resName = "activity_shooter_instructions")
public class ShooterInstructionsActivity extends AppCompatActivity {


    @ViewById
    View vSingleShoot;
    @ViewById
    View vMultiShoot;

    @ViewById
    TextView tvTitle;
    @ViewById
    Button btnSingleShoot;
    @ViewById
    Button btnMultiShoot;

    /**
     * These initializers are the defaults; ShooterInstructionsActivity_ overwrites a field only
     * when its key is present in the intent.
     */
    @Extra
    boolean showSingleShootInstructions = true;
    @Extra
    boolean showMultiShootInstructions = true;
    @Extra
    boolean autoSwitchContext = false;
    @Extra
    boolean withEvents = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @AfterViews
    void init() {
        // If both show flags are false, no branch runs: both sections keep their layout state, the
        // title is left unchanged and both buttons get the generic label.
        if (showSingleShootInstructions && showMultiShootInstructions) {
            initFullMode();
        } else if (showSingleShootInstructions) {
            initSingleMode();
        } else if (showMultiShootInstructions) {
            initMultiMode();
        }

        // Buttons

        btnSingleShoot.setText(showSingleShootInstructions && showMultiShootInstructions ? R.string.pek_button_shoot_single : R.string.pek_button_shoot);
        // Index 0 of getCompoundDrawables() is the left drawable, so each button in the layout
        // needs one for this white tint to apply.
        btnSingleShoot.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        btnMultiShoot.setText(showSingleShootInstructions && showMultiShootInstructions ? R.string.pek_button_shoot_multi : R.string.pek_button_shoot);
        btnMultiShoot.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    }

    void initFullMode() {
        vSingleShoot.setVisibility(View.VISIBLE);
        vMultiShoot.setVisibility(View.VISIBLE);
    }

    void initSingleMode() {
        vMultiShoot.setVisibility(View.GONE);
        // Buttons
        btnSingleShoot.setText(R.string.pek_button_shoot);
        // Title
        tvTitle.setText(R.string.pek_tuto_single_title);
    }

    void initMultiMode() {
        vSingleShoot.setVisibility(View.GONE);
        // Buttons
        btnMultiShoot.setText(R.string.pek_button_shoot);

        // Title
        if (autoSwitchContext) tvTitle.setText(R.string.pek_tuto_multi_auto_switch_title);
        else tvTitle.setText(R.string.pek_tuto_multi_title);
    }

    @Click
    void btnSingleShoot() {
        // With withEvents false, nothing is posted and the caller learns the choice only from the
        // result code.
        if (withEvents) EventBus.getDefault().post(new SingleShootEvent());
        setResult(2);
        finish();
    }

    @Click
    void btnMultiShoot() {
        if (withEvents) EventBus.getDefault().post(new MultiShootEvent());
        // autoSwitchContext picks result 4 instead of 3, matching the auto-switch title set in
        // initMultiMode.
        if (autoSwitchContext) setResult(4);
        else setResult(3);
        finish();
    }

}
