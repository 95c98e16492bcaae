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

/**
 * Builds the device information groups in the background. Each group is published as soon as it is
 * ready, so the list fills in progressively.
 */
final class DeviceInfoLoadTask extends AsyncWorker {
    final DeviceInfoActivity activity;

    private DeviceInfoLoadTask(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    DeviceInfoLoadTask(DeviceInfoActivity deviceInfoActivity, byte marker) {
        this(deviceInfoActivity);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        // A null or empty result leaves the progressively added items in place, and updateGpuInfo
        // is not called.
        if (list != null && list.size() > 0) {
            this.activity.items = list;
            this.activity.updateGpuInfo();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] objArr) {
        // Each progress call carries one group; only the first element is used.
        InfoGroup[] infoGroupArr = (InfoGroup[]) objArr;
        if (infoGroupArr != null && infoGroupArr.length > 0) {
            this.activity.items.add(infoGroupArr[0]);
            // The list is revealed when the first group arrives.
            if (this.activity.recyclerView.getVisibility() != View.VISIBLE) {
                this.activity.recyclerView.setVisibility(View.VISIBLE);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground() {
        List arrayList = new ArrayList();
        Context context = this.activity;
        Resources resources2 = context.getResources();
        InfoGroup infoGroup = new InfoGroup();
        infoGroup.key = "BASIC";
        infoGroup.title = resources2.getString(R.string.basic_info);
        InfoItem infoItem = new InfoItem();
        infoItem.name = resources2.getString(R.string.brand);
        infoItem.value = Build.BRAND;
        infoGroup.entries.add(infoItem);
        InfoItem infoItem2 = new InfoItem();
        infoItem2.name = resources2.getString(R.string.model);
        infoItem2.value = Build.MODEL;
        infoGroup.entries.add(infoItem2);
        InfoItem infoItem3 = new InfoItem();
        infoItem3.name = resources2.getString(R.string.android);
        infoItem3.value = Build.VERSION.RELEASE;
        infoGroup.entries.add(infoItem3);
        InfoItem infoItem4 = new InfoItem();
        infoItem4.name = resources2.getString(R.string.resolution);
        infoItem4.value = DeviceUtils.getResolution(context);
        infoGroup.entries.add(infoItem4);
        InfoItem infoItem5 = new InfoItem();
        infoItem5.name = resources2.getString(R.string.camera);
        // Expects at least two values, shown as the two camera sizes.
        int[] cameraPixels = DeviceUtils.getCameraMegaPixels();
        infoItem5.value = cameraPixels[0] + " Mega Pixels/" + cameraPixels[1] + " Mega Pixels";
        infoGroup.entries.add(infoItem5);
        InfoItem infoItem6 = new InfoItem();
        infoItem6.name = "IMEI";
        // getDeviceId needs the phone-state permission and may return null.
        infoItem6.value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        infoGroup.entries.add(infoItem6);
        arrayList.add(infoGroup);
        publishProgress(new InfoGroup[]{infoGroup});
        // Groups are published in this order: basic, system, CPU when available, GPU, battery.
        infoGroup = DeviceUtils.getSystemInfo(this.activity);
        arrayList.add(infoGroup);
        publishProgress(new InfoGroup[]{infoGroup});
        context = this.activity;
        Map cpuInfo = DeviceUtils.getCpuInfo(context);
        // With no CPU data, the CPU group is skipped entirely rather than shown empty.
        if (cpuInfo == null || cpuInfo.isEmpty()) {
            infoGroup = null;
        } else {
            resources2 = context.getResources();
            infoGroup = new InfoGroup();
            infoGroup.key = "CPU";
            infoGroup.title = "CPU";
            infoItem2 = new InfoItem();
            infoItem2.name = "CPU " + resources2.getString(R.string.model);
            infoItem2.value = (String) cpuInfo.get("Hardware");
            infoGroup.entries.add(infoItem2);
            infoItem = new InfoItem();
            infoItem.name = resources2.getString(R.string.cores);
            // "processor" holds the highest processor index, so the count is one more, e.g. "7"
            // gives 8. A missing or non-numeric value throws NumberFormatException.
            infoItem.value = String.valueOf(Integer.valueOf((String) cpuInfo.get("processor")).intValue() + 1);
            infoGroup.entries.add(infoItem);
            infoItem3 = new InfoItem();
            infoItem3.name = resources2.getString(R.string.clock_range);
            infoItem3.value = ((String) cpuInfo.get("min_freq")) + " - " + ((String) cpuInfo.get("max_freq"));
            infoGroup.entries.add(infoItem3);
        }
        if (infoGroup != null) {
            arrayList.add(infoGroup);
            publishProgress(new InfoGroup[]{infoGroup});
        }
        resources2 = this.activity.getResources();
        InfoGroup infoGroup2 = new InfoGroup();
        infoGroup2.key = "GPU";
        infoGroup2.title = "GPU";
        infoItem = new InfoItem();
        infoItem.name = "OEM";
        infoItem.value = "??";
        infoGroup2.entries.add(infoItem);
        InfoItem infoItem7 = new InfoItem();
        infoItem7.name = resources2.getString(R.string.version);
        infoItem7.value = "??";
        infoGroup2.entries.add(infoItem7);
        infoItem7 = new InfoItem();
        infoItem7.name = resources2.getString(R.string.clock_speed);
        String gpuClock = DeviceUtils.readFile("/sys/class/kgsl/kgsl-3d0/gpuclk");
        // The raw value is divided by 1000000, e.g. 450000000 gives 450MHZ. Non-numeric content
        // throws NumberFormatException.
        infoItem7.value = TextUtils.isEmpty(gpuClock) ? "N/A MHZ" : (Long.valueOf(gpuClock).longValue() / 1000000) + "MHZ";
        infoGroup2.entries.add(infoItem7);
        arrayList.add(infoGroup2);
        publishProgress(new InfoGroup[]{infoGroup2});
        context = this.activity;
        resources2 = context.getResources();
        InfoGroup infoGroup3 = new InfoGroup();
        infoGroup3.key = "BATTERY";
        infoGroup3.title = resources2.getString(R.string.battery);
        InfoItem infoItem8 = new InfoItem();
        infoItem8.name = resources2.getString(R.string.battery_level);
        StringBuilder stringBuilder = new StringBuilder();
        // Passing a null receiver returns the sticky battery broadcast without registering
        // anything.
        Intent registerReceiver = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int intExtra = registerReceiver.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int intExtra2 = registerReceiver.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float f = 50.0f;
        // 50% is shown when level or scale is missing. Otherwise, for example, level 45 of scale
        // 50 gives 90%.
        if (!(intExtra == -1 || intExtra2 == -1)) {
            f = (((float) intExtra) / ((float) intExtra2)) * 100.0f;
        }
        // intValue truncates, so 89.9 shows as 89%.
        infoItem8.value = stringBuilder.append(Float.valueOf(f).intValue()).append("%").toString();
        infoGroup3.entries.add(infoItem8);
        InfoItem infoItem9 = new InfoItem();
        infoItem9.name = resources2.getString(R.string.temperature);
        // The extra is in tenths of a degree Celsius, e.g. 315 gives 31°C / 88°F. A missing extra
        // shows 0°C / 32°F.
        float intExtra3 = ((float) context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10.0f;
        infoItem9.value = String.valueOf(Float.valueOf(intExtra3).intValue() + "°C / " + Float.valueOf((1.8f * intExtra3) + 32.0f).intValue() + "°F");
        infoGroup3.entries.add(infoItem9);
        arrayList.add(infoGroup3);
        publishProgress(new InfoGroup[]{infoGroup3});
        return arrayList;
    }
}
