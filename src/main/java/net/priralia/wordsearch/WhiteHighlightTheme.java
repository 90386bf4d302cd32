/*
 * Supplies the colors for a theme with a Color.WHITE background: fixed text and footer colors,
 * plus twelve highlight colors parsed once from hex strings when the class loads.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class WhiteHighlightTheme extends HighlightTheme {
	private static final String COLOR_BREWER_STRINGS[] =  { 
		   "#8DD3C7", 
		   "#FFFF29", 
		   "#BEBADA", 
		   "#FB8072", 
		   "#80B1D3", 
		   "#FDB462", 
		   "#B3DE69", 
		   "#FCCDE5", 
		   "#D9D9D9", 
		   "#BC80BD", 
		   "#CCEBC5",
		   "#FFED6F" };

	private static final int DARK_GRAY_TEXT_COLOR = Color.parseColor("#444444");
	
	private static final int DARKER_GRAY_FOOTER = Color.parseColor("#333333");

	//The colors for this theme:
	private static int[] gHighlightColors;
	
	//Parse the colors once:
	static {
		gHighlightColors = new int[COLOR_BREWER_STRINGS.length];
		for (int i=0; i<COLOR_BREWER_STRINGS.length; i++) {
			gHighlightColors[i] = Color.parseColor(COLOR_BREWER_STRINGS[i]);			
		}
	}
	
	@Override
	public int getForegroundColor() {
		return DARK_GRAY_TEXT_COLOR;
	}
    
	@Override
	public int getLineColor(int index) {
		return gHighlightColors[index % gHighlightColors.length];
	}
	
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
	
	private static final int NEAR_WHITE_FOOTER_BACKGROUND = Color.parseColor("#f5f5f5");

	@Override
	public int getFooterBackground() {
		return NEAR_WHITE_FOOTER_BACKGROUND;
	}
	
	@Override
	public int getFooterForeground() {
		return DARKER_GRAY_FOOTER;
	}

}
