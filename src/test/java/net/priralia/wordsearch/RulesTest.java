/*
 * Tests that build a WordGrid directly read the word list with wordList() and pass the grid
 * through directions(), which also asserts each word's letters stand in the grid. The swipe,
 * scaling and save tests start the whole activity through Player or start() instead. Player and
 * start() both clear the static panel first, so each start builds a new panel. The save test then
 * reads back the same shared preferences the game writes.
 */
package net.priralia.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The rules the game rests on: word placement, selection, cells, scaling and saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Each line of the raw resource becomes one candidate word, kept in file order.
	 */
	private static Vector<String> wordList() throws Exception {
		Vector<String> words = new Vector<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication()
				.getResources().openRawResource(R.raw.two_of_twelve_priralia)));
		for (String line = in.readLine(); line != null; line = in.readLine())
			words.add(line);
		return words;
	}

	private static List<String> directions(WordGrid grid) {
		List<String> directions = new ArrayList<String>();
		for (SelectableWord word : grid.getSelectableWords()) {
			Player.assertStandsInGrid(grid, word);
			// A word's direction is the sign of its row and column steps as "row,col"; a word from
			// (4,7) up to (0,3) gives "-1,-1".
			directions.add(Integer.signum(word.getWordEndCell().getRowIndex() - word.getWordStartCell().getRowIndex())
					+ "," + Integer.signum(word.getWordEndCell().getColIndex() - word.getWordStartCell().getColIndex()));
		}
		return directions;
	}

	@Test
	public void wordsArePlacedAlongTheirLinesWithoutConflictsUpToTheCap() throws Exception {
		WordGrid grid = new WordGrid(12, 10);
		// Up to 22 words are asked of the 12×10 grid; the test expects at least 8, all eight
		// directions and lengths 5 to 9.
		grid.addWords(wordList(), 50, 22, false, null);
		assertTrue(grid.getSelectableWords().size() <= 22);
		assertTrue(grid.getSelectableWords().size() >= 8);
		Set<String> distinct = new HashSet<String>(directions(grid));
		assertEquals(8, distinct.size());
		for (SelectableWord word : grid.getSelectableWords()) {
			assertTrue(word.getWord().length() >= 5 && word.getWord().length() <= 9);
			// No placed word may contain another placed word as a substring.
			for (SelectableWord other : grid.getSelectableWords())
				assertTrue(word == other || !word.getWord().contains(other.getWord()));
		}

		final List<String> heard = new ArrayList<String>();
		WordGrid tv = new WordGrid(10, 13);
		// With the fourth argument true, the test expects at most 20 words, only the four straight
		// directions, and one listener call per placed word.
		tv.addWords(wordList(), 50, 22, true, new WordGridListener() {
			public void wordAdded(String word, WordGrid grid) {
				heard.add(word);
			}
		});
		assertTrue(tv.getSelectableWords().size() <= 20);
		assertEquals(tv.getSelectableWords().size(), heard.size());
		for (String direction : directions(tv))
			assertTrue(direction, Arrays.asList("-1,0", "0,1", "1,0", "0,-1").contains(direction));
	}

	@Test
	public void aSwipeSnapsToTheNearestOfTheEightLines() throws Exception {
		Player player = new Player();
		WordGrid grid = new WordGrid(12, 10);
		// Asks for 8 words so that each of the eight directions can be checked by a swipe; the
		// assert below fails the test if any is missing.
		grid.addWords(wordList(), 8, 8, false, null);
		assertEquals(8, new HashSet<String>(directions(grid)).size());
		// The hand-built grid replaces the panel's own, so swipes are matched against these words.
		player.panel().mWordGrid = grid;

		for (SelectableWord word : grid.getSelectableWords().toArray(new SelectableWord[0])) {
			MatrixCell start = word.getWordStartCell();
			MatrixCell end = word.getWordEndCell();
			int rowStep = Integer.signum(end.getRowIndex() - start.getRowIndex());
			int colStep = Integer.signum(end.getColIndex() - start.getColIndex());
			// One cell off the line: across a straight word, one further along a diagonal.
			MatrixCell off;
			// A horizontal word from (2,1) to (2,5) is swiped to (1,5), one row up, or one row
			// down at row 0. A diagonal moves one column further when that stays inside the 10
			// columns, else one row further inside the 12 rows. A corner with neither is skipped.
			if (rowStep == 0)
				off = MatrixCell.get(end.getRowIndex() + (end.getRowIndex() > 0 ? -1 : 1), end.getColIndex());
			else if (colStep == 0)
				off = MatrixCell.get(end.getRowIndex(), end.getColIndex() + (end.getColIndex() > 0 ? -1 : 1));
			else if (end.getColIndex() + colStep >= 0 && end.getColIndex() + colStep < 10)
				off = MatrixCell.get(end.getRowIndex(), end.getColIndex() + colStep);
			else if (end.getRowIndex() + rowStep >= 0 && end.getRowIndex() + rowStep < 12)
				off = MatrixCell.get(end.getRowIndex() + rowStep, end.getColIndex());
			else
				continue;
			player.swipe(start, off);
			assertTrue(word.toString(), player.panel().isFound(word));
		}
	}

	@Test
	public void aSelectionMatchesAWordFromItsStartToItsEnd() {
		// CAT runs up-right from (5,2) to (3,4), so (4,3) is its middle letter and (4,2) lies off
		// its line.
		SelectableWord word = new SelectableWord("CAT", MatrixCell.get(5, 2), MatrixCell.get(3, 4));
		assertTrue(word.isFound(MatrixCell.get(5, 2), MatrixCell.get(3, 4)));
		// A selection only counts from the word's start to its end; reversed or with a null start
		// it fails.
		assertFalse(word.isFound(MatrixCell.get(3, 4), MatrixCell.get(5, 2)));
		assertFalse(word.isFound(null, MatrixCell.get(3, 4)));
		assertTrue(word.containsCell(MatrixCell.get(4, 3)));
		assertFalse(word.containsCell(MatrixCell.get(4, 2)));

		SelectableWord apple = new SelectableWord("APPLE", null, null);
		SelectableWord zebra = new SelectableWord("ZEBRA", null, null);
		// Unfound words sort alphabetically, and a found word sorts after any unfound one.
		assertTrue(apple.compareTo(zebra) < 0);
		apple.setFoundFlag(true);
		assertTrue(apple.compareTo(zebra) > 0);
		assertTrue(zebra.compareTo(apple) < 0);
	}

	@Test
	public void cellsAreCachedInsideTheGridAndEqualByPosition() {
		MatrixCell.gNumRows = 12;
		MatrixCell.gNumColumns = 10;
		// Clearing the cache with the grid set to 12×10 means cells are cached for rows 0 to 11. A
		// row-12 cell gets a new object each time, which still equals another by position.
		MatrixCell.gCells = null;
		assertSame(MatrixCell.get(3, 4), MatrixCell.get(3, 4));
		assertNotSame(MatrixCell.get(12, 4), MatrixCell.get(12, 4));
		assertEquals(MatrixCell.get(12, 4), MatrixCell.get(12, 4));
		assertNotEquals(MatrixCell.get(3, 4), MatrixCell.get(4, 3));
		assertNotEquals(MatrixCell.get(3, 4), "3,4");
	}

	@Test
	public void figuresScaleWithTheScreensShorterSide() {
		String[] screens = { "w320dp-h470dp-mdpi", "w320dp-h533dp-hdpi", "w360dp-h640dp-xhdpi",
				"w360dp-h640dp-xxhdpi", "w360dp-h640dp-xxxhdpi", "w400dp-h711dp-xxxhdpi" };
		// Each screen's expected resolution, spacing and line width share one index.
		int[] resolutions = { 1, 0, 3, 4, 5, 6 };
		int[] spacings = { 32, 48, 72, 108, 144, 160 };
		int[] lineWidths = { 2, 3, 4, 7, 9, 10 };
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			start();
			assertEquals(screens[i], resolutions[i], ApplicationPanel.getResolution());
			// A one-element array is scaled, 48 becoming 32 at resolution 1 and 160 at resolution
			// 6. A longer array is expected to give its element at the resolution's index, 2 at
			// resolution 1 and 3 at resolution 0.
			assertEquals(screens[i], spacings[i], ApplicationPanel.getValue(new int[] { 48 }));
			assertEquals(screens[i], lineWidths[i], ApplicationPanel.getValue(new int[] { 3, 2, 3, 4, 7, 9, 10 }));
		}
		// On this device model the test expects resolution 8, at which 48 doubles to 96.
		ShadowBuild.setModel("AFTMM");
		start();
		assertEquals(8, ApplicationPanel.getResolution());
		assertEquals(96, ApplicationPanel.getValue(new int[] { 48 }));
	}

	private static void start() {
		AbstractWordGridView.gAppPanel = null;
		Robolectric.buildActivity(WordSearchActivity.class).setup();
	}

	@Test
	public void aBadOrFinishedSaveStartsANewPuzzle() {
		// These are the game's preferences; both saved values are set to text the game cannot
		// read.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WordSearchActivity", 0);
		prefs.edit().putString("SAVED_FOUND_WORDS_KEY", "not a list").putString("SAVED_WORD_GRID_KEY", "not a grid").commit();
		Player player = new Player();
		assertTrue(player.words().size() > 0);
		assertEquals(0, player.panel().mFoundWords.size());
		// The new grid is expected to be saved at once, so the stored string matches the panel.
		String saved = prefs.getString("SAVED_WORD_GRID_KEY", "");
		assertEquals(player.panel().getWordGridAsString(), saved);

		// Swiping every word finishes the puzzle before quitting, so the next start must not
		// restore it.
		for (SelectableWord word : player.words().toArray(new SelectableWord[0]))
			player.swipe(word);
		String finished = player.panel().getWordGridAsString();
		player.quit();
		Player again = new Player();
		assertNotEquals(finished, again.panel().getWordGridAsString());
		assertEquals(0, again.panel().mFoundWords.size());
	}
}
