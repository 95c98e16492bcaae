/*
 * Scan-finished callback for MediaScannerConnection that does nothing, so scan results are
 * ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   @Override
   public final void onScanCompleted(String path, Uri uri) {
   }
}
