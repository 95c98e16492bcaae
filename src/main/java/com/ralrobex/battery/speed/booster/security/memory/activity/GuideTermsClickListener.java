/*
 * Handles taps on the guide's terms checkbox.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Flips termsChecked, which GuideStartClickListener checks, and keeps the checkbox icon and start
 * button in step with it.
 */
final class GuideTermsClickListener implements View.OnClickListener {
   final GuideActivity activity;
   final ImageView checkBox;
   final View startButton;

   GuideTermsClickListener(GuideActivity activity, ImageView checkBox, View startButton) {
      this.activity = activity;
      this.checkBox = checkBox;
      this.startButton = startButton;
   }

   @Override
   public final void onClick(View view) {
      boolean enabled;
      // Inverts the flag: false becomes true and true becomes false.
      if(!this.activity.termsChecked) {
         enabled = true;
      } else {
         enabled = false;
      }

      this.activity.termsChecked = enabled;
      int icon;
      if(this.activity.termsChecked) {
         icon = R.drawable.ic_guide_checkbox_selected;
      } else {
         icon = R.drawable.ic_guide_checkbox_normal;
      }

      this.checkBox.setImageResource(icon);
      if(this.activity.termsChecked) {
         // When checked, the drawable background comes back; when unchecked, a flat disabled
         // colour replaces it. Only the look changes here, and the button is not disabled.
         this.startButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
      } else {
         this.startButton.setBackgroundColor(this.activity.getResources().getColor(R.color.guide_start_btn_color_disabled));
      }

   }
}
