package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertTrue;

import com.ralrobex.battery.speed.booster.security.memory.MakerServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each start of the home screen is reported to the stats server as stat/login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStatTest {
    @Rule
    public MakerServerRule maker = new MakerServerRule();

    @Test
    public void startSendsLoginStat() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(maker.await("stat/login", 5000));
    }
}
