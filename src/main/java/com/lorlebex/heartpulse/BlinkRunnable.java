package com.lorlebex.heartpulse;

import android.graphics.Color;

final class BlinkRunnable implements Runnable {
    final CheckActivity activity;

    BlinkRunnable(CheckActivity host) { this.activity = host; }

    // Alternates the scan button text between green and white, reposting itself until six steps
    // have run.
    @Override
    public final void run() {
        // Even counts set green and odd counts white. Starting from 0, that is six 300 ms steps,
        // ending on white.
        if (activity.blinkCount % 2 == 0) {
            activity.views.scanButton.setTextColor(Color.GREEN);
        } else {
            activity.views.scanButton.setTextColor(Color.WHITE);
        }
        activity.blinkCount++;
        // blinkCount is never reset in this class.
        if (activity.blinkCount < 6) {
            activity.refreshHandler.postDelayed(this, 300);
        }
    }
}
