/*
 * Fetches a link report in the background, the secure links when riskLevel is GOOD and the
 * unsecure ones otherwise, and hands the ScanSummary to a ReportCallback on the UI thread.
 */
package com.lorlebex.heartpulse.scan;

import android.os.AsyncTask;

import com.lorlebex.heartpulse.HeartbleedScanner;
import com.lorlebex.heartpulse.SafetyState;
import com.lorlebex.heartpulse.model.ScanSummary;

public final class RiskReportTask extends AsyncTask {

    SafetyState riskLevel;
    ReportCallback callback;

    public RiskReportTask(SafetyState riskLevel, ReportCallback callback) {
        this.callback = callback;
        this.riskLevel = riskLevel;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ScanSummary report;
        // Any other state, null included, takes the unsecure branch.
        if (riskLevel == SafetyState.GOOD) {
            report = HeartbleedScanner.fetchSecureLinks();
        } else {
            report = HeartbleedScanner.fetchUnsecureLinks();
        }
        return report;
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        ScanSummary report = (ScanSummary) result;
        // Not reached if the task is cancelled, so the callback then gets nothing.
        callback.onReportReady(report);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... arg0) {
    }
}
