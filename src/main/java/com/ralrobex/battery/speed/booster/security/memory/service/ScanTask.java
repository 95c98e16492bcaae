/*
 * Runs a full junk scan in the background for CleanerService and fills its cachedItems list in
 * this order: the app cache item, then process memory, then gallery thumbnails. onPreExecute
 * resets the service's counters and list. doInBackground queries each app's cache size through the
 * reflective package-size method and blocks on scanLatch until the callbacks have reported.
 * onPostExecute stores the totals in preferences and notifies. Results from PackageStatsCallback
 * and DelayedScanRunnable all go through addScannedItem, which updates cacheBytes, progressCount
 * and the latch under the cachedItems lock.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.CacheFlag;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkType;
import com.ralrobex.battery.speed.booster.security.memory.event.JunkSizeEvent;
import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.SizeUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

final class ScanTask extends AsyncWorker {
    final CleanerService cleanerService;
    ScanTask(CleanerService service) {
        super();
        cleanerService = service;
    }

    // Records the cache size of one package and counts down the scan latch
    static void addScannedItem(ScanTask task, JunkItem parentItem, JunkItem item, long size, String name) {
        synchronized (task.cleanerService.cachedItems) {
            // Results that arrive after a cancel, or after the latch has reached zero, are
            // dropped, so the totals never count more than the capped number of packages.
            if (task.cancelled.get() || task.cleanerService.scanLatch.getCount() <= 0L) {
                return;
            }
            // These totals are shared with onPostExecute, and progressCount later becomes the
            // stored "scanned_empty_files_count".
            task.cleanerService.cacheBytes += size;
            task.cleanerService.progressCount++;
            item.size = size;
            item.name = name;
            parentItem.addChild(item);
            if (task.cleanerService.listener != null) {
                task.cleanerService.listener.onProgress(task.cleanerService.progressCount, task.cleanerService.cacheBytes, item);
            }
        }
        // Each accepted result takes one latch count, and scanJunk's await returns once
        // pendingCount results have arrived.
        CountDownLatch latch = task.cleanerService.scanLatch;
        synchronized (latch) {
            task.cleanerService.scanLatch.countDown();
        }
    }

    @Override
    protected final Object doInBackground() {
        return scanJunk();
    }

    @Override
    protected final void onPostExecute(Object junkItems) {
        // Reads cachedItems at indices 0 to 2, which expects the list to hold the three category
        // items that scanJunk adds in order: app cache, memory, then thumbnails.
        Context context = cleanerService;
        long totalSize = cleanerService.cacheBytes;
        long sysCacheSize = ((JunkItem) cleanerService.cachedItems.get(0)).size;
        long processCacheSize = ((JunkItem) cleanerService.cachedItems.get(1)).size;
        long thumbnailSize = ((JunkItem) cleanerService.cachedItems.get(2)).size;
        context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit().putLong("scanned_junk_size", totalSize).putLong("scanned_sys_cache_size", sysCacheSize).putLong("scanned_process_cache_size", processCacheSize).putLong("scanned_thumbnail_size", thumbnailSize).commit();
        int emptyFilesCount = cleanerService.progressCount;
        context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit().putInt("scanned_empty_files_count", emptyFilesCount).commit();
        AppUtils.setJunkScanned(cleanerService, true);
        AppUtils.setLastScanTime(cleanerService, System.currentTimeMillis());
        cleanerService.state = ScanState.SCAN_COMPLETED;
        if (cleanerService.listener != null) {
            cleanerService.listener.onTotalSize(cleanerService.cacheBytes);
        }
        // The EventBus event and the notification are sent only when the total is above 200 MB.
        // For example, a 150 MB total updates only the preferences and the listener.
        if (cleanerService.cacheBytes > SizeUtils.mbToBytes(200)) {
            EventBus.getDefault().post(new JunkSizeEvent(cleanerService.cacheBytes));
            NotificationHelper.showJunkNotification(cleanerService, cleanerService.cacheBytes, emptyFilesCount);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Resets the shared counters and the list before doInBackground runs, so a repeated scan
        // starts from zero instead of adding to the last result.
        cleanerService.state = ScanState.SCANNING;
        AppUtils.setJunkScanned(cleanerService, false);
        AppUtils.setJunkCleaned(cleanerService, false);
        cleanerService.cacheBytes = 0;
        cleanerService.progressCount = 0;
        List cachedItems = cleanerService.cachedItems;
        if (!cachedItems.isEmpty()) {
            cleanerService.cachedItems.clear();
        }
    }

    private List scanJunk() {
        PackageManager pm = cleanerService.getPackageManager();
        List applications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // Packages that have running processes are queried later through a randomly delayed
        // runnable instead of being queried immediately.
        HashSet runningPackages = new HashSet(ProcessManager.getRunningPackages(cleanerService, null).keySet());
        cleanerService.pendingCount = applications.size();
        // At most 300 packages are queried, so pendingCount is capped to match. This keeps the
        // latch size equal to the number of results expected; for example, 450 installed apps give
        // a latch of 300.
        if (cleanerService.pendingCount > 300) {
            cleanerService.pendingCount = 300;
        }
        if (cleanerService.listener != null) {
            if (applications.size() > 300) {
                cleanerService.listener.onScanComplete(applications.subList(0, 300));
            } else {
                cleanerService.listener.onScanComplete(applications);
            }
        }
        Method packageSizeMethod = cleanerService.packageSizeMethod;
        JunkItem cacheJunk = new JunkItem(cleanerService, cleanerService.getString(R.string.cache_junk), JunkType.APP_SYSTEM_CACHE, 0L, CacheFlag.LOADING, true);
        cleanerService.cachedItems.add(cacheJunk);
        // Without the reflective method, no latch is created and the cache item stays in LOADING
        // state.
        if (packageSizeMethod != null) {
            cleanerService.scanLatch = new CountDownLatch(cleanerService.pendingCount);
            try {
                Iterator iterator = applications.iterator();
                int totalCount = 0;
                int scannedCount = 0;
                while (iterator.hasNext()) {
                    ApplicationInfo app = (ApplicationInfo) iterator.next();
                    if (cancelled.get()) {
                        break;
                    }
                    // Every visited app is counted here, ignored ones included, so the loop stops
                    // at the 301st app, in line with the cap of 300.
                    scannedCount++;
                    if (scannedCount > 300) {
                        break;
                    }
                    JunkItem appJunk = CleanerService.createAppCacheItem(cleanerService, app);
                    if (appJunk.ignored) {
                        // Ignored apps skip the size query and are passed to postProgressDelayed
                        // instead.
                        CleanerService.postProgressDelayed(cleanerService, appJunk);
                    } else {
                        if (!runningPackages.contains(app.packageName)) {
                            packageSizeMethod.invoke(cleanerService.getPackageManager(), app.packageName, new PackageStatsCallback(this, cacheJunk, appJunk));
                        } else {
                            String packageName = app.packageName;
                            Random random = new Random();
                            cleanerService.handler.postDelayed(new DelayedScanRunnable(this, random, cacheJunk, appJunk, packageName), random.nextInt(500));
                        }
                        totalCount++;
                        // pause every 50 packages while many are still left
                        boolean largeScan = totalCount > 1 && totalCount % 50 == 0 && cleanerService.pendingCount - totalCount > 50;
                        // For example, with pendingCount 300 the task sleeps after 50, 100, 150
                        // and 200 queried packages. After 250 only 50 remain, which is not more
                        // than 50, so there is no sleep.
                        if (largeScan) {
                            Thread.sleep(1000L);
                        }
                    }
                }
                // Waits until every expected result has reached addScannedItem. Only then is the
                // largest cache app saved from the completed children.
                cleanerService.scanLatch.await();
                CleanerService.saveLargestCacheApp(cleanerService, cacheJunk);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the cache item as loaded even if the loop ended through one of the exceptions
            // above.
            cacheJunk.setFlag(CacheFlag.LOADED);
        }
        // A cancelled scan stops here: cancelTask interrupts the wait on the latch above.
        if (cancelled.get()) {
            return null;
        }
        if (cleanerService.listener != null) {
            cleanerService.listener.onCleared();
        }
        long memoryJunkSize = ProcessManager.getMemoryJunkSize(cleanerService, null);
        // Memory junk is added to cacheBytes directly and does not count toward progressCount.
        cleanerService.cacheBytes += memoryJunkSize;
        JunkItem memoryJunk = new JunkItem(cleanerService, cleanerService.getString(R.string.memory_junk), JunkType.PROCESS_MEMORY, memoryJunkSize, CacheFlag.LOADED, true);
        cleanerService.cachedItems.add(memoryJunk);
        if (cleanerService.listener != null) {
            cleanerService.listener.onProgress(cleanerService.progressCount, cleanerService.cacheBytes, memoryJunk);
        }
        JunkItem thumbnailsJunk = new JunkItem(cleanerService, cleanerService.getString(R.string.gallery_thumbnails), JunkType.PHOTO_THUMBNAILS, 0L, CacheFlag.LOADING, true);
        cleanerService.cachedItems.add(thumbnailsJunk);
        // When external storage is not mounted, the thumbnails item keeps its LOADING flag and
        // size 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The storage root holds DCIM/.thumbnails and the temporary, empty and log files.
            File storageRoot = Environment.getExternalStorageDirectory();
            if (storageRoot.exists() && storageRoot.isDirectory()) {
                CleanerService.scanJunkFiles(cleanerService, thumbnailsJunk, storageRoot);
            }
            thumbnailsJunk.setFlag(CacheFlag.LOADED);
        }

        return cleanerService.cachedItems;
    }
}
