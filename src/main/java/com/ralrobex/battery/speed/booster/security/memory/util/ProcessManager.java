/*
 * getRunningPackages does the main work: it reads the ignore list from AppsProvider, walks the
 * running processes (or the running services when the process list has at most one entry), keeps
 * user apps and sums each package's PSS into a map. getMemoryJunkSize totals that map and
 * cleanBackgroundProcesses passes its keys to killPackages, so each of them scans again on every
 * call. getTotalMemory reads /proc/meminfo and getAvailableMemory asks ActivityManager, so the
 * device totals do not depend on the scan.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Running apps through ActivityManager: the installed, non-system packages other than this app
 * and the ignore list's apps that have a running process (or, where only this app's processes are
 * visible, a running service), with their memory; killing them; the device memory totals.
 */
public final class ProcessManager {

    /**
     * Package name to memory in bytes (total PSS of its processes); the ignore list's apps are left
     * out. Each size found is also told to listener, when there is one.
     */
    public static HashMap<String, Long> getRunningPackages(Context context, ProcessSizeListener listener) {
        HashMap<String, Long> packages = new HashMap<String, Long>();
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        HashSet<String> ignored = getIgnoredPackages(context);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A list of one or fewer entries is taken to mean only this app's own process is visible,
        // so the scan falls back to running services.
        if (processes != null && processes.size() > 1) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                // A process shared by several packages adds its PSS to each of those packages.
                for (String packageName : process.pkgList) {
                    if (!ignored.contains(packageName) && isUserApp(context, packageManager, packageName)) {
                        addMemory(manager, packages, packageName, process.pid, listener);
                    }
                }
            }
        } else {
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    String packageName = service.service.getPackageName();
                    // The containsKey check counts a package once even when it runs several
                    // services, so only the first service's pid is measured.
                    if (!packages.containsKey(packageName) && !ignored.contains(packageName)
                            && isUserApp(context, packageManager, packageName)) {
                        addMemory(manager, packages, packageName, service.pid, listener);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * The apps on the ignore list: AppsProvider rows with IS_CLEAN_WHITE = 1.
     */
    private static HashSet<String> getIgnoredPackages(Context context) {
        HashSet<String> ignored = new HashSet<String>();
        // Reads the ignore list on every scan; a null cursor gives an empty set, which ignores
        // nothing.
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME"}, "IS_CLEAN_WHITE = 1", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ignored.add(cursor.getString(0));
            }
            cursor.close();
        }
        return ignored;
    }

    private static boolean isUserApp(Context context, PackageManager packageManager, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // Any package without FLAG_SYSTEM counts as a user app; a package that cannot be found
            // is skipped like a system one.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void addMemory(ActivityManager manager, HashMap<String, Long> packages, String packageName,
                                  int pid, ProcessSizeListener listener) {
        long size = 0L;
        // A non-positive pid is not measured, but the package is still entered with size 0 so it
        // can be killed later.
        if (pid > 0) {
            android.os.Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // getTotalPss is in kB; for example 51200 kB becomes 52428800 bytes.
                size = infos[0].getTotalPss() * 1024L;
            }
        }
        Long old = packages.get(packageName);
        // Adds to the package's existing total rather than replacing it, so several processes of
        // one package sum up.
        packages.put(packageName, (old == null ? 0L : old) + size);
        if (listener != null) {
            // The listener hears every addition, including 0, once per process or service that is
            // counted.
            listener.onSizeAdded(size);
        }
    }

    /**
     * The memory of all running user apps together, in bytes.
     */
    public static long getMemoryJunkSize(Context context, ProcessSizeListener listener) {
        long total = 0L;
        Iterator<Long> iterator = getRunningPackages(context, listener).values().iterator();
        while (iterator.hasNext()) {
            total += iterator.next();
        }
        return total;
    }

    /**
     * Each element must be a package name String, or the cast throws; the killBackgroundProcesses
     * call needs the KILL_BACKGROUND_PROCESSES permission.
     */
    public static void killPackages(Context context, Set packages) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        Iterator iterator = packages.iterator();
        while (iterator.hasNext()) {
            manager.killBackgroundProcesses((String) iterator.next());
        }
    }

    /**
     * Kills the background processes of every running user app.
     */
    public static void cleanBackgroundProcesses(Context context) {
        killPackages(context, getRunningPackages(context, null).keySet());
    }

    /**
     * Total RAM in bytes, from /proc/meminfo; 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemTotal:  3809764 kB" is stripped to its digits, 3809764,
                    // then multiplied by 1024 to give bytes.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException e) {
            return 0L;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the file has no MemTotal line.
        return 0L;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // availMem is in bytes, as ActivityManager reports it.
        return info.availMem;
    }
}
