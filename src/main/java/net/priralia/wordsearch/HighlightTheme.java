package net.priralia.wordsearch;

/**
 * Base of the themes that fill the selection instead of circling it.
 */
public abstract class HighlightTheme extends WordSearchTheme {
	@Override
	public boolean isDrawCircle() {
		return false;
	}
}
