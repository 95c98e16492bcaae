/*
 * Deletes a list of LargeFile entries in the background and then brings LargeFilesActivity up to
 * date. onPreExecute shows the progress layout. doInBackground deletes each path, asks for a media
 * scan and adds up the sizes. onPostExecute subtracts that total, removes the files from
 * largeFiles, clears checkedFiles and refreshes the header, selection and delete button. The
 * activity's lists change only in onPostExecute, after every delete has been attempted.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.Iterator;
import java.util.List;

final class DeleteFilesTask extends AsyncWorker {
   final LargeFilesActivity activity;
   private List files;

   @Override
   protected final void onPostExecute(Object result) {
      Long freedBytes = (Long)result;
      // totalFileSize drops by the sum of the sizes recorded in LargeFile, not by bytes measured
      // on disk.
      this.activity.totalFileSize -= freedBytes.longValue();
      // If files is the same list as checkedFiles, this removeAll must run before the clear below,
      // or nothing would be removed.
      this.activity.largeFiles.removeAll(this.files);
      this.activity.fileAdapter.notifyDataSetChanged();
      this.activity.apkProgressLayout.setVisibility(View.GONE);
      Toast.makeText(this.activity, this.activity.getString(R.string.deleted_toast, new Object[]{AppUtils.formatFileSize(freedBytes.longValue())}), Toast.LENGTH_SHORT).show();
      this.activity.checkedFiles.clear();
      this.activity.updateHeader();
      this.activity.updateSelectionState();
      this.activity.updateDeleteButton();
   }

   @Override
   protected final Object doInBackground() {
      return this.deleteFiles();
   }

   public DeleteFilesTask(LargeFilesActivity activity, List files) {
      this.activity = activity;
      this.files = files;
   }

   @Override
   protected final void onPreExecute() {
      this.activity.apkProgressLayout.setVisibility(View.VISIBLE);
   }

   // Deletes the files, reports each file's extension and returns the freed bytes.
   private Long deleteFiles() {
      long freedBytes = 0L;

      try {
         Iterator iterator = this.files.iterator();

         while(iterator.hasNext()) {
            LargeFile file = (LargeFile)iterator.next();
            LargeFilesActivity.deleteRecursively(this.activity, file.path);
            LargeFilesActivity.scanMediaFile(file.path, this.activity);
            // freedBytes adds the recorded size of each file the loop reaches.
            freedBytes += file.size;
            String path = file.path;
            int dotIndex;
            String extension;
            // 46 is the '.' character, searched over the whole path. Example: "/sdcard/a.mp4"
            // gives "mp4", while "/sdcard/a." or a path with no dot gives "null"; "/dir.v2/file"
            // gives "v2/file".
            if(path != null && path.length() > 0 && (dotIndex = path.lastIndexOf(46)) >= 0 && dotIndex < path.length() - 1) {
               extension = path.substring(dotIndex + 1);
            } else {
               extension = "null";
            }

            if(this.activity != null) {
               try {
                  // Analytics failures are swallowed here so one report cannot stop the remaining
                  // deletes.
                  AnalyticsReporter.getInstance(this.activity).trackEvent("largefiles", "large_files_delete", extension);
               } catch (Exception e) {
               }
            }
         }
      } catch (Exception e) {
         // Any other exception ends the loop early, and the bytes counted so far are still
         // returned.
         e.printStackTrace();
      }

      return Long.valueOf(freedBytes);
   }
}
