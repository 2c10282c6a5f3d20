/*
 * Opens the ad page through AppUtils on click; if that throws any exception, the click falls back
 * to the activity's antivirus listing instead.
 */
package com.lorlebex.heartpulse;

import android.view.View;

final class AntivirusClickListener implements View.OnClickListener {
    final CheckActivity activity;

    AntivirusClickListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onClick(View v) {
        try {
            AppUtils.openAdPage(activity.hostActivity);
        } catch (Exception e) {
            activity.openAntivirusListing();
        }
    }
}
