/*
 * Told of each word added to a grid, with both the word and the grid.
 */
package net.priralia.wordsearch;

public interface WordGridListener {
	void wordAdded(String word, WordGrid grid);
}
