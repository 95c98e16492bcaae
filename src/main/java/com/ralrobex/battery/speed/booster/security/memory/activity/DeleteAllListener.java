package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Passes checkedFiles, the set of checked files, as the files to delete.
 */
final class DeleteAllListener implements View.OnClickListener {
   final LargeFilesActivity activity;

   DeleteAllListener(LargeFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.showDeleteSelectedDialog(this.activity, this.activity.checkedFiles);
   }
}
