/*
 * Start button of the guide screen. While termsChecked is false it only logs "start_no" and shows
 * a toast. Once it is true it logs "start_yes", saves the first-launch time and flag in
 * preferences, sets the lock-screen setting from smartLockChecked and moves on to the main screen.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.fw.basemodules.util.LockScreenUtils;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

final class GuideStartClickListener implements View.OnClickListener {
   final GuideActivity activity;

   GuideStartClickListener(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.termsChecked) {
         EventLogger.logEvent(this.activity, "startpage", "start_no");
         Toast.makeText(this.activity, this.activity.getString(R.string.guide_btn_disable_toast), Toast.LENGTH_SHORT).show();
      } else {
         EventLogger.logEvent(this.activity, "startpage", "start_yes");
         SharedPreferences.Editor editor = this.activity.preferences.edit();
         editor.putLong("SP_FIRST_LAUNCHER_TIME", System.currentTimeMillis());
         editor.putBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", true);
         // commit writes synchronously, so the first-launch values are stored before goToMain
         // runs.
         editor.commit();
         LockScreenUtils.setLockScreenEnabled(this.activity, this.activity.smartLockChecked);
         this.activity.goToMain();
      }
   }
}
