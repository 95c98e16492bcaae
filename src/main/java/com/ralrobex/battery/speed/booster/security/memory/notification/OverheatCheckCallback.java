/*
 * Decides, once a CPU temperature reading arrives, whether to post an overheat notification or to
 * check again later. Three cases send control back to OverheatNotifier.scheduleCheck with one
 * fewer retry: a missing reading, a value under 60, or both daily slots already used today.
 * Otherwise one of two notification types is picked at random and shown. On success the strategy's
 * onSuccess is called, and on failure the retry chain continues. The daily limit rests on the two
 * SharedPreferences timestamps that showOverheatNotification writes.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class OverheatCheckCallback implements CpuTempListener {
    final OverheatCheckTask task;

    OverheatCheckCallback(OverheatCheckTask task) {
        this.task = task;
    }

    @Override // com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener
    public final void onTemperatureResult(CpuTempResult result) {
        boolean canShow = false;
        // For example, a reading of 58 with retryCount 2 schedules one more check at retryCount 1.
        // A reading of 60 passes this test.
        if (result == null || result.temperature < 60.0f) {
            OverheatNotifier.scheduleCheck(this.task.context, this.task.strategy, this.task.retryCount - 1);
            return;
        }
        SharedPreferences sp = this.task.context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        long firstShowTime = sp.getLong("last_time_of_showing_overheat_notification_1", 0L);
        long secondShowTime = sp.getLong("last_time_of_showing_overheat_notification_2", 0L);
        // At most two overheat notifications per day
        if (!AppUtils.isSameDay(System.currentTimeMillis(), firstShowTime) || !AppUtils.isSameDay(System.currentTimeMillis(), secondShowTime)) {
            canShow = true;
        }
        if (!canShow) {
            OverheatNotifier.scheduleCheck(this.task.context, this.task.strategy, this.task.retryCount - 1);
            return;
        }
        List<Integer> types = new ArrayList<>();
        types.add(11);
        types.add(12);
        // Types 11 and 12 are equally likely; each selects its own title and message text in
        // showOverheatNotification.
        int index = new Random().nextInt(types.size());
        int type = types.get(index).intValue();
        boolean success = OverheatNotifier.showOverheatNotification(this.task.context, type, result.temperature);
        // With a null strategy, nothing further happens after a show attempt, whether or not it
        // succeeded.
        if (this.task.strategy != null) {
            if (success) {
                this.task.strategy.onSuccess();
            } else {
                OverheatNotifier.scheduleCheck(this.task.context, this.task.strategy, this.task.retryCount - 1);
            }
        }
    }
}
