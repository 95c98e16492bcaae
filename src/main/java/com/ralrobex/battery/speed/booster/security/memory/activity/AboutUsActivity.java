/*
 * Shows the about screen: a toolbar with a back icon, the app version name, a feedback entry whose
 * clicks go to AboutUsFeedbackListener, and a terms-and-privacy sentence in which the two link
 * words become clickable spans. The back icon finishes the activity, and the options menu is kept
 * empty.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

/**
 *  关于页面
 */
public class AboutUsActivity extends BaseActivity {

	private TextView termsPrivacyText;
	private TextView versionText;
	private TextView feedbackText;
	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.about_about_us_text));

		termsPrivacyText = (TextView) findViewById(R.id.id_terms_privacy);

		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(getString(R.string.version) + " " + AppUtils.getAppVersionName(this));

		feedbackText = (TextView) findViewById(R.id.feedback);
		feedbackText.setOnClickListener(new AboutUsFeedbackListener(this));

		TextView tv = termsPrivacyText;

		try {
			String text_terms = getString(R.string.terms);
			String text_privacy = getString(R.string.privacy);
			// The two words are formatted into the combined sentence first, so indexOf can then
			// find where each one landed, whatever order a translation puts them in.
			String text = getString(R.string.terms_and_privacy, text_terms, text_privacy);
			// If a word is absent from the sentence, indexOf returns -1 and setSpan throws; the
			// empty catch absorbs it and the view keeps its layout text.
			int start_terms = text.indexOf(text_terms);
			int start_privacy = text.indexOf(text_privacy);
			SpannableString spannable = new SpannableString(text);
			TermsSpan span_terms = new TermsSpan(this);
			PrivacyPolicySpan span_privacy = new PrivacyPolicySpan(this);
			spannable.setSpan(span_terms, start_terms, (start_terms + text_terms.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(span_privacy, start_privacy, (start_privacy + text_privacy.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(spannable);
			// LinkMovementMethod sends taps to the spans' click handling, and the transparent
			// highlight hides the tap background.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setHighlightColor(Color.TRANSPARENT);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing the menu and returning true shows an options menu with no items.
		menu.clear();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true; //consumes the event
		}
		return super.onOptionsItemSelected(item);
	}
}
