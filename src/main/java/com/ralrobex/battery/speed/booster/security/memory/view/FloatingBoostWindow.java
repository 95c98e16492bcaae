/*
 * Builds a full-screen system-alert overlay for the boost action. It holds a rotating icon, fields
 * for an app's icon, name and memory size, a half-screen slide area, and a toolbar on top. The
 * constructor does all the inflation and starts the icon rotation, and its public fields are meant
 * to be filled and animated from outside. Nothing here adds rootLayout to the WindowManager or
 * sets showing to true, yet hide depends on showing to remove the view. Back presses go to
 * KeyInterceptLayout and toolbar taps go to CloseClickListener; both clear the slide animation,
 * call hide and finish a BoostActivity host.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.ScreenUtil;

public final class FloatingBoostWindow {
    /**
     * Must be true whenever rootLayout is attached, or hide will not remove it.
     */
    public boolean showing = false;
    public ImageView appIcon;
    public TextView appMemorySize;
    public TextView appName;
    public TextView boostTip;
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    public RelativeLayout rootLayout;
    public LinearLayout slideUpLayout;
    private ImageView iconStackCircle;
    public WindowManager windowManager;
    public static int sizeLimit = 200;

    public FloatingBoostWindow(Context context_, WindowManager windowManager_) {
        context = context_;
        windowManager = windowManager_;
        showing = false;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the window go to the windows beneath. The window takes input focus, so
        // Back reaches its KeyInterceptLayout.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = displayMetrics.widthPixels;
        // Height is the display height less the navigation bar height. Example: 1920 - 126 = 1794
        // px.
        layoutParams.height = displayMetrics.heightPixels;
        layoutParams.height = layoutParams.height
                - ScreenUtil.getNavigationBarHeight();

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.floating_window_boost_action, null, false);

        boostTip = (TextView) contentView.findViewById(R.id.boost_tip);

        slideUpLayout = (LinearLayout) contentView
                .findViewById(R.id.slide_up_layout);
        appIcon = (ImageView) contentView.findViewById(R.id.app_icon);
        appName = (TextView) contentView.findViewById(R.id.app_name);
        appMemorySize = (TextView) contentView.findViewById(R.id.app_memory_size);

        iconStackCircle = (ImageView) contentView
                .findViewById(R.id.icon_stack_circle);
        // The circle starts rotating at construction, even before the window is shown. hide is
        // where the rotation stops.
        iconStackCircle.setVisibility(View.VISIBLE);

        iconStackCircle.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.rotate_linear));

        RelativeLayout slideLayout = (RelativeLayout) contentView
                .findViewById(R.id.slide_layout);
        RelativeLayout.LayoutParams slideParams = (RelativeLayout.LayoutParams) slideLayout
                .getLayoutParams();
        // The slide area is half the screen high and full width. These sizes come from the
        // resources' display metrics, not from the WindowManager metrics used above.
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        slideParams.height = displayHeight / 2;
        slideParams.width = displayWidth;
        slideLayout.setLayoutParams(slideParams);

        // KeyInterceptLayout is the window's root, so it receives key events, Back in particular,
        // before any child does.
        rootLayout = new KeyInterceptLayout(FloatingBoostWindow.this, context);

        // The content fills the whole window size computed above.
        rootLayout.addView(contentView, new RelativeLayout.LayoutParams(
                FloatingBoostWindow.this.layoutParams.width,
                FloatingBoostWindow.this.layoutParams.height));

        Toolbar toolbar = new Toolbar(context, null);

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setTitle(R.string.phone_boost);
        // The listener is set on the whole toolbar, so a tap anywhere on it closes the window, not
        // only a tap on the navigation icon.
        toolbar.setOnClickListener(new CloseClickListener(
                FloatingBoostWindow.this));

        final TypedValue styledAttributes = new TypedValue();
        int toolbarHeight;
        // Toolbar height follows the theme's actionBarSize converted to pixels. If the theme does
        // not resolve that attribute, 100 px is used.
        if (context.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, styledAttributes, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(
                    styledAttributes.data, (context.getResources())
                            .getDisplayMetrics());
        } else {
            toolbarHeight = 100;
        }

        // The toolbar is added after the content, so it is drawn on top of the content's upper
        // edge.
        rootLayout.addView(toolbar, new RelativeLayout.LayoutParams(
                FloatingBoostWindow.this.layoutParams.width,
                toolbarHeight));
        return;
    }

    /**
     * Removes rootLayout only while showing is true, but clears the rotation in either case. An
     * exception is printed and not rethrown; if removeView fails, showing stays true.
     */
    public final void hide() {
        try {
            if (showing) {
                windowManager.removeView(rootLayout);
                showing = false;
            }
            if (iconStackCircle != null) {
                iconStackCircle.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
