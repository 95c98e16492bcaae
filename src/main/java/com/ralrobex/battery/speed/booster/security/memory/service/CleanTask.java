/*
 * Deletes the junk a scan collected, then records the outcome. onPreExecute marks the owning
 * CleanerService as CLEANING. doInBackground walks a copy of owner.cachedItems, deleting files or
 * clearing app caches according to each entry's type, and then hands the running packages from
 * ProcessManager to its kill call. onPostExecute resets the service's counters when the clean
 * succeeded, then sets CLEAN_COMPLETED, empties the item list and updates the saved clean flags.
 * The counters, the list and the listener all live on the owner service and are shared with the
 * scanning code in CleanerService.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkType;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class CleanTask extends AsyncWorker {
    /**
     * Service whose fields this task reads and changes; it is also the Context for package
     * manager, preference and storage calls.
     */
    final CleanerService owner;

    public CleanTask(CleanerService service) {
        super();
        owner = service;
    }

    @Override
    protected final Object doInBackground() {
        return doCleanCache();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Unboxes the Boolean from doCleanCache. It is true whenever no exception escaped, so a
        // false returned by cleanAppCaches still counts as cleaned.
        Boolean cleaned = (Boolean) result;
        if (cleaned) {
            // Deleted files already lowered cacheBytes one at a time; zeroing here also drops the
            // sizes of entries that were not deleted.
            owner.cacheBytes = 0;
            owner.progressCount = 0;

            if (owner.listener != null) {
                owner.listener.onCleared();
            }
        }

        // These steps run whether or not the clean succeeded, so a failed clean still ends in
        // CLEAN_COMPLETED with the item list emptied.
        owner.state = ScanState.CLEAN_COMPLETED;
        if (!owner.cachedItems.isEmpty()) {
            owner.cachedItems.clear();
        }
        // Persists the clean through AppUtils flags and the current time in milliseconds.
        AppUtils.setJunkCleaned(owner, true);
        // The scan result is used up, so the next clean screen scans afresh.
        AppUtils.setJunkScanned(owner, false);
        AppUtils.setCleanedRecently(owner, true);
        AppUtils.setCleanPending(owner, false);
        AppUtils.setLastCleanTime(owner, System.currentTimeMillis());
    }

    @Override
    protected final void onPreExecute() {
        // Set before the background work starts, so isScanning reports false for the whole clean.
        owner.state = ScanState.CLEANING;
    }

    /**
     * An exception from any entry, from the app-cache folder deletion outside cleanAppCaches' own
     * try, or from the kill step makes the result false, and the entries after the failing one are
     * skipped.
     */
    private Boolean doCleanCache() {
        Boolean isSuccess = true;

        try {
            if (owner.cachedItems != null) {
                // Iterates a copy, so changes made to the shared cachedItems list while cleaning
                // do not disturb this loop.
                List cachedItems = new ArrayList();
                cachedItems.addAll(owner.cachedItems);

                Iterator iterator = cachedItems.iterator();
                while (iterator.hasNext()) {
                    JunkItem entry = (JunkItem) iterator.next();

                    cleanEntry(entry);
                }
            }

            // Runs after every entry is handled, passing the key set from
            // ProcessManager.getRunningPackages to ProcessManager.killPackages.
            ProcessManager.killPackages(owner,
                    ProcessManager.getRunningPackages(owner, null).keySet());
        } catch (Exception e) {
            isSuccess = false;
        }

        return isSuccess;
    }

    private void cleanEntry(JunkItem entry) {
        if (entry != null) {
            // An APP_SYSTEM_CACHE entry clears caches for every installed package, not only the
            // entry's own, and does so again for each such entry in the list. Types other than the
            // five handled here are left alone.
            if (entry.type == JunkType.APP_SYSTEM_CACHE) {
                cleanAppCaches();
            } else if (entry.type == JunkType.TMP_FILE
                    || entry.type == JunkType.EMPTY_FILE
                    || entry.type == JunkType.LOG_FILE
                    || entry.type == JunkType.PHOTO_THUMBNAILS) {
                // With an empty or null path the entry itself is skipped and only its children are
                // deleted.
                if (!TextUtils.isEmpty(entry.path)) {
                    deleteFile(entry);
                }

                // delete sub files
                if (entry.children != null) {
                    // A child whose path is null makes new File throw NullPointerException, which
                    // ends the whole clean with false.
                    for (JunkItem e : (List<JunkItem>) entry.children) {
                        deleteFile(e);
                    }
                }
            }
        }
    }

    private void deleteFile(JunkItem entry) {
        File file = new File(entry.path);
        if (file.exists()) {
            // The size is read before deleting because length() returns 0 once the file is gone;
            // for example, deleting a 4096-byte file drops cacheBytes from 10000 to 5904. A failed
            // delete leaves the total unchanged.
            long fileSize = file.length();
            boolean deleted = file.delete();
            if (deleted) {
                owner.cacheBytes -= fileSize;
            }
        }
    }

    /**
     * Returns false only when the system-cache request throws or is interrupted; the results of
     * the per-folder deletions are not collected.
     */
    private boolean cleanAppCaches() {
        boolean cleaned = true;

        // 1. delete the external cache folder of every installed package
        File internalCache = owner.getExternalCacheDir();
        if (internalCache != null) {
            List<ApplicationInfo> packages =
                    owner.getPackageManager()
                    .getInstalledApplications(
                            PackageManager.GET_META_DATA);
            if (packages != null) {
                for (ApplicationInfo info : packages) {

                    // Derives another app's external cache path by swapping the package name
                    // inside this app's own path, so .../Android/data/<own>/cache becomes
                    // .../Android/data/<other>/cache. String.replace swaps every occurrence of the
                    // own name.
                    String thisAppPath = internalCache.getAbsolutePath()
                            .replace(owner.getPackageName(), info.packageName);

                    if (!TextUtils.isEmpty(thisAppPath)) {
                        File cacheFolder = new File(thisAppPath);
                        if (cacheFolder.exists() && cacheFolder.isDirectory()) {
                            // Passing true removes the cache folder itself along with its
                            // contents.
                            deleteRecursively(cacheFolder, true);
                        }
                    }
                }
            }
        }

        // 2. clear system cache
        if (owner.freeStorageMethod != null) {
            // request as much space as the whole data partition holds
            CountDownLatch latch = new CountDownLatch(1);

            try {
                // Without the permission the latch is released at once, so await below returns
                // immediately and nothing is requested.
                if (CleanerService.hasClearCachePermission(owner)) {
                    StatFs statFs = new StatFs(Environment.getDataDirectory()
                            .getAbsolutePath());
                    // Both StatFs values are ints, so casting before multiplying prevents overflow
                    // on large partitions: 10,000,000 blocks of 4096 bytes is 40,960,000,000,
                    // which is beyond Integer.MAX_VALUE.
                    long size = ((long) statFs.getBlockCount())
                            * statFs.getBlockSize();

                    // Reflective call to the method looked up in CleanerService.onCreate; the
                    // observer counts the latch down when the system reports completion.
                    owner.freeStorageMethod.invoke(
                            owner.getPackageManager(),
                            new Object[] {
                                    Long.valueOf(size),
                                    new CacheClearObserver(this, latch)});
                } else {
                    latch.countDown();
                }

                // await has no timeout, so this background thread stays blocked until
                // onRemoveCompleted runs or the thread is interrupted.
                latch.await();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                cleaned = false;
            } catch (IllegalAccessException ie) {
                ie.printStackTrace();
                cleaned = false;
            } catch (InvocationTargetException ite) {
                cleaned = false;
            } catch (Exception e) {
                cleaned = false;
            }
        }

        return cleaned;
    }

    /**
     * Works only while external storage is mounted, which is rechecked on every call. Otherwise it
     * returns false, which makes the calling parent stop before its later siblings and stay in
     * place.
     */
    private boolean deleteRecursively(File file, boolean deleteItself) {
        boolean cleaned = false;

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // A missing file counts as done. With deleteItself true, a plain file is left
            // untouched and still reported as done, so only directories are removed at the top
            // level.
            if (file == null || !file.exists() // file has been deleted
                    || (deleteItself && !file.isDirectory())) { // or file is not a directory
                cleaned = true;
            } else {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File sf : files) {
                            // Children get deleteItself false, so the files below the top level
                            // are deleted as well.
                            if (!deleteRecursively(sf, false)) {
                                cleaned = false; // return immediately
                                return cleaned;
                            }
                        }
                    }
                }
                // Runs whatever deleteItself says once the children are handled. The delete result
                // is ignored, so a folder that still holds files reports true.
                file.delete();
                cleaned = true;
            }
        }

        return cleaned;
    }
}
