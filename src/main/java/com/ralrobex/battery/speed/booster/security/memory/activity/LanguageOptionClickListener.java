/*
 * Switches the app language when an item's option area is tapped. This happens only if
 * currentLocale has a non-empty language that differs from the item's code, so tapping the current
 * language does nothing. It then ticks the box, builds a Locale from the item's code and country,
 * redraws the list so only the new language is ticked, and calls applyLocale.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import java.util.Locale;

final class LanguageOptionClickListener implements View.OnClickListener {
   final LanguageAdapter adapter;
   final CheckBox checkBox;
   final LanguageItem item;

   LanguageOptionClickListener(LanguageAdapter adapter, CheckBox checkBox, LanguageItem item) {
      this.adapter = adapter;
      this.checkBox = checkBox;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      if(this.adapter.activity.currentLocale != null && !TextUtils.isEmpty(this.adapter.activity.currentLocale.getLanguage()) && !this.adapter.activity.currentLocale.getLanguage().equalsIgnoreCase(this.item.languageCode)) {
         this.checkBox.setChecked(true);
         this.adapter.activity.currentLocale = new Locale(this.item.languageCode, this.item.country);
         this.adapter.activity.languageAdapter.notifyDataSetChanged();
         this.adapter.activity.applyLocale();
      }

   }
}
