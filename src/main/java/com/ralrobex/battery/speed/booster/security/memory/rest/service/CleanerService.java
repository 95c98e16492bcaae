/*
 * Measures reclaimable space in three parts and keeps the running totals in shared fields: memory
 * of running non-system processes, per-app cache sizes from hidden PackageManager methods looked
 * up by reflection in onCreate, and files under DCIM/.thumbnails. Each part adds to totalCacheSize
 * and reports to the cacheCleaner callback when asked to. notifyIfComplete acts only after the
 * process, package and thumbnail flags are all true, then notifies the callback and saves the
 * totals. Cleaning frees storage through the reflected method or deletes recorded files, which
 * subtracts their sizes.
 */
package com.ralrobex.battery.speed.booster.security.memory.rest.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.battery.speed.booster.security.memory.bean.CacheItem;
import com.ralrobex.battery.speed.booster.security.memory.event.LargeCacheEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.CacheScanPrefs;
import com.ralrobex.battery.speed.booster.security.memory.util.WhiteListUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CleanerService extends Service {
    public boolean processesScanned;
    public boolean packagesScanned;
    public boolean sizeCheckDone;
    public boolean cacheCleared;
    /**
     * Running byte total across process memory, app caches and thumbnails; successful file
     * deletions subtract from it.
     */
    public long totalCacheSize;
    /**
     * Internal plus external app cache bytes for every package whose stats arrive, including
     * packages whose size is not added to totalCacheSize.
     */
    public long cacheBytes;
    long elapsedTime;
    public ProcessScanTask processTask;
    public PackageScanTask packageTask;
    public ScanCallback cacheCleaner;

    boolean thumbnailsScanned;
    public long thumbnailSize;
    private String currentPackage;

    public boolean processCleaning;
    public boolean packageCleaning;
    /**
     * Package names loaded in onCreate; null when the preference is empty or malformed, or when an
     * earlier reflection lookup failed.
     */
    List appsToCheck;

    public long processMemory;
    final List cacheEntries;

    int totalCount;
    int progressCount;

    /**
     * Found by reflection in onCreate; a failed lookup leaves it null, which turns package
     * scanning into a no-op.
     */
    Method sizeInfoMethod;
    private Method freeStorageMethod;

    /**
     * Directory depth limit for scanThumbnails, counting the .thumbnails folder itself as depth 0.
     */
    private final int maxDepth;

    private CleanerBinder binder;

    /**
     * Work that needs a Context, such as the package manager lookups, waits for onCreate because
     * the service has no base context while it is being constructed.
     */
    public CleanerService() {
        processCleaning = false;
        packageCleaning = false;
        sizeCheckDone = false;
        cacheCleared = false;
        totalCacheSize = 0L;
        cacheBytes = 0L;
        thumbnailSize = 0;
        processMemory = 0L;
        elapsedTime = 0L;

        cacheEntries = new ArrayList();
        progressCount = 0;
        totalCount = 0;

        maxDepth = 4;

        binder = new CleanerBinder(this);
    }

    /**
     * Deletes only items of type 3, 4, 5 or 6 (6 is the type scanThumbnails assigns) that have a
     * non-empty path.
     */
    static void deleteJunkFile(CleanerService service, CacheItem item) {
        if (item != null && (item.type == 4 || item.type == 3 || item.type == 5 || item.type == 6) && !TextUtils.isEmpty(item.path)) {
            File file = new File(item.path);
            if (file.exists()) {
                // The length is read before deleting because File.length() returns 0 once the file
                // is gone; the total shrinks only when the delete succeeds and a callback is
                // installed.
                long length = file.length();
                file.getAbsolutePath();
                if (file.delete() && service.cacheCleaner != null) {
                    service.totalCacheSize -= length;
                }
            }
        }
    }

    /**
     * Sorts the caller's list in place with CacheSizeComparator and saves the first item's package
     * name only if that name is in appsToCheck; commit writes synchronously.
     */
    static void saveLargestCacheApp(CleanerService service, List list) {
        if (service.appsToCheck != null && !service.appsToCheck.isEmpty() && list != null && !list.isEmpty()) {
            Collections.sort(list, new CacheSizeComparator(service));
            String packageName = ((CacheItem) list.get(0)).name;
            if (service.appsToCheck.contains(packageName)) {
                service.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit().putString("app_package_name_of_largest_cache", packageName)
                        .commit();
            }
        }
    }

    static void addPackageCacheSize(CleanerService service, List list, PackageStats packagestats, boolean appsToCheck, boolean report) {
        // Adds whatever collectPackageCacheSize returns, which is 0 unless an item was recorded
        // for the package.
        service.totalCacheSize += service.collectPackageCacheSize(list, packagestats, appsToCheck, report);
    }

    static void scanPackageCaches(CleanerService service, boolean report) {
        List<ApplicationInfo> installedApplications = service.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // Without the reflected getPackageSizeInfo no size is requested and totalCount keeps its
        // old value.
        if (service.sizeInfoMethod != null) {
            ArrayList list = new ArrayList();
            List userApps = new ArrayList();
            // Only user apps, not this one
            for (ApplicationInfo info : installedApplications) {
                // The FLAG_SYSTEM test keeps only non-system apps, and this app's own package is
                // left out.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !info.packageName.equalsIgnoreCase(service.getPackageName())) {
                    userApps.add(info);
                }
            }
            service.totalCount = userApps.size();
            service.progressCount = 0;
            try {
                // Each call hands its result to an observer later, and all observers share one
                // result list; an exception leaves the loop, so with 40 apps a failure on the 10th
                // means the remaining 30 are never asked.
                for (ApplicationInfo info : (List<ApplicationInfo>) userApps) {
                    service.sizeInfoMethod.invoke(service.getPackageManager(), info.packageName, new PackageStatsObserver(service, list, report));
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scans only when external storage is mounted and DCIM/.thumbnails exists. thumbnailsScanned is
     * set only when report is true, with or without that folder.
     */
    static void scanThumbnailDir(CleanerService service, boolean report) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".thumbnails");
            if (file.exists() && file.isDirectory()) {
                service.scanThumbnails(report, file, 0);
            }
        }
        if (report) {
            service.thumbnailsScanned = true;
            service.notifyIfComplete();
        }
    }

    /**
     * These three helpers return the value just stored, so a caller can use the assignment inside
     * an expression.
     */
    static long resetTotalCacheSize(CleanerService service) {
        service.totalCacheSize = 0L;
        return 0L;
    }

    static boolean markCacheCleared(CleanerService service) {
        service.cacheCleared = true;
        return true;
    }

    static boolean clearPackageCleaning(CleanerService service) {
        service.packageCleaning = false;
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        try {
            // Both lookups and loadAppsToCheck share one try, so if the first getMethod throws,
            // the other two are skipped and all three fields stay null.
            sizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
            freeStorageMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});
            appsToCheck = loadAppsToCheck();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        // Only this action installs CleanAndExitCallback as the callback, and only while
        // permission to write external storage is held; otherwise an error is logged.
        if ((action != null) && (action.equals("com.frozendevs.cache.cleaner.CLEAN_AND_EXIT"))) {
            if (!hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Log.e("CleanerService", "Could not clean the cache: Insufficient permissions");
            } else {
                cacheCleaner = new CleanAndExitCallback(this);
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    final void notifyIfComplete() {
        if ((processesScanned) && (packagesScanned) && (thumbnailsScanned)) {
            if (cacheCleaner != null) {
                // The callback hears about completion before the totals, the checked flag and the
                // current time are saved.
                cacheCleaner.onScanFinished();
            }

            CacheScanPrefs.saveScanResult(this, totalCacheSize, cacheBytes, processMemory, thumbnailSize);
            CacheScanPrefs.setCacheChecked(this, true);// cache checked status
            CacheScanPrefs.setLastCheckTime(this, System.currentTimeMillis());// cache checked time

            // Post an event when more than 200 MB were found
            if (totalCacheSize > 200 * 1024 * 1024) {
                // Posts only when the total exceeds 200 * 1024 * 1024 = 209,715,200 bytes, so a
                // 250 MB total qualifies.
                de.greenrobot.event.EventBus.getDefault().post(new LargeCacheEvent(totalCacheSize));
            }

            processCleaning = false;
        }
    }

    /**
     * Returns a map from process name (or package name on the service path) to PSS in bytes, or
     * null if anything throws; a null context gives an empty map and sets no flag.
     */
    public final HashMap collectRunningProcessMemory(Context context, boolean report) {
        HashMap map = null;

        try {
            map = new HashMap();
            if (context != null) {
                HashSet whiteList = WhiteListUtil.getWhiteList(context);
                ActivityManager activitymanager = (ActivityManager) context.getApplicationContext().getSystemService("activity");
                List list = activitymanager.getRunningAppProcesses();
                PackageManager packagemanager = context.getPackageManager();

                // A list with more than one process uses the per-process path; one entry or none
                // falls back to the running services.
                if (list != null && list.size() > 1) {
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        android.app.ActivityManager.RunningAppProcessInfo runningappprocessinfo = (android.app.ActivityManager.RunningAppProcessInfo) iterator.next();
                        String pkgList[] = runningappprocessinfo.pkgList;
                        // Importance values below 100 are skipped; larger values mean less
                        // important, so 100 and above are measured.
                        if (runningappprocessinfo.importance < 100)
                            continue;
                        for (int i = 0; i < pkgList.length; i++) {
                            if (pkgList[i].equals(context.getPackageName()))
                                continue;
                            if (whiteList.contains(pkgList[i]))
                                continue;

                            try {
                                // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are
                                // skipped; a package that cannot be found is skipped by the catch
                                // below.
                                if ((packagemanager.getPackageInfo(pkgList[i], 0).applicationInfo.flags & 1) > 0) {
                                    continue;
                                }

                                {
                                    int[] pids = {runningappprocessinfo.pid};
                                    // getTotalPss reports kilobytes and zero is ignored; 35,000 KB
                                    // becomes 35,840,000 bytes, added to both totalCacheSize and
                                    // processMemory.
                                    int totalPss = activitymanager.getProcessMemoryInfo(pids)[0].getTotalPss();

                                    if (totalPss != 0) {
                                        map.put(runningappprocessinfo.processName, new Long(totalPss * 1024L));
                                        totalCacheSize = totalCacheSize + ((long) totalPss) * 1024L;
                                        processMemory = processMemory + ((long) totalPss) * 1024;

                                        if (cacheCleaner != null && report) {
                                            cacheCleaner.onProcessFound((long) totalPss * 1024L, runningappprocessinfo.processName);
                                        }
                                    }
                                }
                            } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
                            }
                        }

                    } while (true);

                    // processesScanned is set only when report is true, so a silent scan cannot
                    // complete the notifyIfComplete check.
                    if (report) {
                        processesScanned = true;
                        notifyIfComplete();
                    }

                } else {
                    // 0x7fffffff is Integer.MAX_VALUE, so the number of services returned is not
                    // capped; results are keyed by package name here.
                    Iterator serviceIterator = activitymanager.getRunningServices(0x7fffffff).iterator();

                    String packageName;
                    while (serviceIterator.hasNext()) {
                        android.app.ActivityManager.RunningServiceInfo runningServiceInfo = (android.app.ActivityManager.RunningServiceInfo) serviceIterator.next();
                        packageName = runningServiceInfo.service.getPackageName();
                        if (packageName.equals(context.getPackageName()))
                            continue;
                        if (whiteList.contains(packageName))
                            continue;

                        try {
                            if ((packagemanager.getPackageInfo(packageName, 0).applicationInfo.flags & 1) > 0) {
                                continue;
                            }

                            {
                                int[] pids = {runningServiceInfo.pid};
                                int totalPss = activitymanager.getProcessMemoryInfo(pids)[0].getTotalPss();

                                if (totalPss != 0) {
                                    map.put(packageName, new Long(totalPss * 1024L));
                                    totalCacheSize = totalCacheSize + ((long) totalPss) * 1024L;
                                    processMemory = processMemory + ((long) totalPss) * 1024;

                                    if (cacheCleaner != null && report) {
                                        cacheCleaner.onProcessFound((long) totalPss * 1024L, packageName);
                                    }
                                }
                            }
                        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception1) {
                        }
                    }

                    if (report) {
                        processesScanned = true;
                        notifyIfComplete();
                    }
                }

            }
        } catch (Exception exception) {
            // A failure drops the map, but amounts already added to the totals stay added.
            map = null;
        }

        return map;
    }

    /**
     * Sums internal cache and, from API 11, external cache; cacheBytes always takes the sum, but
     * the result is non-zero only when the appsToCheck argument is true and the sum is positive.
     * With 3 MB plus 1 MB and true it returns 4 MB and records a CacheItem; with false it returns
     * 0.
     */
    final long collectPackageCacheSize(List list, PackageStats packagestats, boolean appsToCheck, boolean report) {
        long l = 0L;
        try {
            l += packagestats.cacheSize;
            cacheBytes += packagestats.cacheSize;

            if (Build.VERSION.SDK_INT >= 11) {
                l += packagestats.externalCacheSize;
                cacheBytes += packagestats.externalCacheSize;
            }

            if (appsToCheck && l > 0L) {
                CacheItem item = new CacheItem();
                item.size = l;
                item.name = packagestats.packageName;
                if (cacheCleaner != null && report) {
                    if (!appsToCheck) {
                        currentPackage = "system cache";
                    } else {
                        currentPackage = packagestats.packageName;
                    }
                    // Reported only when a callback exists and report is true; the item is added
                    // to the list either way.
                    cacheCleaner.onCacheFound(item.size, currentPackage);
                }

                list.add(item);
            } else {
                l = 0L;
            }
        } catch (Exception ex) {
        }

        // After an exception, whatever had been summed before it is returned.
        return l;
    }

    /**
     * Recursive walk that goes into a subdirectory only while depth < maxDepth, so with maxDepth 4
     * files are collected down to four directory levels below .thumbnails.
     */
    final void scanThumbnails(boolean report, File file, int depth) {
        if (file != null && file.exists() && depth <= maxDepth && cacheEntries != null) {
            File[] temp = file.listFiles();

            if (temp != null && temp.length != 0) {
                int length = temp.length;

                for (int i = 0; i < length; i++) {
                    File child = temp[i];

                    if (child != null) {
                        if (child.isFile()) {
                            String temp2 = child.getName();
                            String path = child.getPath();

                            if (!TextUtils.isEmpty(temp2) && !TextUtils.isEmpty(path)) {
                                String thumbnailsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails";

                                // Only non-empty files whose path lies under DCIM/.thumbnails are
                                // recorded, as type 6, and counted into both totalCacheSize and
                                // thumbnailSize.
                                if (path.startsWith(thumbnailsPath) && (child.length() > 0L)) {
                                    CacheItem item = new CacheItem();
                                    item.size = child.length();
                                    item.name = temp2;
                                    item.type = 6;
                                    item.path = child.getAbsolutePath();
                                    totalCacheSize = totalCacheSize + item.size;
                                    thumbnailSize = thumbnailSize + item.size;
                                    cacheEntries.add(item);
                                    if (cacheCleaner != null && report) {
                                        cacheCleaner.onThumbnailFound(item.size, item.path);
                                    }
                                }
                            }
                        } else if (depth < maxDepth) {
                            scanThumbnails(report, child, depth + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the reflective call throws; a missing method or a missing
     * CLEAR_APP_CACHE permission still returns true without any request.
     */
    final boolean requestFreeStorage() {
        if (freeStorageMethod != null) {
            try {
                if (hasPermission(this, "android.permission.CLEAR_APP_CACHE")) {
                    StatFs statfs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                    // Requests the data partition's whole size; casting to long before multiplying
                    // avoids int overflow, since 1,000,000 blocks of 4096 bytes is 4,096,000,000.
                    freeStorageMethod.invoke(getPackageManager(), new Object[]{Long.valueOf((long) statfs.getBlockCount() *(long) statfs.getBlockSize()), new ClearCacheObserver(this)});
                }

            } catch (InvocationTargetException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses a JSON array of package names, so ["com.example.a","com.example.b"] gives two
     * entries; empty or malformed text gives null rather than an empty list.
     */
    private List loadAppsToCheck() {
        List itemList = new ArrayList();
        String packages = getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getString("list_of_app_to_check_cache", "");
        if (!TextUtils.isEmpty(packages)) {
            try {
                JSONArray jsonArray = new JSONArray(packages);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    itemList.add(jsonArray.getString(i));
                }
                return itemList;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Cancels and drops the task and clears its flag; with no task held nothing changes.
     */
    public final void stopProcessTask() {
        if (processTask != null) {
            processTask.cancelTask();
            processTask = null;
            processCleaning = false;
        }
    }

    public final void stopPackageTask() {
        if (packageTask != null) {
            packageTask.cancelTask();
            packageTask = null;
            packageCleaning = false;
        }
    }

    /**
     * Checks the permission for this process's own pid and uid.
     */
    private static boolean hasPermission(Context context, String permStr) {
        return context.checkPermission(permStr, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both scan tasks are cancelled so neither keeps running after the service is destroyed.
        stopProcessTask();
        stopPackageTask();
    }
}
