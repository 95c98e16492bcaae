/*
 * Drives two dialogs for one activity: the in-app update prompt and the rating prompt.
 * UpdateCheckTask calls showUpdateDialog, which builds the update dialog by hand and records when
 * it was shown so that the next check waits. Rating prompts are counted in the "sort" preferences.
 * countCleanTimes raises clean_times and sets a pending flag on the 3rd and 8th clean,
 * showRatingOnExit shows the dialog once per flag, and suppressRating ends the cycle. The listener
 * classes keep a back reference and read activity, ratingDialog and feedbackDialog, so these must
 * be set before any of their clicks arrive.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;
import com.ralrobex.battery.speed.booster.security.memory.view.InnerScrollView;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateButtonListener;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateDialog;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateDialogBuilder;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateFailedListener;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateLaterListener;
import com.fw.basemodules.model.VersionInfo;

import java.io.File;

public final class RatingAndUpdateHelper {

    // create
    public static RatingAndUpdateHelper create(Activity activity) {
        // Each call makes a new helper; no instance is cached, so the dialog fields belong to each
        // helper separately.
        return new RatingAndUpdateHelper(activity);
    }

    /**
     * Read directly by the listener classes in this package for strings, resources and starting
     * activities.
     */
    protected Activity activity;

    private RatingAndUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public static void openMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the current task with a fresh MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The clear-task flag exists only from Honeycomb on, so on older releases the caller is
        // finished by hand unless it is MainActivity itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && activity != null && !(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    /**
     * Writing 2000 pushes clean_times past both limits, so countCleanTimes stops counting and
     * shouldShowRating returns false from then on.
     */
    void suppressRating() {
        SharedPreferences pref = activity.getSharedPreferences("sort",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("clean_times", 2000);
        // commit writes synchronously, so the suppression holds even if the process ends right
        // after.
        editor.commit();
    }

    /**
     * Builds and shows the update dialog unless one is already showing. When info or preferences
     * is null it returns the current updateDialog unchanged, which may be null.
     */
    public final UpdateDialog showUpdateDialog(VersionInfo info, SharedPreferences preferences, File updateFile) {
        if (updateDialog != null && updateDialog.isShowing()) return updateDialog;
        if (info == null) return updateDialog;
        if (preferences == null) return updateDialog;

        UpdateDialogBuilder dialogBuilder = new UpdateDialogBuilder(activity);
        // The title is the app name plus the new version name; the size and release time are
        // formatted through string resources.
        dialogBuilder.titleText = dialogBuilder.context.getString(R.string.app_name) + " " + info.versionName;
        dialogBuilder.sizeText = dialogBuilder.context.getString(R.string.update_size, info.fileSize);
        dialogBuilder.timeText = dialogBuilder.context.getString(R.string.update_time, info.releaseTime);
        dialogBuilder.whatsNewText = info.description;
        dialogBuilder.downloadUrl = info.downloadUrl;
        UpdateDialog.setUpdateEnabled(true);
        // Both listeners are set unconditionally here, so the null checks further down always pass
        // and both buttons get click handlers.
        dialogBuilder.updateListener = new UpdateConfirmListener(this, preferences, updateFile);
        dialogBuilder.laterListener = new UpdateDismissListener(this);

        LayoutInflater inflater = (LayoutInflater) dialogBuilder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UpdateDialog dialog = new UpdateDialog(dialogBuilder.context);
        View view = inflater.inflate(R.layout.update_dialog_new, null);
        if (dialogBuilder.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // in portrait, pad both sides by a twentieth of the screen width
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) dialogBuilder.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            int[] screenSize = {metrics.widthPixels, metrics.heightPixels};
            // For example, a portrait screen 1080 px wide gives 54 px on each side.
            int padding = screenSize[0] / 20;
            view.setPadding(padding, 0, padding, 0);
        }
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogBuilder.versionNameView = (TextView) view.findViewById(R.id.update_version_name);
        dialogBuilder.versionSizeView = (TextView) view.findViewById(R.id.update_version_size);
        dialogBuilder.updateTimeView = (TextView) view.findViewById(R.id.update_update_time);
        dialogBuilder.whatsNewView = (TextView) view.findViewById(R.id.update_what_new);
        dialogBuilder.failedButton = (TextView) view.findViewById(R.id.update_failed_btn);
        // The cancel and update buttons are registered through static UpdateDialog methods and
        // read back the same way below.
        UpdateDialog.setCancelButton((TextView) view.findViewById(R.id.update_cancel_btn));
        UpdateDialog.setUpdateButton((TextView) view.findViewById(R.id.update_update_btn));
        dialogBuilder.parentScrollView = (ScrollView) view.findViewById(R.id.scrollView_parent);
        dialogBuilder.innerScrollView = (InnerScrollView) view.findViewById(R.id.scrollView_inner);
        dialogBuilder.innerScrollView.setParentScrollView(dialogBuilder.parentScrollView);
        // Each text is applied only when it is non-empty, otherwise the layout's own text stays;
        // cancelText and updateText are not set in this method.
        if (!TextUtils.isEmpty(dialogBuilder.titleText)) {
            dialogBuilder.versionNameView.setText(dialogBuilder.titleText);
        }
        if (!TextUtils.isEmpty(dialogBuilder.sizeText)) {
            dialogBuilder.versionSizeView.setText(dialogBuilder.sizeText);
        }
        if (!TextUtils.isEmpty(dialogBuilder.timeText)) {
            dialogBuilder.updateTimeView.setText(dialogBuilder.timeText);
        }
        if (!TextUtils.isEmpty(dialogBuilder.whatsNewText)) {
            dialogBuilder.whatsNewView.setText(dialogBuilder.whatsNewText);
        }
        if (!TextUtils.isEmpty(dialogBuilder.cancelText)) {
            UpdateDialog.getCancelButton().setText(dialogBuilder.cancelText);
        }
        if (!TextUtils.isEmpty(dialogBuilder.updateText)) {
            UpdateDialog.getUpdateButton().setText(dialogBuilder.updateText);
        }
        dialogBuilder.failedButton.setOnClickListener(new UpdateFailedListener(dialogBuilder));
        if (dialogBuilder.updateListener != null) {
            UpdateDialog.getUpdateButton().setOnClickListener(new UpdateButtonListener(dialogBuilder, dialog));
        }
        if (dialogBuilder.laterListener != null) {
            UpdateDialog.getCancelButton().setOnClickListener(new UpdateLaterListener(dialogBuilder, dialog));
        }
        dialog.setContentView(view);
        // The dialog is stored before it is shown, so a second call sees it showing and returns
        // it.
        updateDialog = dialog;
        updateDialog.show();
        // UpdateCheckTask compares against this timestamp to skip checks within 24 hours.
        preferences.edit().putLong("CLIENT_UPDATES_NOTIF_LASTTIME", System.currentTimeMillis())
                .commit();
        return updateDialog;
    }

//==============================================================================
// Rating View
//==============================================================================

    public void showRatingOnExit() {
        // Shows the pending rating dialog at most once per flag, then clears the flag whether or
        // not it was shown.
        SharedPreferences pref = activity.getSharedPreferences("sort",
                Context.MODE_PRIVATE);
        if (pref.getBoolean("show_rating_on_restart_or_exit", false)) {
            long cleanedSize = pref.getLong("show_rating_clean_size", 0);
            // A stored size of 0 means none was recorded, so a random size from
            // AppUtils.randomSize is shown instead.
            if (cleanedSize == 0) {
                cleanedSize = AppUtils.randomSize(1000, 500);
            }
            showRatingDialog(true, cleanedSize);
        }

        pref = activity.getSharedPreferences("sort",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Cleared unconditionally, so a second exit with no new trigger shows nothing.
        editor.putBoolean("show_rating_on_restart_or_exit", false);
        editor.commit();

    }

    /**
     * Counts a finished clean and arms the rating prompt on the 3rd and 8th; e.g. a stored 2
     * becomes 3, which sets the flag and saves this cleanedSize for the dialog title.
     */
    public static void countCleanTimes(Context context, long cleanedSize) {
        SharedPreferences pref = context.getSharedPreferences("sort",
                Context.MODE_PRIVATE);
        int cleanTimes = pref.getInt("clean_times", 0);
        // Counting stops at 9, and the 2000 written by suppressRating also fails this test, so
        // neither value changes.
        if (cleanTimes < 9) {
            SharedPreferences.Editor editor = pref.edit();
            cleanTimes++;
            editor.putInt("clean_times", cleanTimes);
            if (cleanTimes == 3 || cleanTimes == 8) {
                editor.putBoolean("show_rating_on_restart_or_exit", true);
                editor.putLong("show_rating_clean_size", cleanedSize);
            }
            editor.commit();
        }
    }

    /**
     * show rating dialog
     *
     * @param cleaned show 'you have cleaned' or not
     */
    public void showRatingDialog(boolean cleaned, long cleanedSize) {
        // A fresh rating layout is inflated on each call, and every view is found in it before the
        // listeners are attached.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ratingus_dialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        final TextView levelView = (TextView) view.findViewById(R.id.level);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.raingbar);
        TextView cancelView = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView submitView = (TextView) view.findViewById(R.id.dialog_ok);

        // set title & styles
        if (cleaned) {
            String cleanedSizeText = AppUtils.formatFileSize(cleanedSize);
            String cleanedText = activity.getString(R.string.rate_us_dialog_cleaned_title, cleanedSizeText);
            AppUtils.setHighlightedText(activity, titleView, 1.0f, cleanedSizeText,
                    cleanedText, R.color.theme_color_accent);
        } else {
            titleView.setText(R.string.rateus_dialog_title);
        }

        // Submit stays disabled until RatingChangeListener sees a user rating of at least 1.
        submitView.setEnabled(false);
        cancelView.setTextColor(activity.getResources()
                .getColor(R.color.black_666666));

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, levelView, submitView));
        cancelView.setOnClickListener(new RatingLaterListener(this));
        // The listeners use ratingDialog, which is assigned right after this when the dialog is
        // shown.
        submitView.setOnClickListener(new RatingSubmitListener(this, ratingBar));

        //show dialog
        ratingDialog = DialogHelper.showDialog(activity, view);

        // The guide runs only the first time ever: the flag is written before the animation
        // starts, so dismissing the dialog early still keeps it from showing again.
        if (!PreferenceManager.getDefaultSharedPreferences(view.getContext()).getBoolean("RATING_GUIDE", false)) {
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("RATING_GUIDE", true).apply();
            final View guideLayout = view.findViewById(R.id.rating_guide_layout);
            final ImageView gestureTrackingView = (ImageView) view.findViewById(R.id.gesture_tracking_view);
            final ImageView gestureView = (ImageView) view.findViewById(R.id.finger);
            guideLayout.setVisibility(View.VISIBLE);
            // The trail starts hidden and at zero scale until the first animation starts; the tag
            // is set to false because GuideAnimationRunner unboxes it as a Boolean.
            gestureTrackingView.setVisibility(ImageView.INVISIBLE);
            gestureTrackingView.setScaleX(0.0f);
            gestureTrackingView.setTranslationX(0.0f);
            guideLayout.setTag(false);
            guideLayout.setOnTouchListener(new GuideTouchListener(this, guideLayout));
            // The first run starts 200 ms after the dialog is shown.
            gestureView.postDelayed(new GuideAnimationRunner(this, guideLayout, ratingBar, view, gestureTrackingView, gestureView), 200);
        }
    }

    /**
     * True while clean_times is 8 or less; the count of 9 reached after the ninth clean, or the
     * 2000 from suppressRating, makes it false.
     */
    public boolean shouldShowRating() {
        SharedPreferences pref = activity.getSharedPreferences("sort",
                Context.MODE_PRIVATE);
        int cleanTimes = pref.getInt("clean_times", 0);
        return cleanTimes <= 8;
    }

    /**
     * Set by showRatingDialog and dismissed by the rating listeners; RatingChangeListener closes
     * it when the user picks five stars.
     */
    BaseDialogBuilder ratingDialog;
    /**
     * Set when RatingChangeListener or RatingSubmitListener shows the store-prompt dialog, and
     * dismissed by the feedback listeners.
     */
    BaseDialogBuilder feedbackDialog;
    public UpdateCheckTask updateTask;
    /**
     * Set in showUpdateDialog, and set again by UpdateCheckTask to the value that method returns.
     */
    public UpdateDialog updateDialog;

    public static boolean shown = false;

}
