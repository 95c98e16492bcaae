/*
 * Closes the activity's singleDeleteDialog on click, without deleting the file or changing
 * checkedFiles.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener {
   final LargeFilesActivity activity;

   ClearSelectionListener(LargeFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.singleDeleteDialog.dismiss();
   }
}
