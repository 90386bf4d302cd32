/*
 * Hosts a WordSearchOptionPanel and, on the first draw, centres its settings button in the view's
 * visible height, reading that height at draw time rather than in the constructor.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import net.priralia.android.ui.PanelView;

public class WordSearchOptionView extends PanelView {
	
  WordSearchOptionPanel mOptionPanel;
	
  private boolean mCentered = false;
	
	public WordSearchOptionView(Context context) {
    super (context);
    if (mOptionPanel == null)
	    mOptionPanel = new WordSearchOptionPanel (this);
    mOptionPanel.setParentView(this);
	  setApplicationPanel (mOptionPanel);
  }
	
	public Bitmap getSettingsBitmap() {
		return mOptionPanel.getOptionsBitmap();
	}
	
	private void centerButton() {
		Rect r = new Rect();
		getGlobalVisibleRect(r);
		System.err.println ("The Option Panel has a height of " + r.height());
		mOptionPanel.centerSettingsButtonVertically(r.height());
		mCentered = true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// mCentered makes the centring run once, so later size changes do not move the button.
		if (!mCentered)
			centerButton();
		super.onDraw(canvas);
	}
}
