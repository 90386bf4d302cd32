/*
 * A circling TV theme with GREEN text, lines and footer text on black, a separate
 * FOOTER_BACKGROUND band, and CURSOR_YELLOW for the D-pad cursor; the TV test expects this theme.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class BlackAndGreenTheme extends TVWordSearchTheme {
	private static final int GREEN = Color.parseColor("#33DD33");
	private static final int CURSOR_YELLOW = Color.parseColor("#FFD740");
	private static final int FOOTER_BACKGROUND = Color.parseColor("#1A1A1A");

	@Override
	public int getForegroundColor() {
		return GREEN;
	}

	@Override
	public int getBackgroundColor() {
		return Color.BLACK;
	}

	@Override
	public boolean isDrawCircle() {
		return true;
	}

	@Override
	public int getLineColor(int index) {
		// The index is ignored, so every found word gets the same line colour.
		return GREEN;
	}

	@Override
	public int getFooterForeground() {
		return GREEN;
	}

	@Override
	public int getFooterBackground() {
		return FOOTER_BACKGROUND;
	}

	@Override
	public int getCursorColor() {
		return CURSOR_YELLOW;
	}
}
