/*
 * Drives the home screen. It binds the storage, RAM, CPU and battery widgets, starts their
 * loaders, runs the boost button's animation chain and reacts to EventBus events. The helper
 * classes in this package read and write its package-private fields directly, so those fields are
 * state shared among them. onActivityCreated has to run before any loader, post or event: it
 * creates the handler, loads colors and drawables and registers with EventBus. onDestroyView stops
 * the loops and animations. isResumed decides whether finished boost work may open the result
 * page.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.BatteryOptimizeActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.event.BoostCompleteEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.CleanFinishedEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.JunkSizeEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.ReverseCircularParticlesView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * 进度动画的显示模式: 0按MB显示, 1按10MB为单位显示
     */
    final int defaultMode = 0;
    /**
     * Equals the literal 1 that JunkSizeAnimationListener and JunkSizeUpdateListener check.
     * Neither of them reads this field.
     */
    final int alternateMode = 1;
    HashMap extras = new HashMap();
    /**
     * 页面处于前台时为true,加速动画结束时据此决定是否展示结果
     */
    boolean isResumed = true;
    /**
     * Created in onActivityCreated on the main thread, so every post and delayed refresh runs on
     * the UI thread. It is null until then.
     */
    Handler handler;
    /**
     * This is a single shared instance, so handler.removeCallbacks in onDestroyView() and in the CpuCoolEvent
     * handler can find and cancel the pending post.
     */
    Runnable cpuTempRefresher = new CpuTempRefreshRunnable(this);
    /**
     * ScanAnimationListener replaces it on every boost, so only the latest spin is kept, and that
     * is the one onDestroyView cancels.
     */
    ObjectAnimator rotateAnimator;
    private View cleanEntryLayout;
    private View boostEntryLayout;
    private View batteryEntryLayout;
    private View cpuCoolerEntryLayout;
    ReverseCircularParticlesView particlesView;
    /**
     * ParticlesStartRunnable replaces it after cancelling the previous one. BoostAnimationListener
     * and onDestroyView both end it.
     */
    ValueAnimator particlesAnimator;
    private View mainLargeButton;
    View mainLargeButtonInside;
    View mainLargeButtonShadow;
    private View mainLightning;
    private Animation scaleDownAnimation;
    private Animation scaleUpAnimation;
    /**
     * A pixel size read from dimens. ParticlesStartRunnable halves it to get the particle circle's
     * center and radius.
     */
    int circleHeight;
    /**
     * 加速动画结束后要显示的结果数值
     */
    long boostedMemory;
    /**
     * Kept in a field so onDestroyView() can stop it if the page goes away in the middle of a boost.
     */
    AsyncWorker cleanTask;
    int scanCount;

    ImageView boostLoadingIcon;
    View boostCenterTitle;
    TextView storageSizeText;
    TextView ramSizeText;
    TextView cpuTempText;
    TextView batteryLevelText;
    TextView junkCleanTitle;
    CircleProgressView storageProgress;
    CircleProgressView ramProgress;
    ProgressBar batteryProgress;
    ImageView cpuIcon;
    ImageView batteryIcon;
    Drawable batteryProgressDrawable;
    Drawable batteryProgressRedDrawable;
    private StorageSizeTask storageTask;
    private MemoryUsageTask ramTask;
    int colorRed;
    /**
     * The storage bar's progress color. The battery and CPU texts also use it as their normal
     * color, and colorRed as their alert color.
     */
    int colorNormal;
    int colorStorageBackground;
    int colorRamBackground;
    /**
     * The same instance must reach registerReceiver in onResume() and unregisterReceiver in onStop(), so it is
     * final.
     */
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        mainLargeButton = root.findViewById(R.id.main_large_btn);
        mainLargeButtonInside = root.findViewById(R.id.main_large_btn_inside);
        boostLoadingIcon = (ImageView) root.findViewById(R.id.boost_loading);
        particlesView = (ReverseCircularParticlesView) root.findViewById(R.id.particles_view);
        cleanEntryLayout = root.findViewById(R.id.clean_entry_layout);
        boostEntryLayout = root.findViewById(R.id.boost_entry_layout);
        batteryEntryLayout = root.findViewById(R.id.battery_entry_layout);
        cpuCoolerEntryLayout = root.findViewById(R.id.cpu_cooler_entry_layout);
        mainLargeButtonShadow = root.findViewById(R.id.main_large_btn_shadow);
        mainLightning = root.findViewById(R.id.main_lightning);
        boostCenterTitle = root.findViewById(R.id.boost_center_title);
        storageProgress = (CircleProgressView) root.findViewById(R.id.storage_progress);
        ramProgress = (CircleProgressView) root.findViewById(R.id.ram_progress);
        batteryProgress = (ProgressBar) root.findViewById(R.id.main_battery_pb);
        junkCleanTitle = (TextView) root.findViewById(R.id.junk_clean_title);
        storageSizeText = (TextView) root.findViewById(R.id.storage_size);
        ramSizeText = (TextView) root.findViewById(R.id.ram_size);
        cpuTempText = (TextView) root.findViewById(R.id.cpu_temp_size);
        batteryLevelText = (TextView) root.findViewById(R.id.battery_level);
        cpuIcon = (ImageView) root.findViewById(R.id.main_cpu_icon);
        batteryIcon = (ImageView) root.findViewById(R.id.main_battery_icon);
        // The four entry tiles share onClick below, which dispatches on view id. The large button
        // has its own listener.
        boostEntryLayout.setOnClickListener(this);
        cleanEntryLayout.setOnClickListener(this);
        batteryEntryLayout.setOnClickListener(this);
        cpuCoolerEntryLayout.setOnClickListener(this);
        scaleDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down);
        scaleUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up);
        // Tapping starts the chain BoostClickListener, then ScanAnimationListener, then
        // BoostAnimationListener.
        mainLargeButton.setOnClickListener(new BoostClickListener(this));

        EventLogger.logEvent(getActivity(), "homepage", "null");
        return root;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The handler must exist before scheduleCpuRefresh, updateProgress or any CPU
        // temperature callback posts to it.
        handler = new Handler();
        colorNormal = ContextCompat.getColor(getActivity(),
                R.color.main_storage_pb_progress);
        colorStorageBackground = ContextCompat.getColor(getActivity(), R.color.main_storage_pb_bg);
        colorRed = ContextCompat.getColor(getActivity(),
                R.color.main_pb_progress_red);
        colorRamBackground = ContextCompat.getColor(getActivity(), R.color.main_ram_pb_bg);
        batteryProgressDrawable = ContextCompat.getDrawable(getActivity(),
                R.drawable.main_battery_progressbar);
        batteryProgressRedDrawable = ContextCompat.getDrawable(getActivity(),
                R.drawable.main_battery_progressbar_red);
        // Must be set before any boost, because ParticlesStartRunnable reads it.
        circleHeight = getResources().getDimensionPixelSize(R.dimen.home_boost_cirlce_height);
        // Starts the CPU temperature loop. The first read is posted with no delay.
        scheduleCpuRefresh();
        // The storage size and RAM usage loads start here; each task gets this fragment.
        storageTask = new StorageSizeTask(this);
        storageTask.start(new Void[0]);
        startRamLoad();
        // Starts the button's breathing effect as soon as the page is first shown.
        startMainButtonFade();
        // Paired with unregister in onDestroyView().
        EventBus.getDefault().register(this);
    }

    /**
     * 主界面清理按键呼吸特效
     */
    final void startMainButtonFade() {
        // Also called from BoostAnimationListener.onAnimationEnd, which can run after the fragment
        // is detached. Without the isAdded check, getActivity() could be null when loading the
        // animation.
        if (isAdded()) {
            mainLargeButtonShadow.setVisibility(View.VISIBLE);
            Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.fade_in_fade_out);
            mainLargeButtonShadow.startAnimation(fadeAnimation);
        }
    }

    private void startRamLoad() {
        // Also called for each BoostCompleteEvent. Every call builds a new MemoryUsageTask, and
        // the field keeps only the latest one.
        if (isAdded()) {
            ramTask = new MemoryUsageTask(this);
            ramTask.start(new Void[0]);
        }
    }

    /**
     * 读取CPU温度并刷新显示
     */
    final void scheduleCpuRefresh() {
        // Posts a new CpuTempRunnable rather than the shared cpuTempRefresher. Because of that,
        // removeCallbacks(cpuTempRefresher) does not remove a read queued through this method.
        handler.post(new CpuTempRunnable(this));
    }

    /**
     * 延迟一秒后播放圆形进度条的动画
     */
    final void updateProgress(CircleProgressView progressView, long value, long total, TextView progressText) {
        // Each call posts its own runnable holding value and total as longs.
        // ProgressUpdateListener later reduces them to an int percent.
        handler.postDelayed(new ProgressAnimationRunnable(this, value, total, progressView, progressText), 1000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering instead of waiting for the next change.
        getActivity().registerReceiver(batteryReceiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
        try {
            // unregisterReceiver throws if the receiver is not registered. The exception is
            // printed and swallowed so onStop can finish.
            getActivity().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // isResumed goes false in onStop(), onPause() and onDestroyView(); only onResume() sets it
        // back to true.
        isResumed = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isResumed = false;
        // Teardown stops the CPU temperature loop, the shadow animation, the particles, the
        // rotation and any running cleanTask. Each reference is null-checked because a boost may
        // never have run.
        if (handler != null) {
            handler.removeCallbacks(cpuTempRefresher);
        }
        if (mainLargeButtonShadow != null) {
            if (mainLargeButtonShadow.getAnimation() != null) {
                mainLargeButtonShadow.clearAnimation();
            }
        }
        EventBus.getDefault().unregister(this);
        if (particlesAnimator != null) {
            particlesAnimator.end();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (cleanTask != null) {
            cleanTask.cancelTask();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the four entry tiles use this listener. Any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.clean_entry_layout:
                // The cleaner service is stopped only when getActivity() is a MainActivity; CleanActivity
                // opens either way.
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.stopCleanerService();
                }
                Intent intent = new Intent(getActivity(), CleanActivity.class);
                startActivity(intent);
                break;
            case R.id.boost_entry_layout:
                startActivity(new Intent(getActivity(), BoostActivity.class).putExtra("view_id", 10));
                break;
            case R.id.cpu_cooler_entry_layout:
                Intent coolerIntent = new Intent(getActivity(), CpuCoolerActivity.class);
                coolerIntent.putExtra("target", "cooler");
                coolerIntent.putExtra("from_home", "home");
                startActivity(coolerIntent);
                break;
            case R.id.battery_entry_layout:
                startActivity(new Intent(getActivity(), BatteryOptimizeActivity.class));
                break;
        }
    }

    /**
     * 重新载入RAM大小
     */
    public void onEventMainThread(BoostCompleteEvent boostCompleteEvent) {
        if (boostCompleteEvent == null) {
            return;
        }
        startRamLoad();
    }

    public void onEventMainThread(CpuCoolEvent cpuCoolEvent) {
        // Readings of zero or below are ignored and the loop is left as it was. The 60-degree red
        // threshold is the same as in CpuTempCallback.
        if (cpuCoolEvent != null && cpuCoolEvent.temperature > 0) {
            cpuTempText.setText(AppUtils.formatTemperature(getActivity(), cpuCoolEvent.temperature));
            cpuTempText.setTextColor(cpuCoolEvent.temperature > 60 ? colorRed
                    : colorNormal);
            cpuIcon.setImageResource(cpuCoolEvent.temperature > 60 ? R.drawable.ic_main_cpu_red
                    : R.drawable.ic_main_cpu);
            // Removing first leaves a single pending refresh. The next read is pushed to 10 s
            // instead of the loop's usual 2 s, so the cooled value stays on screen longer.
            handler.removeCallbacks(cpuTempRefresher);
            handler.postDelayed(cpuTempRefresher, 10000L);
        }
    }

    public void onEventMainThread(JunkSizeEvent junkSizeEvent) {
        // A null event or a zero size does nothing and stores no reminder time.
        if (junkSizeEvent == null || junkSizeEvent.junkSize == 0L) {
            return;
        }
        Context context = getActivity();
        boolean canShowReminder;
        // With no activity there is nowhere to read preferences from, so no reminder is shown.
        if (context != null) {
            long lastReminderTime = context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE)
                    .getLong("last_junk_file_reminder_time", 0L);
            // 间隔一天提醒一次
            if (System.currentTimeMillis() - lastReminderTime > 86400000L) {
                // One day is 86400000 ms. If the last reminder was 25 hours ago, the flag is set
                // to true again and the reminder may show.
                AppUtils.setCanShowJunkReminder(context, true);
                canShowReminder = true;
            } else {
                // Within the day, the stored flag decides; it defaults to true if it was never
                // written.
                canShowReminder = context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE)
                        .getBoolean("can_show_junk_reminder", true);
            }
        } else {
            canShowReminder = false;
        }

        if (canShowReminder) {
            long junkSize = junkSizeEvent.junkSize;
            // 104857600 bytes is 100 MiB, so smaller junk shows nothing. The zero check repeats
            // the one at the top.
            if (junkSize != 0L && junkSize >= 104857600L) {
                // Clears the label so the animated number takes its place.
                junkCleanTitle.setText("");
                // Above 1073741824 bytes (1 GiB), the first phase counts 0 to 1024 in mode 0 over
                // 4 s, and then JunkSizeAnimationListener runs the second phase. Exactly 1 GiB
                // takes the else branch.
                if (junkSize > 1073741824L) {
                    animateProgress(0, 1024, 4000L, defaultMode, new JunkSizeAnimationListener(this, junkSize));
                } else {
                    // Bytes become whole MB. 524288000 bytes gives 500, counted in 3 s.
                    animateProgress(0, (int) (junkSize / 1048576L), 3000L, defaultMode, null);
                }
                Context currentContext = getActivity();
                // The time is stored only when an animation actually played, so junk under 100 MiB
                // leaves the one-day window unchanged.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentContext != null) {
                    currentContext.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit()
                            .putLong("last_junk_file_reminder_time", currentTimeMillis).commit();
                }
            }
        }
    }

    /**
     * 清理完成后重新载入存储大小,同时恢复清理按键上面文字.
     */
    public void onEventMainThread(CleanFinishedEvent cleanFinishedEvent) {
        if (cleanFinishedEvent != null) {
            // Restores the label that the animated number replaced. The white color overrides the
            // gray or low-score color that JunkSizeUpdateListener set.
            junkCleanTitle.setText(R.string.junk_clean);
            junkCleanTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            StorageSizeTask storageSizeTask = new StorageSizeTask(this);
            storageSizeTask.start(new Void[0]);
        }
    }

    /**
     * 播放垃圾大小的数字动画
     */
    final void animateProgress(int startValue, int endValue, long animationDuration, int progressMode, Animator.AnimatorListener animatorListener) {
        // Each call builds a new animator that is not stored anywhere.
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(new Object[]{Integer.valueOf(startValue), Integer.valueOf(endValue)});
        animator.setDuration(animationDuration);
        // progressMode tells JunkSizeUpdateListener how to read each animated integer: 0 as MB, 1
        // as units of 10 MiB.
        JunkSizeUpdateListener updateListener = new JunkSizeUpdateListener(this, progressMode);
        animator.addUpdateListener(updateListener);
        // A listener lets a later phase start when this one ends; JunkSizeAnimationListener uses
        // that.
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }
}
