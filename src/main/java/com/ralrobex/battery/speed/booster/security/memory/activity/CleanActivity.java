/*
 * Runs the junk clean screen. It binds CleanerService unless BoostHelper takes over the launch
 * intent. It receives scan results through the CleanerListener callbacks and hands them to
 * CleanHandler as messages. The static methods take the activity as a parameter and drive the
 * stages through its shared fields: a scan animation with fallback sizes, a summary list slid into
 * view, a four-second countdown that enables the clean button, a three-second count down of the
 * size to zero, and finishClean, which opens the result page. The active flag is cleared when the
 * user leaves and decides whether finishing counts as success; onDestroy ends the stage animators,
 * unbinds, and on success records the clean and posts CleanFinishedEvent.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.CacheFlag;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkType;
import com.ralrobex.battery.speed.booster.security.memory.event.CleanFinishedEvent;
import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerListener;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.BoostHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.RadarScanView;
import com.ralrobex.battery.speed.booster.security.memory.view.RadarViewGroup;
import com.dinuscxj.progressbar.CircleProgressBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements CleanerListener so the bound service can report per-item progress, the scan total,
 * scan completion and clearing; each callback either posts to handler or stores state for the
 * static stage methods.
 */
public class CleanActivity extends BaseActivity implements CleanerListener {
    /**
     * Message code that onCleared sends to handler once cleaning is reported done.
     */
    private static final int CLEAN_COMPLETE = 3;
    /**
     * Milliseconds of delay per scanned item before the countdown runnable is posted; four items
     * give 200 ms.
     */
    private static final int DELAY_BETWEEN_ANIMATIONS = 50;
    /**
     * Message code for one item found during the scan; obj holds the JunkItem and the data bundle
     * holds the size under the key "size".
     */
    public static final int MSG_ADDING_ITEM = 0;
    /**
     * Message code for the scan total; unlike MSG_ADDING_ITEM, obj itself is the bundle carrying
     * the size.
     */
    public static final int MSG_TOTAL_SIZE_FOUND = 1;
    /**
     * onScanComplete uses this as a progress value, not a time: the gap between it and the bar's
     * current progress is split evenly across the items.
     */
    private static final int PROGRESS_ANIMATION_DURATION = 7000;
    
    /**
     * Plays the slide-up of the loading layout and the list together in showScanResult; it is
     * ended in onDestroy.
     */
    AnimatorSet animatorSet;
    ListView listView;
    ArrayAdapter adapter;
    private Toolbar toolbar;
    
    /**
     * The slide-out animations started on each row of the list.
     */
    List slideAnimations;
    
    /**
     * Translation distance of the scan loading layout, in pixels.
     */
    int translationDistance;
    
    /**
     * Animates the scan counters up from zero.
     */
    ValueAnimator sizeAnimator;
    
    /**
     * The total junk size shown. A random size is used when none was found.
     */
    long totalSize;
    
    /**
     * The junk size passed in the launching intent.
     */
    long junkSizeExtra;
    
    /**
     * The useless file count passed in the launching intent.
     */
    int uselessCount;
    
    /**
     * Animates the junk size down to zero while cleaning.
     */
    ValueAnimator timeAnimator;
    
    /**
     * Drives the countdown on the circular progress bar before cleaning.
     */
    ValueAnimator countdownAnimator;

    /**
     * Drives the memory figure from animateRandomProgress; a new call cancels the running one
     * first.
     */
    private ValueAnimator memoryAnimator;
    /**
     * Moves the scan loading layout back into place.
     */
    ObjectAnimator scanLayoutAnimator;
    
    /**
     * The number of items to be cleaned.
     */
    int scanItemCount;
    
    /**
     * The delay before the countdown runnable runs, in milliseconds.
     */
    private long scanDelay;
    
    /**
     * Index of the latest item reported by onProgress, stored even after forwarding stops.
     */
    int scanIndex;
    /**
     * Share of the remaining progress per scanned item, set in onScanComplete.
     */
    int progressStep;
    /**
     * Bottom bar progress at the moment the scan completed.
     */
    int startProgress;
    
    /**
     * The total size from CleanerService.
     */
    long scannedSize;
    /**
     * Animates the bottom bar in animateProgress; each call cancels it and replaces it.
     */
    ValueAnimator progressAnimator;
    /**
     * Bound service whose cachedItems supply the junk list; onTotalSize always reads it, and
     * startScanAnimation reads it when no items are held yet, so it must be set before either
     * runs.
     */
    CleanerService cleanerService;
    
    /**
     * Decides in onCreate whether binding happens at all, and gets the first say on menu setup and
     * on the back key.
     */
    private BoostHelper boostHelper;
    
    /**
     * Set when startScanAnimation begins; after that onProgress and onTotalSize ignore further
     * service reports.
     */
    boolean cleanStarted = false;
    /**
     * Set only by finishClean while the activity is active; onDestroy uses it to choose between
     * the success bookkeeping and the failure log.
     */
    boolean cleanSuccess = false;

    /**
     * Flag whether the activity is at the foreground and is active.
     */
    boolean active = true;

    /**
     * The junk items to be cleaned, from the scan.
     */
    List junkItems;
    int progress;

    long junkSize;
    long lastJunkSize;
    
    /******************************************************************
     * Views of the scan and clean screen
     *****************************************************************/
    RadarScanView radarScanView;
    RadarViewGroup radarLayout;
    ImageView completeIcon;
    TextView junkFilesInfo;
    View scanningLayout;
    View scanLoadingLayout;
    TextView scanStatus;
    ProgressBar bottomProgressBar;
    View bottomBtnLayout;
    View cleanBtnBg;
    CircleProgressBar timeProgressbar;
    TextView timeProgress;
    ImageView bottomBtnTagIcon;
    TextView stopBtn;
    View timeProgressbarLayout;

    /**
     * Set only through markScanAnimationDone.
     */
    boolean scanAnimationDone = false;

    /**
     * Created with the activity so onCreate can bind with it and onDestroy can unbind it.
     */
    ServiceConnection serviceConnection = new CleanServiceConnection(this);

    /**
     * Attached to the bottom button only in startCountdown; onCreate leaves the button disabled
     * and without a listener.
     */
    View.OnClickListener cleanClickListener = new CleanNowClickListener(this);

    /**
     * Posted by onScanComplete after scanDelay, and removed by onCleared and onDestroy so it
     * cannot run after cleaning ends or the screen closes.
     */
    Runnable countdownRunnable = new CleanCountdownRunnable(this);
    
    /**
     * Attached to sizeAnimator in startScanAnimation.
     */
    Animator.AnimatorListener animatorEndListener = new CleanAnimatorEndListener(this);
    
    /**
     * Receives MSG_ADDING_ITEM, MSG_TOTAL_SIZE_FOUND and CLEAN_COMPLETE from the listener
     * callbacks; all its callbacks and messages are dropped in onDestroy.
     */
    CleanHandler handler = new CleanHandler(this);

    /**
     * Shows the countdown before cleaning and makes the clean button clickable.
     */
    static void startCountdown(CleanActivity activity) {
        activity.timeProgressbarLayout.setVisibility(View.VISIBLE);
        activity.bottomBtnTagIcon.setVisibility(View.GONE);
        activity.bottomBtnLayout.setEnabled(true);
        activity.bottomBtnLayout.setOnClickListener(activity.cleanClickListener);
        activity.timeProgressbar.setMax(100);
        // Counts 0 to 100 over four seconds, matching the bar maximum of 100 set just above.
        activity.countdownAnimator = ValueAnimator.ofInt(0, 100);
        activity.countdownAnimator.addUpdateListener(new CleanCountdownListener(activity));
        activity.countdownAnimator.addListener(new CleanCompleteAnimatorListener(activity));
        activity.countdownAnimator.setDuration(4000L);
        activity.countdownAnimator.start();
        // Stops the fade pulse that updateScanState started and shows the static border instead.
        activity.cleanBtnBg.clearAnimation();
        activity.cleanBtnBg.setBackgroundResource(R.drawable.clean_btn_border);
    }

    /**
     * Slides the loading layout from the raised offset of minus translationDistance, where
     * showScanResult leaves it, back to zero over 500 ms, with CleanStartListener attached.
     */
    static void resetScanLayout(CleanActivity activity) {
        activity.scanLayoutAnimator = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
                new float[]{-activity.translationDistance, 0.0f});
        activity.scanLayoutAnimator.addListener(new CleanStartListener(activity));
        activity.scanLayoutAnimator.setDuration(500L);
        activity.scanLayoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.scanLayoutAnimator.start();
    }

    /**
     * Returns the path of the item at the given index, wrapping around the list size.
     */
    static String getItemPath(int index, List items) {
        String path;
        if (items != null && !items.isEmpty()) {
            // Negative indexes map to the first item, and an index past the end wraps with the
            // modulo; with three items, index 7 reads item 1 and index -2 reads item 0.
            int position;
            if (index < 0) {
                position = 0;
            } else {
                position = index;
            }
            JunkItem item = (JunkItem) items.get(position
                    > items.size() - 1 ? index % items.size() : position);
            // A null item or an empty path gives null, and so does a null or empty list.
            path = item != null && !TextUtils.isEmpty(item.path) ? item.path : null;
        } else {
            path = null;
        }
        return path;
    }

    /**
     * Code 0 switches the button to scanning and code 1 to cleaning.
     */
    static void showScanState(CleanActivity activity, int code) {
        activity.updateScanState(code);
    }

    static void showProgress(CleanActivity activity, long currentSize, long maxSize) {
        activity.updateProgress(currentSize, maxSize);
    }

    /**
     * With totalSize at 0, updateProgress falls back to its fixed size bands instead of a percent.
     */
    static void showScannedSize(CleanActivity activity, long size, String status) {
        activity.showTotalSize(size);
        activity.scanStatus.setText(status);
        activity.updateProgress(size, activity.totalSize);
    }

    /**
     * Starts the cleaning stage: the radar restarts, the countdown hides, and timeAnimator runs
     * from size down to zero over three seconds, with the start size given to both listeners.
     */
    static void startCleanAnimation(CleanActivity activity, long size) {
        activity.startRadar();
        activity.timeProgressbarLayout.setVisibility(View.GONE);
        activity.bottomBtnTagIcon.setVisibility(View.VISIBLE);
        activity.bottomBtnTagIcon.setImageResource(R.drawable.ic_clean_on_button);
        // The size becomes a float so the animator interpolates between floats, matching the 0.0f
        // end value.
        float startSize = size;
        activity.timeAnimator = new ValueAnimator();
        activity.timeAnimator.setObjectValues(startSize, 0.0f);
        activity.timeAnimator.setDuration(3000L);
        activity.timeAnimator.addUpdateListener(new CleanTimeUpdateListener(activity, startSize));
        activity.timeAnimator.addListener(new CleanAnimatorListener(activity, startSize));
        activity.timeAnimator.start();
    }

    static void finishClean(CleanActivity activity) {
        // Only an activity that is still active counts as a success; leaving through home, back or
        // destroy clears active, so finishing then skips the log, the result page and the success
        // flag.
        if (activity.active) {
            EventLogger.logEvent(activity, "junkclean", "clean_success");
            activity.cleanSuccess = true;
            AppUtils.showResultPage(activity, activity.totalSize, "PAGE_CLEAN", true);
            // The last clean time is stored only when a nonzero size was cleaned.
            if (activity.totalSize > 0L && activity != null) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("SpeedBooster", MODE_PRIVATE).edit();
                editor.putLong("clean_complete_last_time", System.currentTimeMillis());
                editor.apply();
            }
        }
        // The activity finishes whether or not it was active.
        activity.finish();
    }

    static void startScanAnimation(CleanActivity activity) {
        // cleanStarted is set first, so onProgress and onTotalSize stop changing junkItems and
        // totalSize while the animation runs.
        activity.cleanStarted = true;
        activity.startScanning();
        activity.bottomProgressBar.setMax(100);
        activity.updateScanState(0);
        // The total size comes from the intent extra, then from the saved scan size, then from
        // AppUtils.randomSize(200, 1000) when both are zero.
        if (activity.junkSizeExtra > 0L) {
            activity.totalSize = activity.junkSizeExtra;
        } else {
            activity.totalSize = AppUtils.getScannedJunkSize(activity);
        }
        // The useless count comes from the intent, then from the saved empty-file count, then from
        // a random value between 100 and 399.
        if (activity.uselessCount == 0) {
            activity.uselessCount = activity == null ? 0
                    : activity.getSharedPreferences("SpeedBooster", MODE_PRIVATE).getInt("scanned_empty_files_count", 0);
        }
        if (activity.totalSize == 0L) {
            activity.totalSize = AppUtils.randomSize(200, 1000);
        }
        if (activity.uselessCount == 0) {
            activity.uselessCount = new Random().nextInt(300) + 100;
        }
        float count = activity.uselessCount;
        long size = activity.totalSize;
        Animator.AnimatorListener endListener = activity.animatorEndListener;
        // Copying cachedItems here needs cleanerService to be bound.
        if (activity.junkItems == null) {
            activity.junkItems = new ArrayList<>(activity.cleanerService.cachedItems);
        }
        if (activity.junkItems == null || activity.junkItems.isEmpty()) {
            // Build placeholder items from the saved or passed-in sizes
            activity.junkItems = new ArrayList<>();
            long[] sizes;
            // With no intent size, the four saved scan sizes are read; otherwise the sizes are
            // split from the intent size with random shares. Only indexes 1 to 3 feed the items
            // below, as cache, memory and thumbnails.
            if (activity.junkSizeExtra == 0L) {
                sizes = new long[4];
                if (activity != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("SpeedBooster", MODE_PRIVATE);
                    sizes[0] = sharedPreferences.getLong("scanned_junk_size", 0L);
                    sizes[1] = sharedPreferences.getLong("scanned_sys_cache_size", 0L);
                    sizes[2] = sharedPreferences.getLong("scanned_process_cache_size", 0L);
                    sizes[3] = sharedPreferences.getLong("scanned_thumbnail_size", 0L);
                }
            } else {
                long junkSize = activity.junkSizeExtra;
                Random random = new Random();
                // Example: junk 1000 with cache at 60% and thumbnails at 3% gives cache 600,
                // thumbnails 30 and memory 1000 - 600 - 30 = 370.
                int cachePercent = random.nextInt(10) + 60;
                int thumbnailPercent = random.nextInt(5) + 1;
                long cacheSize = cachePercent * junkSize / 100L;
                long thumbnailSize = thumbnailPercent * junkSize / 100L;
                sizes = new long[]{junkSize, cacheSize, junkSize - cacheSize - thumbnailSize, thumbnailSize};
            }
            JunkItem cacheItem = new JunkItem(activity,
                    activity.getString(R.string.cache_junk),
                    JunkType.APP_SYSTEM_CACHE, sizes[1],
                    CacheFlag.NORMAL, true);
            activity.junkItems.add(cacheItem);
            JunkItem memoryItem = new JunkItem(activity,
                    activity.getString(R.string.memory_junk),
                    JunkType.PROCESS_MEMORY, sizes[2],
                    CacheFlag.NORMAL, true);
            activity.junkItems.add(memoryItem);
            // The thumbnail placeholder gets the .thumbnails folder under the public DCIM
            // directory as its path.
            File thumbnailsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".thumbnails");
            JunkItem thumbnailItem = new JunkItem(activity,
                    activity.getString(R.string.gallery_thumbnails),
                    JunkType.PHOTO_THUMBNAILS, sizes[3],
                    CacheFlag.NORMAL, true);
            thumbnailItem.path = thumbnailsDir.getPath();
            activity.junkItems.add(thumbnailItem);
        }
        // Counts from 0 up to the useless count over two seconds; the listener also receives the
        // total size, and animatorEndListener is attached.
        activity.sizeAnimator = new ValueAnimator();
        activity.sizeAnimator.setObjectValues(0.0f, count);
        activity.sizeAnimator.setDuration(2000L);
        activity.sizeAnimator.addUpdateListener(new CleanSizeUpdateListener(activity, size, count));
        activity.sizeAnimator.addListener(endListener);
        activity.sizeAnimator.start();
    }

    /**
     * The bar, at a maximum of 10000 from startScanning, jumps to 500 and animates to 1000 over
     * two seconds, while the memory figure runs from 5120 to a random value between 5120 and
     * 25599.
     */
    static void startScanProgress(CleanActivity activity) {
        activity.startScanning();
        activity.bottomProgressBar.setProgress(500);
        activity.animateProgress(1000, 2000L);
        activity.animateRandomProgress(5120, new Random().nextInt(20480) + 5120, 2000L, true);
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markScanAnimationDone(CleanActivity activity) {
        activity.scanAnimationDone = true;
        return true;
    }

    /**
     * Slides each row out to the right, staggered 200 ms per position, so the third row starts 400
     * ms after the first.
     */
    static void slideOutItems(CleanActivity activity) {
        activity.slideAnimations = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            // Positions without a row view make getChildAt return null, and those positions are
            // skipped.
            View child = activity.listView.getChildAt(i);
            if (child != null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                animation.setStartOffset(i * 200);
                // Only the last adapter position gets CleanFadeOutListener, so it is attached
                // once; if that row has no view, no listener is attached.
                if (i == activity.adapter.getCount() - 1) {
                    animation.setAnimationListener(new CleanFadeOutListener(activity));
                }
                // Kept so onDestroy can cancel each one and clear its listener.
                activity.slideAnimations.add(animation);
                child.startAnimation(animation);
            }
        }
    }

    /**
     * Shows the per-type junk sizes and slides the list into view.
     */
    static void showScanResult(CleanActivity activity) {
        activity.stopRadar();
        activity.scanStatus.setText(activity.getString(R.string.ready_clean));
        activity.bottomProgressBar.setMax(100);
        activity.bottomProgressBar.setProgress(100);
        List items = activity.junkItems;
        Map sizes = new HashMap<>();
        if (items != null && items.size() != 0) {
            // A later item of the same type overwrites an earlier one, so the map holds one size
            // per type, not a sum.
            for (JunkItem item : (List<JunkItem>) items) {
                if (item.type == JunkType.APP_SYSTEM_CACHE) {
                    sizes.put(JunkType.APP_SYSTEM_CACHE, item.size);
                    continue;
                }
                if (item.type == JunkType.PHOTO_THUMBNAILS) {
                    sizes.put(JunkType.PHOTO_THUMBNAILS, item.size);
                    continue;
                }
                if (item.type == JunkType.PROCESS_MEMORY) {
                    sizes.put(JunkType.PROCESS_MEMORY, item.size);
                }
            }
            // Types with no item are shown as zero.
            if (!sizes.containsKey(JunkType.APP_SYSTEM_CACHE)) {
                sizes.put(JunkType.APP_SYSTEM_CACHE, 0L);
            }
            if (!sizes.containsKey(JunkType.PHOTO_THUMBNAILS)) {
                sizes.put(JunkType.PHOTO_THUMBNAILS, 0L);
            }
            if (!sizes.containsKey(JunkType.PROCESS_MEMORY)) {
                sizes.put(JunkType.PROCESS_MEMORY, 0L);
            }
        } else {
            // With no items at all, the total is split a third to cache and two thirds to memory;
            // a total of 900 gives 300 and 600.
            sizes.put(JunkType.APP_SYSTEM_CACHE, activity.totalSize * 1L / 3L);
            sizes.put(JunkType.PHOTO_THUMBNAILS, 0L);
            sizes.put(JunkType.PROCESS_MEMORY, activity.totalSize * 2L / 3L);
        }
        List summaryItems = new ArrayList<>();
        summaryItems.add(new ScanItem(activity,
                activity.getString(R.string.cache_junk),
                AppUtils.formatFileSize(((Long) sizes.get(JunkType.APP_SYSTEM_CACHE)).longValue())));
        summaryItems.add(new ScanItem(activity,
                activity.getString(R.string.gallery_thumbnails),
                AppUtils.formatFileSize(((Long) sizes.get(JunkType.PHOTO_THUMBNAILS)).longValue())));
        summaryItems.add(new ScanItem(activity,
                activity.getString(R.string.memory_junk),
                AppUtils.formatFileSize(((Long) sizes.get(JunkType.PROCESS_MEMORY)).longValue())));
        activity.adapter = new CleanFilesAdapter(activity, activity, summaryItems, summaryItems);
        activity.listView.setAdapter(activity.adapter);
        // Lifts the loading layout and the list together by translationDistance in 500 ms;
        // resetScanLayout later moves the layout back.
        activity.animatorSet = new AnimatorSet();
        ObjectAnimator layoutAnimator = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
                new float[]{0.0f, -activity.translationDistance});
        ObjectAnimator listAnimator = ObjectAnimator.ofFloat(activity.listView, "translationY",
                new float[]{0.0f, -activity.translationDistance});
        activity.animatorSet.addListener(new CleanEndAnimatorListener(activity));
        activity.animatorSet.playTogether(layoutAnimator, listAnimator);
        activity.animatorSet.setDuration(500L);
        activity.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.animatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        AppUtils.markFeatureUsed(this, 9);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);

        this.setTitle(this.getString(R.string.clean_function_entry_title));
        // Pixel distance used by the slide-up in showScanResult and by the slide-back in
        // resetScanLayout.
        this.translationDistance = this.getResources().getDimensionPixelSize(
                R.dimen.clean_loading_layout_translation);

        this.scanningLayout = this.findViewById(R.id.scanning_layout);
        this.scanLoadingLayout = this.findViewById(R.id.scan_loading_layout);

        // files list
        this.listView = (ListView) this.findViewById(R.id.lv);

        this.radarScanView = (RadarScanView) this.findViewById(R.id.scan_loading);

        this.completeIcon = (ImageView) this.findViewById(R.id.id_clean_complete_icon);

        this.junkFilesInfo = (TextView) this.findViewById(R.id.junk_files_info);

        this.scanStatus = (TextView) this.findViewById(R.id.scan_status);

        this.radarLayout = (RadarViewGroup) this.findViewById(R.id.rader_layout);
        this.bottomBtnLayout = this.findViewById(R.id.clean_bottom_btn_layout);
        this.cleanBtnBg = this.findViewById(R.id.clean_btn_bg);
        this.bottomBtnTagIcon = (ImageView) this.findViewById(R.id.clean_bottom_btn_tag_icon);

        this.timeProgressbarLayout = this.findViewById(R.id.timeProgressbarLayout);
        this.timeProgressbar = (CircleProgressBar) this.findViewById(R.id.timeProgressbar);

        this.timeProgress = (TextView) this.findViewById(R.id.timeProgress);
        this.stopBtn = (TextView) this.findViewById(R.id.clean_stop_btn);

        this.bottomProgressBar = (ProgressBar) this.findViewById(R.id.clean_bottom_progressBar);

        // prevent clicking before the scan starts
        this.bottomBtnLayout.setEnabled(false);
        this.bottomBtnLayout.setOnClickListener(null);

        // Extras are read here so junkSizeExtra and uselessCount are set before startScanAnimation
        // needs them.
        this.handleIntent(this.getIntent());

        this.boostHelper = new BoostHelper(this);
        // BoostHelper sees the launch intent first; the service is bound only when it reports that
        // it did not start.
        boolean started = boostHelper.interceptIntent(getIntent());

        boostHelper.serviceCallback = new CleanBindServiceCallback(this);

        // BIND_AUTO_CREATE creates the service if it is not already running.
        if (!started)
            CleanActivity.this.bindService(
                    new Intent(CleanActivity.this, CleanerService.class),
                    this.serviceConnection,
                    BIND_AUTO_CREATE);
    }

    private void handleIntent(Intent intent) {
        // Entrance logging checks the sources in the order toggle, notification, floating
        // notification, default, and logs only the first one present.
        if (intent != null) {
            this.junkSizeExtra = intent.getLongExtra("junk_size", 0L);
            this.uselessCount = intent.getIntExtra("useless_count", 0);

            String fromToggle = intent.getStringExtra("from_toggle");
            String fromNotification = intent.getStringExtra("from_notification");
            String fromFloatingNotification = intent.getStringExtra("from_floating_notification");

            if (fromToggle != null) {
                StatsLogger.logEntrance(CleanActivity.this, "toggle_clean");
                EventLogger.logEvent(CleanActivity.this, "notification", "click_toggle");
            } else if (fromNotification != null) {
                NotificationHelper.cancelNotification(CleanActivity.this, 119, false);
                StatsLogger.logEntrance(CleanActivity.this, "notify_clean");
                StatsLogger.logEventWithValue(CleanActivity.this, "clean_notice", fromNotification);
                EventLogger.logEvent(CleanActivity.this, "notification", "click_notice");
            } else if (fromFloatingNotification != null) {
                StatsLogger.logEntrance(CleanActivity.this, "floatingpage_clean");
            } else {
                StatsLogger.logEntrance(CleanActivity.this, "junk_clean");
            }

            // When a clean is still pending and the launch did not come from the notification,
            // both cleaned flags are cleared.
            if (fromNotification == null && AppUtils.isCleanPending(CleanActivity.this)) {
                AppUtils.setJunkCleaned(CleanActivity.this, false);
                AppUtils.setCleanedRecently(CleanActivity.this, false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance rereads the extras and logs the new entrance; the service is not bound
        // again.
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

    final void startRadar() {
        // Both radar views must exist; otherwise nothing happens.
        if (radarScanView != null && radarLayout != null) {
            radarScanView.setVisibility(View.VISIBLE);
            radarScanView.startScan();
            radarLayout.startScan();
        }
    }

    final void stopRadar() {
        if (radarScanView != null && radarLayout != null) {
            radarScanView.stopScan();
            radarLayout.stopScan();
        }
    }

    /**
     * Shows the finished state when the last clean is still fresh, instead of scanning again.
     */
    final void showCleanResult() {
        stopRadar();
        // The bottom button is hidden, so no clean can be started from this state.
        bottomBtnLayout.setVisibility(View.GONE);
        completeIcon.setVisibility(View.VISIBLE);
        scanStatus.setText(R.string.clean_complete);
    }

    @Override
    public final void onScanComplete(List junkItems) {
        // The list must not be empty, since its size is a divisor. Example: four items with bar
        // progress 1000 give a delay of 200 ms and a step of (7000 - 1000) / 4 = 1500.
        this.scanItemCount = junkItems.size();
        this.scanDelay = junkItems.size() * DELAY_BETWEEN_ANIMATIONS;
        this.progressStep = (PROGRESS_ANIMATION_DURATION - this.bottomProgressBar
                .getProgress()) / junkItems.size();
        this.startProgress = this.bottomProgressBar.getProgress();
        this.handler.postDelayed(this.countdownRunnable, scanDelay);
    }

    @Override
    public final void onCleared() {
        // Removing the pending countdown runnable keeps it from firing after cleaning is reported
        // complete.
        this.handler.removeCallbacks(this.countdownRunnable);
        this.handler.sendEmptyMessage(CLEAN_COMPLETE);
    }

    @Override
    public final void onProgress(int index, long junkSizeFound, JunkItem item) {
        this.scanIndex = index;
        // Items are forwarded only before cleaning starts and before the summary adapter is set;
        // later reports only update scanIndex.
        if (!cleanStarted && this.listView.getAdapter() == null) {
            Message msg = this.handler.obtainMessage();
            msg.obj = item;
            msg.what = MSG_ADDING_ITEM;
            Bundle bundle = new Bundle();
            bundle.putLong("size", junkSizeFound);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onTotalSize(long totalSize) {
        if (!cleanStarted) {
            this.scannedSize = totalSize;
            // junkItems is set here, so startScanAnimation does not copy the cache again; it
            // builds placeholders only if this copy is empty.
            this.junkItems = new ArrayList<>(this.cleanerService.cachedItems);
            this.totalSize = this.scannedSize;

            Bundle bundle = new Bundle();
            bundle.putLong("size", totalSize);
            Message msg = this.handler.obtainMessage();
            msg.obj = bundle;
            msg.what = MSG_TOTAL_SIZE_FOUND;
            this.handler.sendMessage(msg);
        }
    }

    final void startScanning() {
        startRadar();
        if (bottomProgressBar.getVisibility() == View.GONE) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
        stopBtn.setVisibility(View.VISIBLE);
        this.scanningLayout.setVisibility(View.VISIBLE);
        // The bar works on a 0 to 10000 scale while scanning; showScanResult and
        // startScanAnimation set it back to 100.
        bottomProgressBar.setMax(10000);
        bottomProgressBar.setProgress(0);
    }

    final void showTotalSize(long size) {
        // formatSize returns the number and the unit separately, so only the number is passed as
        // the highlighted part, with scale 2.5.
        String[] sizeValueUnit = AppUtils.formatSize(size);
        String junkInfoText = sizeValueUnit[0] + " " + sizeValueUnit[1];
        AppUtils.setHighlightedText(CleanActivity.this, this.junkFilesInfo, 2.5f, sizeValueUnit[0],
                junkInfoText, R.color.white);
    }

    final void animateProgress(int progress, long duration) {
        // Targets above 10000, the scanning maximum, are ignored. Each run starts from the bar's
        // current progress, so consecutive calls continue from where the last one stopped.
        if (progress <= 10000) {
            if (progressAnimator != null) {
                // Cancelling the old animator keeps two animators from writing to the bar at once.
                progressAnimator.cancel();
            }
            this.progressAnimator = ValueAnimator.ofInt(bottomProgressBar.getProgress(),
                    progress);
            this.progressAnimator.setDuration(duration);
            this.progressAnimator.setInterpolator(new LinearInterpolator());

            this.progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
            this.progressAnimator.start();
        }
    }

    final void animateRandomProgress(int start, int end, long duration, boolean isRandomMemory) {
        if (memoryAnimator != null) {
            memoryAnimator.cancel();
        }
        // isRandomMemory is passed through unchanged to MemoryUpdateListener.
        this.memoryAnimator = ValueAnimator.ofInt(start, end);
        this.memoryAnimator.setDuration(duration);
        this.memoryAnimator.setInterpolator(new LinearInterpolator());
        this.memoryAnimator.addUpdateListener(new MemoryUpdateListener(this, isRandomMemory));
        this.memoryAnimator.start();
    }

    private void updateProgress(long currentSize, long maxSize) {
        int progress = 0;
        // With a positive maximum the result is a percent: 50 of 200 gives 25. Without one, 1 GiB
        // is the scale: 1 GiB or more gives 90, an integer percent of 10 or less gives 10, 30 or
        // less gives 30, and anything else gives the percent itself, so 512 MiB gives 50.
        if (maxSize > 0) {
            progress = (int) (currentSize * 100 / maxSize);
        } else if (currentSize >= 1024 * 1024 * 1024) {
            progress = 90;
        } else if (currentSize * 100 / (1024 * 1024 * 1024) <= 10) {
            progress = 10;
        } else if (currentSize * 100 / (1024 * 1024 * 1024) <= 30) {
            progress = 30;
        } else {
            progress = (int) (currentSize * 100 / (1024 * 1024 * 1024));
        }
        this.bottomProgressBar.setProgress(progress);
    }

    private void updateScanState(int code) {
        // Code 0 shows the search icon and the scanning text, and 1 shows the clean icon and the
        // cleaning text; every code hides the countdown and starts the fade pulse on the button
        // background.
        if (code == 0) {
            this.bottomBtnTagIcon.setImageResource(R.drawable.action_resource_search);
            this.stopBtn.setText(R.string.scanning);

        } else if (code == 1) {
            this.bottomBtnTagIcon.setImageResource(R.drawable.ic_clean_on_button);
            this.stopBtn.setText(R.string.cleaning);
        }
        this.timeProgressbarLayout.setVisibility(View.GONE);
        Animation fadeInFadeOut = AnimationUtils.loadAnimation(CleanActivity.this,
                R.anim.fade_in_fade_out);
        this.cleanBtnBg.startAnimation(fadeInFadeOut);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.clean, menu);
        boostHelper.setupMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the toolbar home button clears active first, so a clean that finishes
        // later neither opens the result page nor counts as success.
        if (item.getItemId() == android.R.id.home) {
            active = false;
            CleanActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground lets finishClean count as a success again.
        active = true;
        EventLogger.logEvent(this, "junkclean", "null");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BoostHelper may consume the back key; only when it does not is active cleared and
            // back handled normally.
            if (boostHelper.handleBack())
                return true;
            active = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first, so end callbacks fired by the end() calls below see active as false.
        active = false;
        this.stopRadar();
        if (radarScanView != null) {
            radarScanView.stopScan();
        }
        // Each stage animator is ended in turn, which jumps it to its final value and may deliver
        // end events to its listeners.
        if (this.sizeAnimator != null) {
            this.sizeAnimator.end();
            this.sizeAnimator.addListener(null);
        }
        if (this.timeAnimator != null) {
            this.timeAnimator.end();
            this.timeAnimator.addListener(null);
        }
        if (this.cleanerService != null) {
            // Asks the service to cancel any clean still running.
            this.cleanerService.cancelClean();
        }
        if (this.animatorSet != null) {
            this.animatorSet.end();
            this.animatorSet.addListener(null);
        }
        if (this.countdownAnimator != null) {
            this.countdownAnimator.end();
            this.countdownAnimator.addUpdateListener(null);
            this.countdownAnimator.addListener(null);
        }
        if (this.scanLayoutAnimator != null) {
            this.scanLayoutAnimator.end();
            this.scanLayoutAnimator.addListener(null);
        }
        if (this.cleanBtnBg != null) {
            this.cleanBtnBg.clearAnimation();
        }
        if (this.slideAnimations != null) {
            for (Object animation : this.slideAnimations) {
                ((Animation) animation).cancel();
                ((Animation) animation).setAnimationListener(null);
            }
        }
        if (this.listView != null && this.adapter != null) {
            for (int i = 0; i < this.adapter.getCount(); i++) {
                View v = this.listView.getChildAt(i);
                if (v != null) {
                    v.clearAnimation();
                }
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.countdownRunnable);
            // removeCallbacksAndMessages(null) also drops queued scan messages, so handler does
            // not touch views after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.serviceConnection != null) {
            // unbindService throws when the connection was never bound, which happens when
            // BoostHelper handled the intent in onCreate; the catch covers that case.
            try {
                CleanActivity.this.unbindService(this.serviceConnection);
            } catch (Exception e) {
                // Ignore
            }
        }

        // Without a success only the failure is logged; with one, the cleaned and recent flags are
        // set, the pending flag is cleared, and CleanFinishedEvent is posted on the default
        // EventBus.
        if (!cleanSuccess) {
            EventLogger.logEvent(CleanActivity.this, "junkclean", "clean_fail");
        } else {
            AppUtils.setJunkCleaned(this, true);
            AppUtils.setCleanedRecently(this, true);
            AppUtils.setCleanPending(this, false);

            EventBus.getDefault().post(new CleanFinishedEvent());

        }

        // BoostHelper is released last, after the result has been recorded.
        this.boostHelper.destroy();

    }
}
