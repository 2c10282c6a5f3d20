/*
 * Builds a feedback intent through AppUtils and launches it inside a system chooser titled
 * "Feedback ...", so the user picks which app handles it.
 */
package com.lorlebex.heartpulse;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final CheckActivity activity;

    FeedbackClickListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onClick(View v) {
        Intent feedbackIntent = AppUtils.createFeedbackIntent(activity);
        activity.startActivity(Intent.createChooser(feedbackIntent, "Feedback ..."));
    }
}
