/*
 * Lists captured notifications in a RecyclerView and, after the clean button is pressed, plays a
 * cleaning animation before opening a result page with the cleaned count. Loading runs in
 * LoadNotificationsTask. The activity is registered with EventBus, and each NotificationEvent
 * triggers a reload until cleanDone is set. The animation steps are linked through helper
 * listeners and runnables, each given this activity, which call the package-private methods here
 * and share its fields. slideOutNotifications always leads to fadeInAnimationLayout, either at
 * once or through FadeInEndListener. openResultPage passes notificationCount on and closes the
 * screen.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.view.DrawHookView;
import com.ralrobex.battery.speed.booster.security.memory.view.ReverseCircularParticlesView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationsCleanActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Holds the row slide-outs so onDestroy can cancel them and drop their listeners.
     */
    List slideAnimations;
    RecyclerView notificationsList;
    NotificationsAdapter adapter;
    View listLayout;
    View emptyLayout;
    View progressLayout;
    private ItemTouchHelper itemTouchHelper;
    private View cleanButton;

    View animationLayout;
    ImageView rotateImage;
    ReverseCircularParticlesView particlesView;
    TextView cleanedText;
    DrawHookView hookView;
    ObjectAnimator rotateAnimator;
    ValueAnimator particleAnimator;
    /**
     * While set, NotificationEvent no longer reloads the list, so the cleaning animation is left
     * alone.
     */
    boolean cleanDone;
    /**
     * Pixel size of the animation circle, used by startParticles to place the particle ring.
     */
    int circleSize;
    int notificationCount;

    // Slides the visible notifications out, then fades in the clean animation
    void slideOutNotifications() {
        slideAnimations = new ArrayList();
        LinearLayoutManager layoutManager = (LinearLayoutManager) notificationsList.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Only rows the layout manager reports as visible are animated; rows off screen are left
        // as they are.
        for (; position <= lastPosition; position++) {
            View child = layoutManager.findViewByPosition(position);
            if (child != null) {
                Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
                // Each row starts 200 ms after the row above it. For example, visible positions 4
                // to 7 get offsets 0, 200, 400 and 600 ms.
                slideOut.setStartOffset((position - layoutManager.findFirstVisibleItemPosition()) * 200);
                slideAnimations.add(slideOut);
                child.startAnimation(slideOut);
            }
        }
        FadeInEndListener listener = new FadeInEndListener(this);
        int size = slideAnimations.size();
        // With three or more slides, the fade-in waits for the second-to-last one, so it starts
        // while the last row is still moving. With two slides it waits for the last one. With one
        // or none it starts right away.
        if (size > 2) {
            ((Animation) slideAnimations.get(size - 2)).setAnimationListener(listener);
        } else if (size > 1) {
            ((Animation) slideAnimations.get(size - 1)).setAnimationListener(listener);
        } else {
            fadeInAnimationLayout();
        }
    }

    void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", new float[]{0.0F, 360.0F});
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(300L);
        // A repeat count of 10 plays the 300 ms turn 11 times, about 3.3 s in all. The runnable
        // below is posted at 500 ms, while the rotation is still running.
        rotateAnimator.setRepeatCount(10);
        rotateAnimator.addListener(new NotificationsRotateListener(this));
        rotateAnimator.start();
        new Handler().postDelayed(new CleanResultRunnable(this), 500L);
    }

    void showFinishHook() {
        hookView.setVisibility(View.VISIBLE);
        hookView.setDrawHookListener(new CleanResultCallback(this));
        DrawHookView view = hookView;
        // Resets the hook's drawing fields to zero before invalidating, so the hook is drawn again
        // from the start each time.
        view.drawProgress = 0;
        view.hookX = 0.0F;
        view.hookY = 0.0F;
        view.hookSecondX = 0.0F;
        view.hookSecondY = 0.0F;
        view.invalidate();
    }

    void startParticles() {
        // Any earlier ticker is cancelled first, so only one animator drives the particles view.
        if (particleAnimator != null) {
            particleAnimator.cancel();
            particleAnimator = null;
        }
        // Centres the particle ring in the circle with half its size as the radius; for example,
        // 200 px gives (100, 100, 100).
        particlesView.setCircle(circleSize / 2, circleSize / 2, circleSize / 2);
        particlesView.setColor(Color.WHITE);
        particlesView.setParticlesCount(5);
        particlesView.setMinStep(8);
        particlesView.setStartAlpha(200);
        particlesView.setAlphaStep(16);
        particlesView.setParticleRadiusSingle(2);
        particlesView.initParticles();
        // A 20 ms animator that repeats forever acts as a frame tick for the listener. Nothing
        // stops it but the cancel here or in onDestroy.
        particleAnimator = ValueAnimator.ofInt(new int[]{0, 1});
        particleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        particleAnimator.setDuration(20L);
        particleAnimator.setInterpolator(new LinearInterpolator());
        particleAnimator.addListener(new ParticlesAnimatorListener(this));
        particleAnimator.start();
    }

    // Empties the list without a refresh, so the rows on screen can still slide out;
    // notificationCount keeps the count for the result page
    void clearAdapterData() {
        adapter.notifications.clear();
    }

    void openResultPage() {
        AppUtils.showResultPage(this, notificationCount, "PAGE_NOTIFICATION_CLEAN", true);
        finish();
    }

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before the views exist and unregistered in onDestroy, so events are received
        // for the whole lifetime of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_notifications_clean);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));
        notificationsList = (RecyclerView) findViewById(R.id.notifications_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        notificationsList.setLayoutManager(layout);
        adapter = new NotificationsAdapter(this);
        notificationsList.setAdapter(adapter);
        cleanButton = findViewById(R.id.clean_btn);
        listLayout = findViewById(R.id.list_layout);
        progressLayout = findViewById(R.id.progress_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        animationLayout = findViewById(R.id.animation_layout);
        rotateImage = (ImageView) findViewById(R.id.rotate_img);
        particlesView = (ReverseCircularParticlesView) findViewById(R.id.particles_view);
        cleanedText = (TextView) findViewById(R.id.cleaned_msg);
        hookView = (DrawHookView) findViewById(R.id.finish_icon);
        circleSize = getResources().getDimensionPixelSize(R.dimen.notification_clean_circle_height);
        cleanDone = false;
        // The item touch callback is built on the adapter and attached to the list through
        // ItemTouchHelper.
        b.a.a.a.c_2 touchCallback = new b.a.a.a.c_2(adapter);

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(notificationsList);

        cleanButton.setOnClickListener(new CleanButtonClickListener(this));

        loadNotifications();
    }

    private void loadNotifications() {
        new LoadNotificationsTask(this).executeTask(new Void[0]);
    }

    final void fadeInAnimationLayout() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new AnimationLayoutListener(this));
        animationLayout.startAnimation(fadeIn);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_cleaner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.notification_clean_setting) {
            Intent intent = new Intent(this, NotificationCleanerBlackListActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus calls this method on the main thread because of its name, so reloading from here
     * can touch views.
     */
    public void onEventMainThread(NotificationEvent event) {
        if (!cleanDone) {
            loadNotifications();
        }
    }

    @Override protected void onDestroy() {
        // The particle ticker repeats forever, so it has to be cancelled here or its listener
        // would keep running after the screen is gone.
        if (particleAnimator != null) {
            particleAnimator.cancel();
        }
        animationLayout.clearAnimation();
        rotateImage.clearAnimation();
        particlesView.clearAnimation();
        if (slideAnimations != null) {
            // Cancels each row slide and removes its listener, so FadeInEndListener cannot start
            // the next step on a destroyed activity.
            Iterator iterator = slideAnimations.iterator();
            while (iterator.hasNext()) {
                Animation animation = (Animation) iterator.next();
                animation.cancel();
                animation.setAnimationListener(null);
            }
        }
        if (notificationsList != null && adapter != null) {
            // getChildAt returns null past the number of attached children, which the null check
            // handles.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                View child = notificationsList.getChildAt(i);
                if (child != null) {
                    child.clearAnimation();
                }
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
