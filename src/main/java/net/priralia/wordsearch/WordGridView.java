/*
 * Supplies a WordGridPanel as its panel, passing itself as that panel's parent view.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;

public class WordGridView extends AbstractWordGridView {
	public WordGridView(Context context, SharedPreferences settings) {
		super(context, settings);
	}

	@Override
	public AbstractWordGridPanel createPanel(SharedPreferences settings) {
		return new WordGridPanel(this, settings);
	}
}
