/*
 * Scans installed non-system packages in the background, builds an AppInfo for each through
 * HeartbleedScanner, and hands the list to a ScanListener. Each finished app sends a percentage
 * and its display name through publishProgress to onProgressUpdate, which updates the progress bar
 * and status button on the UI thread. The running flag is written by both the worker and the
 * UI-thread callbacks.
 */
package com.lorlebex.heartpulse.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lorlebex.heartpulse.AppInfo;
import com.lorlebex.heartpulse.HeartbleedScanner;

import java.util.ArrayList;
import java.util.List;

public final class AppScanTask extends AsyncTask {

    ProgressBar progressBar;
    Button statusButton;
    ScanListener listener;
    /**
     * Set true when the scan starts, and false when it finishes, is cancelled or stop() is called.
     */
    public boolean running = false;
    Context context;

    public AppScanTask(Context context, ScanListener listener,
                       ProgressBar progressBar, Button statusButton) {
        this.context = context;
        this.listener = listener;
        this.progressBar = progressBar;
        this.statusButton = statusButton;

    }

    /**
     * Only clears the flag; the scan loop checks isCancelled(), so the scan keeps going unless
     * cancel() is also called.
     */
    public final void stop() {
        running = false;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        running = true;
        PackageManager pm = context.getPackageManager();
        // These flags make the package manager fill in providers and permissions on each
        // PackageInfo, which is then passed whole to buildAppInfo.
        List<PackageInfo> pkgAppsList = pm.getInstalledPackages(PackageManager.GET_PROVIDERS
                | PackageManager.GET_PERMISSIONS);
        List installedApps = new ArrayList();
        for (PackageInfo info : pkgAppsList) {
            ApplicationInfo appInfo = info.applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // 0 - is not system app
                installedApps.add(info);
            }
        }
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        // With zero apps the loop never runs, so the percentage division never sees a zero count.
        int numApps = installedApps.size();
        int completedApps = 0;
        for (PackageInfo info : (List<PackageInfo>) installedApps) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = appInfo.loadLabel(context.getPackageManager()).toString();
            System.out.println("Scanning " + appName);
            appInfos.add(HeartbleedScanner.buildAppInfo(context, info));
            AppInfo lastScanned = appInfos.get(appInfos.size() - 1);
            completedApps++;
            // Example: 3 of 8 apps done gives 37.5, sent as "37" after the int cast; the last app
            // gives exactly 100.
            float percent = (float) completedApps / numApps * 100;
            // onProgressUpdate casts its values to String[], so pass a String[] directly
            publishProgress(new String[]{String.valueOf((int) percent),
                    lastScanned.getDisplayName()});
            // Checked after publishing, so a cancelled scan returns the apps finished so far,
            // though onPostExecute is then skipped.
            if (isCancelled()) {
                break;
            }
        }
        return appInfos;
    }


    @Override
    protected final void onCancelled() {
        running = false;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<AppInfo> scan = (List<AppInfo>) result;
        running = false;
        this.listener.onScanComplete(scan);
    }

    @Override
    protected final void onPreExecute() {
        // Sets the bar to 0 and shows a placeholder before the first app finishes.
        publishProgress(new String[]{"0", "Scanning..."});
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        String[] progressInfo = (String[]) values;
        // Drops updates that were queued before the cancel.
        if (isCancelled()) {
            return;
        } else {
            // The first entry is the whole-percent string, parsed back to 0 through 100.
            progressBar.setProgress(Integer.valueOf(progressInfo[0]));
            statusButton.setText(progressInfo[1]);
        }
    }
}
