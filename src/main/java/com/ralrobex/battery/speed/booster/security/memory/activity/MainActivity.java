/*
 * Hosts the home screen: toolbar, side drawer, egg menu entry, update check and the binding to
 * CleanerService. onCreate does one-time setup, registers on EventBus and posts bindServiceTask on
 * the toolbar to run after 15 seconds. onResume posts resumeTask after 500 ms and onStop removes
 * it again. onDestroy cancels the update task, releases the egg ad listener, unregisters from
 * EventBus and calls stopCleanerService, which also removes any pending bind. The back key goes
 * through a fixed chain: balloons, then drawer, then the lock-charge prompt, then a two-press
 * exit.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.LocaleChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.notification.OverheatNotifier;
import com.ralrobex.battery.speed.booster.security.memory.receiver.ShortcutNotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import com.ralrobex.battery.speed.booster.security.memory.util.AccessibilityUtil;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.ReferrerReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.TorchController;
import com.ralrobex.battery.speed.booster.security.memory.util.UpdateCheckTask;
import com.ralrobex.battery.speed.booster.security.memory.view.CenteredImageSpan;
import com.fw.basemodules.ad.strategy.AdStrategy;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.impl.ConfigStrategy;
import com.fw.basemodules.ad.strategy.impl.EggStrategy;
import com.fw.basemodules.ad.strategy.impl.LockChargeStrategy;
import com.fw.basemodules.util.LockScreenUtils;
import com.fw.basemodules.helper.EggImageTarget;
import com.fw.basemodules.helper.EggMenuClickListener;
import com.fw.basemodules.helper.EggMenuHelper;
import com.fw.basemodules.helper.EggMenuListener;
import com.fw.basemodules.view.BalloonsView;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseDrawerActivity {
    /**
     * 退出提示是否已显示
     */
    boolean exitHintShown;

    /**
     * Set in onStop and read in onResume, so the egg menu is refreshed only when coming back from
     * a stopped state.
     */
    private boolean stopped = false;
    BalloonsView balloonsView;

    EggMenuHelper eggMenuHelper;
    /**
     * stopCleanerService unbinds and stops the service only when this is non-null.
     */
    CleanerService cleanerService;
    ServiceConnection serviceConnection = new MainServiceConnection(this);
    private Toolbar toolbar;

    RatingAndUpdateHelper ratingAndUpdateHelper;

    /**
     * Both runnables are posted on the toolbar's handler, so removeCallbacks on the toolbar is
     * what cancels them.
     */
    private Runnable resumeTask = new MainDelayedTaskRunnable(this);
    private Runnable bindServiceTask = new MainBindServiceRunnable(this);
    private EggMenuListener eggListener = new MainEggListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ratingAndUpdateHelper = RatingAndUpdateHelper.create(this);
        balloonsView = (BalloonsView) findViewById(R.id.balloon_view);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        // 使用Toolbar作为ActionBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 设置ActionBarToggle
        toolbar.setNavigationIcon(R.drawable.toolbar_slide);
        // 设置toolbar标题
        getSupportActionBar().setTitle(
                getString(R.string.app_name_simple));
        // The shortcut is created only while the is_created_clean_shortcut preference is false or
        // absent.
        if (!getSharedPreferences("SpeedBooster", MODE_PRIVATE).getBoolean("is_created_clean_shortcut", false)) {
            AppUtils.createCleanShortcut(getApplicationContext());
        }

        setupDrawer();

        // With accessibility off, the guide flag is set so that the guide can be shown later.
        if (!AccessibilityUtil.isEnabled(this)) {
            AppUtils
                    .setShowAccessibilityGuide(MainActivity.this, true);
        }

        // Kept on ratingAndUpdateHelper so onDestroy can cancel it.
        ratingAndUpdateHelper.updateTask = new UpdateCheckTask(ratingAndUpdateHelper);
        ratingAndUpdateHelper.updateTask.start(new Void[0]);

        // 判断是否需要更改通知栏手电筒快捷显示
        if (AppUtils.isShortcutNotificationEnabled(this)) {
            ShortcutNotificationHelper.showShortcutNotification(
                    this, TorchController.getInstance(this).isTorchOn());
        }
        // The overheat alert: a CPU check every 5 minutes, 12 times (the first hour).
        OverheatNotifier.scheduleCheck(getApplicationContext(), new AdStrategy("overheat"), 12);

        eggMenuHelper = new EggMenuHelper(this,
                balloonsView, eggListener);
        // Paired with unregister in onDestroy. The onEventMainThread methods receive CpuCoolEvent
        // and LocaleChangedEvent on the main thread.
        EventBus.getDefault().register(this);
        // The service is bound 15 seconds after creation; if the activity is destroyed first,
        // stopCleanerService removes this callback and the bind never happens.
        toolbar.postDelayed(bindServiceTask, 15000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ReferrerReporter.sendStat(this,
                "stat/login", null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);

        // Egg entry shown as an action view in the toolbar
        EggMenuHelper helper = eggMenuHelper;
        // The menu is handed to the helper before the egg item is added, so the helper can reach
        // the item later.
        helper.menu = menu;
        if (helper.showEgg) {
            MenuItem eggItem = helper.menu.add(0, 1, 1, com.fw.basemodules.R.string.app_name);
            if (eggItem != null) {
                eggItem.setVisible(helper.showEgg);
                eggItem.setActionView(helper.actionView);
                eggItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                helper.actionView.setOnClickListener(new EggMenuClickListener(helper));
                // Mode 0 shows the animated egg view and hides the static image; any other mode
                // does the reverse.
                if (helper.mode == 0) {
                    helper.eggView.setVisibility(View.VISIBLE);
                    helper.eggImage.setVisibility(View.GONE);

                    // First egg strategy that provides image urls
                    List imageUrls = null;
                    Iterator iterator = StrategyManager.getInstance(helper.context).strategies.iterator();
                    // Walks the strategies in order and stops at the first EggStrategy whose
                    // config carries a non-null URL list; strategies of other types are skipped.
                    while (iterator.hasNext()) {
                        Strategy strategy = (Strategy) iterator.next();
                        if (strategy instanceof EggStrategy) {
                            ConfigStrategy eggStrategy = (EggStrategy) strategy;
                            if (eggStrategy.config != null && eggStrategy.config.egg != null) {
                                imageUrls = eggStrategy.config.egg.imageUrls;
                            }
                            if (imageUrls != null) {
                                break;
                            }
                        }
                    }

                    String imageUrl = null;
                    if (imageUrls != null && !imageUrls.isEmpty()) {
                        // Picks one URL at random. With three URLs, nextInt(3) gives index 0, 1 or
                        // 2. A missing or empty list falls back to the bundled egg drawable.
                        imageUrl = (String) imageUrls.get(new Random().nextInt(imageUrls.size()));
                    }
                    if (imageUrl == null) {
                        helper.eggView.setBackgroundResource(com.fw.basemodules.R.drawable.ic_menu_egg);
                        helper.eggImage.setImageResource(com.fw.basemodules.R.drawable.ic_menu_egg);
                    } else {
                        Picasso.with(helper.context).load(imageUrl).into(new EggImageTarget(helper, imageUrl));
                        // Only non-GIF images shake, and only when the helper allows shaking.
                        if (!imageUrl.endsWith(".gif") && helper.shakeEnabled) {
                            Animation shake = AnimationUtils.loadAnimation(helper.context,
                                    com.fw.basemodules.R.anim.shake_anim);
                            helper.eggView.startAnimation(shake);
                        }
                    }
                } else {
                    helper.eggView.setVisibility(View.GONE);
                    helper.eggImage.setVisibility(View.VISIBLE);
                }
            }
        }

        // 设置白名单点击标题改变
        MenuItem ignoreList = menu.findItem(R.id.action_ignore_list);
        // The leading "*" is a placeholder character; the span over index 0 to 1 draws an icon in
        // its place, so the title shows the icon, two spaces and the text.
        SpannableString ignoreTitle = new SpannableString("*  "
                + getString(R.string.ignore_list));
        ignoreTitle.setSpan(new CenteredImageSpan(this), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ignoreList.setTitle(ignoreTitle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The home button toggles the drawer instead of navigating up.
            case android.R.id.home:
                toggleDrawer();
                return true;

            case R.id.action_ignore_list:
                Intent intentStatus = new Intent(this,
                        AppsStatusManagerActivity.class);
                // PAGE_TARGET 1 is passed to AppsStatusManagerActivity, which reads it when it
                // opens.
                intentStatus
                        .putExtra("PAGE_TARGET", 1);
                startActivity(intentStatus);
                return false;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first hides the balloons if they are visible and showing, then closes an open
            // drawer; each of these consumes the key.
            if (balloonsView != null
                    && balloonsView.getVisibility() == View.VISIBLE
                    && balloonsView.showing) {
                balloonsView.setShowing(false);
                return true;
            } else {
                if (isDrawerOpen()) {
                    closeDrawer();
                    return true;
                }
                boolean locked = false;
                // The lock-charge prompt is considered only while the lock screen is off, and only
                // when the strategy exists and canShow allows it; recordShow logs this showing.
                if (!LockScreenUtils.isLockScreenEnabled(this)) {
                    StrategyManager adStrategyManager = StrategyManager
                            .getInstance(this);
                    LockChargeStrategy lockChargeStrategy = (LockChargeStrategy) adStrategyManager
                            .getStrategy(LockChargeStrategy.class);
                    if (lockChargeStrategy != null
                            && adStrategyManager.canShow(
                            lockChargeStrategy, null)) {
                        locked = true;
                        lockChargeStrategy.recordShow();
                    }

                }
                if (locked) {
                    startActivity(new Intent(MainActivity.this,
                            LockChargeNotifyActivity.class));
                }
                // When the prompt opens, the key is consumed and the exit hint is skipped, so this
                // press neither counts toward nor triggers an exit.
                if (locked) {
                    return true;
                }
                // The first press that gets here shows the hint, and any later one finishes. The
                // flag is set only here and never cleared in this class.
                if (!exitHintShown) {
                    exitHintShown = true;
                    Toast.makeText(this, getString(R.string.exit_hint),
                            Toast.LENGTH_SHORT).show();

                } else {
                    finish();
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume and removed in onStop, so the task runs only if the screen stays
        // visible for 500 ms.
        toolbar.postDelayed(resumeTask, 500);

        // The refresh runs only after a stop and only when the egg is not in mode 0.
        if (stopped && eggMenuHelper.mode != 0) {
            eggMenuHelper.refresh();
        }

    }

    public void onEventMainThread(CpuCoolEvent event) {
        // drawerFragment can be null before the drawer is set up, so the event is ignored then;
        // otherwise the drawer's CPU temperature is hidden and the fragment is marked paused.
        if (event != null && drawerFragment != null) {
            drawerFragment.paused = true;
            drawerFragment.cpuTempView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LocaleChangedEvent event) {
        if (event != null) {
            // Finishing and then starting the same intent rebuilds the screen, so its resources
            // load again in the new language.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update task stored in onCreate is cancelled so that it does not outlive the
        // activity.
        if (ratingAndUpdateHelper.updateTask != null) {
            ratingAndUpdateHelper.updateTask.cancelTask();
        }
        EggMenuHelper helper = eggMenuHelper;
        // The egg ad listener is removed and the loader cleared under the same key, so the loader
        // no longer refers to this activity.
        if (helper.adLoader != null) {
            helper.adLoader.removeListener(109, helper.adListener);
            helper.adLoader.clear(109);
        }
        EventLogger.flush(this);
        // Paired with register in onCreate, so that events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        stopCleanerService();

    }

    @Override
    protected void onStop() {
        // Set before super.onStop so the flag is already true for the next onResume.
        stopped = true;
        super.onStop();
        toolbar.removeCallbacks(resumeTask);
    }

    public final void stopCleanerService() {
        // The pending bind is removed first so that it cannot bind again after the service is
        // stopped.
        toolbar.removeCallbacks(bindServiceTask);
        if (cleanerService != null) {
            try {
                // unbindService throws if the connection is not bound; the error is printed and
                // stopService still runs.
                unbindService(serviceConnection);// 解除绑定
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, CleanerService.class);
            stopService(intent);
        }
    }

    /**
     * BaseDrawerActivity has already put the side menu in place; the home screen also lets it be
     * swiped open.
     */
    final void setupDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    final void toggleDrawer() {
        // Opens a closed drawer and closes an open one.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }
}
