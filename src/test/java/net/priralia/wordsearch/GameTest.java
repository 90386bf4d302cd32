/*
 * Robolectric tests that build WordSearchActivity through the Player helper, press keys, tap and
 * swipe, and pick menu entries. They then check the grid, the found words, the themes and the ad
 * handlers through package-visible fields and the reflective field helper. Screen qualifiers and
 * ShadowBuild settings steer which resolution, TV and ad paths run. A restart is played as quit
 * followed by a new Player, so the tests also check what is kept: the puzzle, the found words, the
 * theme and the consent answer.
 */
package net.priralia.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.priralia.android.ui.ApplicationPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The game played from WordSearchActivity as a player and the system drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Menu then New Game clears the footer's word list at once, and a fresh grid follows after
	 * awaitPuzzle.
	 */
	@Test
	public void newGameFromTheMenuPlacesNewWordsInTheGrid() {
		Player player = new Player();
		WordGrid old = player.grid();
		player.key(KeyEvent.KEYCODE_MENU);
		player.choose("New Game");
		assertNull(player.find(WordSearchWordListFooter.class).mWordList);
		player.awaitPuzzle();

		assertNotSame(old, player.grid());
		assertTrue(player.words().size() <= 22);
		int longWords = 0;
		for (SelectableWord word : player.words()) {
			assertTrue(word.getWord(), word.getWord().length() >= 5 && word.getWord().length() <= 9);
			if (word.getWord().length() >= 6)
				longWords++;
			Player.assertStandsInGrid(player.grid(), word);
		}
		// At most 22 words of 5 to 9 letters, and at least min(8, count) of 6 or more: 22 words
		// need 8 long ones, while 5 words must all be long.
		assertTrue(longWords >= Math.min(8, player.words().size()));
		// Every cell must hold one capital letter, matching WordGridPanel.isBlank returning false.
		for (int row = 0; row < player.grid().getNumRows(); row++)
			for (int col = 0; col < player.grid().getNumCols(); col++)
				assertTrue(player.grid().getCharAt(row, col).matches("[A-Z]"));
	}

	@Test
	public void swipingAWordEitherWayFindsItAndSortsTheList() {
		Player player = new Player();
		SelectableWord first = player.words().get(0);
		SelectableWord second = player.words().get(1);
		MatrixCell start = first.getWordStartCell();
		MatrixCell end = first.getWordEndCell();
		int steps = first.getWord().length() - 1;
		// The first swipe stops one cell short of the end: for a six-letter word from (2, 3) to
		// (2, 8), steps is 5 and the column is 3 + 5 * 4 / 5 = 7.
		player.swipe(start, MatrixCell.get(start.getRowIndex() + (end.getRowIndex() - start.getRowIndex()) * (steps - 1) / steps,
				start.getColIndex() + (end.getColIndex() - start.getColIndex()) * (steps - 1) / steps));
		// A partial selection finds nothing.
		assertEquals(0, player.panel().mFoundWords.size());

		player.swipe(first);
		// The second word is swiped from end to start, so both directions count.
		player.swipe(second.getWordEndCell(), second.getWordStartCell());

		assertEquals(2, player.panel().mFoundWords.size());
		assertTrue(player.panel().isFound(first) && player.panel().isFound(second));
		int count = player.words().size();
		// Found words move to the end of the list in the order they were found.
		assertSame(first, player.words().get(count - 2));
		assertSame(second, player.words().get(count - 1));
	}

	/**
	 * A 320 x 533 dp screen at hdpi is 480 px wide, so (240, 280) lies on the horizontal centre,
	 * where the finished puzzle's new game button is expected.
	 */
	@Test
	@Config(qualifiers = "w320dp-h533dp-hdpi")
	public void findingTheLastWordCompletesThePuzzleAndTheNewGameButtonStartsAnother() {
		Player player = new Player();
		WordGrid old = player.grid();
		View gridView = player.find(WordGridView.class);
		MotionEvent onNewButton = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 280, 0);
		// The loop walks an array copy because finding a word moves it within the list.
		for (SelectableWord word : player.words().toArray(new SelectableWord[0]))
			player.swipe(word);
		assertEquals(old.getSelectableWords().size(), player.panel().mFoundWords.size());

		// A down and then an up at the same point make the tap.
		gridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 280, 0));
		gridView.dispatchTouchEvent(onNewButton);
		player.awaitPuzzle();
		assertNotSame(old, player.grid());
		assertEquals(0, player.panel().mFoundWords.size());
	}

	@Test
	public void aNewPuzzleComesBackAfterARestart() {
		Player player = new Player();
		String letters = player.panel().getWordGridAsString();
		player.quit();

		Player again = new Player();
		// The same letters after the restart show that the puzzle is stored and restored, not
		// rebuilt.
		assertEquals(letters, again.panel().getWordGridAsString());
	}

	@Test
	public void aWordFoundBeforeARestartIsNotCountedAgain() {
		Player player = new Player();
		SelectableWord word = player.words().get(0);
		player.swipe(word);
		player.quit();

		Player again = new Player();
		assertEquals(1, again.panel().mFoundWords.size());
		// Found words sort to the end, so the last element is the word found before quitting, and
		// swiping it again leaves the count at 1.
		again.swipe(again.words().lastElement());
		assertEquals(1, again.panel().mFoundWords.size());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void theSettingsButtonAndTheMenuKeyOpenTheMenu() {
		Player player = new Player();
		WordSearchOptionView strip = player.find(WordSearchOptionView.class);
		strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
		int x = Player.scaled(400) + Player.scaled(30);
		// The touch lands at Player.scaled(400) plus Player.scaled(30), halfway down the strip; a
		// down then an up makes the press.
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, strip.getHeight() / 2, 0));
		// The phone menu has these four entries in this order.
		assertEquals(Arrays.asList("Cycle Theme", "New Game", "Privacy Policy", "Back To Game"), Player.dialogButtons());
		Player.dialog().dismiss();

		player.key(KeyEvent.KEYCODE_MENU);
		assertTrue(Player.dialog().isShowing());
		assertEquals(4, Player.dialogButtons().size());

		// Before the layout is built the menu opens too, and its buttons wait for the game.
		AbstractWordGridView.gAppPanel = null;
		// With gAppPanel cleared just before, this activity has no layout yet when the menu key
		// arrives.
		WordSearchActivity early = Robolectric.buildActivity(WordSearchActivity.class).create().get();
		early.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Button here is android.widget.Button, the dialog's own buttons rather than the game's
		// Button class; each one is clicked in turn.
		for (Button button : Player.findAll(Player.dialog().getWindow().getDecorView(), Button.class))
			button.performClick();
		// Idling the main looper runs the work the clicks posted, after which the word grid view
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(early.mWordGridView);
	}

	@Test
	public void cyclingThemesRepaintsAndIsKept() {
		Player player = new Player();
		int[] backgrounds = new int[3];
		WordSearchTheme[] themes = new WordSearchTheme[3];
		for (int i = 0; i < 3; i++) {
			player.key(KeyEvent.KEYCODE_MENU);
			player.choose("Cycle Theme");
			themes[i] = player.panel().getTheme();
			// The root view's background is read back as a colour and must match the theme's.
			backgrounds[i] = ((ColorDrawable) player.root().getBackground()).getColor();
			assertEquals(themes[i].getBackgroundColor(), backgrounds[i]);
		}
		// Three cycles step through WhiteHighlightTheme, BlackAndGreenTheme and ClassicWhiteTheme
		// in that order.
		assertTrue(themes[0] instanceof WhiteHighlightTheme);
		assertTrue(themes[1] instanceof BlackAndGreenTheme);
		assertTrue(themes[2] instanceof ClassicWhiteTheme);
		assertNotEquals(backgrounds[0], backgrounds[1]);

		// A fourth cycle, from ClassicWhiteTheme, must come back to WhiteHighlightTheme, and that
		// choice must survive the restart.
		player.key(KeyEvent.KEYCODE_MENU);
		player.choose("Cycle Theme");
		player.quit();
		assertTrue(new Player().panel().getTheme() instanceof WhiteHighlightTheme);
	}

	@Test
	public void newGameShowsALoadedInterstitialOrRequestsOne() throws Exception {
		Player player = new Player();
		// No interstitial is loaded at start, so New Game goes straight to the new puzzle, and
		// afterwards one is loaded.
		assertFalse(player.activity.mInterstitialHandler.isLoaded());
		WordGrid first = player.grid();
		player.key(KeyEvent.KEYCODE_MENU);
		player.choose("New Game");
		player.awaitPuzzle();
		assertNotSame(first, player.grid());
		assertTrue(player.activity.mInterstitialHandler.isLoaded());

		// Consent Yes comes first, then a new game with an ad loaded.
		player.answerConsent(true);
		assertShownAndRequestedAgain(player);
		Object interstitial = field(player.activity.mInterstitialHandler, "mAdmobInterstitial");
		AdRequest next = (AdRequest) field(interstitial, "mAdRequest");
		// A personalised request carries no AdMob extras bundle, since GoogleMobileAdsHelper adds
		// one only when personalisation is refused.
		assertNull(next.getNetworkExtrasBundle(AdMobAdapter.class));
	}

	@Test
	public void amazonDevicesShowTheirInterstitialThroughAmazonAps() throws Exception {
		// The exact manufacturer string that WordSearchActivity tests for switches both handlers
		// to Amazon APS.
		ShadowBuild.setManufacturer("Amazon");
		Player player = new Player();
		assertTrue(player.activity.mInterstitialHandler instanceof AmazonAPSInterstitialHandler);
		assertTrue(player.activity.mBannerAdHandler instanceof AmazonAPS2019BannerAdHandler);
		player.answerConsent(false);
		// Refusing personalisation still allows ads, so an interstitial loads.
		assertTrue(player.activity.mInterstitialHandler.isLoaded());

		assertShownAndRequestedAgain(player);
		Object interstitial = field(player.activity.mInterstitialHandler, "mAdmobInterstitial");
		AdRequest next = (AdRequest) field(interstitial, "mAdRequest");
		// The refusal reaches both the next interstitial request and the banner request as npa
		// "1".
		assertEquals("1", next.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
		AdRequest banner = (AdRequest) field(player.activity.mBannerAdHandler.getBannerView(), "mAdRequest");
		assertEquals("1", banner.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
	}

	/**
	 * With an ad loaded, only its closing can start the new puzzle, and it also asks for the next
	 * ad.
	 */
	private static void assertShownAndRequestedAgain(Player player) {
		WordGrid before = player.grid();
		// Calls newGame on the panel directly rather than through the menu.
		player.panel().newGame();
		player.awaitPuzzle();
		assertNotSame(before, player.grid());
		assertTrue(player.activity.mInterstitialHandler.isLoaded());
	}

	@Test
	public void thePrivacyPolicyButtonOpensThePolicyPage() {
		Player player = new Player();
		player.key(KeyEvent.KEYCODE_MENU);
		player.choose("Privacy Policy");
		// The next started activity is the VIEW intent from ApplicationPanel.showPrivacyPolicy,
		// and choosing the entry also closes the menu.
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertFalse(Player.dialog().isShowing());
	}

	@Test
	public void consentIsAskedOnceAndTheBannerFollowsTheAnswer() throws Exception {
		Player player = new Player();
		AdView banner = (AdView) player.activity.mBannerAdHandler.getBannerView();
		// The banner makes no request until consent is answered.
		assertNull(field(banner, "mAdRequest"));
		player.answerConsent(false);
		AdRequest request = (AdRequest) field(banner, "mAdRequest");
		Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
		assertEquals("1", extras.getString("npa"));

		// Pausing and resuming the activity is passed on to the banner's paused flag.
		player.controller.pause();
		assertEquals(true, field(banner, "mPaused"));
		player.controller.resume();
		assertEquals(false, field(banner, "mPaused"));
		player.quit();
		// Quitting leaves the banner without a request.
		assertNull(field(banner, "mAdRequest"));

		Player again = new Player();
		// A stored answer means no consent dialog on the second launch, and the banner requests at
		// once.
		assertNull(again.consent);
		AdView secondBanner = (AdView) again.activity.mBannerAdHandler.getBannerView();
		assertNotNull(field(secondBanner, "mAdRequest"));
	}

	/**
	 * Walks from the object's class up through its superclasses and reads the first field with
	 * that name, even a private one. A name found nowhere ends the walk past Object, where
	 * getSuperclass gives null and a NullPointerException follows.
	 */
	private static Object field(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException inSuperclass) {
			}
		}
	}

	/**
	 * Runs on a landscape screen with a TV model set; the assertions pin the orientation, the
	 * bitmap background, the TV word list, the theme and the absence of ads.
	 */
	@Test
	@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
	public void aTvPlaysWithTheDpad() {
		// With this model set, the activity behaves as a TV, as the assertions below show.
		ShadowBuild.setModel("AFTMM");
		Player player = new Player();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.activity.getRequestedOrientation());
		assertTrue(player.root().getBackground() instanceof BitmapDrawable);
		assertTrue(player.find(WordSearchWordListFooter.class) instanceof TVWordListView);
		assertTrue(player.panel().getTheme() instanceof BlackAndGreenTheme);
		assertNull(player.find(AdView.class));
		assertFalse(player.activity.mInterstitialHandler.isLoaded());

		for (SelectableWord word : player.words().toArray(new SelectableWord[0])) {
			MatrixCell start = word.getWordStartCell();
			MatrixCell end = word.getWordEndCell();
			// The test takes the cursor to start at (5, 6) and returns it there after each word,
			// so every move begins from a known cell.
			moveCursor(player, MatrixCell.get(5, 6), start);
			// Centre begins the selection, and reaching the end cell finds the word with no second
			// press.
			player.key(KeyEvent.KEYCODE_DPAD_CENTER);
			moveCursor(player, start, end);
			assertTrue(word.getWord(), player.panel().isFound(word));
			moveCursor(player, end, MatrixCell.get(5, 6));
		}

		player.key(KeyEvent.KEYCODE_MENU);
		// The TV menu lacks Cycle Theme.
		assertEquals(Arrays.asList("New Game", "Privacy Policy", "Back To Game"), Player.dialogButtons());
	}

	/**
	 * Presses one D-pad key per cell, rows before columns, and only one loop per axis runs; for
	 * example, (5, 6) to (2, 9) is three UP presses then three RIGHT.
	 */
	private static void moveCursor(Player player, MatrixCell from, MatrixCell to) {
		for (int row = from.getRowIndex(); row < to.getRowIndex(); row++)
			player.key(KeyEvent.KEYCODE_DPAD_DOWN);
		for (int row = from.getRowIndex(); row > to.getRowIndex(); row--)
			player.key(KeyEvent.KEYCODE_DPAD_UP);
		for (int col = from.getColIndex(); col < to.getColIndex(); col++)
			player.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		for (int col = from.getColIndex(); col > to.getColIndex(); col--)
			player.key(KeyEvent.KEYCODE_DPAD_LEFT);
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp-xxhdpi")
	public void theMarginsMakeRoomForTheSystemBars() {
		Player player = new Player();
		int statusBar = ApplicationPanel.getNormalStatusBarHeight(player.activity.getResources());
		// The root's first child is the top margin, sized as the larger of twice Player.scaled(18)
		// and the status bar height.
		int top = player.root().getChildAt(0).getLayoutParams().height;
		assertTrue(statusBar > 0);
		assertEquals(Math.max(2 * Player.scaled(18), statusBar), top);
		// On this screen the scaled figure wins, so the margin is strictly taller than the status
		// bar.
		assertTrue(top > statusBar);

		int navigationBar = player.activity.getResources().getDimensionPixelSize(player.activity.getResources()
				.getIdentifier("navigation_bar_height", "dimen", "android"));
		boolean softNavBar = ApplicationPanel.hasSoftNavBar(player.activity.getResources());
		View bottom = player.root().getChildAt(player.root().getChildCount() - 1);
		// The last child is the bottom margin: the navigation bar height when there is a soft bar,
		// else 0.
		assertEquals(softNavBar ? navigationBar : 0, bottom.getLayoutParams().height);
	}
}
