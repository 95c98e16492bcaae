/*
 * Builds a centred, themed dialog holding a vertical list of action rows, each with an icon and a
 * label. Callers add rows with addItem and then call show. show hides the last row's divider,
 * installs the content, attaches an optional dismiss listener and sizes the window to four fifths
 * of the screen width. dismiss closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class OperationDialog {
    public Activity activity;
    Dialog dialog;
    int dialogWidth;
    public LayoutInflater inflater;
    public ViewGroup contentRoot;
    public LinearLayout itemContainer;

    public OperationDialog(Activity context) {
        activity = context;
        dialog = new Dialog(activity, R.style.CustomDialogTheme);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Read once at construction, so show keeps using this width even after a later rotation.
        dialogWidth = displayMetrics.widthPixels;

        inflater = LayoutInflater.from(activity);
        contentRoot = (ViewGroup) inflater.inflate(
                R.layout.operation_dialog_layout, null);

        itemContainer = (LinearLayout) contentRoot.findViewById(R.id.layout);
    }

    /**
     * Each row carries its own click listener. A row click does not dismiss the dialog in this
     * code.
     */
    public final void addItem(int iconId, int titleStringId, View.OnClickListener listener) {
        View view = inflater.inflate(R.layout.operation_dialog_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.action_icon);
        TextView textView = (TextView) view.findViewById(R.id.action_text);
        textView.setText(activity.getString(titleStringId));
        imageView.setImageResource(iconId);
        view.setOnClickListener(listener);

        itemContainer.addView(view);
    }

    public final void show(DialogInterface.OnDismissListener onDismissListener) {
        // Only the last row's divider is hidden, so the rows are separated without a trailing
        // line. With no rows, nothing is changed.
        if (this.itemContainer.getChildCount() > 0) {
            View divider = this.itemContainer
                    .getChildAt(this.itemContainer.getChildCount() - 1)
                    .findViewById(R.id.action_divider);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }

        // Content is installed at show time, so every row added before this call appears.
        this.dialog.setContentView(this.contentRoot);

        if (onDismissListener != null) {
            this.dialog.setOnDismissListener(onDismissListener);
        }

        this.dialog.show();

        Window window = this.dialog.getWindow();
        // Example: a screen 720 px wide gives a 576 px dialog.
        window.setLayout(dialogWidth * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
