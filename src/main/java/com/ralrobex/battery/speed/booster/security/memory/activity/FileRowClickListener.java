/*
 * When the whole row is tapped, adds or removes the file in checkedFiles and adds or subtracts its
 * size in selectedFileSize, then refreshes the delete button and the list. Example: a 10 MB file
 * tapped twice goes from unchecked to checked and back, leaving the total as it was.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class FileRowClickListener implements View.OnClickListener {
   final LargeFilesAdapter adapter;
   final LargeFile file;

   FileRowClickListener(LargeFilesAdapter adapter, LargeFile file) {
      this.adapter = adapter;
      this.file = file;
   }

   @Override
   public final void onClick(View view) {
      if(this.adapter.activity.checkedFiles.contains(this.file)) {
         this.adapter.activity.checkedFiles.remove(this.file);
         this.adapter.activity.selectedFileSize = this.adapter.activity.selectedFileSize - this.file.size;
      } else {
         this.adapter.activity.checkedFiles.add(this.file);
         this.adapter.activity.selectedFileSize = this.adapter.activity.selectedFileSize + this.file.size;
      }

      this.adapter.activity.updateDeleteButton();
      this.adapter.notifyDataSetChanged();
   }
}
