/*
 * Clickable text span for the about screen that opens the privacy policy web page in whichever app
 * handles ACTION_VIEW for that link, drawn underlined in a grey colour.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class PrivacyPolicySpan extends ClickableSpan {
    final AboutUsActivity activity;

    PrivacyPolicySpan(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the view intent;
            // the catch below swallows that and any other exception.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/privacy.html"));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // No activity can open the link; ignore the click.
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        // updateDrawState runs when the text is drawn, so the underline and the black_999999
        // colour replace the default link colour.
        ds.setColor(this.activity.getResources().getColor(R.color.black_999999));
    }
}
