package com.lorlebex.heartpulse;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final CheckActivity activity;
    final AlertDialog dialog;

    RateAppClickListener(CheckActivity host, AlertDialog dialog) {
        this.activity = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        // Opens this app's store page by package name. If no app handles the market scheme,
        // no page opens and the activity still finishes.
        String url = "market://details?id=" + activity.getApplicationContext().getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Log.e("CheckActivity", "failed to rate app");
        }
        activity.finish();
    }
}
