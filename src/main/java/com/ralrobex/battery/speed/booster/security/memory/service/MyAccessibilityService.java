/*
 * While the static enabled flag is on, steps the system Settings app through force-stopping an
 * app. On a click or window-state event from Settings' app details screen or an alert dialog, it
 * clicks a button labelled with Settings' own force-stop string, then the dialog's positive button
 * (android:id/button1), tracking progress in three flags. When a Settings window whose class
 * matches the screen where force stop was clicked appears again, it presses Back, clears the flags
 * and turns enabled off. Each run therefore handles one app, and enabled must be set again before
 * the next run.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.battery.speed.booster.security.memory.util.PackageResources;

import java.util.List;

public class MyAccessibilityService extends AccessibilityService {

    private String tag = "MyAccessibilityService";

    /**
     * Class of the screen where force stop was clicked; its reappearance marks the end of a run.
     */
    String lastClassName;

    /**
     * Compared case-insensitively with the event's package name; the class list below is matched
     * the same way.
     */
    private String[] settingsPackages = {
        "com.android.settings"
    };
    private String[] settingsClasses = {
        "com.android.settings.applications.InstalledAppDetailsTop",
        "android.app.AlertDialog"
    };

    /**
     * Set once the confirm click is done, while the service waits for the details screen to
     * return.
     */
    private boolean stopPending = false;
    /**
     * This flag and confirmClicked let the two clicks happen in separate events.
     */
    private boolean forceStopClicked = false;
    private boolean confirmClicked = false;

    /**
     * Set elsewhere to arm one run; resetState turns it off, and while it is false every event is
     * ignored.
     */
    public static boolean enabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        return true;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        boolean resetState = false;

        // API level 18 and above only
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        if (event == null || !enabled) {
            return;
        }
        final AccessibilityNodeInfo source = event.getSource();

        if (source == null || event.getPackageName() == null
                || event.getClassName() == null) {
            return;
        }

        final int eventType = event.getEventType();
        // Only view clicks and window changes can trigger the clicks; other event types can still
        // end a pending run below.
        final boolean stepOne =
                eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
                || eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

        try {
            if (stepOne) {
                CharSequence packageName = event.getPackageName();
                boolean isTargetPackage = false;
                if (packageName != null && !TextUtils.isEmpty(packageName)) {
                    for (String pkg : settingsPackages) {
                        if (packageName.toString().equalsIgnoreCase(pkg)) {
                            isTargetPackage = true;
                            break;
                        }
                    }
                }

                if (isTargetPackage) {
                    CharSequence className = event.getClassName();
                    boolean isTargetClass = false;
                    if (className != null && !TextUtils.isEmpty(className)) {
                        for (String cls : settingsClasses) {
                            if (className.toString().equalsIgnoreCase(cls)) {
                                isTargetClass = true;
                                break;
                            }
                        }
                    }

                    // Once the confirm is clicked, matching events skip the clicking and fall
                    // through to the end-of-run check.
                    if (isTargetClass && !stopPending) {
                        final String pkg = event.getPackageName().toString();
                        final String cls = event.getClassName().toString();
                        if (!TextUtils.isEmpty(pkg)) {
                            if (!forceStopClicked) {
                                boolean clicked = false;

                                // The label comes from the resource named force_stop in the
                                // package PackageResources reports; resId stays -1 and
                                // forceStopStr stays null when no such resource is found.
                                PackageResources packageResources = new PackageResources(this, pkg, cls);

                                String forceStopStr = null;

                                int resId = -1;
                                if (packageResources.resources != null) {
                                    resId = packageResources.resources.getIdentifier("force_stop", "string", packageResources.packageName);
                                }
                                if (resId > 0 && packageResources.resources != null) {
                                    forceStopStr = packageResources.resources.getString(resId);
                                }
                                List<AccessibilityNodeInfo> buttons = source
                                        .findAccessibilityNodeInfosByText(forceStopStr); // the settings app's own "force_stop" label

                                if (buttons != null && !buttons.isEmpty()) {
                                    // Every clickable Button or TextView carrying the text is
                                    // clicked, not just the first.
                                    for (int i = 0; i < buttons.size(); i++) {
                                        AccessibilityNodeInfo info = buttons
                                                .get(i);
                                        if (isClickableButton(info)) {
                                            lastClassName = cls;
                                            info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                            forceStopClicked = true;
                                            info.recycle();
                                            clicked = true;
                                        }
                                    }
                                }

                                // If nothing was clickable, the run is abandoned: Back is pressed
                                // and every flag is cleared, including enabled.
                                if (!clicked) {
                                    resetState();

                                    if (source != null) {
                                        source.recycle();
                                    }
                                    return;
                                }
                            }

                            // When force stop was only just clicked in this same event, the dialog
                            // may not be in this tree yet; the later dialog event then comes
                            // straight here because forceStopClicked is set.
                            if (!confirmClicked) {
                                List<AccessibilityNodeInfo> buttons = source
                                        .findAccessibilityNodeInfosByViewId("android:id/button1");

                                if (buttons != null && !buttons.isEmpty()) {
                                    for (int i = 0; i < buttons.size(); i++) {
                                        AccessibilityNodeInfo info = buttons
                                                .get(i);
                                        if (isClickableButton(info)) {
                                            info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                            info.recycle();
                                            confirmClicked = true;
                                            stopPending = true;
                                        }
                                    }
                                }

                            }

                            if (source != null) {
                                source.recycle();
                            }
                            return;
                        }
                        return;
                    }
                }
            }

            if (event != null && stopPending) { // go back once the stopped app's screen shows again
                CharSequence packageName = event.getPackageName();
                CharSequence className = null;
                if (packageName != null &&
                        packageName.toString().equalsIgnoreCase(settingsPackages[0])) {

                    className = event.getClassName();

                    if (className != null && lastClassName != null) {
                        // A Settings event whose class equals the recorded class ends the run;
                        // resetState itself runs after the try block.
                        if (className.toString().equalsIgnoreCase(lastClassName)) {
                            resetState = true;
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

        if (resetState) {
            resetState();
        }
    }

    @Override
    public void onInterrupt() {
        // Only requests garbage collection; the click flags are left as they are.
        System.gc();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void resetState() {
        // Back is pressed first to leave the Settings screen, and then every flag returns to its
        // initial value.
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);

        enabled = false;
        stopPending = false;
        forceStopClicked = false;
        confirmClicked = false;
    }

    private static boolean isClickableButton(AccessibilityNodeInfo node) {

        // A node qualifies only if its reported class is exactly android.widget.Button or
        // android.widget.TextView and it is both enabled and clickable.
        return node.getClassName() != null
                && !TextUtils.isEmpty(node.getClassName().toString())
                && (node.getClassName().toString().equals("android.widget.Button")
                    || node.getClassName().toString().equals("android.widget.TextView"))
                && node.isEnabled() && node.isClickable();
    }
}
