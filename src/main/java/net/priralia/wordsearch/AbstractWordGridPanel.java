/*
 * An abstract Android panel that runs a word-search game. It builds a puzzle on a worker thread
 * while a timer redraws random letters, and it draws the letters over selection shapes made with
 * theme-based paints. Touch drags or D-pad presses become straight-line cell selections that are
 * matched against the grid's words. Found words, the grid and the theme index go to
 * SharedPreferences, and loadOrStartGame either restores them or starts a new game. Subclasses
 * supply setResources, isBlank and getPathForResource, and setFooter must be called before
 * loadOrStartGame, because the footer is then used without null checks.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.DelayTimer;
import net.priralia.android.ui.GoogleMobileAdsHelper;
import net.priralia.android.ui.ImagePanel;
import net.priralia.android.ui.SoundManager;

public abstract class AbstractWordGridPanel extends ApplicationPanel
{
	/**
	 * saveStateForReal writes these three preference keys and loadState reads them, so renaming a
	 * key means existing saves are no longer found.
	 */
	private static final String SAVED_WORD_GRID_KEY = "SAVED_WORD_GRID_KEY";
	private static final String SAVED_FOUND_WORDS_KEY = "SAVED_FOUND_WORDS_KEY";
	private static final String SAVED_THEME_INDEX_KEY = "SAVED_THEME_INDEX_KEY";
	
	
	/**
	 * These are protected so that setResources in a subclass can replace them, because the
	 * constructor runs setResources before it loads any bitmap by name.
	 */
	protected String background = "background.png";
	protected String west_mask = "west_mask.png";
	protected String circle = "circle.png";
	protected String bl_west_mask = "bl_west_mask.png";
	protected String bl_circle = "bl_circle.png";
	protected String blue_circle = "blue_circle.png";
	protected String bl_filled_circle = "bl_filled_circle.png";
	
	private static final int TV_CURSOR_OFFSET_X[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private static final int TV_CURSOR_OFFSET_Y[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	/**
	 * This is the raw resource id that readWordList opens. setResources must set it, because the
	 * constructor calls setResources before readWordList.
	 */
	protected int two_of_twelve_priralia;
	
	
	//These represent the position of the top - left corner of the word grid:
	private static final int ABOVE_GRID_TOP_MARGIN[] = { 18 };
	/**
	 * CHAR_0_X and CHAR_0_Y are the center x and baseline y of the letter at row 0, column 0, and
	 * the spacings step to the next column and row. paintWordGrid, getCellRect, getTouchedRow and
	 * getTouchedCol all use these values, so they must change together.
	 */
	private static final int CHAR_0_Y[] = {41};
	private static final int VERTICAL_SPACING[] = { 49 };
	private static final int CHAR_0_X[] = { 24 };
	private static final int HORIZONTAL_SPACING[] = { 48 };
	private static final int FONT_SIZE[] = { 24 };
	private static final int HIGHLIGHT_FONT_SIZE[] = {24};
	private static final int CELL_X_OFFSET[] = { 0 };
	private static final int CELL_Y_OFFSET[] = {17};
	
	//Line Characteristics of the selection Paint
	private static final int LINE_WIDTH[] = { 3 , 2, 3, 4, 7, 9,10};
	private static final int HIGHLIGHT_WIDTH[] = {32};
	
	/**
	 * This is the live puzzle. It stays null until loadState restores it or initWordGrid builds
	 * one, and initWordGrid sets it to null again while it builds.
	 */
	protected WordGrid mWordGrid;
	/**
	 * This grid of filler letters is rebuilt on every animation tick and drawn only while
	 * mCalculating is true.
	 */
	private WordGrid mRandomGrid;
	
	private static final int PUZZLE_COMPLETED_X[] = {0};
	private static final int PUZZLE_COMPLETED_Y[] = {0};
	private static final int NEW_BUTTON_X[] = {120,-100,-100,-100,-100,-100,-100,-100,396};
	private static final int NEW_BUTTON_Y[] = {240,-100,-100,-100,-100,-100,-100,-100,550};
	
	
	private Typeface helveticaTypeface;
	
	

	/**
	 * These are the start and end cells of the current touch drag or D-pad selection. Both are
	 * null when no selection has begun or after a D-pad selection is cancelled.
	 */
	private MatrixCell mTouchStartCell;
	private MatrixCell mTouchEndCell;
	/**
	 * determineDirection writes this field and the selection drawing reads it. paintSelectionNew
	 * calls determineDirection for each shape it draws, so each found word is drawn with its own
	 * direction.
	 */
	private int mSwipeDirection;

	
	private ImagePanel mPuzzleCompletedPanel;
	private Button mNewButton;
	/**
	 * While this is true, onDraw draws the live selection. It is cleared on ACTION_UP, on a
	 * successful match and when a D-pad selection is cancelled.
	 */
	private boolean mSelecting = false;
	
	
	
	private boolean[] soundsLoaded = new boolean[9];
	private WordSearchWordListFooter mWordListFooter;
	/**
	 * This is the pixel height of "M" in the grid paint, measured by createWordGridPaint. It is
	 * static and shared by getCellRect and getTouchedRow, which use it to center cells on the
	 * glyphs.
	 */
	private static int gTextHeight;
	
	/**
	 * The field starts true, so onDraw shows only the random grid until loadOrStartGame clears it
	 * or the worker in actualNewGame finishes.
	 */
	private boolean mCalculating = true;
	
	
	/**
	 * These paints are static, so every instance shares them, and setCurrentTheme replaces them on
	 * each theme change.
	 */
	private static Paint gHighlightPaint;
	private static Paint gLinePaint;
	private static Paint gWordGridPaint;
	
	private static final int[] CIRCLE_RADIUS = { 15 };
	
	private static BlackAndGreenTheme gBlackTheme = new BlackAndGreenTheme();
	private static ClassicWhiteTheme gWhiteTheme = new ClassicWhiteTheme();
	private static ChocolateTheme gChocolateTheme = new ChocolateTheme();
	private static WhiteHighlightTheme gHighlightTheme = new WhiteHighlightTheme();
	
	/**
	 * The saved theme index and the remote-config theme value are positions in this array: 0 is
	 * black, 1 is white and 2 is highlight. Reordering it changes which theme a restored save
	 * shows.
	 */
	private static WordSearchTheme[] gColorThemes = {
			gBlackTheme,
			gWhiteTheme,
			gHighlightTheme };
	
	private WordSearchTheme mCurrentTheme;
	private int mCurrentThemeIndex;
	
	/**
	 * Words are kept in the order they were found. onDraw passes each word's position as its color
	 * index, so a word keeps the color it had while it was being dragged.
	 */
	protected Vector<SelectableWord> mFoundWords;
	/**
	 * This is the D-pad cursor. actualNewGame resets it to the grid center, and paintCursor does
	 * the same if it is still null.
	 */
	private MatrixCell mCursorCell;
	private Bitmap mTVBackgroundImage;
	private SoundManager mSoundManager;
	private Vector<String> mAllWordList;
	private CountDownTimer mAnimationTimer;
	
	
	/**
	 * The constructor calls this before it reads any asset name or two_of_twelve_priralia, so
	 * implementations must not depend on state the constructor sets later.
	 */
	abstract protected void setResources();
	

	
	public AbstractWordGridPanel(View parentView, SharedPreferences prefs)
	{
		super(parentView, prefs);
		
		// MatrixCell's static grid size is set first, before any cell is created, and every
		// instance shares it.
		MatrixCell.gNumColumns = getNumCols();
		MatrixCell.gNumRows = getNumRows();
		
		
		setResources();
		
		helveticaTypeface = ApplicationPanel.createTypefaceFromAssets(getContext()
				.getAssets(), "search.ttf", Typeface.DEFAULT);
		
		
		mAllWordList = readWordList();
		
		mResolution = determineResolutionNew();
		
		
		if (isTVDevice()) {
			mTVBackgroundImage = getBitmap(background);
		}
		
		
		
		
		System.err.println("resolution is" + mResolution);
		
		
		mSoundManager= new SoundManager();
		
		soundsLoaded[0] = true;
		mSoundManager.initSounds(12, getContext());
		
		
		
		// The completion panel and the new-game button start hidden. showPuzzleComplete reveals
		// them.
		mPuzzleCompletedPanel = new ImagePanel(getBitmap("puzzle_completed.png"));
		
		mPuzzleCompletedPanel.setLocation(getValue(PUZZLE_COMPLETED_X),getValue(PUZZLE_COMPLETED_Y));
		add(mPuzzleCompletedPanel);
		
		mNewButton = new Button(getBitmap("new_button.png"));
		mNewButton.setLocation(getValue(NEW_BUTTON_X),getValue(NEW_BUTTON_Y));
		
		// The button goes through newGame rather than actualNewGame, so on non-TV devices an
		// interstitial comes before the next puzzle.
		mNewButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				newGame();
				
			}
		});
		
		add(mNewButton);
		
		mNewButton.setVisible(false);
		mPuzzleCompletedPanel.setVisible(false);
		
		
		// This is a default theme for the time before loadState runs. On non-TV devices loadState
		// replaces it with the saved theme.
		if (isTVDevice() == false) {
			setCurrentTheme(gHighlightTheme);
		} else {
			setCurrentTheme(gBlackTheme);
		}
	
	}
	
	
	
	/**
	 * This must be called before loadOrStartGame. loadState, actualNewGame and the animation timer
	 * call the footer without a null check.
	 */
	public void setFooter(WordSearchWordListFooter footer)
	{
		mWordListFooter = footer;
	}

	
	



	/**
	 * A fresh game starts when no grid was restored, when the completion button is showing, or
	 * when every word was already found. If a grid loads but the found-word list does not,
	 * mFoundWords.size() throws, the exception is caught below, and a new game starts as well.
	 */
	public void loadOrStartGame() {
		try {
			
			loadState();
			// The flag is cleared before the check so that onDraw paints the restored grid. If a
			// new game is needed, actualNewGame sets the flag back to true.
			mCalculating = false;
			invalidate();
			if (mWordGrid == null || mNewButton.isVisible() || 
					mFoundWords.size() == mWordGrid.getSelectableWords().size()) {
				actualNewGame();
			}
			
		} catch (Exception e) {
			System.err.println("Error reading state: " + e.getMessage());
			actualNewGame();
		}
	}
	
	
	
	/**
	 * The save is posted to the main thread, so it also runs when the grid worker thread in
	 * actualNewGame calls this.
	 */
	public void saveState(){
		Runnable r = new Runnable(){
		     public void run(){
		          saveStateForReal();
		     }};
		new Handler(Looper.getMainLooper()).post(r);		
	}

	
	
	/**
	 * This writes all three keys in a single commit, which is synchronous. It is normally reached
	 * through the saveState post to the main thread.
	 */
	public void saveStateForReal(){
		SharedPreferences.Editor editor = getPreferences().edit();
		
		
    	
		String foundWordsStr = getFoundWordsAsString();
		String wordGridStr = getWordGridAsString();
		editor.putString(SAVED_FOUND_WORDS_KEY, foundWordsStr);
		editor.putString(SAVED_WORD_GRID_KEY, wordGridStr);
		editor.putInt(SAVED_THEME_INDEX_KEY, mCurrentThemeIndex);
		
		editor.commit();
	}
	
	
	
	/**
	 * The format comes from the inherited serialize helper. loadState must deserialize with the
	 * matching type, which is Vector for this list.
	 */
	public String getFoundWordsAsString()
	{
		return  ApplicationPanel.serialize(mFoundWords);
		
	}
	
	public String getWordGridAsString()
	{
		return ApplicationPanel.serialize(mWordGrid);
		
	}

	
	
	/**
	 * Any failure is caught at the end and logged. Fields set before the failure keep their new
	 * values, and later ones keep their old values.
	 */
	public void loadState(){
		try {
			SharedPreferences prefs = getPreferences();
			
			mCurrentThemeIndex = 1;
			// The default index 1 selects the classic white theme in gColorThemes.
			mCurrentThemeIndex = prefs.getInt(SAVED_THEME_INDEX_KEY, 1);
			
			
			System.err.println("Reading the save theme index as " + mCurrentThemeIndex);
			
			if (isTVDevice() == false) {
				// A stored index outside gColorThemes throws here, so the found words and the grid
				// are not loaded, and loadOrStartGame then starts a new game.
				setCurrentTheme(AbstractWordGridPanel.gColorThemes[mCurrentThemeIndex]);
			}
			String savedFoundWordsAsString = prefs.getString(SAVED_FOUND_WORDS_KEY, "");
				
			if (savedFoundWordsAsString != null) {
				mFoundWords = deserialize(savedFoundWordsAsString, Vector.class);
			}
			
			String wordgridStr = prefs.getString(SAVED_WORD_GRID_KEY, "");
			
			if (wordgridStr != null) {
				mWordGrid = ApplicationPanel.deserialize(wordgridStr, WordGrid.class);
				// The footer must already be set. If it is null, the exception is caught below
				// after mWordGrid has already been assigned.
				mWordListFooter.setWordList(mWordGrid.getSelectableWords());
			}
			
		} catch (Exception e) {
			Log.d("AbstractWordGridPanel", "Exception loading state:" + e.getMessage());
		}
	}
	
	
	
	/**
	 * The value comes from remote config and defaults to 50 when it is missing. A value that does
	 * not parse, such as "abc", throws NumberFormatException, which is caught, so 50 is kept.
	 */
	protected int getWordCountViaRemoteConfig() {
		String wordCountAsString = ((AbstractWordSearchActivity)getContext()).getFirebaseConfigValue("default_word_search_count");
		
		int value = 50;
		
		if (wordCountAsString != null) {
			try {
				value = Integer.parseInt(wordCountAsString);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		System.err.println("Via Remote Config: Word Count is:" + value);
		return value;
	}
	
	/**
	 * The result is an index into gColorThemes: "black" gives 0, "white" gives 1, and "highlight"
	 * or any other string gives 2. The config value must not be null, because equalsIgnoreCase is
	 * called on it directly.
	 */
	protected int getDefaultThemeViaRemoteConfig() {
		String theme = ((AbstractWordSearchActivity)getContext()).getFirebaseConfigValue("default_word_search_theme");
		
		int value = 2;
		
		if (theme.equalsIgnoreCase("highlight")) {
			value = 2;
		}
		
		if (theme.equalsIgnoreCase("black")) {
			return 0;
		}
		if (theme.equalsIgnoreCase("white")) {
			return 1;
		}
		return value;
	}
	
	
	/**
	 * This image is loaded only on TV devices, so the method returns null elsewhere.
	 */
	public Bitmap getBackgroundImage() 
	{
		return mTVBackgroundImage;
	}
	

	public boolean isTVDevice() {
		return ((AbstractWordSearchActivity)getContext()).isTVDevice();
	}
	public Bitmap getBitmap(int resourceIndex) {
		
		return getBitmapNew(resourceIndex);
		
	}
	
	
	/**
	 * The theme moves one step forward with wraparound. With three themes, index 2 becomes (2+1)%3
	 * = 0, which is black. If the current theme is not in the array, only the save happens.
	 */
	public void cycleTheme() {
		System.err.println("cycleTheme: " + gColorThemes.length);
		for (int i=0;i<gColorThemes.length;i++) {
			if (mCurrentTheme == gColorThemes[i]) {
				System.err.println("cycleTheme: ThemeMatch ");
				int newTheme = (i+1) % gColorThemes.length;
				System.out.println("New Theme is " + gColorThemes[newTheme]);
				setCurrentTheme(gColorThemes[newTheme]);
				mCurrentThemeIndex = newTheme;
				saveState();
				return;
			}
		}
		saveState();
	}
	
	
	
	/**
	 * The callers keep mCurrentThemeIndex in step, because this method does not change it.
	 * Rebuilding the paints also remeasures gTextHeight, which moves the cell rectangles and
	 * changes how touches map to rows. In the constructor the footer is not set yet, which is why
	 * it is null-checked here.
	 */
	private void setCurrentTheme(WordSearchTheme theme) {
		
		mCurrentTheme = theme;
		
		createLinePaint();
		createWordGridPaint();
		
		invalidate();
		
		if (mWordListFooter != null) {
			mWordListFooter.invalidate();
		}
		
		if (isTVDevice() == false) {
			((AbstractWordSearchActivity)getContext()).setBackgroundColor(mCurrentTheme.getBackgroundColor());
		}
	}

	
	
	/**
	 * On TV devices the game starts at once through doneWithInterstitial. On other devices
	 * showInterstitial does not start a game itself, and actualNewGame runs only if
	 * doneWithInterstitial is called later.
	 */
	public void newGame() 
	{
		
		
		if (isTVDevice()==false) {
			showInterstitial();
		} else {
			doneWithInterstitial();
		}
		
	}
	
	
	/**
	 * The steps run in order: clear the footer list, set mCalculating so that onDraw shows only
	 * random letters, start the animation timer on the calling thread, then build the real grid on
	 * a new thread. The worker replaces mFoundWords only after the grid exists, and the timer's
	 * next tick sees mCalculating is false and installs the new word list in the footer.
	 */
	public void actualNewGame() {
		mWordListFooter.setWordList(null);
		
		// The cursor goes to the middle of the grid: on non-TV devices that is 12/2 = 6 and 10/2 =
		// 5, so cell (6,5).
		mCursorCell = MatrixCell.get(getNumRows()/2, getNumCols()/2);
		mCalculating = true;
		
		
		Runnable r = new Runnable(){
			
			     public void run(){
			          
			    	 mNewButton.setVisible(false);
			 		mPuzzleCompletedPanel.setVisible(false);
			 		
			 		initWordGrid();
			 		mFoundWords = new Vector<SelectableWord>();
			 		
			 		mCalculating = false;
			 		endRandomAnimation();
			 		saveState();
			     }
			 };
			 
			 startRandomAnimation();
			 Thread t = new Thread(r);
			 t.start();
		
		
		
		System.err.println("newGame");
		
		
		
		invalidate();
		
	}

	/**
	 * Only the flag is cleared here. The timer stops itself at its next tick.
	 */
	private void endRandomAnimation() {
		mCalculating = false;
	}

	/**
	 * Any previous timer is cancelled first so that only one timer ticks. The countdown lasts 200
	 * seconds with a tick every 200 ms, which allows up to 1000 ticks. If generation takes longer
	 * than that, onFinish only redraws, and the footer never gets the new word list.
	 */
	private void startRandomAnimation() {
		if (mAnimationTimer != null) {
			mAnimationTimer.cancel();
		}
		mAnimationTimer = new CountDownTimer(200*1000,200) {

			public void onTick(long millisUntilFinished) {
				if (mCalculating == false) {
					// The footer list is installed here on a timer tick rather than by the worker
					// thread.
					mWordListFooter.setWordList(mWordGrid.getSelectableWords());
					invalidate();
					ApplicationPanel.cancelTimer(mAnimationTimer);
					return;
				}
				mRandomGrid = new WordGrid(getNumRows(), getNumCols());
				mRandomGrid.fillBlanks();
				invalidate();
			}
			
			public void onFinish() {
				invalidate();
			}
			
		};
		
		mAnimationTimer.start();
	}
	
	
	
	/**
	 * While the new-game button is showing, every event goes to the superclass so that the button
	 * receives taps. ACTION_DOWN opens a one-cell selection, each ACTION_MOVE snaps the end cell
	 * to a line and checks for a match, and ACTION_UP only closes the selection. A word is
	 * therefore matched during the drag, not on release.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		if (mNewButton.isVisible()) {
			return super.onTouchEvent(event);
		}
		
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mSelecting = true;
			mTouchEndCell = null;

			
			int touchRow = getTouchedRow(y);
			int touchCol = getTouchedCol(x);

			mTouchEndCell = MatrixCell.get(touchRow, touchCol);
			mTouchStartCell = MatrixCell.get(touchRow, touchCol);
	
			invalidate();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mSelecting = false;
			invalidate();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			mTouchEndCell = MatrixCell.get(getTouchedRow(y), getTouchedCol(x));
		
			invalidate();
			
			//If touch is in a line:
			MatrixCell lineCell = determineDirection(mTouchStartCell, mTouchEndCell);
			checkWordSelected(mTouchStartCell,lineCell);

			return true;
		}

		return super.onTouchEvent(event);
	}
	
	
	private int getTouchedCol(int x)
	{
		// Half a spacing is added so that each column covers the band around its letter center.
		// For example, x=100 gives (100-24+24)/48 = 2, and column 2 is centered at 24+96 = 120 and
		// covers 96 to 143. Results below zero are clamped to 0.
		return Math.max((x  - getValue(CHAR_0_X) + getValue(HORIZONTAL_SPACING) /2) / getValue(HORIZONTAL_SPACING),0);
	}
	
	private int getTouchedRow(int y) 
	{
		// Rows are measured from the top of getCellRect's rows. If gTextHeight is 18, the formula
		// becomes (y-41-15+49)/49 = (y-7)/49, so row 0 covers y from 7 to 55, which matches
		// getCellRect's (0,7)-(48,56) rectangle for that row.
		return (( y  - (getValue(CHAR_0_Y) + (getValue(VERTICAL_SPACING) - gTextHeight) / 2 )  + getValue(VERTICAL_SPACING))  /  getValue(VERTICAL_SPACING));
	}
	
	
	/**
	 * This runs on the worker thread from actualNewGame. Because mWordGrid is set to null at the
	 * top, the size comparison below always adopts the new grid. fillBlanks runs on the grid
	 * object that is already installed as mWordGrid.
	 */
	private void initWordGrid() {
		mWordGrid = null;
		TVWordListView tvwordlist = null;
		if (isTVDevice()) tvwordlist = (TVWordListView) mWordListFooter;
			
		
		
		WordGrid newOne = new WordGrid(
				getNumRows(),
				getNumCols());

		newOne.addWords(mAllWordList, 50, 22, isTVDevice(), tvwordlist);

		if (mWordGrid == null ||
				newOne.getSelectableWords().size() > mWordGrid.getSelectableWords().size()) {
			mWordGrid = newOne;
		}
			
		saveState();
		
		
		if (GoogleMobileAdsHelper.isTestDevice(getContext())) {
			mWordGrid.logWordGrid();
		}
		newOne.fillBlanks();
	}

	
	
	/**
	 * These sizes must match MatrixCell.gNumColumns and gNumRows, which the constructor sets from
	 * these same methods: 12 rows by 10 columns normally, and 10 by 13 on TV.
	 */
	private int getNumCols() {
		if (isTVDevice() == false) {
			return 10;
		}
		return 13;
	}
	

	private int getNumRows() {
		if (isTVDevice() == false) {
			return 12;
		}
		return 10;
	}

	


	/**
	 * Words are compared by text with a linear scan, so a restored word object with the same text
	 * counts as found.
	 */
	public boolean isFound(SelectableWord word)
	{
		if (mFoundWords == null) return false;
		for (int i=0;i<mFoundWords.size();i++)
		{
			if (mFoundWords.get(i).getWord().equals(word.getWord())) 
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This also repaints the footer, whose word list shows found state, so callers need not
	 * invalidate both.
	 */
	public void invalidate()
	{
		if (mWordListFooter != null) 
		{
			mWordListFooter.invalidate();
		}
		super.invalidate();
	}

	
	/**
	 * Center alignment makes the x in paintWordGrid the glyph's center. The height of "M" is used
	 * as the cap height for vertical centering in getCellRect and getTouchedRow.
	 */
	private void createWordGridPaint()
	{
		gWordGridPaint = new Paint();
		gWordGridPaint.setColor(mCurrentTheme.getForegroundColor());
		gWordGridPaint.setAntiAlias(true);
		if (mCurrentTheme instanceof HighlightTheme)	
		{
			gWordGridPaint.setTextSize(this.getValue(HIGHLIGHT_FONT_SIZE));
		}
		else
		{
			gWordGridPaint.setTextSize(this.getValue(FONT_SIZE));
		}
		gWordGridPaint.setTextAlign(Paint.Align.CENTER);
		gWordGridPaint.setTypeface(helveticaTypeface);
		
		Rect bounds = new Rect();
		gWordGridPaint.getTextBounds("M", 0, 1, bounds);
		gTextHeight = bounds.height();
	}
	
	
	
	/**
	 * The rectangle is one spacing wide and tall and is centered on the letter. If gTextHeight is
	 * 18, cell (2,3) gives x = 24+144-24+0 = 144 and y = 41+98-49+15 = 105, so the rectangle is
	 * (144,105)-(192,154).
	 */
	private static Rect getCellRect(MatrixCell cell)
	{
		int x = getValue(CHAR_0_X) + cell.getColIndex() * getValue(HORIZONTAL_SPACING) - getValue(HORIZONTAL_SPACING)/2  + getValue(CELL_X_OFFSET);
		int y = getValue(CHAR_0_Y) + cell.getRowIndex() *  getValue(VERTICAL_SPACING) - getValue(VERTICAL_SPACING) + (getValue(VERTICAL_SPACING) - gTextHeight)/2;
		int width = getValue(HORIZONTAL_SPACING);
		int height = getValue(VERTICAL_SPACING);
		
		return new Rect(x,y,x+width,y+height);
	}

	
	/**
	 * The cursor is drawn only with TV themes. The two half arcs, at 0 and 180 degrees, share one
	 * rectangle and so form a full circle. The circle takes line color 0 while a selection is
	 * open.
	 */
	public void paintCursor(Canvas g) {
		
		if (mCursorCell == null) {
			mCursorCell = MatrixCell.get(getNumRows()/2, getNumCols()/2);
		}
		
		Rect cellRect = getCellRect(mCursorCell);
		
		
		int x = cellRect.left + getValue(TV_CURSOR_OFFSET_X);
		int y = cellRect.top + getValue(TV_CURSOR_OFFSET_Y);

	
		if (mCurrentTheme instanceof TVWordSearchTheme) {
			int cursorColor = ((TVWordSearchTheme)mCurrentTheme).getCursorColor();
			drawDiagonalBezier(g, cellRect, cellRect, 0, 180,mSelecting ? mCurrentTheme.getLineColor(0) : cursorColor,false);
		}

	}

	
	
	public void paintSelection(Canvas g, MatrixCell startCell, MatrixCell endCell, int index)
	{
		paintSelectionNew(g, startCell, endCell, index);
	}
	
	/**
	 * When there is no end cell, or the end equals the start, one cell is ringed. Otherwise the
	 * end is snapped by determineDirection, which also sets mSwipeDirection for the shape. The
	 * live drag uses index mFoundWords.size(), which is the index the word will have once it is
	 * added.
	 */
	public void paintSelectionNew(Canvas g, MatrixCell startCell, MatrixCell endCell, int index) {
		int color = mCurrentTheme.getLineColor(index);
		
		if (startCell == null) {
			return;
		}
		
		Rect startRect = getCellRect(startCell);
		
		if (endCell == null || endCell.equals(startCell)) {
			this.drawSelectionLinesForCirclingThemes(g, startRect, startRect, color,false);
		}
		if (endCell != null && endCell.equals(startCell) == false) {
		
			MatrixCell selectableEndCell = determineDirection(startCell, endCell);
			
			if (selectableEndCell != null && !selectableEndCell.equals(startCell)) {		
			
				Rect endRect = getCellRect(selectableEndCell);
				this.drawSelectionLinesForCirclingThemes(g, startRect, endRect, color, false);
			}
			return;
		}
		
	}

	
	/**
	 * Picks the start angle of the half circle drawn around the start cell so its open side faces
	 * along the swipe. Android measures angles clockwise from 3 o'clock. The end cap starts 180
	 * degrees later. Example: DIRECTION_E (right) draws 90 through 270 on the left of the start
	 * cell and 270 through 90 on the right of the end cell.
	 */
	private void drawSelectionLinesForCirclingThemes(Canvas g,
			Rect startRect,Rect endRect,
			int color, boolean filled) {
		
		float topStart = 0;
		float topDegrees = 180;
		
		switch (mSwipeDirection) {
		case WordGrid.DIRECTION_NW:
			topStart = 315;
			topDegrees = 135;
			break;
		case WordGrid.DIRECTION_N:
			topStart = 0;
			topDegrees = 180;
			break;
		case WordGrid.DIRECTION_NE:
			topStart = 45;
			topDegrees = 225;
			break;
		case WordGrid.DIRECTION_E:
			topStart = 90;
			topDegrees = 270;
			break;
		case WordGrid.DIRECTION_SE:
			topStart = 135;
			topDegrees = 315;
			break;
		case WordGrid.DIRECTION_S:
			topStart = 180;
			topDegrees = 0;
			break;
		case WordGrid.DIRECTION_SW:
			topStart = 225;
			topDegrees = 45;
			break;
		case WordGrid.DIRECTION_W:
			topStart = 270;
			topDegrees = 90;
			break;
		default:
			topStart = 0;
			topDegrees = 0;
			break;
		}
		drawDiagonalBezier(g, startRect, endRect, topStart, topDegrees, color,filled);
	}



	/**
	 * The result is a square of side 2*padAmount around the original center, cut to int. For
	 * example, (0,7,48,56) with pad 15 has center (24,31.5) and becomes (9,16)-(39,46).
	 */
	private static Rect resizeRect(Rect original, float padAmount) 
	{
		float cx = original.exactCenterX();
		float cy = original.exactCenterY();
		
		int left = (int)(cx - padAmount);
		int top = (int)(cy - padAmount);
		int width = (int)(padAmount * 2);
		int height = (int)(padAmount * 2);
		
		return new Rect(left,top,left + width,top + height);
	}

	
	/**
	 * The shape is two 180-degree arcs, one around each end cell. arcTo with forceMoveTo false
	 * joins them with a straight line, and close() draws the other side, which makes a capsule.
	 * The degrees parameter is the start angle of the second arc, not a sweep. Circling themes
	 * stroke the outline, and other themes fill it with the theme's alpha.
	 */
	private void drawDiagonalBezier(Canvas g, Rect startRect, Rect endRect, float start, float degrees, int color,boolean filled){
		
		Path path = new Path();
		
		float circleSize = getValue(CIRCLE_RADIUS);
			
		Rect start2 = resizeRect(startRect, circleSize);
		Rect end2 = resizeRect(endRect,circleSize);
		
		
		path.arcTo(start2.left, start2.top, start2.right, start2.bottom, start, 180, false);
		path.arcTo(end2.left, end2.top, end2.right, end2.bottom, degrees, 180, false);
		
		path.close();
		
		if (mCurrentTheme.isDrawCircle()) {
			gLinePaint.setColor(color);
			gLinePaint.setStyle(Paint.Style.STROKE);
			
			g.drawPath(path, gLinePaint);
		} else {
			gHighlightPaint.setColor(color);
			gHighlightPaint.setAlpha(mCurrentTheme.getHighlightAlpha());
			gHighlightPaint.setStyle(Paint.Style.FILL);
			g.drawPath(path, gHighlightPaint);
			
		}
	
		
		
	}
	
	/**
	 * Each line of the two_of_twelve_priralia resource becomes one entry, in file order and
	 * untrimmed. Any exception is printed, and whatever lines were read before it are returned,
	 * which may be none.
	 */
	public Vector<String> readWordList(){
		Vector<String> codesList = new Vector<String>();
		
		try{

			InputStream is = getContext().getResources().openRawResource(two_of_twelve_priralia);
			
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			
			String str = "";
			
			while (str != null){
				str = in.readLine();
				if (str != null)
				{
					codesList.add(str);
				}
			}
			in.close();
		}catch (Exception ex){
			ex.printStackTrace(System.err);
			
		} 
		
		return codesList;
	 
	}
	
	
	/**
	 * Both argument orders are tried, so a word dragged backward still matches. A match ends the
	 * selection, records the word, checks for completion, re-sorts the grid's word list, repaints
	 * the footer and saves. Exceptions, such as a null mWordGrid while a grid is being built, are
	 * swallowed.
	 */
	private void checkWordSelected(MatrixCell start, MatrixCell end)
	{
		try {
			for (int i=0;i<mWordGrid.getSelectableWords().size(); i++)
			{
				SelectableWord word = mWordGrid.getSelectableWords().get(i);
		
				if (word != null)
				{
					
					if (word.isFound(start,end) || word.isFound(end,start)) 
					{
						// isFound() compares by text, so a word is not added again while the drag
						// continues over it, nor after a restore.
						if (isFound(word) == false)
						{
							mSelecting = false;
							mFoundWords.add(word);
							
							invalidate();
							
							word.setFoundFlag(true);
							checkPuzzleCompleted();
							
							
							mWordGrid.sortWords();
							
							mWordListFooter.invalidate();
							
							saveState();
							
							
						}
						
					}
					
				}
			}

			
		} catch (Exception ex) {
			System.err.println("oops");
			
		}
		
	}
	
	/**
	 * Counting is enough here because the isFound check in checkWordSelected keeps duplicate texts
	 * out of mFoundWords.
	 */
	public void checkPuzzleCompleted()
	{
		if (mFoundWords.size() == mWordGrid.getSelectableWords().size()) 
		{
			
			showPuzzleComplete();
			
			invalidate();
		}
	}
	
	
	
	/**
	 * The panel is shown even when the counts differ, but the button appears only when they are
	 * equal. A visible button sends touches to the superclass, makes D-pad center start a new
	 * game, and tells loadOrStartGame to start fresh.
	 */
	public void showPuzzleComplete() {
		
		
		mPuzzleCompletedPanel.setVisible(true);
		System.err.println("mFoundWords.size() ::" + mFoundWords.size());
		System.err.println("mWordGrid.getSelectableWords().size() ::" + mWordGrid.getSelectableWords().size());
		try {
			if (mWordGrid == null) return;
			if (mWordGrid.getSelectableWords() == null) return;
			
			if (mFoundWords.size() == mWordGrid.getSelectableWords().size()) 
			{
				mNewButton.setVisible(true);
				
			}
		} catch (Exception e) {
			//Eat it
			
		}
		
		
		
		return;
	}

	/**
	 * The activity's showInterstitial is called from the DelayTimer's onFinish rather than right
	 * away.
	 */
	public void showInterstitialAfterDelay() {
		
		DelayTimer timer = new DelayTimer(1000,1000) {
			@Override
			public void onFinish() {
				((AbstractWordSearchActivity)getContext()).showInterstitial();
			}
		};
		timer.start();
	}
	
	public void showInterstitial() {
		((AbstractWordSearchActivity)getContext()).showInterstitial();
				
	}
	
	
	
	/**
	 * The drawing order is background, shapes for found words, the live selection, the TV cursor,
	 * the letters and then the child panel and button, so the letters sit on top of the shapes.
	 * Once mCalculating is false, mFoundWords must be non-null, because it is read before the null
	 * check on mWordGrid.
	 */
	public void onDraw(Canvas g)
	{
		if (isTVDevice() == false) {
			g.drawColor(mCurrentTheme.getBackgroundColor());
		}
	
		if (mCalculating) {
			paintRandomGrid(g);
			return;
		}
		for (int i=0;i<mFoundWords.size();i++) 
		{
			paintSelectableWord(g,mFoundWords.get(i), i);
		}
		if (mSelecting)
		{	
			paintSelection(g, mTouchStartCell,mTouchEndCell,mFoundWords.size());
		}
		
		if (mWordGrid == null) {
			return;
		}
		
		if (isTVDevice()) {
			paintCursor(g);
		}
		
		paintWordGrid(g, mWordGrid);
		super.paintComponents(g);
		
	}
	
	private void testPath(Canvas g) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setStrokeWidth(2);
		p.setColor(Color.RED);
		
		
		Path path = new Path();
		path.arcTo(210f, 10f, 310f, 110f, 225, 180f, false);
		path.arcTo(10f, 210f, 110f, 310f, 45f, 180f, false);
		
		path.close();
		g.drawPath(path, p);
		
    }


	/**
	 * Nothing is drawn before the first animation tick creates a grid.
	 */
	private void paintRandomGrid(Canvas g) {
		if (mRandomGrid == null) {
			return;
		}
		paintWordGrid(g, mRandomGrid);
	}
	
	
	
	/**
	 * Each letter is drawn centered on x with its baseline at y. isBlank is asked about every
	 * position for any grid passed in, including the random one, and a blank shows as "-".
	 */
	private void paintWordGrid(Canvas g,WordGrid wordGrid)
	{
		for (int row=0;row<wordGrid.getNumRows();row++) {
			
			int y = getValue(CHAR_0_Y) + row*getValue(VERTICAL_SPACING); 
			for (int col=0;col<wordGrid.getNumCols();col++) {
				int x = getValue(CHAR_0_X) + col* getValue(HORIZONTAL_SPACING); 
				String theLetter = isBlank(row,col) ? "-" : wordGrid.getCharAt(row,col);
				g.drawText(theLetter, x , y, gWordGridPaint);
			}
		}

	}
	
	
	/**
	 * Returning true makes paintWordGrid draw "-" in place of the letter at that cell.
	 */
	abstract protected boolean isBlank(int row, int col);

	
	
	private void paintSelectableWord(Canvas g,SelectableWord word, int index)
	{
		paintSelection(g,word.getWordStartCell(), word.getWordEndCell(), index);
		
	}
	
	
	/**
	 * Both paints start with line color 0, but drawDiagonalBezier sets the color before every
	 * shape, so these initial colors are replaced.
	 */
	private  void createLinePaint()
	{
		gLinePaint = new Paint();
		gLinePaint.setColor(mCurrentTheme.getLineColor(0));
		gLinePaint.setStrokeWidth(this.getValue(LINE_WIDTH));
		gLinePaint.setAntiAlias(true);
		
		gHighlightPaint = new Paint();
		gHighlightPaint.setColor(mCurrentTheme.getLineColor(0));
		gHighlightPaint.setAntiAlias(true);
	}

	

	
	private void drawHighlightLine(Canvas g,Rect startRect, Rect endRect, Paint highlightPaint)
	{
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		
		switch (mSwipeDirection)
		{
		case WordGrid.DIRECTION_NW: 
			x1 = startRect.right;
			y1 = startRect.bottom;
			x2 = endRect.left;
			y2 = endRect.top;
			break;
		case WordGrid.DIRECTION_N: 
			x1 = startRect.left + getValue(CHAR_0_X) - getValue(CELL_X_OFFSET);
			y1 = startRect.bottom;
			x2 = startRect.left + getValue(CHAR_0_X) - getValue(CELL_X_OFFSET);
			y2 = endRect.top;
			break;
		case WordGrid.DIRECTION_NE: 
			x1 = startRect.left;
			y1 = startRect.bottom;
			x2 = endRect.right;
			y2 = endRect.top;
			break;
		case WordGrid.DIRECTION_E: 
			x1 = startRect.left;
			y1 = startRect.top + getValue(CHAR_0_Y) - getValue(HIGHLIGHT_FONT_SIZE)/2;
			x2 = endRect.right;
			y2 = startRect.top + getValue(CHAR_0_Y) - getValue(HIGHLIGHT_FONT_SIZE)/2;
			break; 
		case WordGrid.DIRECTION_SE: 
			x1 = startRect.left;
			y1 = startRect.top;
			x2 = endRect.right;
			y2 = endRect.bottom;
			break;
			
		case WordGrid.DIRECTION_S: 
			x1 = startRect.left + getValue(CHAR_0_X) - getValue(CELL_X_OFFSET);
			y1 = startRect.top;
			x2 = startRect.left + getValue(CHAR_0_X) - getValue(CELL_X_OFFSET);
			y2 = endRect.bottom;
			break;
		case WordGrid.DIRECTION_SW: 
			x1 = startRect.right;
			y1 = startRect.top;
			x2 = endRect.left;
			y2 = endRect.bottom;
			break;
		case WordGrid.DIRECTION_W: 
			x1 = startRect.right;
			y1 = startRect.top + getValue(CHAR_0_Y) - getValue(HIGHLIGHT_FONT_SIZE)/2;
			x2 = endRect.left;
			y2 = startRect.top + getValue(CHAR_0_Y) - getValue(HIGHLIGHT_FONT_SIZE)/2;
			break;
		
		}
		
		g.drawLine(x1,y1,x2,y2,highlightPaint);
		
	}

	
	/**
	 * Snaps a drag to the nearest of eight straight lines from start and returns the cell where
	 * that line ends. It also sets mSwipeDirection as a side effect, which the drawing code reads
	 * afterwards. Rows grow downward and columns rightward, so WordGrid's direction codes run
	 * clockwise from NW (up-left) as they do on the screen.
	 * When start equals end no branch matches, so it returns null and leaves mSwipeDirection
	 * unchanged.
	 */
	private MatrixCell determineDirection(MatrixCell start, MatrixCell end) 
	{
		MatrixCell selectableEndCell = null;
		
		// The deltas are start minus end, so a positive rowDelta means the drag moved up and a
		// positive colDelta means it moved left.
		int rowDelta = start.getRowIndex() - end.getRowIndex();
		int colDelta = start.getColIndex() - end.getColIndex();
		
		// The drag counts as diagonal on an exact 45 degree offset or when both offsets exceed
		// one; otherwise the larger offset picks vertical or horizontal. Example: start (5,5), end
		// (2,3) gives deltas 3 and 2, diagonal, delta2 = 2, end (3,3), DIRECTION_NW. Deltas 1 and 2
		// fall through to horizontal.
		if (Math.abs(rowDelta) == Math.abs(colDelta) || (Math.abs(rowDelta) > 1 && Math.abs(colDelta) > 1) ) 
		{
			//diagonal
			int delta2 = Math.min(Math.abs(colDelta), Math.abs(rowDelta));
			if (rowDelta < 0 && colDelta < 0) 
			{
				
				selectableEndCell =
					MatrixCell.get(start.getRowIndex() + delta2,
						start.getColIndex() + delta2);
				mSwipeDirection = WordGrid.DIRECTION_SE;
			}
			if (rowDelta < 0 && colDelta > 0) 
			{
				selectableEndCell =
					MatrixCell.get(start.getRowIndex() + delta2,
						start.getColIndex() - delta2);
				mSwipeDirection = WordGrid.DIRECTION_SW;
			}
			if (rowDelta > 0 && colDelta > 0) 
			{
				selectableEndCell =
					MatrixCell.get(start.getRowIndex() - delta2,
						start.getColIndex() - delta2);
				mSwipeDirection = WordGrid.DIRECTION_NW;

			}
			if (rowDelta > 0 && colDelta < 0) 
			{
				selectableEndCell =
					MatrixCell.get(start.getRowIndex() - delta2,
							start.getColIndex() + delta2);
				mSwipeDirection = WordGrid.DIRECTION_NE;
			
			}
		
		} else 
		{
			//vertical and horizontal only
			if (Math.abs(rowDelta) > Math.abs(colDelta))
			{
				//Vertical
				if (rowDelta > 0)
				{
					selectableEndCell = MatrixCell.get(end.getRowIndex(), start.getColIndex());
					mSwipeDirection = WordGrid.DIRECTION_N;
				}
				if (rowDelta < 0)
				{
					selectableEndCell = MatrixCell.get(end.getRowIndex(), start.getColIndex());
					mSwipeDirection = WordGrid.DIRECTION_S;
					
				}
				
			}
			
			
			
			// For horizontal snapping the end column is kept on the start's row. For example,
			// start (5,5) and end (6,9) give deltas -1 and -4, so the result is DIRECTION_E ending
			// at (5,9).
			if (colDelta < 0 && Math.abs(rowDelta) < Math.abs(colDelta)) 
			{
				//Horizontal
				selectableEndCell = MatrixCell.get(start.getRowIndex(),end.getColIndex());
				mSwipeDirection = WordGrid.DIRECTION_E;

			}
			if (colDelta > 0 && Math.abs(rowDelta) < Math.abs(colDelta)) 
			{
				selectableEndCell = MatrixCell.get(start.getRowIndex(),end.getColIndex());
				mSwipeDirection = WordGrid.DIRECTION_W;
			}
			
				
		}
		
			
		
		return selectableEndCell;
	}
	
	

	public void paintSelectionOld(Canvas g, MatrixCell startCell, MatrixCell endCell, int index)
	{
		//Does Nothing
	}
	
	/**
	 * Each mResolution code maps to a pixel height. Codes not listed, such as 2, fall through to
	 * 600.
	 */
	public int getWordGridHeight()
	{
		switch (mResolution)
		{
			case 1:
				return 380;
			case 3:
				return 900;
			case 4:
				return 1340;
			case 5:
				return 1787;
			case 6:
				return 1980;
			case 7:
				return 600;
			case 8:
				return 984;

		}
		return 600;
	}
	
	/**
	 * This comes from the same resolution-indexed arrays that the grid layout uses.
	 */
	public int getTopMarginHeight()
	{
		return getValue(ABOVE_GRID_TOP_MARGIN);
	}
	
	
	/**
	 * Codes not listed, including 2 and 7, give 90.
	 */
	public int getFooterHeight()
	{
		switch (mResolution)
		{
		case 1:
			return  76;
		case 3:
			return 135;
		case 4:
			return  235;
		case 5:
			return  260;
		case 6:
			return  280;
		case 8:
			return  1000;
		
		}
		return 90;
	}
	
	/**
	 * Codes not listed, including 2 and 7, give 1500.
	 */
	public int getFooterWidth()
	{
		switch (mResolution)
		{
		case 1:
			return  1000;
		case 3:
			return  2250;
		case 4:
			return  3450;
		case 5:
			return  4600;
		case 6:
			return 5000;
		case 8:
			return 396;			
			
		
		}
		return 1500;
	}
	
	
	public boolean supportsQuadHd() {
		return true;
	}
	
	protected boolean hasNexus10Assets() {
		return true;
	}
	
	protected boolean hasHTCOneAssets() {
		return true;
	}
	
	public abstract String getPathForResource(int resId);

	
	
	public WordSearchTheme getTheme()
	{
		return mCurrentTheme;
	}



	/**
	 * Only codes 1, 2 and 8 have no ads, and every other value returns true.
	 */
	public boolean resolutionHasAds() {
		if (mResolution==1) return false;
		if (mResolution==2) return false;
		if (mResolution==8) return false;
		return true;
	}
	
	/**
	 * This is the only path from newGame into actualNewGame. On TV, newGame calls it directly.
	 */
	public void doneWithInterstitial()
	{
		System.err.println("AbstractWordGrid.doneWithInterstitial()");
		actualNewGame();
		
	}
	
	/**
	 * Codes not listed, including 2 and 7, give 600.
	 */
	public int getOptionViewHeight()
	{
		switch (mResolution)
		{
		case 1:
			return 380;
		case 3:
			return 900;
		case 4:
			return  10;
		case 5:
			return  1787;
		case 6:
			return  2000;
		case 8:
			return  0;			
			
		
		}
		return 600;

	}

	
	public void handleSettingsButton() {
		System.err.println("Settings Button Pressed");
		((AbstractWordSearchActivity)getContext()).showSettingsAlert();
	}

	
	/**
	 * Menu opens settings, Enter, Space and D-pad center toggle a selection, and the arrows move
	 * the cursor. Any other key returns false so that the caller can handle it.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		
		System.err.println("AbstractWordGridPanel.onKeyDown: " + keyCode);
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			
			handleSettingsButton();
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_SPACE
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			handleDpadCenter();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			handleDpadLeft();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			handleDpadRight();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			handleDpadUp();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			handleDpadDown();
			return true;
		} 
		
		return false;
	}
	
	/**
	 * The bound comes from mWordGrid, so mWordGrid and mCursorCell must both be non-null when
	 * D-pad keys arrive.
	 */
	public void handleDpadDown() {
		if (mCursorCell.getRowIndex() >= mWordGrid.getNumRows() - 1) return;
		mCursorCell = MatrixCell.get(mCursorCell.getRowIndex()+1, mCursorCell.getColIndex());
		adjustCursorSelection();
		invalidate();
	}
	public void handleDpadUp() {
		
		if (mCursorCell.getRowIndex() <= 0) return;
		mCursorCell = MatrixCell.get(mCursorCell.getRowIndex()-1, mCursorCell.getColIndex());
		adjustCursorSelection();
		invalidate();
	}
	
	
	
	public void handleDpadLeft() {
		if (mCursorCell.getColIndex() <= 0) return;
		mCursorCell = MatrixCell.get(mCursorCell.getRowIndex(), mCursorCell.getColIndex()-1);
		adjustCursorSelection();
		invalidate();
	}
	
	public void handleDpadRight() {
		
		if (mCursorCell.getColIndex() >= mWordGrid.getNumCols() - 1) return;
		mCursorCell = MatrixCell.get(mCursorCell.getRowIndex(), mCursorCell.getColIndex()+1);
		adjustCursorSelection();
		invalidate();

	}
	
	/**
	 * A D-pad selection can only run along the start's row or column. For example, from start
	 * (3,3) the cursor can move to (3,4) and the selection stays open, but moving down to (4,4)
	 * changes both row and column and cancels it. checkWordSelected still runs afterwards with
	 * null cells, and any exception it raises in its loop is caught there.
	 */
	public void adjustCursorSelection() {
		if (mSelecting) {
			mTouchEndCell = mCursorCell;
			if (mCursorCell.getRowIndex() != mTouchStartCell.getRowIndex() && 
					mCursorCell.getColIndex() != mTouchStartCell.getColIndex()) {
				mSelecting = false;
				mTouchStartCell = null;
				mTouchEndCell = null;
			}
			checkWordSelected(mTouchStartCell, mTouchEndCell);
		}
	}
	
	/**
	 * While the completion button is showing, center starts the next game. Otherwise it alternates
	 * between opening a one-cell selection at the cursor and closing it.
	 */
	public void handleDpadCenter() {
		
		if (mNewButton.isVisible()) {
			newGame();
			return;
		}
		
		mSelecting = !mSelecting;
		
		
		if (mSelecting) {
		
			mTouchStartCell = mCursorCell;
			mTouchEndCell = mTouchStartCell;
		} else {
			mTouchStartCell = null;
			mTouchEndCell = null;
		}
		
		invalidate();
		
	}
	
	
	/**
	 * Maps each swipe code to the one four steps round the circle, for example NW to SE. Unknown
	 * codes give DIRECTION_S.
	 */
	private int getOpposite(int swipeDirection) {
		
		switch(swipeDirection) {
		case WordGrid.DIRECTION_NW: return WordGrid.DIRECTION_SE;
		case WordGrid.DIRECTION_N: return WordGrid.DIRECTION_S;
		case WordGrid.DIRECTION_NE: return WordGrid.DIRECTION_SW;
		case WordGrid.DIRECTION_E: return WordGrid.DIRECTION_W;
		case WordGrid.DIRECTION_SE: return WordGrid.DIRECTION_NW;
		case WordGrid.DIRECTION_S: return WordGrid.DIRECTION_N;
		case WordGrid.DIRECTION_SW: return WordGrid.DIRECTION_NE;
		case WordGrid.DIRECTION_W: return WordGrid.DIRECTION_E;
		
		}
		return WordGrid.DIRECTION_S;
	}

	
	@Override
	public String getGameName() {
		return "wordsearch";
	}
}
