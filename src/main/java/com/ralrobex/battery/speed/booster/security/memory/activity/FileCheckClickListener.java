/*
 * When a file's checkbox is tapped, adds or removes that file in checkedFiles and adds or
 * subtracts its size in selectedFileSize, then refreshes the delete button and the list. Example:
 * checking 10 MB and 5 MB files gives 15 MB, and unchecking the first leaves 5 MB.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class FileCheckClickListener implements View.OnClickListener {
   final LargeFilesAdapter adapter;
   final LargeFile file;

   FileCheckClickListener(LargeFilesAdapter adapter, LargeFile file) {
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
