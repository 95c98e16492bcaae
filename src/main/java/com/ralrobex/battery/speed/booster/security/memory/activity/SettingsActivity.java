/*
 * Settings screen that wires each preference row to its listeners and shows the stored values when
 * it opens. These are the lock screen, the shortcut notification, two reminder switches stored
 * under PROCESS_MESSAGE_SETTING and MEMORY_MESSAGE_SETTING (both on by default), and the
 * temperature unit. Leaving through the back key or the toolbar home button goes through
 * finishSettings. That method posts a LocaleChangedEvent on the default EventBus when the screen
 * was started with the isLocaleChanged extra set.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.LocaleChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.fw.basemodules.util.LockScreenUtils;
import com.fw.basemodules.util.SettingsPreferences;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends BaseActivity {
    /**
     * Set from the launching intent's isLocaleChanged extra, false when absent; finishSettings
     * reads it.
     */
    boolean localeChanged;
    private Toolbar toolbar;
    
    public void onCreate(Bundle savedInstanceState) {
        // The temperature unit indicator starts selected and is cleared below when the stored unit
        // is anything other than 0.
        boolean selected = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.setting));
        findViewById(R.id.one_tap_boost_button).setOnClickListener(new ClearCacheClickListener(this));
        findViewById(R.id.item_one_tap_boost).setOnClickListener(new ClearDataClickListener(this));
        CheckBox lockCheckBox = (CheckBox) findViewById(R.id.lock_checkbox);
        // Each checked state is set before its change listener is attached, so loading the stored
        // value does not fire the listener.
        lockCheckBox.setChecked(LockScreenUtils.isLockScreenEnabled(this));
        lockCheckBox.setOnCheckedChangeListener(new QuietModeCheckedListener(this));
        // Each toggle row gets its own click listener, which is handed the checkbox or switch
        // itself, alongside the control's own change listener.
        findViewById(R.id.item_lock_screen).setOnClickListener(new QuietModeClickListener(this, lockCheckBox));
        CheckBox notificationToggleCheckBox = (CheckBox) findViewById(R.id.notification_toggle_checkbox);
        notificationToggleCheckBox.setChecked(AppUtils.isShortcutNotificationEnabled(this));
        notificationToggleCheckBox.setOnCheckedChangeListener(new ShortcutCheckedListener(this));
        findViewById(R.id.item_notification_toggle).setOnClickListener(new ShortcutClickListener(this, notificationToggleCheckBox));
        SwitchCompat boostReminderSwitch = (SwitchCompat) findViewById(R.id.boost_reminder_switcher);
        boostReminderSwitch.setChecked(SettingsPreferences.getInstance(getApplicationContext()).getBoolean("PROCESS_MESSAGE_SETTING", true));
        boostReminderSwitch.setOnCheckedChangeListener(new ProcessMessageCheckedListener(this));
        findViewById(R.id.item_boost_reminder).setOnClickListener(new ProcessMessageToggleListener(this, boostReminderSwitch));
        SwitchCompat junkReminderSwitch = (SwitchCompat) findViewById(R.id.junk_reminder_switcher);
        junkReminderSwitch.setChecked(SettingsPreferences.getInstance(getApplicationContext()).getBoolean("MEMORY_MESSAGE_SETTING", true));
        junkReminderSwitch.setOnCheckedChangeListener(new MemoryMessageCheckedListener(this));
        findViewById(R.id.item_junk_reminder).setOnClickListener(new MemoryMessageToggleListener(this, junkReminderSwitch));
        ImageView cpuTempUnitCheckBox = (ImageView) findViewById(R.id.cpu_temp_unit_checkbox);
        // Unit 0 keeps the indicator selected; a stored 1, for example, leaves it unselected.
        if (AppUtils.getTemperatureUnit(this) != 0) {
            selected = false;
        }
        cpuTempUnitCheckBox.setSelected(selected);
        cpuTempUnitCheckBox.setOnClickListener(new SelectableToggleListener(this, cpuTempUnitCheckBox));
        findViewById(R.id.item_cpu_temp_unit).setOnClickListener(new CpuTempUnitItemListener(this, cpuTempUnitCheckBox));
        findViewById(R.id.about_us_item).setOnClickListener(new AboutUsClickListener(this));
        findViewById(R.id.language_item).setOnClickListener(new LanguageClickListener(this));
        Intent intent = getIntent();
        // A null intent leaves localeChanged false.
        if (intent != null) {
            this.localeChanged = intent.getBooleanExtra("isLocaleChanged", false);
        }
    }

    /**
     * Back goes through finishSettings so a pending locale change is
     * announced, and returning true keeps the default back handling from also running.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finishSettings();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar navigation icon set above.
            case android.R.id.home:
                // Home ends through the same path as back, so a pending locale change is posted
                // either way.
                finishSettings();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void finishSettings() {
        // The event is posted before finish, so subscribers learn of the locale change as this
        // screen closes. Without the extra, nothing is posted.
        if (this.localeChanged) {
            LocaleChangedEvent event = new LocaleChangedEvent();
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
