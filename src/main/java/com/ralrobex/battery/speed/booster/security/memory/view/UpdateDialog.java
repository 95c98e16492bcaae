package com.ralrobex.battery.speed.booster.security.memory.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Dialog offering a new version. Its two buttons are held statically so RatingAndUpdateHelper can
 * bind them while it builds the content; the update button is enabled as setUpdateEnabled says.
 */
public final class UpdateDialog extends Dialog {
    private static boolean updateEnabled = true;
    private static TextView cancelButton;
    private static TextView updateButton;

    public UpdateDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    public static void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    public static void setCancelButton(TextView button) {
        cancelButton = button;
    }

    public static void setUpdateButton(TextView button) {
        updateButton = button;
    }

    public static TextView getCancelButton() {
        return cancelButton;
    }

    public static TextView getUpdateButton() {
        return updateButton;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (updateButton != null) {
            updateButton.setEnabled(updateEnabled);
        }
    }
}
