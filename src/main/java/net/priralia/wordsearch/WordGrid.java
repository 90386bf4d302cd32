/*
 * Builds a word-search letter grid. addWords draws random words from a list and tests each one
 * against every cell in an assigned direction without writing anything. It prefers placements that
 * reuse letters already on the grid, then writes the chosen one and records it as a
 * SelectableWord. Empty cells hold a space, and every placement check treats only a space or the
 * same letter as free, so fillBlanks, which turns the remaining spaces into random capitals,
 * belongs after placement. The placed words live in mSelectableWords, which getNumWordsAt,
 * getSelectableWords and sortWords read and which addWords replaces at its start.
 */
package net.priralia.wordsearch;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class WordGrid implements Serializable {
	
	/**
	 * Direction codes run 0 to 7 clockwise from north-west; addWordAtRandom(String, int, int)
	 * relies on that range when it wraps 8 back to DIRECTION_NW.
	 */
	public static final int DIRECTION_NW = 0;
	public static final int DIRECTION_N = 1;
	public static final int DIRECTION_NE = 2;
	public static final int DIRECTION_E = 3;
	public static final int DIRECTION_SE = 4;
	public static final int DIRECTION_S = 5;
	public static final int DIRECTION_SW = 6;
	public static final int DIRECTION_W = 7;
	private static final int[] STANDARD_DIRECTIONS = new int[] { DIRECTION_NW,
	    DIRECTION_N, DIRECTION_NE, DIRECTION_E, DIRECTION_SE, DIRECTION_S,
	    DIRECTION_SW, DIRECTION_W, };
	/**
	 * Only the four straight directions, used when the TV grid type is requested.
	 */
	private static final int[] TV_DIRECTIONS = new int[] { DIRECTION_N, DIRECTION_E,
	    DIRECTION_S, DIRECTION_W, };
	/**
	 * Upper bound on random words tried for each word slot in addWords.
	 */
	private static final int MAX_RANDOM_TRIES = 200;

	/**
	 * Cycles through the direction list by word number so directions spread evenly; for example
	 * word 10 gets STANDARD_DIRECTIONS[2], north-east, or TV_DIRECTIONS[2], south.
	 */
	private int assignDirectionForWord(int wordNum, boolean tvGridType) {
		int dir = -1;
		if (!tvGridType) {
			dir = STANDARD_DIRECTIONS[wordNum % 8];
		} else {
			dir = TV_DIRECTIONS[wordNum % 4];
		}
		return dir;
	}

  /**
   * Letters indexed [row][col]; a space marks a free cell.
   */
  public char [][] mGrid;
  
  /**
   * Words committed to the grid, in placement order until sortWords reorders them.
   */
  private Vector<SelectableWord> mSelectableWords;
  
  /**
   * Counts the placed words passing through the cell, so a crossing cell yields 2 or more and a
   * filler cell yields 0.
   */
  public int getNumWordsAt (MatrixCell cell) {
  	int count = 0;
  	for (int i = 0; i < mSelectableWords.size(); i++) {
  		SelectableWord word = mSelectableWords.get(i);
  		if (word.containsCell(cell))
  			count++;
  	}
  	return count;
  }
  
  /**
   * Every cell starts as a space, the value the canAddWordTo methods accept as free.
   */
  public WordGrid (int numRows, int numCols) {
  	mGrid = new char [numRows][numCols];
  	for (int row = 0; row < numRows; row++) {
  		for (int col = 0; col < numCols; col++)
  			mGrid [row][col] = ' ';
  	}
  	mSelectableWords = new Vector<SelectableWord>();
  }
  
  /**
   * Makes up to numWords attempts, one word slot per attempt, and notifies the listener after each
   * committed word. The placed list is reset first, but letters already in mGrid remain and can be
   * crossed. The TV game type forces a cap of 20 words whatever maxSelectableWords says.
   */
  public void addWords (Vector <String> words, int numWords, int maxSelectableWords, boolean tvGameType, WordGridListener listener) {
  	if (tvGameType)
  		maxSelectableWords = 20;
  	int consecutiveFailures = 0;
  	mSelectableWords = new Vector<SelectableWord>();
  	for (int i = 0; i < numWords; i++) {
  		// The minimum length shrinks as the grid fills: the first 8 words need at least 6 letters,
  		// words up to the 30th at least 5, later ones 4; with 10 words placed, lengths 5 to 9
  		// qualify.
  		int length = 4;
  		if (mSelectableWords.size() < 8)
  			length = 6;
  		else if (mSelectableWords.size() < 30)
  			length = 5;
  		
  		// Once more than 22 words are placed, the longest allowed word drops from 9 to 7 letters.
  		int maxLength = 9;
  		if (mSelectableWords.size() > 22)
  			maxLength = 7;
  		
  		SelectableWord addedWord = null;
  		
  		// The direction is fixed for the slot, so all tries below share it and only the word and
  		// start cell vary.
  		int dir = assignDirectionForWord(i, tvGameType);
  		
  		// each try picks a new random word and keeps the best-intersecting placement
  		for (int tries = 0;tries < MAX_RANDOM_TRIES; tries++) {
  			String word = getRandomWord (words, length, maxLength);
  			SelectableWord selectableWord = addWordAtDirection(word,dir);
  			if (selectableWord != null) {
  	  		if (addedWord == null) {
  	  			// A first candidate is taken at once when the grid has no words yet or it reuses
  	  			// more than 2 letters; otherwise it is kept as a fallback that later tries must
  	  			// beat.
  	  			if (mSelectableWords.size() == 0 || selectableWord.getIntersectionScore() > 2) {
  	  				addedWord = selectableWord;
  	  				break;
  	  			}
  	  			addedWord = selectableWord;
  	  		} else if (selectableWord.getIntersectionScore() > addedWord.getIntersectionScore()) { 
  	  			// While fewer than 2 words are placed, any improvement ends the search at once.
  	  			if (mSelectableWords.size() < 2) {
  	  				addedWord = selectableWord;
  	  				break;
  	  			}
  	  			addedWord = selectableWord;
  	  		}
    			if (addedWord != null && addedWord.getIntersectionScore() > 2) 
    				break;
  			}
  		}
  		if (addedWord != null) {
  			// The tries only tested placements, so the chosen word is written now; the grid has
  			// not changed since its test, so this committing pass fits at the same start cell and
  			// direction.
  			checkWordAtDirection(addedWord.getWord(), addedWord.getWordStartCell().getRowIndex(), 
  					addedWord.getWordStartCell().getColIndex(), dir, true);
  			mSelectableWords.add(addedWord);
  			consecutiveFailures = 0;
  			if (listener != null)
  				listener.wordAdded(addedWord.getWord(), this);
  		} else
  			consecutiveFailures++;

  		// Stops after 8 empty slots in a row or when the cap is reached, so numWords bounds the
  		// slots tried, not the words placed.
  		if (consecutiveFailures > 7 || mSelectableWords.size() >= maxSelectableWords)  {
  			break;
  		}
  	}
  	// Sorting here means the final list no longer reflects placement order.
  	sortWords();
  }
        
  /**
   * Tests the word from each cell in one direction without writing, and returns the best placement
   * or null if it fits nowhere. A placement returns at once when the grid has no words or it
   * reuses more than 2 letters. Otherwise the highest score seen wins, with an early return for an
   * improvement while fewer than 2 words exist or for one scoring above 2.
   */
  private SelectableWord addWordAtDirection(String word, int dir) {
  	int startRow = getRandomStartRow();
  	int startCol = getRandomStartCol();
		SelectableWord added = null;
  	int row = startRow;
  	int col = startCol;
  	// scan every cell once, starting at a random one
  	do {
  		SelectableWord selectableWord = checkWordAtDirection(word, row, col, dir, false);
  		if (selectableWord != null) {
  			if (added == null) {
  				if (mSelectableWords.size() == 0 || selectableWord.getIntersectionScore() > 2)
  					return selectableWord;
  				added = selectableWord;
  			} else if (selectableWord.getIntersectionScore() > added.getIntersectionScore()) { 
  				if (mSelectableWords.size() < 2 || selectableWord.getIntersectionScore() > 2)
  					return selectableWord;
  				added = selectableWord;
  			}
  		}
  		// Advances row by row and wraps from the last cell back to (0, 0), so the scan ends on the
  		// cell just before the random start.
  		col++;
  		if (col >= getNumCols()) {
  			row++;
  			if (row == getNumRows())
  				row = 0;
  			col = 0;
  		}
  	} while (row != startRow || col != startCol);
  	return added;
  }
  
  /**
   * Rejects a candidate that contains, or is contained in, an already placed word, so duplicates
   * and pairs like CAT and CATS are never both placed.
   */
  private boolean wordTooCloseToExisting (String word) {
  	for (int i = 0; i < mSelectableWords.size(); i++) {
  		SelectableWord existing = mSelectableWords.get(i);
  		if (existing.getWord().contains(word))
  			return true;
  		if (word.contains(existing.getWord()))
  			return true;
  	}
  	return false;
  }
    
  /**
   * Draws random entries until one has a length in [minLength, maxLength] and passes
   * wordTooCloseToExisting; the returned word is not yet placed.
   */
  public String getRandomWord (Vector <String> words, int minLength, int maxLength) {
  	String word = null;
  	while (word == null || word.length() < minLength || word.length() > maxLength || wordTooCloseToExisting(word))
  		word = words.get((int  )(Math.random() * words.size()));
  	return word;
  }
  
  public int getNumRows() {
  	return mGrid.length;
  }
  
  public int getNumCols() {
  	// Reads the width from row 0, so the grid needs at least one row.
  	return mGrid[0].length;
  }
  
  private int getRandomStartRow() {
  	return (int)(Math.random() * getNumRows());
  }
  
  private int getRandomStartCol() {
  	return (int)(Math.random() * getNumCols());
  }
  
  /**
   * Unlike addWords, this commits the first fit it finds and does not add the word to
   * mSelectableWords. It scans every cell from a random start and tries every direction at each
   * cell, returning null when nothing fits.
   */
  public SelectableWord addWordAtRandom (String word) {
  	int startRow = getRandomStartRow();
  	int startCol = getRandomStartCol();
  	int row = startRow;
  	int col = startCol;
  	do {
  		SelectableWord selectableWord = addWordAtRandom (word, row, col);
  		if (selectableWord != null)
  			return selectableWord;
  		col++;
  		if (col >= getNumCols()) {
  			row++;
  			if (row == getNumRows())
  				row = 0;
  			col = 0;
  		}
  	} while (row != startRow || col != startCol);
  	return null;
  }
  
  private int getRandomDirection() {
  	return (int)(Math.random() * 8);
  }
  
  /**
   * Tries all 8 directions from one cell, starting at a random one and wrapping after DIRECTION_W,
   * and writes the word in the first direction that fits.
   */
  public SelectableWord addWordAtRandom (String word, int row, int col) {
  	int direction = getRandomDirection();
  	int startDirection = direction;
  	do {
  		SelectableWord selectableWord = checkWordAtDirection(word, row, col, direction, true);
  		if (selectableWord != null)
  			return selectableWord;
  		direction++;
  		if (direction == 8)
  			direction = DIRECTION_NW;
  	} while (direction != startDirection);
  	return null;
  }
  
  /**
   * Runs a non-writing check before any committing call, because a committing pass writes letters
   * as it goes and would leave a partial word if it met a conflict midway. Returns null for a
   * misfit or for a direction outside 0 to 7.
   */
  private SelectableWord checkWordAtDirection (String word, int row, int col, int direction, boolean commit) {
    switch (direction) {
    case DIRECTION_NW:
    	if (canAddWordToNorthWest(word, row, col, false) != null) 
    		return canAddWordToNorthWest(word, row, col, commit);
    	break;
    case DIRECTION_N:
    	if (canAddWordToNorth(word, row, col, false) != null) 
    		return canAddWordToNorth(word, row, col, commit);
    	break;
    case DIRECTION_NE:
    	if (canAddWordToNorthEast(word, row, col, false) != null) 
    		return canAddWordToNorthEast(word, row, col, commit);
    	break;
    case DIRECTION_E:
    	if (canAddWordToEast(word, row, col, false) != null) 
    		return canAddWordToEast(word, row, col, commit);
    	break;
    case DIRECTION_SE:
    	if (canAddWordToSouthEast(word, row, col, false) != null) 
    		return canAddWordToSouthEast(word, row, col, commit);
    	break;
    case DIRECTION_S:
    	if (canAddWordToSouth(word, row, col, false) != null) 
    		return canAddWordToSouth(word, row, col, commit);
    	break;
    case DIRECTION_SW:
    	if (canAddWordToSouthWest(word, row, col, false) != null) 
    		return canAddWordToSouthWest(word, row, col, commit);
    	break;
    case DIRECTION_W:
    	if (canAddWordToWest(word, row, col, false) != null) 
    		return canAddWordToWest(word, row, col, commit);
    	break;
    }
    return null;
  }
  
  /**
   * Each canAddWordTo method checks the bounds of the last letter, then walks the word from (row,
   * col) one step per letter and fails on any cell that holds a different letter. The score counts
   * cells already holding the matching letter, so crossing an existing word on 2 shared letters
   * scores 2, and with commit true each letter is written as it is checked. Here rows go up and
   * columns go right: a 5-letter word at row 3 needs row 3 minus 4 to be at least 0, so it fails.
   */
  private SelectableWord canAddWordToNorthEast (String word, int row, int col, boolean commit) {
    if (row - (word.length() - 1) < 0 || (col + word.length() > getNumCols()))
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row - i][col + i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row - i][col + i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row - (word.length() - 1), col + (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }

  
  /**
   * Down and right: in a 10-row grid a 5-letter word may start at row 5 at most, since 5 plus 5
   * equals 10.
   */
  private SelectableWord canAddWordToSouthEast (String word, int row, int col, boolean commit) {
    if (row + word.length() > getNumRows() || (col + word.length() > getNumCols()))
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row + i][col + i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row + i][col + i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row + (word.length() - 1), col + (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Down and left; the last letter lands at col minus length plus 1, which must not be negative.
   */
  private SelectableWord canAddWordToSouthWest (String word, int row, int col, boolean commit) {
    if (row + word.length() > getNumRows() || (col - (word.length() - 1) < 0))
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row + i][col - i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row + i][col - i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row + (word.length() - 1), col - (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Up and left; both row and col must be at least length minus 1.
   */
  private SelectableWord canAddWordToNorthWest (String word, int row, int col, boolean commit) {
    if (row - (word.length() - 1) < 0 || (col - (word.length() - 1) < 0))
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row - i][col - i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row - i][col - i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row - (word.length() - 1), col - (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Left to right along the row: with 10 columns, a 5-letter word at col 6 would end at col 10 and
   * is refused, while at col 5 it ends at col 9.
   */
  private SelectableWord canAddWordToEast (String word, int row, int col, boolean commit) {
    if (col + word.length() > getNumCols())
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row][col + i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row][col + i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row, col + (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }

  
  /**
   * Right to left, so the word reads backwards on the grid from col.
   */
  private SelectableWord canAddWordToWest (String word, int row, int col, boolean commit) {
    if (col - (word.length() - 1) < 0)
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row][col - i];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row][col - i] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row, col - (word.length() - 1)));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Bottom to top within the column.
   */
  private SelectableWord canAddWordToNorth (String word, int row, int col, boolean commit) {
    if (row - (word.length() - 1) < 0)
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row - i][col];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row - i][col] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row - (word.length() - 1), col));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Top to bottom within the column.
   */
  private SelectableWord canAddWordToSouth (String word, int row, int col, boolean commit) {
    if (row + word.length() > getNumRows())
    	return null;
    int i = 0;
    int intersectionsFound = 0;
    while (i < word.length()) {
      char wordLetter = word.charAt(i);
      char gridLetter = mGrid [row + i][col];
      if (gridLetter != ' ' && gridLetter != wordLetter)
        return null;
      else if (gridLetter == wordLetter)
      	intersectionsFound++;
      if (commit)
        mGrid [row + i][col] = wordLetter;
      i++;
    }
    SelectableWord wordInfo = new SelectableWord (word, MatrixCell.get (row, col), MatrixCell.get (row + (word.length() - 1), col));
    wordInfo.setIntersectionScore(intersectionsFound);
    return wordInfo;
  }
  
  /**
   * Prints the grid row by row to standard error, with spaces showing free cells.
   */
  public void logWordGrid() {
    for (int row = 0; row < getNumRows(); row++) {
      for (int col = 0; col < getNumCols(); col++) {
      	System.err.print (mGrid [row][col]);
      }
    System.err.println();
    }
  }
  
  /**
   * Call only after placement: once spaces become letters, later placements can only reuse
   * matching letters.
   */
  public void fillBlanks() {
    for (int row = 0; row < getNumRows(); row++) {
      for (int col = 0; col < getNumCols(); col++) {
        if (mGrid [row][col] == ' ')
          mGrid [row][col] = getRandomChar();
      }
    }
  }
  
  /**
   * 65 plus 0 to 25 gives an ASCII capital from A to Z.
   */
  public final static char getRandomChar () {
    return (char)((int)(Math.random() * 26) + 65);
  }
  
  public String getCharAt (int row, int col) {
    return String.valueOf (mGrid [row][col]);
  }
  
  /**
   * Returns the field itself, not a copy; addWords replaces that field, so a reference taken
   * earlier keeps the old list.
   */
  public Vector<SelectableWord> getSelectableWords() {
    return mSelectableWords;
  }
  
  /**
   * Sorts in place by SelectableWord's natural ordering, which it must define for Collections.sort
   * to compile.
   */
  public void sortWords() {
  	Collections.sort (mSelectableWords);
  }
}
