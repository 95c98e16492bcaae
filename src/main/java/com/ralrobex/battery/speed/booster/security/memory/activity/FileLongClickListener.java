/*
 * A long press on a row opens the single-file delete dialog for that file. Returning true consumes
 * the event, so no click follows.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class FileLongClickListener implements View.OnLongClickListener {
   final LargeFilesAdapter adapter;
   final LargeFile file;

   FileLongClickListener(LargeFilesAdapter adapter, LargeFile file) {
      this.adapter = adapter;
      this.file = file;
   }

   @Override
   public final boolean onLongClick(View view) {
      this.adapter.activity.showDeleteFileDialog(this.adapter.activity, this.file);
      return true;
   }
}
