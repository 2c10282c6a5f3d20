/*
 * Receives the ScanSummary produced by ReportLoadTask or RiskReportTask.
 */
package com.lorlebex.heartpulse.scan;

import com.lorlebex.heartpulse.model.ScanSummary;

public interface ReportCallback {
    public void onReportReady(ScanSummary report);
}
