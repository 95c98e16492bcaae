/*
 * Builds the side drawer menu. All its rows go to one click handler, which closes the drawer and
 * opens the chosen screen after a short delay. It also shows a CPU temperature label, read once
 * when the activity is created unless paused. Later reads are scheduled on the fragment's handler
 * through MenuCpuTempCallback and RefreshRunnable, and stopRefresh() clears them on
 * onDestroyView(). The notification cleaner icon is red while AppUtils asks for a highlight;
 * tapping that row clears a preference flag and resets the icon.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.DeviceInfoActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.LargeFilesActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.NotificationCleanerGuideActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.NotificationsCleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.SettingsActivity;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempLoader;
import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.util.PackageHelper;

public class SideNavigationFragment extends Fragment implements View.OnClickListener {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework adds the returned view to container
        // itself.
        final View rootView = inflater.inflate(R.layout.side_navigation_menu, container,
                false);
        coolerItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_cooler);
        appsManagerItem = (LinearLayout) rootView
                .findViewById(R.id.slide_menu_item_apps_manager);
        deviceInfoItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_device_info);
        largeFilesItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_large_file);
        notificationCleanerItem = (LinearLayout) rootView
                .findViewById(R.id.slide_menu_item_ntf_cleaner);
        settingsItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_setting);
        rateUsItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_rateus);
        feedbackItem = (LinearLayout) rootView.findViewById(R.id.slide_menu_item_feedback);
        cpuTempView = (TextView) rootView.findViewById(R.id.cpu_temp_num);
        notificationIcon = (ImageView) rootView.findViewById(R.id.notification_icon);
        // Below API 18 the notification cleaner row is hidden. Its listener is still attached in
        // onActivityCreated().
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationCleanerItem.setVisibility(View.GONE);
        } else {
            if (AppUtils.shouldHighlightNotificationCleaner(getActivity())) {
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner_red);
            } else {
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
            }
        }

        return rootView;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All rows share onClick, which dispatches on view id. Rows are not found in the layout
        // before onCreateView() runs, so onActivityCreated() must follow it.
        coolerItem.setOnClickListener(this);
        appsManagerItem.setOnClickListener(this);
        deviceInfoItem.setOnClickListener(this);
        largeFilesItem.setOnClickListener(this);
        notificationCleanerItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        rateUsItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        // The no-argument Handler binds to the Looper of the calling thread. The refresh loop
        // posts on this handler, so stopRefresh() must use the same instance to clear it.
        handler = new android.os.Handler();
        if (!paused) {
            this.refreshCpuTemp(false);
        }

        // This repeats the icon choice made in onCreateView(), now using getContext(). On API
        // below 18 it also sets the icon of the hidden row.
        if (AppUtils.shouldHighlightNotificationCleaner(getContext())) {
            notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner_red);
        } else {
            notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
        }

    }

    /**
     * Each call starts an independent read with its own callback. With true, the callback posts
     * refreshRunnable, which calls this method with true again. The loop therefore runs until a
     * reading fails the callback's checks or stopRefresh() removes the pending post.
     */
    public final void refreshCpuTemp(final boolean refresh) {
        CpuTempLoader.loadTemperature(getActivity(),
                new MenuCpuTempCallback(this, refresh));
    }

    /**
     * The menu is closed before any row is handled. The cast throws ClassCastException if the host is
     * not a MainActivity.
     */
    @Override
    public void onClick(final View v) {
        ((MainActivity) getActivity()).closeDrawer();
        // Ids not listed fall to default and do nothing beyond closing the drawer.
        switch (v.getId()) {
            case R.id.slide_menu_item_cooler:
                // An ad load is requested through the application context before the cooler screen
                // is scheduled.
                AdLoader.getInstance(getContext().getApplicationContext()).load(5);
                openActivity(CpuCoolerActivity.class);
                break;
            case R.id.slide_menu_item_apps_manager:
                openActivity(AppsManagerActivity.class);
                break;
            case R.id.slide_menu_item_device_info:
                openActivity(DeviceInfoActivity.class);
                break;
            case R.id.slide_menu_item_large_file:
                openActivity(LargeFilesActivity.class);
                break;
            case R.id.slide_menu_item_ntf_cleaner:
                // apply() writes the preference asynchronously, and the icon is reset at once
                // without waiting for the write.
                getContext().getSharedPreferences("SpeedBooster",
                        Context.MODE_PRIVATE).edit()
                        .putBoolean("never_used_notification_clean", false)
                        .apply();
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
                // The guide opens unless both notification access and quiet notifications are
                // enabled. Only when both are on does the clean screen open.
                if (!NotificationUtils.isNotificationAccessEnabled(getActivity())
                        || !NotificationUtils.isQuietNotificationsEnabled(getActivity())) {
                    openActivity(NotificationCleanerGuideActivity.class);
                } else {
                    openActivity(NotificationsCleanActivity.class);
                }
                break;
            case R.id.slide_menu_item_setting:
                openActivity(SettingsActivity.class);
                break;
            case R.id.slide_menu_item_rateus:
                RatingAndUpdateHelper.create(getActivity()).showRatingDialog(false, 0);
                break;
            case R.id.slide_menu_item_feedback:
                // The subject is the formatted string followed by "(BRAND
                // MODEL_RELEASE_VERSIONNAME)", built from the Build fields and the app's version
                // name.
                AppUtils.sendFeedbackEmail(
                        getActivity(),
                        getResources().getString(
                                R.string.feedback_email_subject,
                                PackageHelper.getAppName(getActivity()))
                                + "(" + android.os.Build.BRAND + " " + android.os.Build.MODEL
                                + "_" + android.os.Build.VERSION.RELEASE + "_" +
                                PackageHelper.getVersionName(getActivity()) + ")");
                break;
            default:
                break;
        }
    }

    /**
     * The start is posted on a new Handler, not on the handler field, so stopRefresh() does not
     * cancel it. It runs navigationDelayMs (380 ms) after the drawer was told to close.
     */
    private void openActivity(final Class<?> activityClass) {
        new Handler().postDelayed(new OpenActivityRunnable(this, activityClass),
                navigationDelayMs);

    }

    @Override
    public final void onDestroyView() {
        // Pending temperature refreshes are cancelled whenever onDestroyView() runs.
        super.onDestroyView();
        this.stopRefresh();
    }

    private LinearLayout coolerItem;
    private LinearLayout appsManagerItem;
    private LinearLayout deviceInfoItem;
    private LinearLayout largeFilesItem;
    private LinearLayout notificationCleanerItem;
    private LinearLayout settingsItem;
    private LinearLayout rateUsItem;
    private LinearLayout feedbackItem;
    /**
     * The delay is static and not final, so one value is shared by every instance of this
     * fragment.
     */
    private static int navigationDelayMs = 380;
    /**
     * One runnable is kept per fragment, so every repost and every removeCallbacks call uses the
     * same object.
     */
    Runnable refreshRunnable = new RefreshRunnable(this);
    Handler handler;

    /**
     * This view is public because MenuCpuTempCallback writes it directly. It keeps its layout
     * visibility until a positive reading sets VISIBLE.
     */
    public TextView cpuTempView;
    private ImageView notificationIcon;
    /**
     * While true, onActivityCreated() skips the first read, and callbacks neither update the label nor reschedule.
     */
    public boolean paused;

    /**
     * Removes refreshRunnable and then every other callback and message pending on the handler.
     * Before onActivityCreated() runs, handler is null and the method does nothing. A read already
     * started is not cancelled, and its refreshing callback can still post refreshRunnable.
     */
    public final void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
