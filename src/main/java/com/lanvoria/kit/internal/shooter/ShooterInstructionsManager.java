/*
 * Decides whether to open the shooter instructions screen and which sections it shows. The full,
 * single-shoot and multi-shoot entry points each check an experience flag from the APIClient
 * settings, then route through showInstructions. That method starts the screen for a result and
 * records which sections were shown in this session. These session flags keep the single and multi
 * variants from reopening until resetState clears them.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.Context;
import android.os.Vibrator;

import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.sdk.activity.ShooterInstructionsActivity_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ShooterInstructionsManager {

    /**
     * Request code passed to startForResult when the instructions screen is launched.
     */
    public static final int INTENT_SHOOTER_INSTRUCTIONS = 1024;

    public static final int RESULT_SINGLE_MODE = 2;
    public static final int RESULT_MULTI_MODE = 3;
    public static final int RESULT_MULTI_MODE_AUTO_SWITCH = 4;

    private boolean singleShootInstructionsShown;
    private boolean multiShootInstructionsShown;

    @Bean
    APIClient apiClient;

    /**
     * Ignores the session flags, so it opens every time the user is not experienced with the
     * shooter; it is the only path that sets withEvents to true.
     */
    public boolean showFullInstructions(Context context) {
        if (!apiClient.getSettings().isExperiencedWithShooter) {
            showInstructions(context, true, true, false, true);
            return true;
        }
        return false;
    }

    public boolean showSingleShootInstructions(Context context) {
        if (!apiClient.getSettings().isExperiencedWithSingleShoot && !singleShootInstructionsShown) {
            showInstructions(context, true, false, false, false);
            return true;
        }
        return false;
    }

    public boolean showMultiShootInstructions(Context context, boolean autoSwitchContext) {
        if (!apiClient.getSettings().isExperiencedWithMultiShoot && !multiShootInstructionsShown) {
            // Multi-shoot only; autoSwitchContext is forwarded to the screen and also causes a 200
            // ms vibration right after launch.
            showInstructions(context, false, true, autoSwitchContext, false);
            if (autoSwitchContext) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200L);
            }
            return true;
        }
        return false;
    }

    private boolean showInstructions(Context context, boolean showSingleShootInstructions,
                                     boolean showMultiShootInstructions, boolean autoSwitchContext,
                                     boolean withEvents) {
        // With nothing to show, no screen is started and the session flags stay as they were.
        if (!showSingleShootInstructions && !showMultiShootInstructions) {
            return false;
        }

        ShooterInstructionsActivity_.intent(context)
                .showSingleShootInstructions(showSingleShootInstructions)
                .showMultiShootInstructions(showMultiShootInstructions)
                .autoSwitchContext(autoSwitchContext)
                .withEvents(withEvents)
                .startForResult(INTENT_SHOOTER_INSTRUCTIONS);

        // OR-assignment only ever sets these flags; for example, a single-only call leaves an
        // earlier multi-shoot flag true.
        singleShootInstructionsShown |= showSingleShootInstructions;
        multiShootInstructionsShown |= showMultiShootInstructions;

        return true;
    }

    public void resetState() {
        singleShootInstructionsShown = false;
        multiShootInstructionsShown = false;
    }

}
