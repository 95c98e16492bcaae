package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Texts, listeners and views of one UpdateDialog, filled in by RatingAndUpdateHelper. Empty texts
 * leave the layout's own text in place.
 */
public final class UpdateDialogBuilder {
    public Context context;
    public String titleText;
    public String sizeText;
    public String timeText;
    public String whatsNewText;
    public String downloadUrl;
    public String cancelText;
    public String updateText;
    public DialogInterface.OnClickListener updateListener;
    public DialogInterface.OnClickListener laterListener;
    public TextView versionNameView;
    public TextView versionSizeView;
    public TextView updateTimeView;
    public TextView whatsNewView;
    public TextView failedButton;
    public ScrollView parentScrollView;
    public InnerScrollView innerScrollView;

    public UpdateDialogBuilder(Context context) {
        this.context = context;
    }
}
