/*
 * A clickable text span that opens the privacy policy page with an ACTION_VIEW intent and draws
 * itself underlined in grey. Any exception from starting the activity is swallowed, for example
 * when no installed app can open the link, so a tap then does nothing.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class GuidePrivacySpan extends ClickableSpan {
   final GuideActivity activity;

   GuidePrivacySpan(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      try {
         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/legal/privacy.html"));
         this.activity.startActivity(intent);
      } catch (Exception e) {
      }

   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setUnderlineText(true);
      // Replaces the default link colour, so the span shows in grey rather than the theme's link
      // colour.
      paint.setColor(this.activity.getResources().getColor(R.color.black_999999));
   }
}
