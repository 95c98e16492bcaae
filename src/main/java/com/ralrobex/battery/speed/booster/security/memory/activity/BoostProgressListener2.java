package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.e.a.an;
import com.e.a.au;

final class BoostProgressListener2 implements au {
    final BoostActivity activity;
    final long totalBytes;
    final int maxProgress;

    BoostProgressListener2(BoostActivity activity, long totalBytes) {
        this.activity = activity;
        this.totalBytes = totalBytes;
        this.maxProgress = 100;
    }

    @Override
    public final void a(an animation) {
        // Scales h() against maxProgress. For example, 25 with totalBytes 4000 gives 25*4000/100 =
        // 1000. Multiplying first keeps precision, and the product is a long.
        long cleanedMem = ((Integer) animation.h()).intValue() * totalBytes / maxProgress;
        BoostActivity.access$1900(this.activity, cleanedMem, this.totalBytes);
    }
}
