package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.nineoldandroids.animation.Animator;

final class JunkSizeAnimationListener implements Animator.AnimatorListener {

    final HomeFragment homeFragment;

    final long junkSize;

    JunkSizeAnimationListener(HomeFragment fragment, long size) {
        this.homeFragment = fragment;
        this.junkSize = size;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // Second phase in mode 1, each unit 10 MiB, from 102 (1020 MiB) where the first phase ended.
        // For 2 GiB, (2147483648 - 1073741824) / 10485760 = 102, so it counts 102 to 204.
        homeFragment.animateProgress(102, (int) ((junkSize - 1073741824L) / 10485760L) + 102, 2000L, 1, null);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
