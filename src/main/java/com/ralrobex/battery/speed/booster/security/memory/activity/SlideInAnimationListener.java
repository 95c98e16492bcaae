/*
 * Binds the finish screen's list to its entries when the slide-in animation starts. When the
 * animation ends, the entries are rebuilt if a native ad is available but no ad entry (type 1) is
 * in the list yet. The adapter is created fresh from activity.entries at each start, and the end
 * check reads that adapter back from the activity.
 */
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
        this.runnable.activity.entryAdapter = new BoostFinishListAdapter(this.runnable.activity, this.runnable.activity.entries);
        this.runnable.activity.listView.setAdapter(this.runnable.activity.entryAdapter);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        boolean hasAdEntry = false;
        BoostFinishListAdapter adapter;
        // A null adapter skips the whole check, and a null item list counts as having no ad entry.
        if (this.runnable.activity.entryAdapter != null) {
            adapter = this.runnable.activity.entryAdapter;
            if (adapter.items != null) {
                Iterator it = adapter.items.iterator();
                while (it.hasNext()) {
                    if (((ResultItem) it.next()).type == 1) {
                        hasAdEntry = true;
                        break;
                    }
                }
            }
            // Add the ad entry only if the list does not contain one yet.
            if (!hasAdEntry && this.runnable.activity.nativeAd != null) {
                adapter = this.runnable.activity.entryAdapter;
                // The rebuilt list replaces the existing adapter's items instead of creating a new
                // adapter.
                adapter.setItems(this.runnable.activity.buildEntryList());
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
