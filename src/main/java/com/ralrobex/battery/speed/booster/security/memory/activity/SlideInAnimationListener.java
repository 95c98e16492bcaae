package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.animation.Animation;

import java.util.Iterator;

final class SlideInAnimationListener implements Animation.AnimationListener {
    final SlideInRunnable runnable;

    SlideInAnimationListener(SlideInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // A fresh adapter over entries replaces any earlier one each time the slide-in starts.
        this.runnable.activity.entryAdapter = new BoostFinishListAdapter(this.runnable.activity, this.runnable.activity.entries);
        this.runnable.activity.listView.setAdapter(this.runnable.activity.entryAdapter);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        boolean ad = false;
        BoostFinishListAdapter boostFinishListAdapter;
        if (this.runnable.activity.entryAdapter != null) {
            boostFinishListAdapter = this.runnable.activity.entryAdapter;
            // A null item list counts as holding no ad entry.
            if (boostFinishListAdapter.items != null) {
                Iterator it = boostFinishListAdapter.items.iterator();
                while (it.hasNext()) {
                    // Type 1 marks the ad entry. The scan stops at the first match.
                    if (((ResultItem) it.next()).type == 1) {
                        ad = true;
                        break;
                    }
                }
            }
            // Add the ad entry only if the list does not contain one yet.
            if (!ad && this.runnable.activity.nativeAd != null) {
                boostFinishListAdapter = this.runnable.activity.entryAdapter;
                // The whole item list is rebuilt from buildEntryList rather than appended to.
                boostFinishListAdapter.setItems(this.runnable.activity.buildEntryList());
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
