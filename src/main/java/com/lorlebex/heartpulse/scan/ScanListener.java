/*
 * Receives the AppInfo list that AppScanTask builds when a scan ends.
 */
package com.lorlebex.heartpulse.scan;

import java.util.List;

 public interface ScanListener {
     public void onScanComplete(List scanFeedback);
 }
