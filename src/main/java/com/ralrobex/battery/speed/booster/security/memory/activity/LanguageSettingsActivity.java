/*
 * Lets the user pick the app language from a list built out of two parallel string arrays, one of
 * display names and one of language codes. onCreate picks the starting locale: the saved one
 * first, then the system locale if its language is in the list, and English otherwise. applyLocale
 * pushes currentLocale into the resource configuration, stores its language and country in shared
 * preferences, and reopens SettingsActivity. currentLocale is the state shared between these
 * steps, so it must hold the wanted locale before applyLocale is called.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSettingsActivity extends BaseActivity {

	private Toolbar toolbar;
	private ListView languageListView;
	private String[] countryNames;
	private String[] languageNames;

	Locale currentLocale;
	LanguageAdapter languageAdapter;
	LayoutInflater inflater;

	// Applies the chosen locale, stores it and reopens the settings screen
	void applyLocale() {
		// With no locale chosen, nothing is changed and the screen stays open.
		if (currentLocale != null) {
			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			configuration.locale = currentLocale;
			// Updating the live Resources configuration is what makes strings loaded after this
			// point come from the new language.
			resources.updateConfiguration(configuration, displayMetrics);

			String language = currentLocale.getLanguage();
			String country = currentLocale.getCountry();
			// An empty language code skips the save but still restarts the settings screen, so the
			// change holds only for this run.
			if (!TextUtils.isEmpty(language)) {
				try {
					getSharedPreferences("SpeedBooster", MODE_PRIVATE).edit()
							.putString("language_locale", language)
							.putString("language_country", country).commit();
				} catch (Exception e) {
				}
			}
			Intent intent = new Intent(this, SettingsActivity.class);
			// CLEAR_TOP drops the activities above an existing SettingsActivity, so the screen is
			// not stacked twice; the isLocaleChanged extra tells it the restart came from here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isLocaleChanged", true);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_setting);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		// 设置toolbar标题
		setTitle(getString(R.string.language));
		languageListView = (ListView) findViewById(R.id.language_lv);
		countryNames = getResources().getStringArray(R.array.countries);
		languageNames = getResources().getStringArray(R.array.language_locale);

		Locale defaultLocale = AppUtils.getSavedLocale(this);
		Locale systemLocale = AppUtils.getSystemLocale(this);
		inflater = LayoutInflater.from(this);

		// Example: with no saved locale, a system locale of "fr" and no "fr" entry in
		// language_locale, the list gets English; if "fr" is present, the system locale itself is
		// used. The match ignores case and compares only the language, not the country.
		if (defaultLocale == null) {
			boolean containsSystemLanguage = false;
			for (String languageName : languageNames) {
				if (languageName.equalsIgnoreCase(systemLocale.getLanguage())) {
					containsSystemLanguage = true;
					break;
				}
			}
			if (!containsSystemLanguage) {
				currentLocale = Locale.ENGLISH;
			} else {
				currentLocale = systemLocale;
			}
		} else {
			currentLocale = defaultLocale;
		}
		languageAdapter = new LanguageAdapter(this,
				buildLanguageList());

		languageListView.setAdapter(languageAdapter);

	}

	private List buildLanguageList() {
		List list = new ArrayList<>();
		// Indexes both arrays with the same i, so countries must have at least as many entries as
		// language_locale or this throws.
		for (int i = 0; i < languageNames.length; i++) {
			LanguageItem item = new LanguageItem(this);
			item.title = countryNames[i];
			item.languageCode = languageNames[i];
			// Only these three display names get a country code (ES, BR, IN); every other entry
			// uses an empty country, so its locale is language-only.
			if (countryNames[i].equalsIgnoreCase("Español")) {
				item.country = "ES";
			} else if (countryNames[i].equalsIgnoreCase("Português")) {
				item.country = "BR";
			} else if (countryNames[i].equalsIgnoreCase("हिन्दी")) {
				item.country = "IN";
			} else {
				item.country = "";
			}
			list.add(item);
		}
		return list;
	}

}
