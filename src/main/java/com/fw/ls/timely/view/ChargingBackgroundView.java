/*
 * Paints a top-to-bottom gradient from the selected theme and fans the activity's lifecycle and
 * battery calls out to every registered layer. At each touch-down, before the children see it, it
 * decides for the whole gesture whether sliding away is allowed and writes that into the shared
 * SlideHost.
 */
package com.fw.ls.timely.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ch.bitspin.timely.background.BackgroundTheme;

import com.fw.ls.timely.launch.ThemePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Background of the charging screen: the gradient of the chosen Timely theme, behind its layers
 * (battery status, ad). It passes the screen's lifecycle and battery changes to the layers, and at
 * each touch-down tells the slide host whether the touch may slide the screen away: not when it
 * lands on a layer that takes the slide itself.
 */
public class ChargingBackgroundView extends FrameLayout {
    public final SlideHost slideHost = new SlideHost();
    /**
     * Registered layers in the order they were added; addLayer skips one that is already present,
     * so each layer gets each callback once.
     */
    private final List<ChargingLayer> layers = new ArrayList<ChargingLayer>();
    private SlideAwareLayer slideInterceptor;
    private final Rect hitRect = new Rect();

    public ChargingBackgroundView(Context context) {
        super(context);
        applyTheme(context);
    }

    public ChargingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(context);
    }

    private void applyTheme(Context context) {
        List themes = ch.bitspin.timely.g.h.a;
        int themeId = ThemePrefs.getThemeId(context);
        // An id outside the list's range falls back to THEME_DEFAULT instead of failing on get.
        if (themeId < 0 || themeId >= themes.size()) {
            themeId = ThemePrefs.THEME_DEFAULT;
        }
        BackgroundTheme theme = (BackgroundTheme) themes.get(themeId);
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, theme.a));
    }

    public void addLayer(ChargingLayer layer) {
        if (!this.layers.contains(layer)) {
            this.layers.add(layer);
        }
    }

    public void removeLayer(ChargingLayer layer) {
        this.layers.remove(layer);
    }

    public void setSlideInterceptor(SlideAwareLayer interceptor) {
        this.slideInterceptor = interceptor;
    }

    public void onResume() {
        // Iterating a copy lets a layer add or remove layers inside its callback without a
        // ConcurrentModificationException on this list.
        for (ChargingLayer layer : new ArrayList<ChargingLayer>(this.layers)) {
            layer.onResume();
        }
    }

    public void onRefresh() {
        for (ChargingLayer layer : new ArrayList<ChargingLayer>(this.layers)) {
            layer.onRefresh();
        }
    }

    public void onBatteryChanged() {
        for (ChargingLayer layer : new ArrayList<ChargingLayer>(this.layers)) {
            layer.onBatteryChanged();
        }
    }

    public void onDestroy() {
        for (ChargingLayer layer : new ArrayList<ChargingLayer>(this.layers)) {
            layer.onDestroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set only on ACTION_DOWN, so the value holds for the rest of the gesture; sliding is
            // disabled only when an interceptor exists, wants the slide now, and lies under the
            // finger.
            this.slideHost.slideEnabled = !(this.slideInterceptor != null
                    && this.slideInterceptor.shouldInterceptSlide()
                    && isOnInterceptor(event));
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOnInterceptor(MotionEvent event) {
        // An interceptor that is not a View has no area, so it counts as hit anywhere.
        if (!(this.slideInterceptor instanceof View)) {
            return true;
        }
        ((View) this.slideInterceptor).getHitRect(this.hitRect);
        return this.hitRect.contains((int) event.getX(), (int) event.getY());
    }
}
