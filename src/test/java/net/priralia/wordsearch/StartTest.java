/*
 * Both tests start the activity through Player and check the root layout's children in order. They
 * also check that the grid and word list have height, that nothing outside the layout covers the
 * grid's top row, and that there are 1 to 22 words, each standing in the grid. NATIVE graphics
 * mode makes drawing the decor view into a bitmap produce real pixels for the saved PNG.
 */
package net.priralia.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the README's start command runs it: each start saves what the screen shows under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsOnTheDefaultScreen() throws Exception {
		Player player = new Player();
		// Without a consent answer no AdView is expected; answering yes in the next test puts one
		// second in the root.
		assertLayout(player, LinearLayout.class, RelativeLayout.class, HorizontalScrollView.class,
				WordSearchOptionView.class, LinearLayout.class);
		save(player, "target/screen-320x470.png");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void startsOn1080x1920WithABanner() throws Exception {
		Player player = new Player();
		player.answerConsent(true);
		assertLayout(player, LinearLayout.class, AdView.class, RelativeLayout.class,
				HorizontalScrollView.class, WordSearchOptionView.class, LinearLayout.class);
		// With the AdView stub, height stays 0 until loadAd is called, so this proves a request
		// was loaded. At xxhdpi the 50 dp banner gives 150 px.
		assertTrue(player.find(AdView.class).getHeight() > 0);
		save(player, "target/screen-1080x1920.png");
	}

	private static void assertLayout(Player player, Class<?>... expected) {
		ViewGroup root = player.root();
		List<Class<?>> children = new ArrayList<Class<?>>();
		for (int i = 0; i < root.getChildCount(); i++)
			children.add(root.getChildAt(i).getClass());
		assertEquals(Arrays.asList(expected), children);
		assertTrue(player.find(WordGridView.class).getHeight() > 0);
		assertTrue(player.find(WordSearchWordListFooter.class).getHeight() > 0);
		assertTopRowUncovered(player);

		int count = player.words().size();
		assertTrue("words: " + count, count > 0 && count <= 22);
		for (SelectableWord word : player.words())
			Player.assertStandsInGrid(player.grid(), word);
	}

	/**
	 * Fails when a view outside the game's own layout, such as an action bar, lies over the grid's
	 * top row.
	 */
	private static void assertTopRowUncovered(Player player) {
		View grid = player.find(WordGridView.class);
		Rect topRow = inWindow(grid);
		// One row is scaled(49) high, the same row pitch Player.touch uses.
		topRow.bottom = topRow.top + Player.scaled(49);
		assertTrue(topRow.top >= 0);
		View content = player.activity.findViewById(android.R.id.content);
		// The game's views are the content's descendants and its ancestors; ancestors contain the
		// grid, so they must be excluded.
		Set<View> game = new HashSet<View>(Player.findAll(content, View.class));
		for (Object parent = content.getParent(); parent instanceof View; parent = ((View) parent).getParent())
			game.add((View) parent);
		// Any other view that is shown, such as an action bar, fails if it overlaps the top row.
		for (View view : Player.findAll(content.getRootView(), View.class))
			if (!game.contains(view) && view.isShown())
				assertFalse(view.toString(), Rect.intersects(inWindow(view), topRow));
	}

	private static Rect inWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	private static void save(Player player, String path) throws Exception {
		View screen = player.activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws; PNG is lossless, so
		// the quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
