/*
 * Starts the device-info screen on a faked battery, data partition and phone ID, waits until its
 * list ends with the battery group, and collects every shown text. Group titles are kept as plain
 * text and each row as "name=value". The test then checks that the expected lines are among them.
 * Values from the build are compared with Build's own fields, so the test holds on any host.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device-info screen fills its groups with the values of the device it runs on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void groupsShowDeviceValues() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // ShadowStatFs uses 4096-byte blocks: 400 free blocks are 1,638,400 bytes (1.6 MB) and
        // 1000 blocks are 4,096,000 bytes (3.9 MB).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("358240051111110");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity.class);
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits until the last item is the group keyed BATTERY, which is added last. The cast
        // needs that last item to be an InfoGroup.
        for (int i = 0; i < 100 && (activity.items.isEmpty() || !"BATTERY".equals(
                ((InfoGroup) activity.items.get(activity.items.size() - 1)).key)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another second lets the adapter bind and lay out the rows before collect walks them.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<String>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Basic info", "Brand=" + Build.BRAND,
                "Model=" + Build.MODEL, "Android=" + Build.VERSION.RELEASE, "IMEI=358240051111110",
                "Memory and storage", "Internal storage (free / total)=1.6 MB / 3.9 MB", "GPU", "Battery",
                "Battery level=90%", "Temperature=31°C / 88°F")));
    }

    /**
     * Walks the view tree depth first, so texts come in screen order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewGroup) {
            View name = view.findViewById(R.id.name);
            // The parent check makes only a row's direct container count as a row. Without it, an
            // outer container would find a nested name through findViewById and collapse its whole
            // subtree into one entry.
            if (name != null && name.getParent() == view) {
                texts.add(((TextView) name).getText() + "=" + ((TextView) view.findViewById(R.id.value)).getText());
                // A row's children are not walked, so its name and value are not counted a second
                // time.
                return;
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view.getId() == R.id.title) {
            texts.add(((TextView) view).getText().toString());
        }
    }
}
