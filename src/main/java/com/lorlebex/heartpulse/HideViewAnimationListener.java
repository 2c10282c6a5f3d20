/*
 * Animation listener that takes a view out of the layout once the animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.lorlebex.heartpulse;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
    final CheckActivity activity;
    final View target;

    HideViewAnimationListener(CheckActivity host, View target) { this.activity = host; this.target = target; }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view stops taking space. The target is the view given
        // at construction, not necessarily the one animated.
        target.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
