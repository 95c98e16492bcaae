/*
 * Toggles GuideActivity.smartLockChecked on each tap and redraws the checkbox image from it.
 * Nothing else is written here, so the choice counts only when other code reads the field.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Flips smartLockChecked and updates only its icon; the start button applies it to the charge-lock
 * flag.
 */
final class GuideSmartLockClickListener implements View.OnClickListener {
   final GuideActivity activity;
   final ImageView checkBox;

   GuideSmartLockClickListener(GuideActivity activity, ImageView checkBox) {
      this.activity = activity;
      this.checkBox = checkBox;
   }

   @Override
   public final void onClick(View view) {
      boolean checked;
      if(!this.activity.smartLockChecked) {
         checked = true;
      } else {
         checked = false;
      }

      this.activity.smartLockChecked = checked;
      int icon;
      // The icon is chosen from the field after it has been written, so a tap from unchecked ends
      // on the selected image.
      if(this.activity.smartLockChecked) {
         icon = R.drawable.ic_guide_checkbox_selected;
      } else {
         icon = R.drawable.ic_guide_checkbox_normal;
      }

      this.checkBox.setImageResource(icon);
   }
}
