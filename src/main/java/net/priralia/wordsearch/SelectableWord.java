/*
 * Holds a word placed in the grid together with its start and end cells, a found flag and an
 * intersection score. isFound tests a selection against the stored endpoints, containsCell walks
 * the straight line between them one cell per letter, and compareTo orders words for display.
 */
package net.priralia.wordsearch;

import java.io.Serializable;

/**
 * A note on flags
 *    mFoundFlag is set to true when the word has been found
 *    mInitialIntersectionScore holds the intersection score set for the word
 *    either flag may be clear or set independent of the other
 */
public class SelectableWord implements Comparable, Serializable {
	private String mWord;
	private MatrixCell mWordStartCell;
	private MatrixCell mWordEndCell;

	private boolean mFoundFlag;
	private int mInitialIntersectionScore;
	
	public void setFoundFlag(boolean f) {
		mFoundFlag = f;		
	}

	public boolean getFoundFlag() {
		return mFoundFlag;		
	}	
	
    @Override
    public int compareTo(Object obj) {
    	SelectableWord other = (SelectableWord) obj;
    	if ((other.getFoundFlag() == true) && 
    		(getFoundFlag() == false)) {
    			return -1;
    	}
    	if ((getFoundFlag() == true) && 
        	(other.getFoundFlag() == false)) {
        			return 1;
        }
    	
    	return getWord().compareTo(other.getWord());
    }
    
    
    public void setIntersectionScore(int value) {
    	mInitialIntersectionScore = value;
    }
    public int getIntersectionScore() {
    	return mInitialIntersectionScore;
    }

	public SelectableWord(String word, MatrixCell start,
			MatrixCell end) {
		super();
		mWord = word;
		mWordStartCell = start;
		mWordEndCell = end;
	}

	public String getWord() {
		return mWord;
	}
	public void setWord(String word) {
		mWord = word;
	}
	public MatrixCell getWordStartCell() {
		return mWordStartCell;
	}
	public void setWordStartCell(MatrixCell location) {
		mWordStartCell = location;
	}
	public MatrixCell getWordEndCell() {
		return mWordEndCell;
	}
	public void setWordEndCell(MatrixCell end) {
		mWordEndCell = end;
	}
	
	/**
	 * Only the stored direction matches, so a selection from the end cell back to the start cell
	 * returns false unless both cells are the same. A null start throws inside the try and also
	 * yields false.
	 */
	public boolean isFound(MatrixCell start, MatrixCell end) {
		try
		{
		if (start.equals(mWordStartCell) &&
			end.equals(mWordEndCell)) {
			return true;
		}
		}
		catch (Exception x) {
			return false;
		}		
		return false;
	}
	
	public boolean containsCell(MatrixCell cell) {
		for (int i=0; i<mWord.length(); i++) {
			// The step per letter is the total row or column change divided by the number of gaps;
			// for CAT from (2,1) to (2,3) that is 0 rows and (3-1)/2 = 1 column, so the checked
			// cells are (2,1), (2,2) and (2,3).
			int rowDirection = (mWordEndCell.getRowIndex() - mWordStartCell.getRowIndex()) / (mWord.length() - 1);
			int colDirection = (mWordEndCell.getColIndex() - mWordStartCell.getColIndex()) / (mWord.length() - 1); 
			int currentRow = mWordStartCell.getRowIndex() + (rowDirection * i);
			int currentCol = mWordStartCell.getColIndex() + (colDirection * i);
			MatrixCell testCell = MatrixCell.get(currentRow, currentCol);
			if (testCell.equals(cell)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		return mWord + " " + mWordStartCell + "::" + mWordEndCell;
	}
	
}
