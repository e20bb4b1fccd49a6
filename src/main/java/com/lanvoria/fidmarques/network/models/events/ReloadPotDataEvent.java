/*
 * Carries a MaterialDialog and, when supplied, a separate FidMarquesDialog for success.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;

public class ReloadPotDataEvent {
    public MaterialDialog dialog;
    public FidMarquesDialog successDialog;

    /**
     * Leaves successDialog null, so receivers must check it before use.
     */
    public ReloadPotDataEvent(MaterialDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Fills both dialogs, though either argument may still be null since nothing checks.
     */
    public ReloadPotDataEvent(MaterialDialog dialog, FidMarquesDialog successDialog){
        this.dialog = dialog;
        this.successDialog = successDialog;
    }
}
