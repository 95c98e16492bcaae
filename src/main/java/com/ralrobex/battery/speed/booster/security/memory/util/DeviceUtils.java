/*
 * Collects hardware facts from platform APIs and system files, and each method works on its own.
 * getSystemInfo builds an InfoGroup from ProcessManager memory figures and StorageScanner results,
 * with sizes formatted by AppUtils.formatFileSize. getCpuInfo parses /proc/cpuinfo and adds cpu0's
 * clock limits, which it reads with readFile. readFile is also used by CpuTempLoader for
 * single-value sysfs files, and a failure there gives null instead of an exception.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device facts for the device-info screen: screen resolution, camera sizes, memory and storage,
 * /proc/cpuinfo and the CPU clock range.
 */
public final class DeviceUtils {

    /**
     * The screen size in pixels, e.g. "1080*1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Megapixels of the largest picture of the back and of the front camera; 0 for a camera that
     * is missing or cannot be opened.
     */
    public static int[] getCameraMegaPixels() {
        int[] megaPixels = new int[2];
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            // Slot 0 takes any camera that does not face front, and slot 1 takes the front one.
            // When several cameras share a side, the max below keeps the larger value.
            int index = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
            Camera camera = null;
            try {
                // Opening throws a RuntimeException when the camera is busy or not allowed. That
                // slot then keeps its earlier value, which is 0 if nothing else filled it.
                camera = Camera.open(id);
                List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
                long largest = 0L;
                if (sizes != null) {
                    for (Camera.Size size : sizes) {
                        // The cast to long comes before the multiply, so the product cannot
                        // overflow an int. For example, 4000*3000 gives 12,000,000 pixels.
                        largest = Math.max(largest, (long) size.width * size.height);
                    }
                }
                // Rounded to the nearest whole megapixel. 12,000,000 gives 12, and 2592*1944 =
                // 5,038,848 gives 5.
                megaPixels[index] = Math.max(megaPixels[index], Math.round(largest / 1000000f));
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Release happens in finally, so a failure while reading parameters still frees
                // the camera.
                if (camera != null) {
                    camera.release();
                }
            }
        }
        return megaPixels;
    }

    /**
     * The STORAGE group: RAM, internal storage and external storage, each as "available / total".
     */
    public static InfoGroup getSystemInfo(Context context) {
        InfoGroup group = new InfoGroup();
        group.key = "STORAGE";
        group.title = context.getString(R.string.device_storage_title);
        // Shown as available over total, for example "1.5 GB / 3.0 GB".
        group.entries.add(item(context.getString(R.string.device_ram),
                AppUtils.formatFileSize(ProcessManager.getAvailableMemory(context)) + " / "
                        + AppUtils.formatFileSize(ProcessManager.getTotalMemory())));
        StorageStats internal = StorageScanner.scan(Environment.getDataDirectory().getAbsolutePath());
        // A null scan result leaves that row out. The group therefore holds one to three entries,
        // and the RAM row is always there.
        if (internal != null) {
            group.entries.add(item(context.getString(R.string.device_internal_storage), formatStats(internal)));
        }
        // External storage is scanned only while it is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StorageStats external = StorageScanner.scan(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (external != null) {
                group.entries.add(item(context.getString(R.string.device_external_storage), formatStats(external)));
            }
        }
        return group;
    }

    private static InfoItem item(String name, String value) {
        InfoItem item = new InfoItem();
        item.name = name;
        item.value = value;
        return item;
    }

    private static String formatStats(StorageStats stats) {
        // Free space is derived as total minus used. For example, 64 GB total with 40 GB used
        // shows "24.0 GB / 64.0 GB".
        return AppUtils.formatFileSize(stats.totalSize - stats.usedSize) + " / " + AppUtils.formatFileSize(stats.totalSize);
    }

    /**
     * The key/value lines of /proc/cpuinfo (a later "processor" line overwrites an earlier one, so
     * it holds the highest core index), plus min_freq and max_freq of cpu0, e.g. "300 MHz".
     */
    public static Map<String, String> getCpuInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Requiring colon > 0 skips blank lines and lines that start with ':'. A key
                // repeated for each core keeps the last core's value.
                int colon = line.indexOf(':');
                if (colon > 0) {
                    info.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException e) {
            // On a read error, the pairs parsed so far are returned without the frequency entries.
            // The finally block still closes the reader.
            return info;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String minFreq = readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
        String maxFreq = readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        info.put("min_freq", toMegaHertz(minFreq));
        info.put("max_freq", toMegaHertz(maxFreq));
        return info;
    }

    private static String toMegaHertz(String kiloHertz) {
        if (kiloHertz == null) {
            // A missing file and non-numeric content both give "N/A".
            return "N/A";
        }
        try {
            // sysfs reports kHz, so integer division turns 1804800 into "1804 MHz".
            return (Long.parseLong(kiloHertz) / 1000) + " MHz";
        } catch (NumberFormatException e) {
            return "N/A";
        }
    }

    /**
     * The first line of a file, trimmed, or null when it cannot be read.
     */
    public static String readFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            // Only the first line is read, and an empty file gives null.
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            // A missing or unreadable file yields null, so callers must check the result before
            // parsing it.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
