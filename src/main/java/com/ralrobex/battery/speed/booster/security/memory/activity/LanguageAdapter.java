/*
 * List adapter for the language settings screen. It copies the given LanguageItem list and builds
 * one row per item, with the checkbox ticked when the item's language code matches the activity's
 * currentLocale. The row, its option area and its checkbox each get a listener that switches
 * currentLocale to that item and applies it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

import java.util.ArrayList;
import java.util.List;

final class LanguageAdapter extends BaseAdapter {
   private List items;
   final LanguageSettingsActivity activity;

   public LanguageAdapter(LanguageSettingsActivity activity, List languages) {
      this.activity = activity;
      // Copies the given elements into a new list, so later changes to the caller's list do not
      // change the adapter.
      this.items = new ArrayList();
      if(this.items.size() > 0) {
         this.items.clear();
      }

      this.items.addAll(languages);
      this.notifyDataSetChanged();
   }

   @Override
   public final Object getItem(int position) {
      Object item = null;
      // A position past the end gives null, and getView then returns convertView unchanged.
      if(position < this.items.size()) {
         item = this.items.get(position);
      }

      return item;
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0.
      return 0L;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      LanguageItem item = (LanguageItem)this.getItem(position);
      if(item != null) {
         // A new row is inflated on every call and convertView is not reused, so listeners and
         // check state are always set fresh.
         convertView = this.activity.inflater.inflate(R.layout.languag_setting_list_item, parent, false);
         CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
         convertView.findViewById(R.id.option_layout).setOnClickListener(new LanguageOptionClickListener(this, checkBox, item));
         convertView.setOnClickListener(new LanguageRowClickListener(this, checkBox, item));
         checkBox.setOnClickListener(new LanguageCheckClickListener(this, checkBox, item));
         TextView titleView = (TextView)convertView.findViewById(R.id.language_title);
         // The match ignores case and country: "EN" matches "en" in any region, so two items with
         // the same language code would both show ticked.
         if(this.activity.currentLocale != null && !TextUtils.isEmpty(this.activity.currentLocale.getLanguage()) && this.activity.currentLocale.getLanguage().equalsIgnoreCase(item.languageCode)) {
            checkBox.setChecked(true);
         } else {
            checkBox.setChecked(false);
         }

         titleView.setText(item.title);
      }

      return convertView;
   }
}
