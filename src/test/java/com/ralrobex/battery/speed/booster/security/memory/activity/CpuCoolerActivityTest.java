/*
 * Checks the cooler screen against one fake thermal zone. The temperature loader is pointed at a
 * temporary folder whose zone reads 48000, which the screen shows as 48 °C in Fahrenheit. After
 * eight seconds of looper time the test expects 2 degrees less, a CpuCoolEvent with the new value,
 * and a result screen opened with no boosted memory. tearDown resets the bus and the loader's
 * static folder.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempLoader;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's cooler tile: the CPU reads 48 °C, shown in °F, and cools by 2 degrees.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerActivityTest {
    @Rule
    public TemporaryFolder thermal = new TemporaryFolder();

    /**
     * Last event received on the default bus; it stays null if none arrives.
     */
    private CpuCoolEvent cooled;

    public void onEvent(CpuCoolEvent event) {
        cooled = event;
    }

    @Test
    public void coolerShowsTemperatureCoolsAndOpensResult() throws Exception {
        File zone = thermal.newFolder("thermal_zone0");
        write(new File(zone, "type"), "cpu-0");
        // The value counts thousandths of a degree: 48000 is 48 °C.
        write(new File(zone, "temp"), "48000");
        CpuTempLoader.thermalDir = thermal.getRoot();
        // Static state outlives a test, so the cached reading is reset and the new folder gets
        // read.
        CpuTempLoader.currentTemperature = 0;
        // Unit 1 is the one the assertions below show as ℉.
        AppUtils.setTemperatureUnit(RuntimeEnvironment.getApplication(), 1);
        EventBus.getDefault().register(this);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpuCoolerActivity.class)
                .putExtra("target", "cooler").putExtra("from_home", "home");
        CpuCoolerActivity cooler = Robolectric.buildActivity(CpuCoolerActivity.class, intent).setup().get();
        TextView degrees = (TextView) cooler.findViewById(R.id.cooler_temperature);
        // Up to 100 rounds of 20 ms, until the loader's first reading reaches the view.
        for (int i = 0; i < 100 && degrees.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 48 °C is 118.4 °F and shows as 118.
        assertEquals("118℉", degrees.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        // 46 °C is 114.8 °F yet reads 114, so the shown value drops the fraction rather than
        // rounding.
        assertEquals("114℉", degrees.getText().toString());
        assertEquals(46, cooled.temperature);
        assertTrue(cooler.isFinishing());
        Intent result = shadowOf(cooler).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_COOLER", result.getStringExtra("PAGE_FROM"));
        // The default of -1 makes the check fail if the extra was not put at all.
        assertEquals(0L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1L));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Puts the static folder back on the system path, so later tests don't read this test's
        // temporary folder.
        CpuTempLoader.thermalDir = new File("/sys/class/thermal");
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
