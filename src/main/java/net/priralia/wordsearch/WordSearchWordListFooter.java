/*
 * Draws the list of words to find, taking background and text colours from the word grid panel's
 * theme. Words alternate between two lines, each with its own x cursor, and words the grid panel
 * reports as found are struck through. The grid panel is read from the static
 * AbstractWordGridView.gAppPanel in the constructor, so it must be set first.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Vector;

public class WordSearchWordListFooter extends View {
	
	protected Paint mTextPaint;
  protected Vector<SelectableWord> mWordList;
  protected AbstractWordGridPanel mWordGridPanel;

  private static final int[] FONT_SIZE = new int[] { 22 };
	private static final int BACKGROUND_COLOR = Color.parseColor("#2a2a2a");
	private static final int[] WORD_SPACING = new int[] { 10 };
	private static final int[] LINE_SPACING = new int[] { 37 };
	private static final int[] LINE_0_Y = new int[] { 34 };
	private static final int[] LIST_LEFT_MARGIN = new int[] { 5 };
  
  public WordSearchWordListFooter(Context context) {
  	super(context);
  	mTextPaint = new Paint();
  	mTextPaint.setAntiAlias(true);
  	mTextPaint.setTextSize(AbstractWordGridPanel.getValue(FONT_SIZE));
  	mWordGridPanel = AbstractWordGridView.gAppPanel;
  }
  
  /**
   * Only stores the list without requesting a redraw, so it appears at the next draw.
   */
  public void threadSafeSetWordList(Vector<SelectableWord> wordList) {
  	mWordList = wordList;
  }
  
  /**
   * Set the list of words that should be displayed
   */
  public void setWordList (Vector<SelectableWord> wordList) {
  	mWordList = wordList;
  	invalidate();
  }
  
  public void onDraw (Canvas canvas) {
  	canvas.drawColor(mWordGridPanel.getTheme().getFooterBackground());
  	// With no list, only the background is drawn.
  	if (mWordList == null)
  		return;
  	int wordSpacing = AbstractWordGridPanel.getValue (WORD_SPACING);
  	// x and x2 advance independently by each word's measured width plus the spacing; for example,
  	// words 0 and 2 sit one after the other on the first line while word 1 starts the second line
  	// at the margin.
  	int x = AbstractWordGridPanel.getValue (LIST_LEFT_MARGIN);
  	int x2 = AbstractWordGridPanel.getValue (LIST_LEFT_MARGIN);
  	int y = AbstractWordGridPanel.getValue (LINE_0_Y);
  	// The second line sits one line spacing below the first.
  	int y2 = y + AbstractWordGridPanel.getValue (LINE_SPACING);
  	mTextPaint.setStrikeThruText(false);
  	mTextPaint.setColor(mWordGridPanel.getTheme().getFooterForeground());
  	for (int i = 0; i < mWordList.size(); i++) {
  		SelectableWord word = mWordList.get(i);
  		if (isFound(word)) {
  			mTextPaint.setStrikeThruText(true);
  			mTextPaint.setAlpha(255);
  		} else {
  			// Unfound words take getFoundWordsAlpha, which returns 255 here, so both kinds are
  			// opaque unless a subclass overrides it.
  			mTextPaint.setAlpha(getFoundWordsAlpha());
  			mTextPaint.setStrikeThruText(false);
  		}
  		// even-indexed words go on the first line, the others on the second
  		boolean even = (i%2 == 0);
  		if (even) {
		  	canvas.drawText(word.getWord(), x, y, mTextPaint);
		  	x += mTextPaint.measureText(word.getWord()) + wordSpacing;
	  	} else {
		  	canvas.drawText(word.getWord(), x2, y2, mTextPaint);
		  	x2 += mTextPaint.measureText(word.getWord()) + wordSpacing;
	  	}
  	}
  }
  
  private boolean isFound (SelectableWord word) {
  	return mWordGridPanel.isFound(word);
  }

  public int getFoundWordsAlpha() {
  	return 255;
  }
}
