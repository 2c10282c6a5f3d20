package com.lorlebex.heartpulse;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final CheckActivity activity;

    HideViewClickListener(CheckActivity host) { this.activity = host; }
    @Override
    public final void onClick(View v) {
        // Hides the suggestion view whichever view was clicked.
        activity.views.suggestionView.setVisibility(View.GONE);
    }
}
