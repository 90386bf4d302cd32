/*
 * Draws the word list as a single column of text for TV and directional-pad layouts, one word per
 * line, with found words struck through and faded. The list comes from wordAdded, which copies the
 * grid's current selectable words. Found status is looked up on the grid panel taken from
 * AbstractWordGridView.gAppPanel at construction.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;

/**
 * Use this for TV and Dpads
 */
public class TVWordListView extends WordSearchWordListFooter implements WordGridListener {
	
	private static final int[] TV_FONT_SIZE = {17};
	private static final int TV_BACKGROUND_COLOR = Color.parseColor("#2a2a2a");
	private static final int TV_TEXT_COLOR = Color.parseColor("#999999");
	private static final int[] TV_LIST_LEFT_MARGIN = {5};
	private static final int[] TV_LINE_SPACING = {23};
	private static final int[] TV_WORD_0_Y = {39};
	private static final int[] TV_WORD_X = {20};


	public TVWordListView(Context context) {
		super(context);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(AbstractWordGridPanel.getValue(TV_FONT_SIZE));
		mWordGridPanel = AbstractWordGridView.gAppPanel;
    }
	
	@Override
	public void onDraw(Canvas canvas) {
		Vector<SelectableWord> words = mWordList;
		if (words == null) 
			return;		
		mTextPaint.setStrikeThruText(false);

		int x;
		int y;
		
		mTextPaint.setColor(TV_TEXT_COLOR);
		
		Iterator<SelectableWord> iter = words.iterator();
		int wordCount = 0;
		while(iter.hasNext()) {
			//Check if already found and draw in strikethrough if yes
			SelectableWord selectedWord = iter.next();
			if (isFound(selectedWord)) {
				// Alpha is set after setColor for every word because setColor also replaces the
				// paint's alpha. Found words use getFoundWordsAlpha, 100 out of 255, and the rest
				// are fully opaque.
				mTextPaint.setStrikeThruText(true);
				mTextPaint.setAlpha(getFoundWordsAlpha());
			}
			else {
				mTextPaint.setStrikeThruText(false);
				mTextPaint.setAlpha(255);
			}		

			// Each line sits one line spacing below the previous one, so the third word (wordCount
			// 2) is two spacings below the first word's baseline.
			y = (wordCount * ApplicationPanel.getValue(TV_LINE_SPACING)) + ApplicationPanel.getValue(TV_WORD_0_Y);
			x = ApplicationPanel.getValue(TV_WORD_X);
			canvas.drawText(selectedWord.getWord(), x, y, mTextPaint);

			wordCount++;
		}
	}
	
	private boolean isFound(SelectableWord word) {
    	return mWordGridPanel.isFound(word);
    }

	@Override
	public void wordAdded(String addedWord, WordGrid wordGrid) {
		// A shallow copy of the Vector is passed, so later additions to the grid's list do not
		// change the list being drawn.
		threadSafeSetWordList((Vector<SelectableWord>) wordGrid.getSelectableWords().clone());		
	}

	@Override
	public int getFoundWordsAlpha() {
		return 100;
	}
}
