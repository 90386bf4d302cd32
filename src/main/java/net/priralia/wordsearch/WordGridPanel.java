/*
 * The concrete grid panel: it names its raw resource, treats every cell as holding a letter, and
 * builds resource URIs.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;
import android.view.View;

public class WordGridPanel extends AbstractWordGridPanel {
	public WordGridPanel(View parentView, SharedPreferences prefs) {
		super(parentView, prefs);
	}

	@Override
	protected void setResources() {
		two_of_twelve_priralia = R.raw.two_of_twelve_priralia;
	}

	@Override
	protected boolean isBlank(int row, int col) {
		return false;
	}

	@Override
	public String getPathForResource(int resId) {
		return "android.resource://" + getContext().getPackageName() + "/" + resId;
	}
}
