/*
 * Represents a grid position as a row and column, and caches one shared instance per position in a
 * static two-dimensional table sized from gNumRows and gNumColumns. get builds the table on first
 * use, creates each cell lazily, and falls back to a fresh uncached cell when the position cannot
 * be stored.
 */
package net.priralia.wordsearch;

import java.io.Serializable;
import java.lang.reflect.Array;

public class MatrixCell implements Serializable {
	private int rowIndex;
	private int colIndex;
	
	public static int gNumRows = -1;
	public static int gNumColumns = -1;
	
	static MatrixCell[][] gCells;
	
	public static void initializeCells() {
		// Only gNumColumns is checked; while it is still -1 the table stays null, and get then
		// returns uncached cells.
		if (gNumColumns == -1) {
			return;  //not ready yet
		}
		//Note for 2 dimension array x rows = y columns
		gCells = (MatrixCell[][]) Array.newInstance(MatrixCell.class, gNumRows, gNumColumns );
	}
	
	public static MatrixCell get(int row, int column) {
		if (gCells == null) {
			initializeCells();
		}
		// An out-of-range index, or a table that was never built, throws here; the caller still
		// gets a cell with the requested coordinates, and equals matches it to the cached one by
		// row and column.
		try {
			if (gCells[row][column] == null) {
				gCells[row][column] = new MatrixCell(row, column);
			}
			return gCells[row][column];			
		} catch (Exception x) {
			// index out of bounds
			return new MatrixCell(row, column);
		}
	}
	
	private MatrixCell(int rowIndex, int colIndex) {
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}
	
	@Override
	public boolean equals(Object obj) {
		if ( ! (obj instanceof MatrixCell) ) {
			return false;
		}
			
		MatrixCell otherWordLocation = (MatrixCell) obj;
		
		if ((otherWordLocation.rowIndex == rowIndex) &&
			(otherWordLocation.colIndex == colIndex)) {
				return true;
		}
		return false;
	}

	public int getRowIndex() {
		return rowIndex;
	}
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public int getColIndex() {
		return colIndex;
	}
	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}
	
	@Override
	public String toString() {
		return "MarixCell [row:" + rowIndex + ", col:" + colIndex + "]";
	}

}
