package com.lorlebex.heartpulse;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
        // startActivity throws and finish is never reached.
        String url = "market://details?id=" + activity.getApplicationContext().getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        activity.finish();
    }
}
