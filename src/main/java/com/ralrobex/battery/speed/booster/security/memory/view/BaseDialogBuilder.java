/*
 * Builds a themed dialog from a base layout that has a title, a subtitle, a message and up to
 * three text buttons, and trims the parts left empty before showing it. The constructor inflates
 * everything and chooses the width basis. Callers fill the public views and set buttons through
 * the chained setters, then call show, which hides empty pieces and sizes the window. dismiss
 * closes the dialog. The public fields also let callers put text or extra views straight into the
 * content area.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class BaseDialogBuilder {
    public Context context;
    public Dialog dialog;
    private View divider1;
    private View divider2;
    public LinearLayout contentArea;
    private LinearLayout buttonLayout;
    private LayoutInflater inflater;
    /**
     * Width basis used by show. It starts as the dialog_min_width dimension and becomes the screen
     * width when the context is an Activity.
     */
    private int baseWidth;
    private TextView subTitleView;
    public TextView titleView;
    public TextView messageView;
    private TextView neutralButton;
    private TextView positiveButton;
    private TextView negativeButton;

    public BaseDialogBuilder(Context context_) {
        context = context_;
        inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        baseWidth = context.getResources().getDimensionPixelSize(
                R.dimen.dialog_min_width);
        // Only an Activity gives access to a WindowManager here, so any other context keeps the
        // dimension fallback.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            baseWidth = metrics.widthPixels;
        }

        dialog = new Dialog(context, R.style.CustomDialogTheme);

        View rootView = inflater.inflate(R.layout.dialog_base, null);
        this.contentArea = (LinearLayout) rootView
                .findViewById(R.id.dialog_base_content_area);

        // The title, subtitle and message come from a separate content layout that is added into
        // contentArea first, so views a caller adds later appear below it.
        View contentView = inflater.inflate(R.layout.dialog_base_content, null);

        this.titleView = ((TextView) contentView
                .findViewById(R.id.dialog_base_title));
        this.subTitleView = ((TextView) contentView.findViewById(R.id.sub_title));
        this.messageView = ((TextView) contentView.findViewById(R.id.message));

        this.contentArea.addView(contentView);

        buttonLayout = ((LinearLayout) rootView
                .findViewById(R.id.dialog_base_button_layout));

        this.neutralButton = ((TextView) rootView
                .findViewById(R.id.btn_neutral));

        this.positiveButton = ((TextView) rootView
                .findViewById(R.id.btn_positive));

        this.negativeButton = ((TextView) rootView
                .findViewById(R.id.btn_negative));

        this.divider1 = rootView.findViewById(R.id.divider_1);
        this.divider2 = rootView.findViewById(R.id.divider_2);

        dialog.setContentView(rootView);
    }

    /**
     * With a null listener the call changes nothing, so the button keeps whatever text it had and
     * show hides it if that text is empty.
     */
    public final BaseDialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        if (listener != null) {
            positiveButton.setText(context.getString(textId));
            positiveButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Same rule as the positive setter: a null listener leaves the button untouched.
     */
    public final BaseDialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        if (listener != null) {
            negativeButton.setText(context.getString(textId));
            negativeButton.setOnClickListener(listener);
        }
        return this;
    }

    public final BaseDialogBuilder show() {
        // Visibility is decided here and not in the setters, so text set at any time before show
        // still counts.
        if ((titleView != null) && (TextUtils.isEmpty(titleView.getText()))) {
            this.titleView.setVisibility(View.GONE);
        }

        if ((subTitleView != null)
                && (TextUtils.isEmpty(subTitleView.getText()))) {
            subTitleView.setVisibility(View.GONE);
        }

        // Counts the buttons still visible. Each empty button subtracts one, and at zero the whole
        // button bar is hidden. Example: with only a positive button set, 3 - 1 - 1 leaves 1, so
        // the bar stays.
        int num = 3;

        if ((negativeButton != null)
                && (TextUtils.isEmpty(negativeButton.getText()))) {
            negativeButton.setVisibility(View.GONE);
            // Each divider is hidden together with its paired button, so no separator is left
            // beside a missing button.
            divider1.setVisibility(View.GONE);
            num = num - 1;
        }

        if ((neutralButton != null) &&
                (TextUtils.isEmpty(neutralButton.getText()))) {
            neutralButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            num = num - 1;
        }
        if ((positiveButton != null)
                && (TextUtils.isEmpty(positiveButton.getText()))) {
            positiveButton.setVisibility(View.GONE);
            num = num - 1;
        }

        if ((num == 0) && (buttonLayout != null)) {
            buttonLayout.setVisibility(View.GONE);
        }

        // The window is sized after dialog.show(), to four fifths of baseWidth, with the height
        // wrapping the content. Example: 1080 px gives 1080 * 4 / 5 = 864.
        dialog.show();

        Window window = dialog.getWindow();
        window.setLayout(baseWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        return this;
    }

    public final void dismiss() {
        // dialog is public, so the null check covers a caller that cleared it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
