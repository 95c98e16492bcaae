/*
 * Wraps BaseDialogBuilder setup for the two dialog shapes the app uses and shows the result at
 * once. Each call builds a new builder and returns the shown builder to the caller.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;

/**
 * Shows the app's dialogs on a BaseDialogBuilder: either a custom content view, or a title, a
 * message and a negative and a positive button.
 */
public final class DialogHelper {

    public static BaseDialogBuilder showDialog(Context context, View content) {
        BaseDialogBuilder builder = new BaseDialogBuilder(context);
        // Clears whatever the builder's content area held before, so the supplied view is its only
        // child.
        builder.contentArea.removeAllViews();
        builder.contentArea.addView(content);
        return builder.show();
    }

    public static BaseDialogBuilder showDialog(Context context, String title, String message,
                                               int negativeText, View.OnClickListener negativeListener,
                                               int positiveText, View.OnClickListener positiveListener) {
        BaseDialogBuilder builder = new BaseDialogBuilder(context);
        // A null or empty title leaves the title view as the builder left it.
        if (!TextUtils.isEmpty(title)) {
            builder.titleView.setText(title);
        }
        builder.messageView.setText(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        return builder.show();
    }
}
