package com.lorlebex.heartpulse;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

final class OpenUrlClickListener implements View.OnClickListener {
    final CheckActivity activity;
    final LinearLayout list;

    OpenUrlClickListener(CheckActivity host, LinearLayout list) { this.activity = host; this.list = list; }

    @Override
    public final void onClick(View v) {
        // This default is used for any layout other than the two lists. Layouts are matched
        // by identity against the activity's views.
        String url = "http://www.vendor.example";
        if (list == activity.views.unsecureListLayout) {
            url = "https://api.vendor.example/serv/heartbleed/unsecurelist/";
        } else if (list == activity.views.secureListLayout) {
            url = "https://api.vendor.example/serv/heartbleed/securelist/";
        }
        // The chosen address reaches WebViewActivity under the "url" extra.
        Intent intent = new Intent(activity.getBaseContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
