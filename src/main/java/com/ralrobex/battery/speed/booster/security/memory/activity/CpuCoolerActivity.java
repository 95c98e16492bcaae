/*
 * Shows the CPU temperature, spins an icon for 3 s, then animates the shown value down by a few
 * random degrees before opening a result page. onCreate reads the cached temperature from
 * CpuTempLoader and asks BoostHelper whether the intent started a scan. If no scan started,
 * refreshTemperature either ends early when cooling ran within the last 2 minutes, loads a
 * temperature when none is cached, or shows the cached one. startCooling chooses the drop and
 * starts the animation. finishCooling posts a CpuCoolEvent, stores the time, opens the result page
 * if the activity is still active, and finishes. The active, coolingDone and coolingSucceeded
 * flags tie the cooling flow to the back, up and destroy handlers.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.BoostHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempLoader;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class CpuCoolerActivity extends BaseActivity {
	/**
	 * Set by finishCooling; when true, back and up post an empty CpuCoolEvent before finishing.
	 */
	private boolean coolingDone;

	private boolean active = true;
	private boolean coolingSucceeded = false;
	private BoostHelper boostHelper;
	private Toolbar toolbar;
	private ImageView coolerIcon;
	private TextView coolerTips;
	TextView temperatureText;
	LinearLayout coolerLayout;
	private Animation rotateAnimation;

	/**
	 * Held in Celsius: it is compared against Celsius thresholds and converted only for display. A
	 * value of 0 means no reading yet.
	 */
	int temperature;
	/**
	 * Degrees removed by startCooling; it stays 0 unless startCooling ran.
	 */
	int temperatureDrop;
	String unitSymbol;
	/**
	 * Mirrors AppUtils.getTemperatureUnit once showTemperature has run.
	 */
	int temperatureUnit;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_cpu_cooler);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.cpu_cooler));
		// Only logs the entry source; it does not affect the cooling flow.
		handleIntent(getIntent());

		coolerLayout = (LinearLayout) findViewById(R.id.cooler_layout);
		coolerIcon = (ImageView) findViewById(R.id.cooler_icon_circle);
		coolerTips = (TextView) findViewById(R.id.cooler_tips);
		temperatureText = (TextView) findViewById(R.id.cooler_temperature);

		temperature = CpuTempLoader.currentTemperature;
		AppUtils.markFeatureUsed(this, 5);
		boostHelper = new BoostHelper(this);
		// The temperature is refreshed here only when interceptIntent reports that no scan started.
		boolean scanHasStarted = boostHelper.interceptIntent(getIntent());
		// The callback is assigned after interceptIntent has handled the intent.
		boostHelper.serviceCallback = new CpuCoolerCallback(this);
		if (!scanHasStarted) {
			refreshTemperature();
		}
	}

	private void handleIntent(Intent intent) {
		// Entry is counted as from notification, toggle or home only when target equals "cooler",
		// ignoring case. Each extra is checked on its own, so several can be logged for one
		// intent.
		if ((intent != null)
				&& (intent.getStringExtra("target") != null)
				&& (intent.getStringExtra("target")
				.equalsIgnoreCase("cooler"))) {
			String fromNoti = intent.getStringExtra("from_notification");
			if (fromNoti != null) {
				StatsLogger.logEntrance(this, "notify_cooler");
				StatsLogger.logEventWithValue(this, "cooler_notice", fromNoti);
				EventLogger.logEvent(this, "notification", "click_notice");
			}
			if (intent.getStringExtra("from_toggle") != null) {
				StatsLogger.logEntrance(this, "toggle_cooler");
				EventLogger.logEvent(this, "notification", "click_toggle");
			}
			if (intent.getStringExtra("from_home") != null) {
				StatsLogger.logEntrance(this, "home_cooler");
			}
		} else {
			StatsLogger.logEntrance(this, "cpu_cooler");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent is only logged again; the running cooling flow is not restarted.
		handleIntent(intent);
	}

	final void refreshTemperature() {
		// 120000 ms is 2 minutes. For example, a run 90 s ago goes to finishCooling(true), which
		// opens the result page as already cooled and leaves the stored time unchanged.
		if (System.currentTimeMillis() - AppUtils.getLastCpuCoolerTime(this) > 120000L) {
			if (temperature == 0) {
				// With no reading cached, the loader is asked for one and CpuCoolerListener
				// receives the result.
				CpuTempLoader.loadTemperature(this, new CpuCoolerListener(this));
			} else {
				showTemperature();
			}
		} else {
			finishCooling(true);
		}
	}

	final void showTemperature() {
		if (AppUtils.getTemperatureUnit(this) == 1) {
			unitSymbol = "℉";
		} else {
			unitSymbol = "℃";
		}
		// Unit 1 shows Fahrenheit. The unit is kept in temperatureUnit for toDisplayTemperature.
		temperatureUnit = AppUtils.getTemperatureUnit(this);
		temperature = CpuTempLoader.currentTemperature;
		// In unit 1 the Celsius value is converted and the cast drops any fraction; otherwise the
		// Celsius integer is shown as is.
		temperatureText.setText(new StringBuilder()
				.append(AppUtils.getTemperatureUnit(this) == 1 ? (int) AppUtils
						.celsiusToFahrenheit(temperature) : temperature)
				.append(unitSymbol).toString());
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_linear);
		coolerIcon.startAnimation(rotateAnimation);
		// After the 3000 ms spin, CpuCoolerRunnable runs on a fresh Handler; onDestroy cancels
		// only the animation, not this post.
		new Handler().postDelayed(new CpuCoolerRunnable(this), 3000L);
	}

	// animates the shown temperature from one value to another
	private void animateTemperature(int from, int to, long duration, boolean hasNextStep) {
		ValueAnimator animator = new ValueAnimator();
		// The values are boxed Integers; CpuAnimatorUpdateListener gets each frame, and
		// CpuAnimatorListener gets the end along with hasNextStep.
		animator.setObjectValues(new Object[]{Integer.valueOf(from), Integer.valueOf(to)});
		animator.setDuration(duration);
		animator.addUpdateListener(new CpuAnimatorUpdateListener(this));
		animator.addListener(new CpuAnimatorListener(this, hasNextStep));
		animator.start();
	}

	void animateTemperatureStep(int from, int to) {
		// A fixed one-second step that never chains further.
		animateTemperature(from, to, 1000L, false);
	}

	// picks how many degrees to drop from the current temperature and starts the animation
	void startCooling() {
		// nextInt(2) yields 0 or 1 and nextInt(1) always yields 0. So above 55 the drop is 4 or 5,
		// from 51 to 55 it is 3 or 4, from 46 to 50 it is 2, and at 45 or below (including 0) it
		// is 1.
		Random random = new Random();
		if (temperature > 55) {
			temperatureDrop = random.nextInt(2) + 4;
		} else if (temperature > 50 && temperature <= 55) {
			temperatureDrop = random.nextInt(2) + 3;
		} else if (temperature > 45 && temperature <= 50) {
			temperatureDrop = random.nextInt(1) + 2;
		} else {
			temperatureDrop = random.nextInt(1) + 1;
		}
		// A drop of 4 or 5 first animates only 3 degrees over 3 s with hasNextStep set. Smaller
		// drops animate temperatureDrop degrees over as many seconds, e.g. 2 over 2000 ms.
		if (temperatureDrop > 3) {
			animateTemperature(temperature, temperature - 3, 3000L, true);
		} else {
			animateTemperature(temperature, temperature - temperatureDrop, temperatureDrop * 1000, false);
		}
	}

	/**
	 * Before showTemperature runs, temperatureUnit is 0 and values stay in Celsius.
	 */
	int toDisplayTemperature(int celsius) {
		return temperatureUnit == 1 ? (int) AppUtils.celsiusToFahrenheit(celsius) : celsius;
	}

	void fadeOutCoolerLayout() {
		// A 500 ms fade of the cooler layout; CpuAnimatorEndListener is called when it ends.
		YoYo.with(Techniques.FadeOut).duration(500L).withListener(new CpuAnimatorEndListener(this)).playOn(coolerLayout);
	}

	void completeCooling() {
		// This is the normal completion path: with alreadyCooled false, the finish time gets
		// stored.
		finishCooling(false);
	}

	final void finishCooling(boolean alreadyCooled) {
		coolingDone = true;
		// temperatureDrop is 0 unless startCooling ran. The event then carries the Celsius value
		// after the drop, e.g. 58 - 4 = 54.
		if (temperatureDrop > 0) {
			EventBus.getDefault().post(new CpuCoolEvent(temperature - temperatureDrop));
		}
		// active is false once the user has left by back, up or destroy. Then no success is logged
		// and no result page opens, but the activity still finishes.
		if (active) {
			coolingSucceeded = true;
			EventLogger.logEvent(this, "cpucooler", "cooler_success");
			if (!alreadyCooled) {
				long currentTime = System.currentTimeMillis();
				// The current time is stored under last_cpu_cooler_time in the SpeedBooster
				// preferences.
				getSharedPreferences("SpeedBooster", MODE_PRIVATE).edit()
						.putLong("last_cpu_cooler_time", currentTime).commit();
			}
			// The result page gets a size of 0 and the cooler page key; alreadyCooled is passed
			// on.
			AppUtils.showResultPage(this, 0L, "PAGE_COOLER", alreadyCooled);
		}
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.clean, menu);
		// BoostHelper adjusts the inflated clean menu.
		boostHelper.setupMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Clearing active keeps a later finishCooling from opening the result page.
			active = false;
			if (coolingDone) {
				EventBus.getDefault().post(new CpuCoolEvent());
			}

			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If BoostHelper consumes back, the activity stays, active is unchanged and true is
			// still returned.
			if (!boostHelper.handleBack()) {
				active = false;
				if (coolingDone) {
					EventBus.getDefault().post(new CpuCoolEvent());
				}

				finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onResume() {
		// Re-arms active on every resume, so returning to the screen lets finishCooling open the
		// result page again.
		active = true;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing active here keeps any callback that arrives after destroy from logging success
		// or opening the result page.
		active = false;
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}

		// coolingSucceeded is set only on the success path in finishCooling, so any other exit is
		// logged as a failure.
		if (!coolingSucceeded) {
			EventLogger.logEvent(this, "cpucooler", "cooler_fail");
		}

		// BoostHelper is released last, after the failure log.
		boostHelper.destroy();
	}
}
