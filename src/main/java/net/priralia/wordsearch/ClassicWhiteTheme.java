/*
 * A circling theme with DARK_TEXT on white, a FOOTER_BACKGROUND band and CIRCLE_RED rings; the
 * theme test expects it third in the cycle.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class ClassicWhiteTheme extends WordSearchTheme {
	private static final int DARK_TEXT = Color.parseColor("#222222");
	private static final int CIRCLE_RED = Color.parseColor("#D32F2F");
	private static final int FOOTER_BACKGROUND = Color.parseColor("#EEEEEE");

	@Override
	public int getForegroundColor() {
		return DARK_TEXT;
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public boolean isDrawCircle() {
		return true;
	}

	@Override
	public int getLineColor(int index) {
		// The same colour is returned for every index.
		return CIRCLE_RED;
	}

	@Override
	public int getFooterForeground() {
		return DARK_TEXT;
	}

	@Override
	public int getFooterBackground() {
		return FOOTER_BACKGROUND;
	}
}
