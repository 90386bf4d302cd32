/*
 * Hosts the word-search game panel inside a view and passes most queries and actions to one static
 * panel that all instances share. The first view built creates the panel through the subclass's
 * createPanel. Later views reuse that panel and only re-parent it to themselves. The activity
 * reads sizes from this view to lay out the screen, and forwards keys, menu actions and
 * interstitial completion through it.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.PanelView;

public abstract class AbstractWordGridView extends PanelView implements DoneWithInterstitialListener
{
	/**
	 * Static, so the panel and its game state outlive any single view. The constructor assigns it
	 * only on the first construction.
	 */
	public static AbstractWordGridPanel gAppPanel = null;

	public AbstractWordGridView(Context context, SharedPreferences settings)
	{
		super(context);
		setHapticFeedbackEnabled(true);
		
		
		// Because the panel already exists after the first view, later constructions ignore the
		// settings they are given.
		if (gAppPanel == null) 
			gAppPanel = createPanel(settings);		
		gAppPanel.setParentView(this);
		
		
		
		setApplicationPanel(gAppPanel);
	}
	public abstract AbstractWordGridPanel createPanel(SharedPreferences settings) ;
	
	public int getWordGridHeight() 
	{
		return gAppPanel.getWordGridHeight();
	}
	
	public int getFooterHeight()
	{
		int val =  gAppPanel.getFooterHeight();
		System.err.println("Footer Height is " + val);
		return val;
	}
	
	public int getTopMarginHeight(int defaultVal)
	{
		// Example: a default of 88 against a panel margin of 60 gives 88, and a default of 0 gives
		// 60.
		return Math.max(defaultVal, gAppPanel.getTopMarginHeight());
	}
	
	public Bitmap getBackgroundImage()
	{
		return gAppPanel.getBackgroundImage();
	}
		
	public int getFooterWidth()
	{
		return gAppPanel.getFooterWidth();
	}

	public void setFooter(WordSearchWordListFooter footer)
	{
		gAppPanel.setFooter(footer);		
	}
	
	public void newGame()
	{
		gAppPanel.newGame();
	}
	
	public boolean resolutionHasAds()
	{
		return gAppPanel.resolutionHasAds();
	}
	
	public void cycleTheme()
	{
		gAppPanel.cycleTheme();
	}
	
	public boolean showThemeMenuItem()
	{
		return ApplicationPanel.getResolution() != 4;
	}
	
	public boolean isTVDevice()
	{
		 // The context must be an AbstractWordSearchActivity, or the cast throws
		 // ClassCastException.
		 return ((AbstractWordSearchActivity)getContext()).isTVDevice();
	}
	
	public int getGameWidth()
	{
		if (isTVDevice() == false)
		{
			return gAppPanel.getGameWidth();
		}
		// Fixed game width for the TV layout
		return 1272;
	}
	
	@Override
	public void doneWithInterstitial()
	{
		gAppPanel.doneWithInterstitial();
	}
	
	public void loadOrStartGame()
	{
		gAppPanel.loadOrStartGame();
	}
	
	public int getOptionViewHeight()
	{
		return gAppPanel.getOptionViewHeight();
	}
	
	public boolean handleKeyDown(int keyCode, KeyEvent msg)
	{
		return gAppPanel.handleKeyDown(keyCode, msg);
	}

}
