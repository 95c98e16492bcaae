/*
 * One entry in the large-file list: its display name, its path, and its size, which
 * DeleteFilesTask adds up as freed bytes.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class LargeFile {
   final LargeFilesActivity activity;
   String name;
   String path;
   long size;

   public LargeFile(LargeFilesActivity activity, String name, long size, String path) {
      this.activity = activity;
      this.name = name;
      this.size = size;
      this.path = path;
   }
}
