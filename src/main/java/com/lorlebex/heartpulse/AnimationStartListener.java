package com.lorlebex.heartpulse;

import android.view.animation.Animation;

/**
 * Scrolls down by half a screen when the attached animation begins; the end and repeat callbacks
 * do nothing.
 */
final class AnimationStartListener implements Animation.AnimationListener {
    final CheckActivity activity;

    AnimationStartListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onAnimationStart(Animation animation) {
        CheckActivity.scrollHalfScreen(activity);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
