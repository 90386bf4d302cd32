/*
 * Reads a stored consent answer from its own preferences file and, when one exists, passes it
 * straight to the AdInitializer with no dialog. Otherwise it shows a dialog that only Yes or No
 * can close, stores the answer, then calls the initializer. Ads are always allowed; only
 * personalisation depends on the answer, with Yes meaning personalised.
 */
package net.priralia.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Asks once whether ads may be personalised and keeps the answer.
 */
public class ConsentHelper
{
	private static final String PREFERENCES_NAME = "ConsentHelper";
	private static final String PERSONALIZED_ADS_KEY = "PERSONALIZED_ADS_KEY";

	public static void initializeConsentInformation(Activity activity, final AdInitializer initializer)
	{
		final SharedPreferences prefs = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.contains(PERSONALIZED_ADS_KEY))
		{
			initializer.initializeAds(true, prefs.getBoolean(PERSONALIZED_ADS_KEY, false));
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				boolean personalize = which == DialogInterface.BUTTON_POSITIVE;
				// commit writes the answer before the callback runs, so a restart finds the key
				// and skips the dialog.
				prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, personalize).commit();
				initializer.initializeAds(true, personalize);
			}
		};
		new AlertDialog.Builder(activity)
			.setTitle("Ads")
			.setMessage("This free game shows ads. May they be personalised to your interests?")
			.setPositiveButton("Yes", listener)
			.setNegativeButton("No", listener)
			.setCancelable(false)
			.show();
	}
}
