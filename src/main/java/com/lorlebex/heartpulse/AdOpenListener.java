/*
 * Click listener that opens the host AdvertisingActivity's adUrl as an ACTION_VIEW intent, so a
 * tap hands the ad address to whichever app can show it.
 */
package com.lorlebex.heartpulse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdOpenListener implements View.OnClickListener {
    final AdvertisingActivity activity;

    AdOpenListener(AdvertisingActivity host) { this.activity = host; }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.adUrl)));
    }
}
