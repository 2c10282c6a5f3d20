package com.lorlebex.heartpulse;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

final class OpenUrlClickListener implements View.OnClickListener {
    final CheckActivity activity;
    final LinearLayout button;

    OpenUrlClickListener(CheckActivity host, LinearLayout button) { this.activity = host; this.button = button; }

    @Override
    public final void onClick(View v) {
        // This default is used for any button other than the two list layouts. Buttons are matched
        // by identity against the activity's views.
        String url = "http://www.vendor.example";
        if (button == activity.views.unsecureListLayout) {
            url = "https://api.vendor.example/serv/heartbleed/unsecurelist/";
        } else if (button == activity.views.secureListLayout) {
            url = "https://api.vendor.example/serv/heartbleed/securelist/";
        }
        // The chosen address reaches WebViewActivity under the "url" extra.
        Intent intent = new Intent(activity.getBaseContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
