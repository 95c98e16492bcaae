/*
 * Turns a click into an ACTION_VIEW intent for builder.downloadUrl and starts it from
 * builder.context.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * "Update failed?" link: opens the new version's download address in a browser.
 */
public final class UpdateFailedListener implements View.OnClickListener {
    final UpdateDialogBuilder builder;

    public UpdateFailedListener(UpdateDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        // With a null or empty address the click does nothing.
        if (TextUtils.isEmpty(builder.downloadUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.downloadUrl));
        if (!(builder.context instanceof Activity)) {
            // Android refuses to start an activity from a context that is not an Activity unless
            // the intent asks for a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            builder.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
