package com.lorlebex.heartpulse;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final CheckActivity activity;

    HideViewClickListener(CheckActivity host) { this.activity = host; }
    @Override
    public final void onClick(View v) {
        // Hides the check result icon whichever view was clicked.
        activity.views.checkResultIcon.setVisibility(View.GONE);
    }
}
