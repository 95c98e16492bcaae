/*
 * Plays an animated guide in which three example notifications are gathered into a group, then
 * asks the user to grant notification access. Handler-posted runnables and animator listeners,
 * each holding this activity, move the guide from step to step by calling the package-private
 * methods here. These methods share the view fields and the handler. Tapping the button or the
 * screen sends the user to system settings if access is missing. Once access is present,
 * openCleanScreen opens NotificationsCleanActivity, turns quiet notifications on, logs an event
 * and closes this screen.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.AccessibilityHintWindow;

public class NotificationCleanerGuideActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    ImageView exampleNtf1;
    ImageView exampleNtf2;
    ImageView exampleNtf3;
    RelativeLayout collectGroup;

    View msgIcon1;
    View msgIcon2;
    View msgIcon3;

    TextView msgTitleDefault;
    TextView msgTitle;

    TextView titleText;
    TextView descText;
    View goButton;

    Handler handler;
    /**
     * Created on each tap that goes to settings and hidden in onResume when the user comes back.
     */
    AccessibilityHintWindow guideOverlay;

    public NotificationCleanerGuideActivity() {
        handler = new Handler();
    }

    private Animator.AnimatorListener animListener1 = new NotificationGuideOpeningAnimListener(this);
    private Animator.AnimatorListener animListener2 = new NotificationGuideFirstAnimListener(this);
    private Animator.AnimatorListener animListener3 = new NotificationGuideSecondAnimListener(this);

    /**
     * Gap between example notifications in pixels, taken from the margin_8 dimension.
     */
    int ntfMargin;

    // Collects the three example notifications one after another; each listener counts one in
    void showGuide() {
        // One row step is a notification's height plus the gap. For example, a height of 100 px
        // and a gap of 8 give 108, so the third notification rises 324 px, the second 216 and the
        // first 108.
        int offset = exampleNtf1.getHeight() + ntfMargin;
        animateNotification(exampleNtf3, offset, 3).addListener(animListener1);
        animateNotification(exampleNtf2, offset, 2).addListener(animListener2);
        animateNotification(exampleNtf1, offset, 1).addListener(animListener3);
    }

    // Puts the example notifications back and clears the collected icons and the count
    void resetGuide() {
        ImageView[] notifications = {exampleNtf1, exampleNtf2, exampleNtf3};
        for (ImageView notification : notifications) {
            notification.setTranslationY(0.0F);
            notification.setAlpha(1.0F);
            notification.setVisibility(View.VISIBLE);
        }
        msgIcon1.setVisibility(View.INVISIBLE);
        msgIcon2.setVisibility(View.INVISIBLE);
        msgIcon3.setVisibility(View.INVISIBLE);
        msgTitle.setVisibility(View.GONE);
        msgTitleDefault.setVisibility(View.VISIBLE);
    }

    void showGoButton() {
        goButton.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(goButton, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L).start();
    }

    // Moves the example notifications up into a stack
    void collapseNotifications() {
        // Uses the same animations as showGuide but with no listeners. The latest of them ends at
        // 572 + 260 = 832 ms, so the runnable posted at 980 ms runs after all three have finished.
        int offset = exampleNtf1.getHeight() + ntfMargin;
        animateNotification(exampleNtf1, offset, 1);
        animateNotification(exampleNtf2, offset, 2);
        animateNotification(exampleNtf3, offset, 3);
        handler.postDelayed(new NotificationGuideCollapseRunnable(this), 980L);
    }

    void showFirstMessage() {
        msgTitle.setVisibility(View.VISIBLE);
        msgTitleDefault.setVisibility(View.GONE);
        // The third example is hidden as its icon pops into the group and the count is set to one.
        exampleNtf3.setVisibility(View.INVISIBLE);
        updateJunkCount(1);
        popIn(msgIcon1);
        // Two more steps are queued at 300 ms and 600 ms after this one.
        handler.postDelayed(new NotificationGuideAdvanceRunnable(this), 300L);
        handler.postDelayed(new NotificationGuideThirdStepRunnable(this), 600L);
    }

    void enlargeCollectGroup() {
        // The group overshoots to 1.26 times its size, then settles at 1.12.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(collectGroup, "scaleX", new float[]{1.0F, 1.26F, 1.12F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(collectGroup, "scaleY", new float[]{1.0F, 1.26F, 1.12F});
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleSet.setStartDelay(860L);
        scaleSet.setDuration(600L);
        scaleSet.start();
        // The texts and button rise by twice a notification's height, for example 200 px for a 100
        // px notification. Their move starts at 1560 ms, after the scaling has ended at 860 + 600
        // = 1460 ms.
        int offset = exampleNtf2.getHeight() * 2;
        ObjectAnimator titleUp = ObjectAnimator.ofFloat(titleText, "translationY", new float[]{0.0F, -offset});
        ObjectAnimator descUp = ObjectAnimator.ofFloat(descText, "translationY", new float[]{0.0F, -offset});
        ObjectAnimator buttonUp = ObjectAnimator.ofFloat(goButton, "translationY", new float[]{0.0F, -offset});
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(titleUp, descUp, buttonUp);
        moveSet.setInterpolator(new AccelerateDecelerateInterpolator());
        moveSet.setStartDelay(1560L);
        moveSet.setDuration(400L);
        moveSet.start();
    }

    void hideCollectGroup() {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(collectGroup, "translationY",
                new float[]{0.0F, -(collectGroup.getHeight() * 2)});
        moveUp.setInterpolator(new AccelerateDecelerateInterpolator());
        moveUp.setStartDelay(400L);
        moveUp.setDuration(500L);
        moveUp.start();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_cleaner_guide);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));

        exampleNtf1 = (ImageView) findViewById(R.id.example_ntf_1);
        exampleNtf2 = (ImageView) findViewById(R.id.example_ntf_2);
        exampleNtf3 = (ImageView) findViewById(R.id.example_ntf_3);
        collectGroup = (RelativeLayout) findViewById(R.id.example_ntf_collect_group);

        msgIcon1 = findViewById(R.id.msg_icon_1);
        msgIcon2 = findViewById(R.id.msg_icon_2);
        msgIcon3 = findViewById(R.id.msg_icon_3);

        msgTitleDefault = (TextView) findViewById(R.id.msg_title_default);
        msgTitle = (TextView) findViewById(R.id.msg_title);

        titleText = (TextView) findViewById(R.id.title);
        descText = (TextView) findViewById(R.id.desc);

        goButton = findViewById(R.id.btn_go);

        ntfMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);

        // The button and the whole root layout share one click handler, so a tap anywhere
        // continues.
        goButton.setOnClickListener(this);
        findViewById(R.id.activity_notification_cleaner_guide).setOnClickListener(this);

        // The guide starts one second after creation. getHeight returns 0 until the views are laid
        // out, and showGuide's offsets depend on it.
        handler.postDelayed(new NotificationGuideShowRunnable(this), 1000);
    }

    @Override protected void onResume() {
        super.onResume();
        // When the user returns from settings, any hint window still showing is removed.
        if (guideOverlay != null) {
            guideOverlay.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are ignored; only whether access is now enabled decides the
        // next step.
        if (NotificationUtils.isNotificationAccessEnabled(this)) {
            openCleanScreen();
        }
    }

    private void openCleanScreen() {
        final Intent intent = new Intent(this, NotificationsCleanActivity.class);
        startActivity(intent);
        // Quiet notifications are switched on only when moving on with access granted.
        NotificationUtils.setQuietNotificationsEnabled(this.getApplicationContext(), true);
        StatsLogger.logEventWithValue(this, "notification_access_permission_on", "");
        finish();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
            case R.id.activity_notification_cleaner_guide: {
                if (NotificationUtils.isNotificationAccessEnabled(this.getApplicationContext())) {
                    openCleanScreen();
                } else {
                    try {
                        // Tries the notification listener settings first and falls back to the
                        // security settings. If neither screen exists, nothing opens, but the hint
                        // window is still created.
                        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 0);
                    } catch (ActivityNotFoundException e1) {
                        try {
                            startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
                        } catch (ActivityNotFoundException e2) {
                            // do nothing
                        }
                    }
                    guideOverlay = new AccessibilityHintWindow(this, this.getWindowManager());
                    // The two runnables are posted at 0.6 s and 6 s, and both are given this
                    // activity.
                    handler.postDelayed(new NotificationGuideStartRunnable(this), 600);
                    handler.postDelayed(new NotificationGuideStopRunnable(this), 6000);
                }
                break;
            }
        }
    }

    /**
     * Moves a view up by margin × order and fades it to 70% alpha. The start delay is (3 − order)
     * × 286 ms and the duration is 260 × order ms, so order 3 runs 0–780 ms, order 2 runs 286–806
     * ms and order 1 runs 572–832 ms. The set is returned already started so callers can attach a
     * listener.
     */
    static AnimatorSet animateNotification(View ntf, int margin, int order) {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(ntf, "translationY", 0, -(margin * order));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ntf, "alpha", 1f, 0.7f);
        AnimatorSet notificationAnim = new AnimatorSet();
        notificationAnim.playTogether(moveUp, alpha);
        notificationAnim.setInterpolator(new AccelerateInterpolator());
        notificationAnim.setStartDelay((int) ((3 - order) * 260 * 1.1f));
        notificationAnim.setDuration(260 * order);
        notificationAnim.start();
        return notificationAnim;
    }

    /**
     * Scales the view from nothing to full size over 200 ms. The listener gets both the activity
     * and the view.
     */
    void popIn(View v) {
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f));
        scale.setDuration(200);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        scale.addListener(new NotificationGuidePopInListener(this, v));
        scale.start();
    }

    void updateJunkCount(int count) {
        // The plural string is used above one; zero and one both use the singular. Html.fromHtml
        // lets the resource carry markup around the number.
        if (count > 1) {
            msgTitle.setText(Html.fromHtml(getString(R.string.how_many_junk_notifications, count)));
        } else {
            msgTitle.setText(Html.fromHtml(getString(R.string.how_many_junk_notification, count)));
        }
    }
}
