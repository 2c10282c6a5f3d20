/*
 * Runs HeartbleedScanner.checkLink on the query off the UI thread and passes the resulting
 * ScanSummary to a ReportCallback on the UI thread. Cancelling, progress and setup do nothing
 * here.
 */
package com.lorlebex.heartpulse.scan;

import android.os.AsyncTask;

import com.lorlebex.heartpulse.HeartbleedScanner;
import com.lorlebex.heartpulse.model.ScanSummary;

public final class ReportLoadTask extends AsyncTask {
    String query;
    ReportCallback callback;

    public ReportLoadTask(String query, ReportCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ScanSummary report = HeartbleedScanner.checkLink(query);
        return report;
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Skipped when the task is cancelled, so the callback is then never called; otherwise it
        // gets checkLink's result unchanged.
        ScanSummary report = (ScanSummary) result;
        callback.onReportReady(report);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... arg0) {
    }
}
