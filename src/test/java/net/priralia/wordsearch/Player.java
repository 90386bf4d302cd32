package net.priralia.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import net.priralia.android.ui.ApplicationPanel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays WordSearchActivity under Robolectric as a player and the system would: touches, keys,
 * dialog buttons and restarts.
 */
class Player {
	final ActivityController<WordSearchActivity> controller;
	final WordSearchActivity activity;
	/**
	 * The consent question, where the start asked it.
	 */
	final AlertDialog consent;

	/**
	 * Starts the game as a new process would: the static panel is gone, the preferences stay.
	 */
	Player() {
		AbstractWordGridView.gAppPanel = null;
		ShadowAlertDialog.reset();
		controller = Robolectric.buildActivity(WordSearchActivity.class).setup();
		activity = controller.get();
		consent = dialog();
		awaitPuzzle();
	}

	void quit() {
		controller.pause().stop().destroy();
	}

	AbstractWordGridPanel panel() {
		return AbstractWordGridView.gAppPanel;
	}

	WordGrid grid() {
		return panel().mWordGrid;
	}

	Vector<SelectableWord> words() {
		return grid().getSelectableWords();
	}

	ViewGroup root() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	<T> T find(Class<T> type) {
		List<T> found = findAll(activity.getWindow().getDecorView(), type);
		return found.isEmpty() ? null : found.get(0);
	}

	static <T> List<T> findAll(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	/**
	 * Lets the animation tick until the worker thread has placed the words and the list shows
	 * them, then runs what the worker posted.
	 */
	void awaitPuzzle() {
		WordSearchWordListFooter footer = find(WordSearchWordListFooter.class);
		for (int i = 0; i < 600; i++) {
			WordGrid grid = grid();
			if (grid != null && footer.mWordList == grid.getSelectableWords())
				break;
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			pause(10);
		}
		pause(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Touches down on one cell, moves to the other and lifts.
	 */
	void swipe(MatrixCell from, MatrixCell to) {
		View view = find(WordGridView.class);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, from));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, to));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, to));
	}

	void swipe(SelectableWord word) {
		swipe(word.getWordStartCell(), word.getWordEndCell());
	}

	/**
	 * A point on the letter of the cell, as the panel lays the grid out.
	 */
	static MotionEvent touch(int action, MatrixCell cell) {
		int x = scaled(24) + cell.getColIndex() * scaled(48);
		int y = scaled(41) + cell.getRowIndex() * scaled(49) - scaled(49) / 4;
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	static int scaled(int value) {
		return ApplicationPanel.getValue(new int[] { value });
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void answerConsent(boolean personalize) {
		consent.getButton(personalize ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The labels of the buttons in the dialog shown last.
	 */
	static List<String> dialogButtons() {
		List<String> labels = new ArrayList<String>();
		for (Button button : findAll(dialog().getWindow().getDecorView(), Button.class))
			if (button.getVisibility() == View.VISIBLE)
				labels.add(button.getText().toString());
		return labels;
	}

	void choose(String label) {
		for (TextView button : findAll(dialog().getWindow().getDecorView(), Button.class))
			if (button.getText().toString().equals(label))
				button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Asserts that the word's letters stand in the grid along one of the eight lines from its
	 * start cell to its end cell.
	 */
	static void assertStandsInGrid(WordGrid grid, SelectableWord word) {
		MatrixCell start = word.getWordStartCell();
		MatrixCell end = word.getWordEndCell();
		int rowStep = Integer.signum(end.getRowIndex() - start.getRowIndex());
		int colStep = Integer.signum(end.getColIndex() - start.getColIndex());
		int last = word.getWord().length() - 1;
		assertEquals(word.toString(), end.getRowIndex(), start.getRowIndex() + rowStep * last);
		assertEquals(word.toString(), end.getColIndex(), start.getColIndex() + colStep * last);
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i <= last; i++)
			letters.append(grid.getCharAt(start.getRowIndex() + rowStep * i, start.getColIndex() + colStep * i));
		assertEquals(word.getWord(), letters.toString());
	}
}
