/*
 * Deletes every record in the backup provider, and before that removes from storage each record's
 * file that still exists. It is a Runnable, so the caller decides which thread runs it. The
 * constructor sets action to 1 and deleteFiles to true, so run always deletes both the files and
 * the records.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;

import java.io.File;

final class ClearBackupHistoryTask implements Runnable {
   final AppsBackupHistoryActivity activity;
   final int action;
   final boolean deleteFiles;

   ClearBackupHistoryTask(AppsBackupHistoryActivity activity) {
      this.activity = activity;
      this.action = 1;
      this.deleteFiles = true;
   }

   @Override
   public final void run() {
      if(this.action == 1) {
         Cursor cursor = this.activity.getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, null, null, null);
         // A null cursor or an empty table skips the file loop, but the records are still deleted
         // below.
         if(this.deleteFiles && cursor != null && cursor.moveToFirst()) {
            do {
               // column 6 holds the backup file path
               String path = cursor.getString(6);
               if(!TextUtils.isEmpty(path)) {
                  File backupFile = new File(path);
                  if(backupFile.exists()) {
                     backupFile.delete();
                  }
               }
            } while(cursor.moveToNext());
         }

         if(cursor != null) {
            cursor.close();
         }

         // A null selection matches every row, so this clears the whole history.
         this.activity.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, null, null);
      }

   }
}
