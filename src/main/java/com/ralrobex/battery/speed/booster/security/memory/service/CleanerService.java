/*
 * Background service that scans storage for junk files, offers helpers that build per-app cache
 * entries, and hands the collected items to CleanTask for deletion. Scans and cleans run as
 * ScanTask and CleanTask. startScan cancels any running clean and scan first, and onStartCommand
 * starts a scan for the SCAN action. Results accumulate in shared fields (cachedItems, cacheBytes,
 * progressCount, state) that the tasks, CleanerProgressTask and the listener all use. onCreate
 * must run before any scan, because it creates the handler and looks up two package manager
 * methods by reflection.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.ralrobex.battery.speed.booster.security.memory.bean.CacheFlag;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItemComparator;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

public class CleanerService extends Service {

    /**
     * Deepest level scanDirectory lists, counting the start directory as 0: scanning /sdcard
     * reaches files in /sdcard/a/b/c/d but not in /sdcard/a/b/c/d/e.
     */
    private final int maxScanDepth = 4;
    private final int scanDelay = 300;

    private CleanerBinder binder;

    /**
     * Looked up by reflection in onCreate and left null if the lookup fails; CleanTask skips the
     * system cache request when freeStorageMethod is null.
     */
    Method packageSizeMethod;
    Method freeStorageMethod;

    /**
     * Package names from the saved JSON list, or null when the preference is absent, empty or
     * malformed.
     */
    List cacheAppPackages;

    Handler handler;

    ScanState state = ScanState.IDLE;

    /**
     * Running byte total: raised for each found file in addCacheEntry, lowered for each deleted
     * file in CleanTask, and zeroed after a successful clean.
     */
    public long cacheBytes = 0;
    /**
     * Items reported so far; incremented by addCacheEntry and by each CleanerProgressTask run.
     */
    int progressCount = 0;
    int pendingCount;
    /**
     * Counted down once per CleanerProgressTask, inside a block synchronized on the latch itself.
     */
    public CountDownLatch scanLatch;

    /**
     * Items to clean; CleanTask works on a copy of this list and clears it afterwards.
     */
    public final List cachedItems = new ArrayList();

    private ScanTask scanTask;
    public CleanTask cleanTask;
    public CleanerListener listener;

    public CleanerService() {
        super();
        binder = new CleanerBinder(this);
    }

    /**
     * appType is 0 for system apps and 1 otherwise. Package names are compared case-insensitively,
     * and every entry starts with size 0.
     */
    static JunkItem createAppCacheItem(CleanerService service, ApplicationInfo info) {
        int appType;
        boolean ignored;
        // system apps, this app and a few listed apps are marked as ignored
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            appType = 0;
            ignored = true;
        } else if (!info.packageName.equalsIgnoreCase(service.getPackageName())
                && !info.packageName.equalsIgnoreCase("com.ralrobex.battery.speed.booster.security.memory")
                && !info.packageName.equalsIgnoreCase("com.yahoo.mobile.client.android.weather")
                && !info.packageName.equalsIgnoreCase("com.snapchat.android")) {
            appType = 1;
            ignored = false;
        } else {
            appType = 1;
            ignored = true;
        }

        JunkItem junkItem =
                new JunkItem(service, info.packageName, JunkType.APP_SYSTEM_CACHE, 0L,
                        CacheFlag.NORMAL, false);
        junkItem.appType = appType;
        junkItem.ignored = ignored;
        return junkItem;
    }

    // report the progress of an item after a short random delay
    static void postProgressDelayed(CleanerService service, JunkItem entry) {
        // nextInt(1000) yields 0 to 999, so each report fires 100 to 1099 ms later, and reports
        // can arrive in a different order from the one they were posted in.
        int delay = new Random().nextInt(1000) + 100;
        service.handler.postDelayed(new CleanerProgressTask(service, entry), delay);
    }

    static void scanJunkFiles(CleanerService service, JunkItem parentEntry, File dir) {
        // Starts at depth 0, so dir itself plus four levels of subdirectories are searched.
        service.scanDirectory(parentEntry, dir, 0);
    }

    // remember the checked app whose cache is the largest
    static void saveLargestCacheApp(CleanerService service, JunkItem entry) {
        // Does nothing when no app list is loaded or the entry has no children; a single child is
        // used without sorting.
        if (service.cacheAppPackages != null && !service.cacheAppPackages.isEmpty()
                && entry.getChildCount() != 0) {
            if (entry.children != null && entry.children.size() > 1) {
                Collections.sort(entry.children, new JunkItemComparator(entry));
            }
            // Only the first child after sorting is considered. If its package is not in the list,
            // nothing is saved, even when a later child's package is.
            String packageName = entry.getChild(0).packageName;
            if (service.cacheAppPackages.contains(packageName)) {
                // commit writes synchronously on the calling thread.
                service.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit()
                        .putString("app_package_name_of_largest_cache", packageName)
                        .commit();
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Read once per service creation, so later changes to the preference are not seen until
        // the service is recreated.
        cacheAppPackages = loadAppList();
        try {
            // If the first lookup throws, the second lookup is skipped, leaving both method fields
            // null.
            packageSizeMethod = getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo",
                    new Class[] {String.class, IPackageStatsObserver.class});

            freeStorageMethod = getPackageManager().getClass().getMethod(
                    "freeStorageAndNotify", new Class[] {
                            Long.TYPE, IPackageDataObserver.class});
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (Exception e) {
        }

        // Binds to the looper of the thread running onCreate, which for a service is the main
        // thread, so each CleanerProgressTask runs there.
        handler = new Handler();
    }

    /**
     * Returns 0 when getExternalCacheSize is false. Otherwise it returns internal cache bytes
     * plus, from API 11, external cache bytes; for example, 2000 + 500 = 2500. An exception leaves
     * whatever was summed before it.
     */
    static long getCacheSize(PackageStats packageStats,
            boolean getExternalCacheSize) {
        long cacheSize = 0;

        if (getExternalCacheSize) {
            try {
                cacheSize += packageStats.cacheSize;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    cacheSize += packageStats.externalCacheSize;
                }
            } catch (Exception e) {
            }
        }

        return cacheSize;
    }

    private void scanDirectory(JunkItem parentEntry, File dir, int depth) {
        // A depth above maxScanDepth or a null parent stops the walk. An unreadable or empty
        // directory also returns, because listFiles gives null or an empty array.
        if (dir == null || !dir.exists() || depth > maxScanDepth
                || parentEntry == null) {
            return;
        }

        File[] subfiles = dir.listFiles();
        if (subfiles == null || subfiles.length == 0) {
            return;
        }

        for (File file : subfiles) {
            if (file == null || !file.exists()) {
                continue;
            }

            if (file.isFile()) {
                String filename = file.getName();
                String filepath = file.getPath();
                if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(filepath)) {
                    continue;
                }

                // check if file is from photo thumbnail
                if (filepath
                        .startsWith(Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                .getAbsolutePath() + "/.thumbnails")) {
                    // The thumbnail check comes before the hidden-path test because the
                    // .thumbnails folder itself contains "/.". Empty thumbnails are skipped, not
                    // reported as empty files.
                    if (file.length() > 0) {
                        addCacheEntry(parentEntry, JunkType.PHOTO_THUMBNAILS, file);
                    }
                    continue;
                }

                // Any path with a component that starts with a dot is skipped, including files
                // inside hidden folders; such folders are still descended into.
                if (filepath.contains("/.")) {
                    continue;
                }

                // check 0 byte file
                if (file.length() == 0) {
                    // Zero-byte files are classed as empty before any name check, so an empty .log
                    // file becomes EMPTY_FILE.
                    addCacheEntry(parentEntry, JunkType.EMPTY_FILE, file);
                    continue;
                }

                // check by file name
                if (filename.endsWith(".log")) {
                    // Suffix checks are case-sensitive, and files matching none of them are
                    // ignored.
                    addCacheEntry(parentEntry, JunkType.LOG_FILE, file);
                } else if (filename.endsWith(".tmp")
                        || filename.endsWith(".temp")) {
                    addCacheEntry(parentEntry, JunkType.TMP_FILE, file);
                }
            } else if (depth < maxScanDepth) {
                scanDirectory(parentEntry, file, depth + 1);
            }
        }
    }

    private void addCacheEntry(JunkItem parentEntry, JunkType type, File file) {
        // The size is captured at scan time, so a file that changes before cleaning keeps its old
        // size in the totals.
        JunkItem junkItem =
                new JunkItem(this, file.getName(), type, file.length(),
                        CacheFlag.NORMAL, false);

        junkItem.path = file.getAbsolutePath();
        parentEntry.addChild(junkItem);

        cacheBytes += junkItem.size;

        progressCount ++;
        if (listener != null) {
            // The listener is called synchronously on whatever thread runs the scan.
            listener.onProgress(progressCount, cacheBytes, junkItem);
        }
    }

    private List loadAppList() {
        List list = new ArrayList();

        SharedPreferences prefs = getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        String jsonAppList =
                prefs.getString("list_of_app_to_check_cache", "");

        if (!TextUtils.isEmpty(jsonAppList)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonAppList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
            } catch (JSONException je) {
                // A malformed array discards the entries already read and yields null, not a
                // partial list.
                list = null;
            }
        } else {
            list = null;
        }

        return list;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a null action is ignored.
        final String action = intent == null ? null : intent.getAction();
        if (action != null) {
            // start scanning only when no scan task is running
            if (action.equals("cleaner.service.SCAN_ACTION") && scanTask == null) {
                startScan();
            }
        }

        // NOT_STICKY: if the process is killed, the service is not recreated until another start
        // request arrives.
        return START_NOT_STICKY;
    }

    public final void startScan() {
        // Any clean is cancelled and any scan dropped first, so after these calls scanTask is
        // always null and a new ScanTask always starts.
        cancelClean();
        stopScan();

        state = ScanState.IDLE;

        if (scanTask == null) {
            scanTask = new ScanTask(this);
            scanTask.execute(new Void[0]);
        }
    }

    public final void stopScan() {
        state = ScanState.IDLE;

        if (scanTask != null) {
            scanTask.cancelTask();
            scanTask = null;
        }
    }

    public final void cancelClean() {
        state = ScanState.IDLE;

        if (cleanTask != null) {
            cleanTask.cancelTask();
            cleanTask = null;
        }
    }

    public final boolean isScanning() {
        // Only SCANNING counts; CLEANING and the completed states report false.
        return state.equals(ScanState.SCANNING);
    }

    public static boolean hasClearCachePermission(Context context) {
        // Checks the permission for this process's own pid and uid; CleanTask skips the system
        // cache request when it is not granted.
        return context.checkPermission(
                "android.permission.CLEAR_APP_CACHE",
                Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling both tasks and dropping the listener stops callbacks into a component that
        // may already be gone.
        stopScan();
        cancelClean();
        listener = null;
    }
}
