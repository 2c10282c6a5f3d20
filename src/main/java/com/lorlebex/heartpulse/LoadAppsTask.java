/*
 * Loads and scans the user's installed apps in the background for MainActivity, writing results
 * straight into the activity's fields. The constructor disables refresh and shows a horizontal
 * progress dialog. doInBackground builds an AppInfo for each package through HeartbleedScanner and
 * publishes one progress step per app. onPostExecute sorts by the activity's sortOrder, sets an
 * AppListAdapter, dismisses the dialog and re-enables refresh.
 */
package com.lorlebex.heartpulse;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

final class LoadAppsTask extends AsyncTask {

    final MainActivity activity;

    /**
     * Must be constructed on the main thread, because it creates and shows a dialog.
     */
    public LoadAppsTask(MainActivity activity, Context appContext) {
        this.activity = activity;
        activity.canRefresh = false;

        activity.progressDialog = new ProgressDialog(appContext, ProgressDialog.THEME_HOLO_DARK);

        activity.progressDialog.setMessage("Loading installed apps ...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Each AppInfo is appended to activity.apps; this task never clears that list first.
        activity.pendingApps = activity.getUserApps(false);
        if (activity.pendingApps != null) {
            activity.appCount = activity.pendingApps.size();
            activity.progressDialog.setMax(activity.appCount);

            for (PackageInfo packageInfo : (List<PackageInfo>) activity.pendingApps) {
                AppInfo appInfo = HeartbleedScanner.buildAppInfo(activity, packageInfo);
                activity.apps.add(appInfo);
                // The APK path passed here goes unused, because onProgressUpdate only counts its
                // calls.
                publishProgress(new String[]{appInfo.getApkPath()});
            }

        }
        return "";
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Sets the bar to the full total whatever the count of delivered updates.
        activity.loadedCount = activity.appCount;
        activity.progressDialog.setProgress(activity.loadedCount);

        activity.totalLabel = (TextView) activity.findViewById(R.id.totalAppsLabel);
        activity.totalLabel.setText(Html.fromHtml((new StringBuilder()).append(activity.getString(R.string.totalApp)).append(" <big>").append(activity.apps.size()).append("</big>").toString()));
        // Any other sortOrder leaves the apps in scan order.
        if (activity.sortOrder == SortOrder.ALPHABET) {
            Collections.sort(activity.apps, new DisplayNameComparator());
        } else if (activity.sortOrder == SortOrder.SIZE) {
            Collections.sort(activity.apps, new SizeComparator());
        }
        ((ListView) activity.findViewById(R.id.appList)).setAdapter(new AppListAdapter(activity, activity.apps));
        if (activity.shareMenuItem != null) {
            activity.shareMenuItem.setActionView(null);
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.canRefresh = true;
    }

    @Override
    protected final void onPreExecute() {
        // Shows a spinner on the share menu item while loading; onPostExecute removes it.
        if (activity.shareMenuItem != null) {
            activity.shareMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        activity.loadedCount++;
        activity.progressDialog.setProgress(activity.loadedCount);
    }
}
