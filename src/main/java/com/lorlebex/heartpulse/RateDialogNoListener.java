/*
 * Click listener built with a CheckActivity and an AlertDialog; a click cancels that dialog, so it
 * closes and the activity stays open.
 */
package com.lorlebex.heartpulse;

import android.app.AlertDialog;
import android.view.View;

final class RateDialogNoListener implements View.OnClickListener {
    final CheckActivity activity;
    final AlertDialog dialog;

    RateDialogNoListener(CheckActivity host, AlertDialog dialog) {
        this.activity = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes the dialog and stays on the screen.
        dialog.cancel();
    }
}
