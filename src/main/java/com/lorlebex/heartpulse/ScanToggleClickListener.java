/*
 * Toggles the app scan. A click during a running task cancels and stops it. Otherwise it sets the
 * running flag and starts a new AppScanTask that reports to ScanResultCallback, which clears the
 * flag on completion.
 */
package com.lorlebex.heartpulse;

import android.view.View;

import com.lorlebex.heartpulse.scan.AppScanTask;

final class ScanToggleClickListener implements View.OnClickListener {
    final CheckActivity activity;

    ScanToggleClickListener(CheckActivity host) { this.activity = host; }

    // Stops a running scan, otherwise starts a new one.
    @Override
    public final void onClick(View v) {
        if (activity.appScanTask != null && activity.appScanTask.running) {
            activity.appScanTask.cancel(true);
            activity.appScanTask.stop();
            CheckActivity.setAppScanRunning(activity, false);
            return;
        }
        CheckActivity.setAppScanRunning(activity, true);
        // A new task is built for each start and stored on the activity, so the next click can
        // find and stop it.
        activity.appScanTask = new AppScanTask(activity.hostActivity, new ScanResultCallback(this), activity.views.scanProgressView, activity.views.scanButton);
        activity.appScanTask.execute();
    }
}
