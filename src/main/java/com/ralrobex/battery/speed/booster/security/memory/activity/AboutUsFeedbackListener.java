/*
 * Feedback button handler: on click it fills the localized feedback subject template with the app
 * name, appends device and build details as "(BRAND MODEL_RELEASE_VERSIONNAME)", and passes the
 * result to AppUtils.sendFeedbackEmail.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Build;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.fw.basemodules.util.PackageHelper;

final class AboutUsFeedbackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsFeedbackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AppUtils.sendFeedbackEmail(this.activity, this.activity.getString(R.string.feedback_email_subject, new Object[]{PackageHelper.getAppName(this.activity)}) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + AppUtils.getAppVersionName(this.activity) + ")");
    }
}
