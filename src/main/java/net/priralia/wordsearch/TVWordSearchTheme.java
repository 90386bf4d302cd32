package net.priralia.wordsearch;

/**
 * A theme that also colours the D-pad cursor.
 */
public abstract class TVWordSearchTheme extends WordSearchTheme {
	public abstract int getCursorColor();
}
