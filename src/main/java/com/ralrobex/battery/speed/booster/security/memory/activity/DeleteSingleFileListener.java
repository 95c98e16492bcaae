/*
 * Hands one file to the shared delete confirmation. It closes singleDeleteDialog, wraps the file
 * in a new list and passes that list to showDeleteSelectedDialog, so only this file is offered and
 * the checked selection is not passed.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

final class DeleteSingleFileListener implements View.OnClickListener {
   final LargeFilesActivity activity;
   final Context context;
   final LargeFile file;

   DeleteSingleFileListener(LargeFilesActivity activity, LargeFile file, Context context) {
      this.activity = activity;
      this.file = file;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      this.activity.singleDeleteDialog.dismiss();
      ArrayList files = new ArrayList();
      files.add(this.file);
      this.activity.showDeleteSelectedDialog(this.context, files);
   }
}
