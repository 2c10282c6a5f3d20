/*
 * Expands or collapses the unsecure list, depending on the layout's current visibility. A visible
 * list is flipped out and its arrow set to collapsed. A hidden one is made visible, plays
 * flip_down_top with the activity's shared flipListener, and its arrow is set to expanded.
 */
package com.lorlebex.heartpulse;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class UnsecureListToggleClickListener implements View.OnClickListener {
    final CheckActivity activity;

    UnsecureListToggleClickListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onClick(View v) {
        if (activity.views.unsecureListLayout.getVisibility() == View.VISIBLE) {
            CheckActivity.flipOut(activity, activity.views.unsecureListLayout);
            CheckActivity.setExpandArrow(activity, activity.views.unsecureListToggle, false);
        } else {
            // The layout must be visible before the animation starts, because a GONE view is not
            // drawn and the animation would not show.
            activity.views.unsecureListLayout.setVisibility(View.VISIBLE);
            Animation animBottomUp = AnimationUtils.loadAnimation(activity.hostActivity, R.anim.flip_down_top);
            animBottomUp.setAnimationListener(activity.flipListener);
            activity.views.unsecureListLayout.startAnimation(animBottomUp);
            CheckActivity.setExpandArrow(activity, activity.views.unsecureListToggle, true);
        }
    }
}
