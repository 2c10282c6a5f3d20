/*
 * Receives the finished app scan, clears the activity's running flag and builds one text block
 * listing each app with its OpenSSL details. Any app that reports as not secure triggers
 * markAppsUnsafe on the activity. Apps are always marked scanned, but the result dialog opens only
 * for a non-empty list.
 */
package com.lorlebex.heartpulse;

import com.lorlebex.heartpulse.scan.ScanListener;

import java.util.List;

final class ScanResultCallback implements ScanListener {
    final ScanToggleClickListener owner;

    ScanResultCallback(ScanToggleClickListener owner) { this.owner = owner; }

    @Override
    public final void onScanComplete(List result) {
        CheckActivity.setAppScanRunning(owner.activity, false);
        StringBuffer display = new StringBuffer();
        for (AppInfo app : (List<AppInfo>) result) {
            display.append(app.getDisplayName() + "\n");
            // An empty version string is the no-OpenSSL case; getOpenSslVersion must not return
            // null, or equals throws here.
            if (!app.getOpenSslVersion().equals("")) {
                display.append("  OpenSSL Version:" + app.getOpenSslVersion() + "\n");
                display.append("  Vulnerable:" + app.isOpenSslVulnerable() + "\n");
                display.append("  Safe:" + app.isSecure() + "\n");
                if (!app.isSecure()) {
                    CheckActivity.markAppsUnsafe(owner.activity, false);
                }
            } else {
                display.append("  No OpenSSL:" + app.isSecure() + "\n");
            }
        }
        CheckActivity.markAppsScanned(owner.activity, true);
        // An empty scan still marks apps scanned but opens no dialog.
        if (result != null && result.size() > 0) {
            CheckActivity.showAppScanResult(owner.activity, ScanResultDialog.TYPE_APP, display.toString(), result);
        }
    }
}
