/*
 * A circling theme with CREAM text and footer text on BROWN, a separate FOOTER_BACKGROUND band,
 * and CIRCLE_ORANGE for found words.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class ChocolateTheme extends WordSearchTheme {
	private static final int BROWN = Color.parseColor("#4E2A1E");
	private static final int CREAM = Color.parseColor("#F3E5C0");
	private static final int CIRCLE_ORANGE = Color.parseColor("#FFB74D");
	private static final int FOOTER_BACKGROUND = Color.parseColor("#3B1F16");

	@Override
	public int getForegroundColor() {
		return CREAM;
	}

	@Override
	public int getBackgroundColor() {
		return BROWN;
	}

	@Override
	public boolean isDrawCircle() {
		return true;
	}

	@Override
	public int getLineColor(int index) {
		// The index is ignored, so every found word is circled in the same colour.
		return CIRCLE_ORANGE;
	}

	@Override
	public int getFooterForeground() {
		return CREAM;
	}

	@Override
	public int getFooterBackground() {
		return FOOTER_BACKGROUND;
	}
}
