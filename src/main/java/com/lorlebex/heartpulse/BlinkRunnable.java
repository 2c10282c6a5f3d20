package com.lorlebex.heartpulse;

final class BlinkRunnable implements Runnable {
    final CheckActivity activity;

    BlinkRunnable(CheckActivity host) { this.activity = host; }

    // Alternates the status text between green and white, reposting itself until six steps have run.
    @Override
    public final void run() {
        // Even counts set green and odd counts white. Starting from 0, that is six 300 ms steps,
        // ending on white.
        if (activity.pendingCount % 2 == 0) {
            activity.views.scanStatusText.setTextColor(0xFF00FF00);
        } else {
            activity.views.scanStatusText.setTextColor(0xFFFFFFFF);
        }
        activity.pendingCount++;
        // pendingCount is never reset in this class.
        if (activity.pendingCount < 6) {
            activity.refreshHandler.postDelayed(this, 300);
        }
    }
}
