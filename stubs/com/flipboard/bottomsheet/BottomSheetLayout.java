// Small working replacement for Flipboard's bottomsheet library (com.flipboard:bottomsheet-core
// 1.5, in the fork this app used, which adds setIgnoreTouchEventAndBackKeyEvent): the layout that
// slides a sheet view up over its content.
package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Its first child is the content. A sheet shown with showWithSheetView slides up from the bottom
 * to its peek height over a dimmed content; it can be dragged up to its full height or down to
 * dismiss it, and a tap on the dimmed content or Back dismisses it. While touch and Back are
 * ignored the sheet stays where it is. The dismissed listeners are told each time a sheet is
 * dismissed.
 */
public class BottomSheetLayout extends FrameLayout {
    static final long ANIMATION_DURATION = 300L;
    static final float MAX_DIM_ALPHA = 0.7f;

    private final List<OnSheetDismissedListener> onSheetDismissedListeners = new ArrayList<OnSheetDismissedListener>();
    private final int touchSlop;
    View sheetView;
    private View dimView;
    private ViewTransformer viewTransformer;
    private float peekSheetTranslation;
    private float sheetTranslation;
    private boolean ignoreTouchEventAndBackKeyEvent;
    private boolean dismissing;
    private ValueAnimator currentAnimator;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFocusableInTouchMode(true);
    }

    /**
     * How far the sheet shows when it peeks; 0 takes the default (the whole sheet when it is
     * shorter than the layout, else a third of the layout).
     */
    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
    }

    /**
     * While set, touches and the Back key neither move nor dismiss the sheet.
     */
    public void setIgnoreTouchEventAndBackKeyEvent(boolean ignore) {
        this.ignoreTouchEventAndBackKeyEvent = ignore;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener == null) {
            throw new NullPointerException("onSheetDismissedListener == null");
        }
        onSheetDismissedListeners.add(listener);
    }

    /**
     * Shows the sheet, replacing one already shown; viewTransformer (may be null) follows its
     * moves on the content view.
     */
    public void showWithSheetView(View sheet, ViewTransformer transformer) {
        if (sheetView != null) {
            completeDismiss();
        }
        sheetView = sheet;
        viewTransformer = transformer;
        sheetTranslation = 0f;
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0f);
        dimView.setOnClickListener(new DimClickListener(this));
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ViewGroup.LayoutParams sheetParams = sheet.getLayoutParams();
        if (sheetParams != null) {
            params.height = sheetParams.height;
        }
        sheet.setVisibility(View.INVISIBLE);
        addView(sheet, params);
        sheet.getViewTreeObserver().addOnPreDrawListener(new SheetPreDrawListener(this));
        requestFocus();
    }

    /**
     * Slides the sheet away; its dismissed listeners are told at the end.
     */
    public void dismissSheet() {
        if (sheetView == null || dismissing) {
            return;
        }
        dismissing = true;
        animateTo(0f, true);
    }

    /**
     * The sheet has been laid out: it starts hidden below and slides up to its peek height.
     */
    final void onSheetLaidOut() {
        setSheetTranslation(0f);
        sheetView.setVisibility(View.VISIBLE);
        animateTo(getPeekTranslation(), false);
    }

    final void onDimClicked() {
        if (!ignoreTouchEventAndBackKeyEvent) {
            dismissSheet();
        }
    }

    private float getMaxTranslation() {
        return Math.min(sheetView.getHeight(), getHeight());
    }

    private float getPeekTranslation() {
        float max = getMaxTranslation();
        if (peekSheetTranslation > 0f) {
            return Math.min(peekSheetTranslation, max);
        }
        return sheetView.getHeight() < getHeight() ? max : getHeight() / 3f;
    }

    final void setSheetTranslation(float translation) {
        sheetTranslation = translation;
        if (sheetView == null) {
            return;
        }
        float max = getMaxTranslation();
        sheetView.setTranslationY(sheetView.getHeight() - translation);
        if (dimView != null && max > 0f) {
            dimView.setAlpha(MAX_DIM_ALPHA * Math.min(1f, translation / max));
        }
        if (viewTransformer != null && getChildCount() > 0 && getChildAt(0) != dimView) {
            viewTransformer.transformView(translation, max, getPeekTranslation(), this, getChildAt(0));
        }
    }

    private void animateTo(float target, boolean dismissAtEnd) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(sheetTranslation, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addUpdateListener(new SheetTranslationListener(this));
        if (dismissAtEnd) {
            animator.addListener(new SheetDismissEndListener(this));
        }
        currentAnimator = animator;
        animator.start();
    }

    /**
     * Takes the sheet and the dim away and tells the sheet's listeners.
     */
    final void completeDismiss() {
        if (currentAnimator != null) {
            Animator animator = currentAnimator;
            currentAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
        dimView = null;
        dismissing = false;
        List<OnSheetDismissedListener> listeners = new ArrayList<OnSheetDismissedListener>(onSheetDismissedListeners);
        for (OnSheetDismissedListener listener : listeners) {
            listener.onDismissed(this);
        }
    }

    private boolean canDrag() {
        return sheetView != null && !dismissing && !ignoreTouchEventAndBackKeyEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onInterceptTouchEvent(ev);
        }
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        trackDrag(ev);
        return true;
    }

    /**
     * Follows a vertical drag that starts on the sheet; true while dragging.
     */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downTranslation = sheetTranslation;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop
                        && downY >= getHeight() - sheetTranslation) {
                    dragging = true;
                    if (currentAnimator != null) {
                        currentAnimator.cancel();
                    }
                }
                if (dragging) {
                    float translation = downTranslation + downY - ev.getY();
                    setSheetTranslation(Math.max(0f, Math.min(getMaxTranslation(), translation)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void settle() {
        float peek = getPeekTranslation();
        if (sheetTranslation < peek / 2f) {
            dismissSheet();
        } else if (sheetTranslation > (peek + getMaxTranslation()) / 2f) {
            animateTo(getMaxTranslation(), false);
        } else {
            animateTo(peek, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && sheetView != null && !ignoreTouchEventAndBackKeyEvent) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismissSheet();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
