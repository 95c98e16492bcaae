/*
 * Closes the activity's multiDeleteDialog on click and leaves checkedFiles and the file list
 * unchanged.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class CancelSelectionListener implements View.OnClickListener {
   final LargeFilesActivity activity;

   CancelSelectionListener(LargeFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.multiDeleteDialog.dismiss();
   }
}
