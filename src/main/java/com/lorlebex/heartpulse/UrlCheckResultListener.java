/*
 * Handles the finished URL-check report. The spinner is hidden and the check button restored
 * first. A summary with items passes them to showUrlCheckResult, and a null summary shows the
 * network error message in yellow.
 */
package com.lorlebex.heartpulse;

import android.view.View;

import com.lorlebex.heartpulse.model.ScanSummary;
import com.lorlebex.heartpulse.scan.ReportCallback;

import java.util.List;

final class UrlCheckResultListener implements ReportCallback {
    final UrlCheckClickListener owner;

    UrlCheckResultListener(UrlCheckClickListener owner) { this.owner = owner; }

    @Override
    public final void onReportReady(ScanSummary summary) {
        // The spinner and the button are restored whether or not a summary arrives.
        owner.activity.views.checkProgress.setVisibility(View.GONE);
        owner.activity.views.checkButton.setVisibility(View.VISIBLE);
        // A summary with a null or empty item list also returns here, so it shows neither a result
        // nor an error.
        if (summary != null) {
            List items = summary.getItems();
            if (items != null && items.size() > 0) {
                CheckActivity.showUrlCheckResult(owner.activity, items);
            }
            return;
        }
        owner.activity.views.errorPanel.setVisibility(View.VISIBLE);
        owner.activity.views.errorText.setTextColor(owner.activity.getResources().getColor(R.color.yellow));
        owner.activity.views.errorText.setText(owner.activity.networkErrorMessage);
    }
}
