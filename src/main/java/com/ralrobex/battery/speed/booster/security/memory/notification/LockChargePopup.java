/*
 * Shows a full-width banner as a system overlay window at the top of the screen and takes it down
 * again. The constructor builds the window parameters and inflates the view once. show attaches
 * that view to the WindowManager and dismiss detaches it, with isShowing keeping them from adding
 * the view twice or removing a view that isn't attached. The view leaves the screen in one of two
 * ways: a tap on the root view reaches LockChargeClickListener, which opens an activity and calls
 * dismiss, or the handler's delayed message fires.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class LockChargePopup {
    private LayoutInflater inflater;
    public boolean isShowing;
    public WindowManager.LayoutParams layoutParams;
    public int mode;
    private View rootView;
    public View view;
    public Context context = null;
    public WindowManager windowManager = null;
    /**
     * The Handler(Callback) constructor binds to the Looper of the thread that creates the popup.
     * The popup must therefore be built on a thread that has one, such as the main thread.
     */
    public Handler handler = new Handler(new PopupMessageHandler(this));

    public LockChargePopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // mode is set to 3 just before the check below, so that branch runs and view is inflated;
        // show and dismiss both depend on view being non-null.
        this.mode = 3;
        this.inflater = LayoutInflater.from(context);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the popup reach the windows behind it.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (this.mode == 3) {
            this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // TYPE_SYSTEM_ERROR is a system-level window type that the platform places above
            // ordinary application windows.
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            this.layoutParams.windowAnimations = R.style.LockChargeNotificationAnim;
            this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.lock_charge_notify_height);
            // The view is inflated with no parent, so its size and position come only from
            // layoutParams when show adds it.
            this.view = this.inflater.inflate(R.layout.notify_layout_smart_lock, null, false);
            this.rootView = this.view.findViewById(R.id.rootview);
            this.rootView.setOnClickListener(new LockChargeClickListener(this));
        }
    }

    /**
     * Adds the popup at the top of the screen unless it already shows; message 0 closes it 5 s
     * later. If addView throws (no overlay permission), it stays hidden.
     */
    public final void show() {
        try {
            if (!this.isShowing) {
                this.windowManager.addView(this.view, this.layoutParams);
                this.isShowing = true;
                this.handler.sendEmptyMessageDelayed(0, 5000);
            }
        } catch (Exception e) {
        }
    }

    public final void dismiss() {
        try {
            if (this.isShowing) {
                // Dropping the pending message first means a later show starts a fresh 5 s timer
                // instead of being cut short by the old one.
                this.handler.removeMessages(0);
                this.windowManager.removeView(this.view);
                // The flag is cleared only after removeView returns, so if removeView throws,
                // isShowing stays true.
                this.isShowing = false;
            }
        } catch (Exception e) {
        }
    }
}
