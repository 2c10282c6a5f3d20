package com.lorlebex.heartpulse;

import android.view.View;

import com.lorlebex.heartpulse.model.ProbeResult;

final class ResultTextClickListener implements View.OnClickListener {
    final CheckActivity activity;
    final ProbeResult result;

    ResultTextClickListener(CheckActivity host, ProbeResult probe) { this.activity = host; this.result = probe; }

    @Override
    public final void onClick(View v) {
        // A result with no label leaves the input and the check result icon untouched. Otherwise
        // its label replaces the input text.
        if (result.getLabel() != null) {
            activity.views.checkResultIcon.setVisibility(View.GONE);
            activity.views.urlInput.setText(result.getLabel());
        }
    }
}
