/*
 * Clickable span in AboutUsActivity's text that opens a privacy page in a viewer app and is drawn
 * underlined in the black_999999 color.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class TermsSpan extends ClickableSpan {
        final AboutUsActivity hostActivity;

        TermsSpan(AboutUsActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onClick(View view) {
            // If no app can show the page, the empty catch absorbs the exception and the tap does
            // nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/app/privacy.html"));
                hostActivity.startActivity(intent);
            } catch (Exception e) {
            }

        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            // This overrides the default link style, so the span takes its color from the resource
            // rather than the link color.
            paint.setUnderlineText(true);
            paint.setColor(this.hostActivity.getResources().getColor(R.color.black_999999));
        }
    }
