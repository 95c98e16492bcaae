/*
 * Holds one language choice: its display title, and the language code and country used to build a
 * Locale.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class LanguageItem {
   String country;
   String languageCode;
   String title;
   final LanguageSettingsActivity activity;

   LanguageItem(LanguageSettingsActivity activity) {
      this.activity = activity;
   }
}
