package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostFinishActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostShortCutActivity;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers of the app: size and temperature texts, highlighted texts, the flags kept in
 * the "SpeedBooster" preferences, the result page, app icons and versions, feedback mail, APK
 * install, the home-screen clean shortcut and the language setting.
 */
public final class AppUtils {
    private static final String PREFS = "SpeedBooster";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- sizes and texts ----

    /**
     * Splits a byte count into its number and unit, e.g. {"12.5", "MB"}.
     */
    public static String[] formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size < 0 ? 0 : size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value = value / 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf((long) value) : new DecimalFormat("0.0").format(value);
        return new String[]{number, units[unit]};
    }

    /**
     * A byte count as one text, e.g. "12.5 MB".
     */
    public static String formatFileSize(long size) {
        String[] parts = formatSize(size);
        return parts[0] + " " + parts[1];
    }

    /**
     * A random size of base to base + range megabytes, in bytes.
     */
    public static long randomSize(int baseMb, int rangeMb) {
        return (baseMb + new Random().nextInt(rangeMb)) * 1024L * 1024L;
    }

    /**
     * Shows whole, with its first occurrence of part in the given colour and scaled by scale.
     */
    public static void setHighlightedText(Context context, TextView textView, float scale, String part,
                                          String whole, int colorRes) {
        SpannableString text = new SpannableString(whole);
        int start = TextUtils.isEmpty(part) ? -1 : whole.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /**
     * Shows a time as "5h 30min", the numbers in the given colour.
     */
    public static void setTimeText(int hours, int minutes, TextView textView, int color) {
        Context context = textView.getContext();
        String hourText = String.valueOf(hours);
        String minuteText = String.valueOf(minutes);
        String hourUnit = context.getString(R.string.avai_time_hour);
        String whole = hourText + hourUnit + " " + minuteText + context.getString(R.string.avai_time_minute);
        SpannableString text = new SpannableString(whole);
        text.setSpan(new ForegroundColorSpan(color), 0, hourText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int minuteStart = hourText.length() + hourUnit.length() + 1;
        text.setSpan(new ForegroundColorSpan(color), minuteStart, minuteStart + minuteText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ---- temperature ----

    /**
     * The temperature unit setting: 0 is Celsius, 1 is Fahrenheit.
     */
    public static int getTemperatureUnit(Context context) {
        return prefs(context).getInt("temperature_unit", 0);
    }

    public static void setTemperatureUnit(Context context, int unit) {
        prefs(context).edit().putInt("temperature_unit", unit).apply();
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 1.8f + 32.0f;
    }

    /**
     * A Celsius reading in the unit of the setting, e.g. "45℃" or "113℉".
     */
    public static String formatTemperature(Context context, int celsius) {
        if (getTemperatureUnit(context) == 1) {
            return (int) celsiusToFahrenheit((float) celsius) + "℉";
        }
        return celsius + "℃";
    }

    public static long getLastCpuCoolerTime(Context context) {
        return prefs(context).getLong("last_cpu_cooler_time", 0L);
    }

    public static boolean isOverheatAlertEnabled(Context context) {
        return prefs(context).getBoolean("overheat_alert_enabled", true);
    }

    // ---- scan, clean and boost flags ----

    public static void setJunkScanned(Context context, boolean scanned) {
        prefs(context).edit().putBoolean("is_scan_complete", scanned).apply();
    }

    public static void setLastScanTime(Context context, long time) {
        prefs(context).edit().putLong("last_scan_time", time).apply();
    }

    public static long getScannedJunkSize(Context context) {
        return prefs(context).getLong("scanned_junk_size", 0L);
    }

    /**
     * A new scan is due when none has completed, the junk was cleaned since, or the last scan is
     * more than ten minutes old.
     */
    public static boolean isScanDue(Context context) {
        SharedPreferences pref = prefs(context);
        return !pref.getBoolean("is_scan_complete", false)
                || pref.getBoolean("is_junk_cleaned", false)
                || System.currentTimeMillis() - pref.getLong("last_scan_time", 0L) > 10 * 60 * 1000L;
    }

    public static void setJunkCleaned(Context context, boolean cleaned) {
        prefs(context).edit().putBoolean("is_junk_cleaned", cleaned).apply();
    }

    /**
     * The flag that lets the clean screen show the last result again while it is fresh.
     */
    public static void setCleanedRecently(Context context, boolean cleaned) {
        prefs(context).edit().putBoolean("is_clean_complete", cleaned).apply();
    }

    /**
     * The last clean result is fresh for two minutes after clean_complete_last_time.
     */
    public static boolean isCleanResultExpired(Context context) {
        return System.currentTimeMillis() - prefs(context).getLong("clean_complete_last_time", 0L) > 2 * 60 * 1000L;
    }

    public static boolean isCleanPending(Context context) {
        return prefs(context).getBoolean("need_clean", false);
    }

    public static void setCleanPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean("need_clean", pending).apply();
    }

    public static void setLastCleanTime(Context context, long time) {
        prefs(context).edit().putLong("last_clean_time", time).apply();
    }

    public static void setLastBatteryCleanTime(Context context, long time) {
        prefs(context).edit().putLong("last_battery_clean_time", time).apply();
    }

    public static void saveLastBoostTime(Context context, long time) {
        prefs(context).edit().putLong("last_boost_time", time).apply();
    }

    /**
     * A boost may run again one minute after the last one.
     */
    public static boolean canBoost(Context context) {
        return System.currentTimeMillis() - prefs(context).getLong("last_boost_time", 0L) > 60 * 1000L;
    }

    public static void setCanShowJunkReminder(Context context, boolean canShow) {
        prefs(context).edit().putBoolean("can_show_junk_reminder", canShow).apply();
    }

    /**
     * Whether the boost screen should guide the user to switch on the accessibility service.
     */
    public static void setShowAccessibilityGuide(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_accessibility_guide", show).apply();
    }

    public static boolean isShortcutNotificationEnabled(Context context) {
        return prefs(context).getBoolean("shortcut_notification_enabled", false);
    }

    public static void setShortcutNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("shortcut_notification_enabled", enabled).apply();
    }

    /**
     * Records when the feature with the given id was last opened.
     */
    public static void markFeatureUsed(Context context, int featureId) {
        prefs(context).edit().putLong("feature_used_time_" + featureId, System.currentTimeMillis()).apply();
    }

    /**
     * The side menu marks the notification cleaner until it is first used, while notification
     * access or quiet notifications are still off.
     */
    public static boolean shouldHighlightNotificationCleaner(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && prefs(context).getBoolean("never_used_notification_clean", true)
                && (!NotificationUtils.isNotificationAccessEnabled(context)
                || !NotificationUtils.isQuietNotificationsEnabled(context));
    }

    // ---- result page ----

    /**
     * Opens the result page for the given source page (PAGE_BOOST, PAGE_CLEAN...) with the amount
     * that was freed: bytes, minutes or a count, as the page reads it.
     */
    public static void showResultPage(Context context, long amount, String pageFrom, boolean directFinish) {
        Intent intent = new Intent(context, BoostFinishActivity.class);
        intent.putExtra("TOTAL_BOOSTED_MEMORY", amount);
        intent.putExtra("PAGE_FROM", pageFrom);
        intent.putExtra("IS_DIRECT_FINISH", directFinish);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- system ----

    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The launcher icon of a package as a bitmap, or null when it is not installed.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        Drawable drawable;
        try {
            drawable = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static float getBatteryPercent(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100f / scale : 0f;
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Deletes the files of this app's internal and external cache folders.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the mail app with a feedback message to the support address.
     */
    public static void sendFeedbackEmail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the system installer for a downloaded APK.
     */
    public static void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Puts the one-tap boost shortcut on the home screen, once.
     */
    public static void createCleanShortcut(Context context) {
        Intent launch = new Intent(context, BoostShortCutActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "one_tap_boost")
                .setShortLabel(context.getString(R.string.one_tap_boost))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_boost))
                .setIntent(launch)
                .build();
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            prefs(context).edit().putBoolean("is_created_clean_shortcut", true).apply();
        }
    }

    // ---- language ----

    /**
     * The language chosen in the app, or null when none was chosen.
     */
    public static Locale getSavedLocale(Context context) {
        SharedPreferences pref = prefs(context);
        String language = pref.getString("language_locale", null);
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return new Locale(language, pref.getString("language_country", ""));
    }

    public static Locale getSystemLocale(Context context) {
        return Resources.getSystem().getConfiguration().locale;
    }
}
