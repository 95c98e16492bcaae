/*
 * Shows the result screen after a boost, junk clean, CPU cooling, battery saving or notification
 * clean, chosen by the PAGE_FROM extra, with the amount taken from TOTAL_BOOSTED_MEMORY. onCreate
 * reads the extras and sets the title and icons. It then plays a one second reveal of the rocket
 * and stars or, for the notification clean, calls tryShowAd(true) at once. tryShowAd looks up a
 * cached native ad for pageType and hands off to showFinishContent. That method shows the full
 * screen ad (1), the result summary with a feature list from buildEntryList (0), or a built in
 * lock screen promotion (2). The animation methods chain through listener classes given this
 * activity; nearly every branch compares pageFrom, and onDestroy destroys this page's cached ads
 * and posts a completion event for the cooler, boost and home pages.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.battery.BatteryHelper;
import com.ralrobex.battery.speed.booster.security.memory.battery.BatteryInfo;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;
import com.ralrobex.battery.speed.booster.security.memory.event.BoostCompleteEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.RevealInterpolator;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.cache.AdCacheManager;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.core.NativeAd2;
import com.fw.basemodules.ad.model.AdGroup;
import com.fw.basemodules.ad.model.AdItem;
import com.fw.basemodules.ad.model.AdResponse;
import com.fw.basemodules.ad.model.AdResponseCache;
import com.fw.basemodules.ad.tracker.AdTracker;
import com.fw.basemodules.ad.strategy.AdStrategy;
import com.fw.basemodules.ad.view.AdFullScreenStyle;
import com.fw.basemodules.ad.view.DelayedAdCheckRunnable;
import com.fw.basemodules.ad.view.FullScreenAdListener;
import com.fw.basemodules.util.DebugConfig;
import com.fw.basemodules.util.LockScreenUtils;
import com.fw.basemodules.view.RobotoTextView;
import com.fw.basemodules.view.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BoostFinishActivity extends BaseActivity {
    /**
     * Source page name from the PAGE_FROM extra, such as PAGE_BOOST or PAGE_CLEAN; it picks the
     * title, icons, texts, list entries and the event posted on destroy.
     */
    String pageFrom;
    LayoutInflater layoutInflater;
    /**
     * Numeric page key derived from pageFrom in onCreate: 10 boost, 1 home, 5 cooler, 9 clean, 13
     * battery, 17 notification clean, otherwise left at 0. It keys the ad cache, the ad response
     * cache and ad tracking.
     */
    private int pageType;
    
    // Ad stuffs
    NativeAd nativeAd;
    /**
     * Set in tryShowAd; onDestroy uses it to destroy the ads cached under pageType, so nothing is
     * destroyed if tryShowAd never ran.
     */
    private AdCacheManager adCacheManager;
    private BaseAd adPlacement;
    /**
     * Placement id of the first item in the cached ad's group; stays empty when the group has no
     * items, and goes to impression tracking and the ad listener.
     */
    private String adPlacementId = "";
    
    //////////////////////////////////////////////////
    // Complete layout stuffs
    /////////////////////////////////////////////////
	private Toolbar toolbar;
    ListView listView;
    BoostFinishListAdapter entryAdapter;
    /**
     * Result list from buildEntryList, filled only when the summary content is shown; its size
     * sets the height of the summary layout.
     */
    List entries;

    private LinearLayout headerContainer;
    private LinearLayout completeLayout;

    private View boostCompleteLayout;
    View rocketTail;
    ImageView rocket;
    ImageView firstStar;
    ImageView secondStar;
    ImageView thirdStar;

    View cleanedSizeInfo;
    TextView cleanedSize;
    TextView cleanedInfoSummary;

    /**
     * Text shown under the counted amount, picked per page in startCleanedInfoAnimation.
     */
    int summaryResId;

    /**
     * Pixel offsets read from dimensions: the rocket rises from rocketTranslation to 0 and each
     * star drops from minus starTranslation to 0.
     */
    private int rocketTranslation;
    private int starTranslation;

    /**
     * Amount from TOTAL_BOOSTED_MEMORY, 0 when absent. Its unit depends on the page: a size passed
     * to AppUtils.formatSize, minutes on the battery page, or a notification count on the
     * notification clean page.
     */
    long totalBoostedMemory;
    private TextView cleanFilesSize;
    private TextView cleanCompleteTip;

    /**
     * Resolved accent color, used for the remaining time text on the battery page.
     */
    private int accentColor;

    ///////////////////////////////////////////////////
    // Finish ad layout stuffs
    ///////////////////////////////////////////////////
    private AdFullScreenStyle adLayout;
    private ImageView adFlagImage;
    /**
     * Read from the IS_DIRECT_FINISH extra, false when absent.
     */
    boolean isDirectFinish = false;
    /**
     * Battery details group built in onCreate only for the battery page; null for every other
     * page.
     */
    InfoGroup batteryInfo = null;
	
	private int stateCode = 0;
    /**
     * Set to true as soon as showFinishContent runs, whichever content it then shows.
     */
    boolean resultShown = false;

    // Runs the next step on the main thread right after the current one.
    void postShowResult() {
        // A Handler created here binds to the calling thread's looper, so with a zero delay
        // SlideInRunnable runs after the message being handled finishes, not inside it.
        new Handler().postDelayed(new SlideInRunnable(this), 0L);
    }

    // Shows the number of cleaned notifications as the headline.
    void showNotificationCount() {
        // totalBoostedMemory is read as a notification count here, and the plural string is used
        // even for one, unlike the summary content, which picks a singular string for exactly 1.
        cleanedSize.setVisibility(View.VISIBLE);
        cleanedInfoSummary.setText(R.string.cleaned);
        AppUtils.setHighlightedText(this, cleanedSize, 1.0f, String.valueOf(totalBoostedMemory),
                getString(R.string.bottom_sheet_list_title2, String.valueOf(totalBoostedMemory)),
                R.color.theme_color_accent);
    }

    // Fades in the cleaned size info and, if something was released, counts it up.
    void startCleanedInfoAnimation() {
        // Boost and home keep released; clean, battery and cooler each pick their own text; any
        // other page, such as notification clean, also keeps released. Example: PAGE_BATTERY gives
        // extended.
        summaryResId = R.string.released;
        if (!pageFrom.equalsIgnoreCase("PAGE_BOOST") && !pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            if (pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                summaryResId = R.string.cleaned;
            } else if (pageFrom.equalsIgnoreCase("PAGE_BATTERY")) {
                summaryResId = R.string.extended;
            } else if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
                summaryResId = R.string.cpu_cooler_waiting_tips;
            }
        } else {
            summaryResId = R.string.released;
        }
        AnimatorSet infoAnimatorSet = new AnimatorSet();
        // The info block fades from transparent to opaque over 0.6 s.
        ObjectAnimator infoFadeIn = ObjectAnimator.ofFloat(cleanedSizeInfo, "alpha", new float[]{0.0F, 1.0F});
        infoFadeIn.setDuration(600L);
        infoFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        // With nothing released the summary text is left as it was and only the fade runs, so no
        // number is counted.
        if (totalBoostedMemory > 0L) {
            cleanedInfoSummary.setText(summaryResId);
            ValueAnimator counter = new ValueAnimator();
            // The counter runs over integer values 0 to 100 for 1.5 s alongside the 0.6 s fade;
            // what each value shows is up to ResultTextListener. ResultViewsListener is attached
            // to the whole set, so its end callback comes only after the longer counter finishes.
            counter.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
            counter.setDuration(1500L);
            counter.addUpdateListener(new ResultTextListener(this));
            infoAnimatorSet.playTogether(infoFadeIn, counter);
        } else {
            infoAnimatorSet.playTogether(new Animator[]{infoFadeIn});
        }
        infoAnimatorSet.addListener(new ResultViewsListener(this));
        infoAnimatorSet.start();
    }

    /**
     * Starts endless view animations from anim resources on the three stars, the first in the
     * plain direction and the other two reversed; showFinishContent stops them with
     * clearAnimation.
     */
    void startSnowRotateAnimation() {
        startRepeatAnimation(firstStar, R.anim.snow_rotate_anim);
        startRepeatAnimation(secondStar, R.anim.snow_rotate_reverse_anim);
        startRepeatAnimation(thirdStar, R.anim.snow_rotate_reverse_anim);
    }

    /**
     * Moves the rocket and its tail up together by 50 px over 4 s at constant speed;
     * ResultPageListener receives the callbacks of this set.
     */
    void startFloatAnimation() {
        AnimatorSet floatAnimatorSet = new AnimatorSet();
        floatAnimatorSet.playTogether(ObjectAnimator.ofFloat(rocket, "translationY", new float[]{0.0F, -50.0F}),
                ObjectAnimator.ofFloat(rocketTail, "translationY", new float[]{0.0F, -50.0F}));
        floatAnimatorSet.setDuration(4000L);
        floatAnimatorSet.addListener(new ResultPageListener(this));
        floatAnimatorSet.setInterpolator(new LinearInterpolator());
        floatAnimatorSet.start();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the window transition so the screen appears without an animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_boost_finish_new);
        layoutInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the amount at 0 and pageFrom null; a null intent leaves both
            // unset as well.
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0);
            pageFrom = intent.getStringExtra("PAGE_FROM");
            // Only exact, case sensitive matches set pageType here, while the icon checks below
            // use equalsIgnoreCase, so a differently cased name can get icons but keep pageType 0
            // for the ad cache.
            if (pageFrom != null && pageFrom.equals("PAGE_BOOST")) {
                pageType = 10;
            } else if (pageFrom != null && pageFrom.equals("PAGE_HOME")) {
                pageType = 1;
            } else if (pageFrom != null && pageFrom.equals("PAGE_COOLER")) {
                pageType = 5;
            } else if (pageFrom != null && pageFrom.equals("PAGE_CLEAN")) {
                pageType = 9;
            } else if (pageFrom != null && pageFrom.equals("PAGE_BATTERY")) {
                pageType = 13;
                // Battery page only: collects health, technology, capacity, current charge,
                // voltage and temperature into one group stored in batteryInfo.
                BatteryInfo batteryInfoTmp = BatteryHelper.getBatteryInfo(this);
                Resources res = getResources();

                // General info.
                InfoGroup basicInfoGroup = new InfoGroup();
                basicInfoGroup.key = "BATTERY";
                basicInfoGroup.title = res.getString(R.string.battery_info_title);

                // Health
                InfoItem infoItem = new InfoItem();
                infoItem.name = res.getString(R.string.battery_info_health_condition);
                String healthyCondition = "" ;
                // Only the two health states checked here have their own case; every other health
                // code takes the default branch's string.
                switch (batteryInfoTmp.health) {
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthyCondition = getString(R.string.battery_health_good);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthyCondition = getString(R.string.battery_health_dead);
                        break;
                    default:
                        healthyCondition = getString(R.string.battery_health_dead);
                        break;
                }
                infoItem.value = healthyCondition;
                basicInfoGroup.entries.add(infoItem);

                // Technology
                infoItem = new InfoItem();
                infoItem.name = res.getString(R.string.battery_info_battery_technology);
                infoItem.value = batteryInfoTmp.technology;
                basicInfoGroup.entries.add(infoItem);

                // Electric level
                int capacity = BatteryHelper.getBatteryCapacity(this) ;
                if (capacity !=-1){
                    infoItem = new InfoItem();
                    infoItem.name = res.getString(R.string.battery_info_total_electric_quantity);
                    infoItem.value =  capacity + " mAh";
                    basicInfoGroup.entries.add(infoItem);

                    infoItem = new InfoItem();
                    infoItem.name = res.getString(R.string.battery_info_current_power);
                    // Current charge is capacity times level percent in integer math: 3000 mAh at
                    // 85 percent gives 3000*85/100 = 2550 mAh.
                    infoItem.value =  capacity*batteryInfoTmp.level/100 + " mAh";
                    basicInfoGroup.entries.add(infoItem);
                }
                // Battery pressure
                infoItem = new InfoItem();
                infoItem.name = res.getString(R.string.battery_info_battery_pressure);
                // voltage/100 is integer division before dividing by 10.0, so the result keeps one
                // truncated decimal: a reading of 4187 gives 41, then 4.1 V.
                String voltage= String.valueOf(batteryInfoTmp.voltage/100/10.0);
                infoItem.value = voltage +  " V";
                basicInfoGroup.entries.add(infoItem);

                int batTemperature = batteryInfoTmp.temperature;
                // The temperature is given in tenths of a degree Celsius. For instance, a value of 55 means 5.5C .

                // Battery temperature
                infoItem = new InfoItem();
                infoItem.name = res.getString(R.string.battery_info_battery_temperature);
                // Dividing as float keeps the tenth: a reading of 312 becomes 31.2° C.
                infoItem.value = ((float)batTemperature)/10 +  "\u00b0 C";
                basicInfoGroup.entries.add(infoItem);

                batteryInfo = basicInfoGroup;
            } else if (pageFrom != null
                    && pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                pageType = 17;
            }
            // Read again from getIntent(), the same intent checked for null above.
            isDirectFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false) ;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        // Title per page; boost, home and any unknown page fall through to the phone boost title.
        if (pageFrom.equals("PAGE_COOLER"))
            this.setTitle(this.getString(R.string.cpu_cooler));
        else if (pageFrom.equals("PAGE_CLEAN"))
            this.setTitle(this.getString(R.string.junk_clean));
        else if (pageFrom.equals("PAGE_BATTERY"))
            this.setTitle(this.getString(R.string.battery_saver));
        else if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN"))
            this.setTitle(R.string.notification_cleaner);
        else
            this.setTitle(this.getString(R.string.phone_boost));

        listView = (ListView) findViewById(R.id.clean_complete_lv);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        completeLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);
        cleanFilesSize = (TextView) findViewById(R.id.clean_files_size);
        cleanCompleteTip = (TextView) findViewById(R.id.clean_complete_tip);
        g.a.i.a(listView).a(headerContainer).b().a();
        
        //Finish ad layout
        adFlagImage = (ImageView) findViewById(R.id.ad_flag_img);
        adLayout = (AdFullScreenStyle) findViewById(R.id.ad_layout);
        // Complete layout
        listView = (ListView) findViewById(R.id.clean_complete_lv);

        boostCompleteLayout = findViewById(R.id.boost_complete_layout);
        rocketTail = findViewById(R.id.rocket_tail);
        rocket = (ImageView) findViewById(R.id.rocket);
        firstStar = (ImageView) findViewById(R.id.star1);
        secondStar = (ImageView) findViewById(R.id.star2);
        thirdStar = (ImageView) findViewById(R.id.star3);

        // These views hold the amount and the summary text that startCleanedInfoAnimation and
        // showNotificationCount fill.
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSize = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);

        // Pixel sizes from dimensions; the rocket and star offsets feed the reveal animation
        // below.
        rocketTranslation = getResources().getDimensionPixelSize(R.dimen.rocket_translation);
        starTranslation = getResources().getDimensionPixelSize(R.dimen.star_translation);
        accentColor = ContextCompat.getColor(this, R.color.theme_color_accent);


        // Cooler uses snowflakes, clean a broom, boost and home a rocket, battery a battery;
        // notification clean and unknown pages keep the images from the layout.
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")){
            rocket.setImageResource(R.drawable.ic_complete_big_snowflake);
            firstStar.setImageResource(R.drawable.ic_complete_small_snowflake);
            secondStar.setImageResource(R.drawable.ic_complete_small_snowflake);
            thirdStar.setImageResource(R.drawable.ic_complete_small_snowflake);

        }else if (pageFrom.equalsIgnoreCase("PAGE_CLEAN")){
            rocket.setImageResource(R.drawable.ic_complete_broom);
            firstStar.setImageResource(R.drawable.ic_complete_star);
            secondStar.setImageResource(R.drawable.ic_complete_star);
            thirdStar.setImageResource(R.drawable.ic_complete_star);
        }else if (pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase("PAGE_HOME")){

            rocket.setImageResource(R.drawable.ic_complete_rocket);
            firstStar.setImageResource(R.drawable.ic_complete_star);
            secondStar.setImageResource(R.drawable.ic_complete_star);
            thirdStar.setImageResource(R.drawable.ic_complete_star);
        }else if (pageFrom.equalsIgnoreCase("PAGE_BATTERY")){
            rocket.setImageResource(R.drawable.ic_complete_battery);
            firstStar.setImageResource(R.drawable.ic_complete_star);
            secondStar.setImageResource(R.drawable.ic_complete_star);
            thirdStar.setImageResource(R.drawable.ic_complete_star);
        }

        // The notification clean result goes straight to the ad or the entry list, without the reveal animation.
    	if(pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")){
    		tryShowAd(true);
    	} else {
            // Rocket and tail rise from rocketTranslation to 0 while fading in, and each star
            // spins a full turn while dropping into place; only the first star spins clockwise.
            AnimatorSet toFinishAnimatorSet = new AnimatorSet();
            final ObjectAnimator rocketTransSet = ObjectAnimator.ofFloat(
                    rocket, "translationY", new float[]{rocketTranslation, 0.0F});
            ObjectAnimator rocketTailTransSet = ObjectAnimator.ofFloat(
                    rocketTail, "translationY", new float[]{rocketTranslation, 0.0F});
            ObjectAnimator rocketFadIn = ObjectAnimator.ofFloat(rocket, "alpha", new float[]{0.0F, 1.0F});
            ObjectAnimator rocketTailFadIn = ObjectAnimator.ofFloat(rocketTail, "alpha", new float[]{0.0F, 1.0F});

            AnimatorSet firstStarSet = createRotateAnimator(firstStar, true);
            AnimatorSet secondStarSet = createRotateAnimator(secondStar, false);
            AnimatorSet thirdStarSet = createRotateAnimator(thirdStar, false);

            // ResultRevealListener receives the callbacks of the whole set, not of its single
            // children.
            toFinishAnimatorSet.addListener(new ResultRevealListener(this));

            toFinishAnimatorSet.playTogether(rocketTransSet, rocketFadIn, rocketTailTransSet, rocketTailFadIn, firstStarSet
                    , secondStarSet, thirdStarSet);
            // The duration and interpolator set on the outer set apply to every child, overriding
            // the 1 s linear settings each star set already had.
            toFinishAnimatorSet.setDuration(1000L);

            toFinishAnimatorSet.setInterpolator(new RevealInterpolator());
            toFinishAnimatorSet.start();


        }



        // The clean counter is fed only when something was actually released on the clean, boost
        // or home pages; cooler, battery and notification results are not counted.
        if(totalBoostedMemory > 0
                && (pageFrom.equalsIgnoreCase("PAGE_CLEAN") 
                        || pageFrom.equalsIgnoreCase("PAGE_BOOST") 
                        || pageFrom.equalsIgnoreCase("PAGE_HOME"))){
            RatingAndUpdateHelper.countCleanTimes(this, totalBoostedMemory);
        }
    }

    /**
     * Writes the estimated remaining battery time into the given view.
     * The text is 16sp. A null battery info counts as 0 percent.
     * For example, 250 minutes splits into 4 h 10 min.
     */
    void showBoostTime(TextView time){

        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        BatteryInfo batteryInfo = BatteryHelper.getBatteryInfo(this);
        int capacity = BatteryHelper.getBatteryCapacity(this);
        int levelPercent = batteryInfo != null ? batteryInfo.level : 0;
        int minutes = BatteryHelper.estimateRemainingMinutes(capacity, levelPercent);
        int hour = minutes/60;
        int minute = minutes%60;
        AppUtils.setTimeText(hour, minute, time, accentColor);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and true returned, so the toolbar shows no action items beside its
        // navigation icon.
        menu.clear();
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar's back icon arrives as android.R.id.home and closes the screen; the item
		// still goes on to the base handler afterwards.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

    /**
     * Builds the feature list in a fixed order, each item skipped by page or device state.
     * Example: PAGE_COOLER with the lock screen already on gives two items, junk clean then boost.
     * PAGE_CLEAN with the lock screen off, on API 18 or later and notification access missing,
     * gives charge, notification cleaner, large files, then boost.
     */
    final List buildEntryList() {
        List resultList = new ArrayList();
        if (pageFrom.equals("PAGE_BATTERY")) {
            // The battery page entry carries only its type, 5, and is first whenever present.
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 5;
            resultList.add(resultItem);
        }
        // Offered only while the lock screen feature is off; it opens settings through
        // OpenSettingsClickListener and is the one item marked highlighted.
        if (!LockScreenUtils.isLockScreenEnabled(BoostFinishActivity.this)) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 0;
            resultItem.iconResId = R.drawable.ic_guide_charge;
            resultItem.title = getResources().getString(R.string.charge_function_entry_title);
            resultItem.summary = getResources().getString(R.string.charge_function_entry_summary);
            resultItem.actionText = getResources().getString(R.string.enable);
            resultItem.highlighted = true;
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_battery_image_bg);
            resultItem.listener = new OpenSettingsClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        // Notification listener access needs API 18; the item appears when either the access or
        // the quiet notification setting is missing.
        if (pageFrom.equals("PAGE_CLEAN") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (!NotificationUtils.isNotificationAccessEnabled(BoostFinishActivity.this) || !NotificationUtils.isQuietNotificationsEnabled(BoostFinishActivity.this))) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 8;
            resultItem.iconResId = R.drawable.ic_guide_notification_cleaner;
            resultItem.title = getResources().getString(R.string.notification_cleaner);
            resultItem.summary = getResources().getString(R.string.junk_notifications_lagging_device);
            resultItem.actionText = getResources().getString(R.string.clean_now_count_time);
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            resultItem.listener = new OpenNotificationGuideClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        if (pageFrom.equals("PAGE_CLEAN")) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 4;
            resultItem.iconResId = R.drawable.ic_guide_large_file;
            resultItem.title = getResources().getString(R.string.large_files);
            resultItem.summary = getResources().getString(R.string.large_file_function_entry_summary);
            resultItem.actionText = getResources().getString(R.string.clean);
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            resultItem.listener = new OpenLargeFilesClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        if (pageFrom.equals("PAGE_BOOST") || pageFrom.equals("PAGE_HOME")) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 2;
            resultItem.iconResId = R.drawable.ic_guide_ignore_list;
            resultItem.title = getResources().getString(R.string.ignore_list_function_entry_title);
            resultItem.summary = getResources().getString(R.string.ignore_list_function_entry_summary);
            resultItem.actionText = getResources().getString(R.string.add);
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            resultItem.listener = new OpenAppsClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        // Junk clean is offered on every page except clean, and boost on every page except boost
        // and home, so the list never links back to the page that just ran.
        if (!pageFrom.equals("PAGE_CLEAN")) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 0;
            resultItem.iconResId = R.drawable.ic_guide_junk_clean;
            resultItem.title = getResources().getString(R.string.clean_function_entry_title);
            resultItem.summary = getResources().getString(R.string.clean_function_entry_summary);
            resultItem.actionText = getResources().getString(R.string.clean);
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            resultItem.listener = new OpenCleanClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        if (!pageFrom.equals("PAGE_BOOST") && !pageFrom.equals("PAGE_HOME")) {
            ResultItem resultItem = new ResultItem(this);
            resultItem.type = 3;
            resultItem.iconResId = R.drawable.ic_guide_booster;
            resultItem.title = getResources().getString(R.string.boost_function_entry_title);
            resultItem.summary = getResources().getString(R.string.boost_function_entry_summary);
            resultItem.actionText = getResources().getString(R.string.boost);
            resultItem.iconBgColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            resultItem.listener = new OpenBoostClickListener(BoostFinishActivity.this);
            resultList.add(resultItem);
        }
        return resultList;
    }



    /**
     * A null view or non-positive resource id does nothing; a failing load is swallowed and the
     * view is left without animation.
     */
    private void startRepeatAnimation(View view, int animResId) {
        if(view == null || animResId <=0){
            return;
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(this, animResId);
            animation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(animation);
        } catch (Exception e) {}
    }

    /**
     * Builds one star's spin of a full turn, clockwise or counter clockwise, together with a drop
     * from minus starTranslation to 0, both over 1 s at constant speed.
     */
    private AnimatorSet createRotateAnimator(View view, boolean clockwise) {
        AnimatorSet starSet = new AnimatorSet();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, clockwise ? 360.0F : -360.0F});
        ObjectAnimator starDrop = ObjectAnimator.ofFloat(view, "translationY", new float[]{-starTranslation, 0.0F});
        starSet.playTogether(rotate, starDrop);
        starSet.setInterpolator(new LinearInterpolator());
        starSet.setDuration(1000L);
        return starSet;
    }

    /**
     * Stops the intro animations, hides the rocket layout and marks the result shown, then fills
     * content by type: 1 the cached native ad, 0 the summary with its feature list, 2 the lock
     * screen promotion; any other value shows nothing more. Type 1 relies on nativeAd having been
     * set by tryShowAd.
     */
    void showFinishContent(int pageContentType) {
        boostCompleteLayout.setVisibility(View.GONE);
        rocket.clearAnimation();
        rocketTail.clearAnimation();
        firstStar.clearAnimation();
        secondStar.clearAnimation();
        thirdStar.clearAnimation();
        cleanedSize.clearAnimation();
        resultShown = true;
        if (pageContentType == 1) {
            // Fill the full screen ad layout with the native ad
            AdFullScreenStyle style = adLayout;
            NativeAd ad = nativeAd;
            int page = pageType;
            String placementId = adPlacementId;
            style.rootLayout = (RelativeLayout) style.findViewById(com.fw.basemodules.R.id.root_layout);
            style.rootLayout.setBackgroundColor(R.color.theme_color_primary);
            style.firstImage = (ImageView) style.findViewById(com.fw.basemodules.R.id.image1);
            style.secondImage = (ImageView) style.findViewById(com.fw.basemodules.R.id.image2);
            style.iconView = (ImageView) style.findViewById(com.fw.basemodules.R.id.ad_icon);
            style.titleView = (TextView) style.findViewById(com.fw.basemodules.R.id.title);
            style.summaryView = (TextView) style.findViewById(com.fw.basemodules.R.id.summary);
            style.openButton = (RobotoTextView) style.findViewById(com.fw.basemodules.R.id.ad_open);
            style.imageLayout = (FrameLayout) style.findViewById(com.fw.basemodules.R.id.image_layout);
            style.detailLayout = (LinearLayout) style.findViewById(com.fw.basemodules.R.id.ad_detail);
            style.adContentLayout = (RelativeLayout) style.findViewById(com.fw.basemodules.R.id.ad_layout);
            style.shimmerLayout = (ShimmerFrameLayout) style.findViewById(com.fw.basemodules.R.id.ad_open_layout);
            style.shimmerLayout.useDefaults();
            style.shimmerLayout.setBaseAlpha(0.8f);
            style.shimmerLayout.setDropoff(0.1f);
            style.shimmerLayout.setTilt(45f);
            style.shimmerLayout.startShimmerAnimation();
            // Without a cover image both images keep their layout size and stay empty; both images
            // share one set of layout params.
            if (ad.getAdCoverImage() != null) {
                ImageView firstImage = style.firstImage;
                ImageView secondImage = style.secondImage;
                int width = ad.getAdCoverImage().getWidth();
                int height = ad.getAdCoverImage().getHeight();
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) firstImage.getLayoutParams();
                // Image width is the ad image width dimension minus a 5 margin on each side. The
                // wide branch multiplies before dividing to stay in integers: a 1200 by 628 cover
                // at 600 px wide gets 628*600/1200 = 314 px; a square or tall cover gets the fixed
                // height dimension minus the same margins.
                int imageWidth = style.getResources().getDimensionPixelSize(com.fw.basemodules.R.dimen.boost_finish_ad_image_width)
                        - style.getResources().getDimensionPixelSize(com.fw.basemodules.R.dimen.margin_5) * 2;
                // Wide covers keep their aspect ratio, others take the fixed image height
                int imageHeight = (float) width / height > 1.0F ? height * imageWidth / width
                        : style.getResources().getDimensionPixelSize(com.fw.basemodules.R.dimen.boost_finish_ad_image_height)
                        - style.getResources().getDimensionPixelSize(com.fw.basemodules.R.dimen.margin_5) * 2;
                if (imageParams != null) {
                    imageParams.width = imageWidth;
                    imageParams.height = imageHeight;
                    firstImage.setLayoutParams(imageParams);
                    secondImage.setLayoutParams(imageParams);
                }
                // Picasso loads the same cover into both images asynchronously, with no callback.
                Picasso.with(style.getContext()).load(ad.getAdCoverImage().getUrl()).into(style.firstImage, null);
                Picasso.with(style.getContext()).load(ad.getAdCoverImage().getUrl()).into(style.secondImage, null);
            }
            if (ad.getAdIcon() != null) {
                Picasso.with(style.getContext()).load(ad.getAdIcon().getUrl()).into(style.iconView, null);
            }
            style.titleView.setText(ad.getAdTitle());
            style.titleView.requestFocus();
            style.titleView.setSelected(true);
            String adBody = ad.getAdBody();
            // The summary falls back from body to social context, then to subtitle when both are
            // empty.
            if (TextUtils.isEmpty(adBody)) {
                adBody = ad.getAdSocialContext();
            }
            String adSummary = TextUtils.isEmpty(adBody) ? ad.getAdSubtitle() : adBody;
            style.summaryView.setText(adSummary);
            style.openButton.setText(ad.getAdCallToAction());
            style.openButton.setTextColor(style.getResources().getColor(com.fw.basemodules.R.color.white));
            // Any earlier view registration of the ad is dropped before the views are registered
            // again below.
            ad.unregisterView();
            List clickableViews = new ArrayList();
            style.getContext();
            int clickMode;
            // With the strategy off the mode is 0; with it on, the call to action text is looked
            // up in AdStrategy.callToActionModes and a missing entry gives 2. Only mode 1 narrows
            // the click area.
            if (DebugConfig.strategyEnabled) {
                if (ad != null && ad.getAdCallToAction() != null
                        && AdStrategy.callToActionModes != null) {
                    Integer mode = (Integer) AdStrategy.callToActionModes.get(ad.getAdCallToAction());
                    clickMode = mode == null ? 2 : mode.intValue();
                } else {
                    clickMode = 2;
                }
            } else {
                clickMode = 0;
            }
            if (clickMode == 1) {
                AdResponse adResponse = AdResponseCache.get(style.getContext(), page, null);
                if (adResponse != null) {
                    // The first group's clickArea 1 makes both images and the button clickable and
                    // 2 only the button; any other value, or no cached response, leaves the list
                    // empty, and the whole root layout is registered instead.
                    switch (((AdGroup) adResponse.groups.get(0)).clickArea) {
                        case 1:
                            clickableViews.add(style.firstImage);
                            clickableViews.add(style.secondImage);
                            clickableViews.add(style.shimmerLayout);
                            break;
                        case 2:
                            clickableViews.add(style.shimmerLayout);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (clickableViews.size() > 0) {
                ad.registerViewForInteraction(style.rootLayout, clickableViews);
            } else {
                ad.registerViewForInteraction(style.rootLayout);
            }
            // The impression is tracked as soon as the ad is bound, before the slide in starts.
            AdTracker.trackImpression(style.getContext(), ad, placementId, page, 1);
            AdTracker.setAdListener(style.getContext(), ad, placementId, page, new FullScreenAdListener(style));
            // When enabled, DelayedAdCheckRunnable runs 800 ms later on the root layout's message
            // queue.
            if (style.delayCheckEnabled) {
                style.rootLayout.postDelayed(new DelayedAdCheckRunnable(style, ad, placementId, page), 800L);
            }
            // These calls restyle the bound ad with the app's primary color, button background and
            // white button text after the fill above.
            adLayout.rootLayout.setBackgroundResource(R.color.theme_color_primary);
            adLayout.openButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
            adLayout.openButton.setTextColor(ContextCompat.getColor(BoostFinishActivity.this, R.color.white));
            // The ad layout slides in from the bottom over 0.6 s.
            YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
            slideIn.duration(600L);
            slideIn.interpolate(new AccelerateDecelerateInterpolator());
            slideIn.playOn(adLayout);
        } else if(pageContentType == 0) {
            // Show complete layout
            entries = buildEntryList();
            completeLayout.setVisibility(View.VISIBLE);
            // Text by amount and page: battery shows minutes with extended; notification clean
            // shows a count, with singular text for exactly 1; other pages split formatSize into
            // number and unit and highlight the number.
            if(totalBoostedMemory > 0){
                if(pageFrom.equals("PAGE_BATTERY")){
                    AppUtils.setHighlightedText(this, cleanFilesSize, 1.0f, "" + totalBoostedMemory, (totalBoostedMemory + "min "), R.color.theme_color_accent);
                    cleanCompleteTip.setText(R.string.extended);
                } else if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")){

                    if(totalBoostedMemory == 1){
                        AppUtils.setHighlightedText(this, cleanFilesSize, 1.0f, "1",
                                getString(R.string.bottom_sheet_list_title1), R.color.theme_color_accent);
                    } else {
                        AppUtils.setHighlightedText(this, cleanFilesSize, 1.0f, "" + totalBoostedMemory,
                                getString(R.string.bottom_sheet_list_title2, String.valueOf(totalBoostedMemory)), R.color.theme_color_accent);
                    }

                    cleanCompleteTip.setText(R.string.cleaned);
                } else {
                    // formatSize returns the number and the unit as two parts, joined here with a
                    // space.
                    String[] titleSplit = AppUtils.formatSize(totalBoostedMemory);
                    String title = titleSplit[0] + " " + titleSplit[1];
                    AppUtils.setHighlightedText(this, cleanFilesSize, 1.0f, titleSplit[0], title, R.color.theme_color_accent);
                    cleanCompleteTip.setText(R.string.released);
                }
            } else {
                // With nothing recorded the amount is hidden and the tip may wrap to two lines;
                // the battery page instead shows the remaining time estimate in the same view.
                cleanFilesSize.setVisibility(View.GONE);
                cleanCompleteTip.setMaxLines(2);
                // Tip text per page; boost, home and unknown pages take the process clean text.
                if (pageFrom.equals("PAGE_COOLER")) {
                    cleanCompleteTip.setText(R.string.cooling_completed);
                } else if (pageFrom.equals("PAGE_CLEAN")) {
                    cleanCompleteTip.setText(R.string.junk_files_cleaned);
                } else if (pageFrom.equals("PAGE_BATTERY")) {
                    cleanCompleteTip.setText(R.string.power_optimization_result_available_battery_usage);
                    cleanFilesSize.setVisibility(View.VISIBLE);
                    showBoostTime(cleanFilesSize);
                } else if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    cleanCompleteTip.setText(R.string.all_cleaned);
                } else {
                    cleanCompleteTip.setText(R.string.process_clean_done_title2);
                }
            }

            // The summary layout fills what is left of the window below the action bar, the
            // entries, an 8 margin and the navigation bar, but never less than
            // guide_file_translation_distance. Example: a 1920 px window, 168 px bar, 4 entries of
            // 200 px, 24 px margin and 144 px navigation bar leave 1920 - 1136 = 784 px, used when
            // the minimum is smaller.
            int windowHeight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) completeLayout.getLayoutParams();
            int navigationBarHeight = AppUtils.getNavigationBarHeight(BoostFinishActivity.this);
            int minGuideFilesTranslationDistance = windowHeight - (
                    getResources().getDimensionPixelSize(R.dimen.actionbar_height)
                            + entries.size() * getResources().getDimensionPixelSize(R.dimen.boost_finish_entry_item_height)
                            + getResources().getDimensionPixelSize(R.dimen.margin_8 ) + navigationBarHeight) ;
            int availableHeight = getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
            if (minGuideFilesTranslationDistance < availableHeight) {

                layoutParams.height = availableHeight;
            } else {
                layoutParams.height = minGuideFilesTranslationDistance;
            }

            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            completeLayout.setLayoutParams(layoutParams);

            YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
            fadeIn.duration(1000L);
            // FinishAdListener receives the callbacks of the 1 s fade in of the summary layout.
            fadeIn.withListener(new FinishAdListener(this)).playOn(completeLayout);

        } else if(pageContentType == 2){

            // A null adLayout skips the promotion entirely. Tapping anywhere on the root layout
            // goes to EnableLockScreenClickListener, and the ad flag image is hidden for this
            // built in content.
            if(adLayout != null) {
                adLayout.setVisibility(View.VISIBLE);
                adFlagImage.setVisibility(View.GONE);

                RelativeLayout rootLayout = (RelativeLayout) adLayout.findViewById(R.id.root_layout);
                ImageView image1 = (ImageView) adLayout.findViewById(R.id.image1);
                ImageView image2 = (ImageView) adLayout.findViewById(R.id.image2);
                ImageView icon = (ImageView) adLayout.findViewById(R.id.ad_icon);
                TextView title = (TextView) adLayout.findViewById(R.id.title);
                TextView summary = (TextView) adLayout.findViewById(R.id.summary);
                RobotoTextView adOpenBtn = (RobotoTextView) adLayout.findViewById(R.id.ad_open);
                ShimmerFrameLayout adOpenBtnLayout = (ShimmerFrameLayout) adLayout.findViewById(R.id.ad_open_layout);
                adOpenBtnLayout.useDefaults();
                adOpenBtnLayout.setBaseAlpha(0.8f);
                adOpenBtnLayout.setDropoff(0.1f);
                adOpenBtnLayout.setTilt(45f);
                adOpenBtnLayout.startShimmerAnimation();
                image1.setImageResource(R.drawable.ic_finish_page_ad_charge);
                image2.setImageResource(R.drawable.ic_finish_page_ad_charge);
                icon.setImageResource(R.drawable.ic_finish_page_ad_charge_circle);
                title.setText(R.string.smart_lock);
                summary.setText(R.string.finish_ad_page_charge_summary);
                adOpenBtn.setText(R.string.ok);

                rootLayout.setBackgroundResource(R.color.theme_color_primary);
                adOpenBtn.setBackgroundResource(R.drawable.guide_start_btn_bg);
                adOpenBtn.setTextColor(ContextCompat.getColor(BoostFinishActivity.this, R.color.white));
                rootLayout.setOnClickListener(new EnableLockScreenClickListener(BoostFinishActivity.this));
                YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
                slideIn.duration(600L);
                slideIn.interpolate(new AccelerateDecelerateInterpolator());
                slideIn.playOn(adLayout);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad's view registration made in showFinishContent.
        if(nativeAd != null){
            nativeAd.unregisterView();
        }

        // Destroys every ad cached under this page's key, not just the one shown; a missing entry
        // or empty map for the key is skipped.
        if(adCacheManager != null) {
            // Destroy all cached ads of this page
            AdCacheManager manager = adCacheManager;
            int page = pageType;
            if (manager.adsByPage != null && manager.adsByPage.size() > 0) {
                HashMap adMap = (HashMap) manager.adsByPage.get(page);
                if (adMap != null && adMap.size() > 0) {
                    for (BaseAd cachedAd : (Collection<BaseAd>) adMap.values()) {
                        cachedAd.destroy();
                    }
                }
            }
        }

        // Cooler posts CpuCoolEvent and boost or home post BoostCompleteEvent on the default
        // EventBus; other pages post nothing.
        if(pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            EventBus.getDefault().post(new CpuCoolEvent());
        }else if(pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase("PAGE_HOME")){
            EventBus.getDefault().post(new BoostCompleteEvent());
        }

    }

    /**
     * Takes the cached ad for pageType and treats it as a NativeAd2. With a native ad present it
     * shows the ad flag and layout and calls showFinishContent(1); otherwise isAdFirst decides:
     * true falls back to the summary (0), false shows nothing here.
     */
    public final void tryShowAd(boolean isAdFirst) {
        adCacheManager = AdCacheManager.getInstance(this.getApplicationContext());
        adPlacement = adCacheManager.getCachedAd(pageType);
        if (adPlacement != null) {
            AdGroup adGroup = adPlacement.getAdGroup();
            // A missing or empty group leaves the placement id as it was.
            if(adGroup != null && adGroup.items != null && adGroup.items.size() > 0){
                adPlacementId = ((AdItem) adGroup.items.get(0)).placementId;
            }
            nativeAd = ((NativeAd2) adPlacement).getNativeAd();
            if (nativeAd != null) {
                adFlagImage.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
                showFinishContent(1);
            } else if(isAdFirst){
                showFinishContent(0);
            }
        } else if(isAdFirst){
            showFinishContent(0);
        }

	}
}
