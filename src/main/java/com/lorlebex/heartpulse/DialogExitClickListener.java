/*
 * Click handler that cancels the given dialog and then finishes the host activity, so one tap both
 * closes the prompt and leaves the screen.
 */
package com.lorlebex.heartpulse;

import android.app.AlertDialog;
import android.view.View;

final class DialogExitClickListener implements View.OnClickListener {
    final CheckActivity activity;
    final AlertDialog dialog;

    DialogExitClickListener(CheckActivity host, AlertDialog dialog) {
        this.activity = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        activity.finish();
    }
}
