package net.priralia.wordsearch;

public abstract class WordSearchTheme {
	public abstract int getForegroundColor();
	public abstract int getBackgroundColor();
	/**
	 * Defaults to the footer background.
	 */
	public int getOptionViewBackground() { return getFooterBackground(); }

	/**
	 * In a dot-to-dot game, do we want to draw a little circle around each
	 * "dot" to guide the user's connections?
	 */
	public abstract boolean isDrawCircle();
	
	/**
	 * Receives the index of the selection, which picks the line color.
	 */
	public abstract int getLineColor(int index);
	
	/**
	 * Get an alpha value between 0 and 255 indicating the semitransparentcy 
	 * of the highlight effect.  Default is 200.
	 */
	public int getHighlightAlpha() { return 200; };
	public abstract int getFooterForeground();
	public abstract int getFooterBackground();
}
