/*
 * Starts a background DeleteFilesTask for the given files and then closes multiDeleteDialog, so
 * the dialog goes away while deletion goes on.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import java.util.List;

final class DeleteFilesListener implements View.OnClickListener {
   final LargeFilesActivity activity;
   final List files;

   DeleteFilesListener(LargeFilesActivity activity, List files) {
      this.activity = activity;
      this.files = files;
   }

   @Override
   public final void onClick(View view) {
      (new DeleteFilesTask(this.activity, this.files)).execute(new Void[0]);
      this.activity.multiDeleteDialog.dismiss();
   }
}
