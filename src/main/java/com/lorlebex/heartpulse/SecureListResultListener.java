/*
 * Fills the secure-sites section when its report arrives. With at least one item it shows a count
 * and hands the summary to showResultSection. Otherwise it appends a centred network-error text
 * view to the list layout.
 */
package com.lorlebex.heartpulse;

import android.view.Gravity;
import android.widget.TextView;

import com.lorlebex.heartpulse.model.ScanSummary;
import com.lorlebex.heartpulse.scan.ReportCallback;

import java.util.List;

final class SecureListResultListener implements ReportCallback {
    final CheckActivity activity;

    SecureListResultListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onReportReady(ScanSummary summary) {
        // The summary itself must be non-null; only its item list is checked.
        List items = summary.getItems();
        if (items != null && items.size() > 0) {
            // Prefer the reported total; fall back to the number of returned items.
            long count = summary.getCount() > 0L ? summary.getCount() : items.size();
            // E.g. a reported count of 0 with 3 items shows "3", while a count of 120 with 20
            // items shows "120".
            activity.views.secureCountText.setText(String.valueOf(count));
            activity.showResultSection(activity.views.secureListLayout, summary);
            return;
        }
        // Nothing here removes earlier views, so each empty report adds another error line below
        // what the layout already holds.
        TextView tv = new TextView(activity.hostActivity);
        tv.setText(activity.networkErrorMessage);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 20, 5, 20);
        activity.views.secureListLayout.addView(tv);
    }
}
