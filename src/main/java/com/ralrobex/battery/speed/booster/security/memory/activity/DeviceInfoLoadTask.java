/*
 * Collects device details off the main thread and hands them to the device info screen group by
 * group. doInBackground builds the groups in a fixed order: basic, system, CPU when available, GPU
 * and battery. Each group is published as soon as it is done, and onProgressUpdate appends it to
 * the activity's items and refreshes the adapter while loading continues. When the work ends,
 * onPostExecute replaces items with the complete list if it is not empty, then calls
 * updateGpuInfo.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;
import com.ralrobex.battery.speed.booster.security.memory.util.DeviceUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceInfoLoadTask extends AsyncWorker {
    final DeviceInfoActivity activity;

    DeviceInfoLoadTask(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List groups = (List) result;
        // A null or empty result leaves items as the progress updates built it and skips
        // updateGpuInfo.
        if (groups != null && groups.size() > 0) {
            this.activity.items = groups;
            this.activity.updateGpuInfo();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // Each publishProgress call in doInBackground passes a one-element array, so only the
        // first element is read.
        InfoGroup[] groups = (InfoGroup[]) values;
        if (groups != null && groups.length > 0) {
            this.activity.items.add(groups[0]);
            // The list is revealed when the first group arrives.
            if (this.activity.recyclerView.getVisibility() != View.VISIBLE) {
                this.activity.recyclerView.setVisibility(View.VISIBLE);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground() {
        List groups = new ArrayList();
        // context and resources are reassigned further down for each group, but they always point
        // back at the activity.
        Context context = this.activity;
        Resources resources = context.getResources();
        InfoGroup group = new InfoGroup();
        group.key = "BASIC";
        group.title = resources.getString(R.string.basic_info);
        InfoItem brandItem = new InfoItem();
        brandItem.name = resources.getString(R.string.brand);
        brandItem.value = Build.BRAND;
        group.entries.add(brandItem);
        InfoItem modelItem = new InfoItem();
        modelItem.name = resources.getString(R.string.model);
        modelItem.value = Build.MODEL;
        group.entries.add(modelItem);
        InfoItem androidItem = new InfoItem();
        androidItem.name = resources.getString(R.string.android);
        androidItem.value = Build.VERSION.RELEASE;
        group.entries.add(androidItem);
        InfoItem resolutionItem = new InfoItem();
        resolutionItem.name = resources.getString(R.string.resolution);
        resolutionItem.value = DeviceUtils.getResolution(context);
        group.entries.add(resolutionItem);
        InfoItem cameraItem = new InfoItem();
        cameraItem.name = resources.getString(R.string.camera);
        int[] cameraPixels = DeviceUtils.getCameraMegaPixels();
        // Two camera figures are joined into one value, e.g. {13, 5} reads "13 Mega Pixels/5 Mega
        // Pixels".
        cameraItem.value = cameraPixels[0] + " Mega Pixels/" + cameraPixels[1] + " Mega Pixels";
        group.entries.add(cameraItem);
        InfoItem imeiItem = new InfoItem();
        imeiItem.name = "IMEI";
        imeiItem.value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        group.entries.add(imeiItem);
        groups.add(group);
        // The basic group is published right away, so the list can appear before the lookups below
        // finish.
        publishProgress(new InfoGroup[]{group});
        group = DeviceUtils.getSystemInfo(this.activity);
        groups.add(group);
        publishProgress(new InfoGroup[]{group});
        context = this.activity;
        Map cpuInfo = DeviceUtils.getCpuInfo(context);
        // A null or empty CPU map leaves group null, so no CPU card is added or published.
        if (cpuInfo == null || cpuInfo.isEmpty()) {
            group = null;
        } else {
            resources = context.getResources();
            group = new InfoGroup();
            group.key = "CPU";
            group.title = "CPU";
            InfoItem cpuModelItem = new InfoItem();
            cpuModelItem.name = "CPU " + resources.getString(R.string.model);
            cpuModelItem.value = (String) cpuInfo.get("Hardware");
            group.entries.add(cpuModelItem);
            InfoItem coresItem = new InfoItem();
            coresItem.name = resources.getString(R.string.cores);
            // The map's processor value plus one is shown as the core count, e.g. "7" shows 8.
            coresItem.value = String.valueOf(Integer.valueOf((String) cpuInfo.get("processor")).intValue() + 1);
            group.entries.add(coresItem);
            InfoItem clockRangeItem = new InfoItem();
            clockRangeItem.name = resources.getString(R.string.clock_range);
            // The clock range joins min_freq and max_freq as stored, e.g. "300 - 2200".
            clockRangeItem.value = ((String) cpuInfo.get("min_freq")) + " - " + ((String) cpuInfo.get("max_freq"));
            group.entries.add(clockRangeItem);
        }
        if (group != null) {
            groups.add(group);
            publishProgress(new InfoGroup[]{group});
        }
        resources = this.activity.getResources();
        InfoGroup gpuGroup = new InfoGroup();
        gpuGroup.key = "GPU";
        gpuGroup.title = "GPU";
        InfoItem oemItem = new InfoItem();
        oemItem.name = "OEM";
        oemItem.value = "??";
        gpuGroup.entries.add(oemItem);
        InfoItem versionItem = new InfoItem();
        versionItem.name = resources.getString(R.string.version);
        versionItem.value = "??";
        gpuGroup.entries.add(versionItem);
        InfoItem clockSpeedItem = new InfoItem();
        clockSpeedItem.name = resources.getString(R.string.clock_speed);
        String gpuClock = DeviceUtils.readFile("/sys/class/kgsl/kgsl-3d0/gpuclk");
        // TextUtils.isEmpty covers both a null and an empty read. Otherwise the value is divided
        // by 1,000,000, e.g. "450000000" becomes "450MHZ".
        clockSpeedItem.value = TextUtils.isEmpty(gpuClock) ? "N/A MHZ" : (Long.valueOf(gpuClock).longValue() / 1000000) + "MHZ";
        gpuGroup.entries.add(clockSpeedItem);
        groups.add(gpuGroup);
        publishProgress(new InfoGroup[]{gpuGroup});
        context = this.activity;
        resources = context.getResources();
        InfoGroup batteryGroup = new InfoGroup();
        batteryGroup.key = "BATTERY";
        batteryGroup.title = resources.getString(R.string.battery);
        InfoItem levelItem = new InfoItem();
        levelItem.name = resources.getString(R.string.battery_level);
        StringBuilder stringBuilder = new StringBuilder();
        // registerReceiver with a null receiver returns the last sticky battery broadcast without
        // registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // percent defaults to 50 when either level or scale is missing (-1). Otherwise level 45 of
        // scale 100 gives 45, cut to an int for the text.
        float percent = 50.0f;
        if (!(level == -1 || scale == -1)) {
            percent = (((float) level) / ((float) scale)) * 100.0f;
        }
        levelItem.value = stringBuilder.append(Float.valueOf(percent).intValue()).append("%").toString();
        batteryGroup.entries.add(levelItem);
        InfoItem temperatureItem = new InfoItem();
        temperatureItem.name = resources.getString(R.string.temperature);
        // The battery temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2; a
        // missing extra gives 0.
        float celsius = ((float) context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10.0f;
        // Both figures are truncated: 31.2 °C shows "31°C / 88°F", since 1.8 × 31.2 + 32 is 88.16.
        temperatureItem.value = String.valueOf(Float.valueOf(celsius).intValue() + "°C / " + Float.valueOf((1.8f * celsius) + 32.0f).intValue() + "°F");
        batteryGroup.entries.add(temperatureItem);
        groups.add(batteryGroup);
        publishProgress(new InfoGroup[]{batteryGroup});
        // The returned list holds the same groups that were published, in the same order.
        return groups;
    }
}
