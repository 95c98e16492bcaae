package com.fw.basemodules.helper;

import android.view.View;

/**
 * A tap on the egg in the toolbar opens it, unless the host screen is busy.
 */
public final class EggMenuClickListener implements View.OnClickListener {
    final EggMenuHelper helper;

    public EggMenuClickListener(EggMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        this.helper.open();
    }
}
