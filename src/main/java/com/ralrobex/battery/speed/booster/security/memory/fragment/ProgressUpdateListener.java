package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.e.a.an;
import com.e.a.au;

final class ProgressUpdateListener implements au {
    final ProgressAnimationRunnable runnable;

    ProgressUpdateListener(ProgressAnimationRunnable runnableRef) {
        this.runnable = runnableRef;
    }

    public final void a(an animatorValue) {
        // Long math, then int: animated 100, totalValue 3000, maxValue 4000 gives
        // 100*3000/100*100/4000 = 75. A zero maxValue throws ArithmeticException.
        int i = (int) (((Integer) animatorValue.h()).intValue() * runnable.totalValue / 100L * 100L / runnable.maxValue);
        runnable.progressView.setValue((float) i);
        runnable.progressText.setText(i + "%");
    }
}
