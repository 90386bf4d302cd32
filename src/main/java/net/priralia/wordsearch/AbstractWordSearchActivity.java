/*
 * Builds and runs the word-search screen. onCreate fixes the orientation, creates the ad handlers
 * and the Firebase interface, then posts a config fetch. After the fetch, or at once if it throws,
 * performPostFetchEvents creates the grid view and footer, lays them out for phone or TV, loads or
 * starts the game and begins consent handling. initializeAds stores the consent flags that later
 * interstitial requests check. Window insets add top and bottom spacer rows, and the menu key
 * opens a dialog whose actions go to the grid view.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.priralia.android.ui.AdInitializer;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.ConsentHelper;
import net.priralia.android.ui.GoogleMobileAdsHelper;
import net.priralia.firebaselibrary.FirebaseConfigEnabled;
import net.priralia.firebaselibrary.FirebaseInterface;
import net.priralia.firebaselibrary.FirebaseStub;

public abstract class AbstractWordSearchActivity extends Activity implements FirebaseConfigEnabled, AdInitializer
{	
	/**
	 * Stays null until performPostFetchEvents runs, so key handling and the menu buttons check it
	 * before use.
	 */
	protected AbstractWordGridView mWordGridView;
	private WordSearchWordListFooter mFooter;	
	private HorizontalScrollView myScroll;	

	private LinearLayout mRootLinearLayout;
	/**
	 * Set once in onCreate. In TV mode the activity skips ads, forces landscape and uses the TV
	 * layout.
	 */
	public boolean mTVDevice = false;
	private LinearLayout mTopMargin;
	private LinearLayout mBottomMargin;

	protected AbstractWordSearchBannerAdHandler mBannerAdHandler;
	protected FirebaseInterface mFirebaseInterface;
	protected AbstractWordSearchInterstitialHandler mInterstitialHandler;
	
	public boolean isTVDevice()
	{
		return mTVDevice; 
	}	

	/**
	 * Both stay false until initializeAds runs on a non-TV device. requestNewInterstitial does
	 * nothing while mAllowAds is false.
	 */
	private boolean mAllowAds = false;
	private boolean mAllowPersonalizeAds = false;
	
	public AbstractWordSearchActivity()
	{
	
	}
	
	public boolean determineTVDevice()
	{		
		// True when the model name contains the substring, or when isTVDebugDevice returns true.
		return Build.MODEL.contains("AFT") || isTVDebugDevice();
	}
	
	abstract protected boolean useAmazonInterstitial();
	abstract protected boolean useAdmobInterstitial();
	abstract protected void createInterstitialHandler();
	abstract protected void createBannerAdHandler();

	protected abstract String getFacebookBannerPlacementId();

	public boolean useAdmobBanner()
	{
		return true;
	}

	public boolean useFacebookBanner()
	{
		// Only devices that GoogleMobileAdsHelper reports as test devices turn this banner on.
		if (GoogleMobileAdsHelper.isTestDevice(this))
			return true;				
		
		return false;	
	}
	
	
	public void forcePortrait()
	{
		System.err.println("forcePortrait");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void forceLandscape()
	{
		System.err.println("forceLandscape");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}	

	@Override
	public void onStop()
	{
	    System.err.println("LIFECYCLE: onStop()");
		super.onStop();
	}
	
	@Override
	public void onResume()
	{
	    System.err.println("LIFECYCLE: onResume()");
		super.onResume();
		ApplicationPanel.hideDefaultControls(this);
		try {
			// The null check covers a resume that comes before a handler exists. Exceptions from
			// the handler are printed instead of breaking the lifecycle call.
			if (mBannerAdHandler != null)
				mBannerAdHandler.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void onPause()
	{
	    System.err.println("LIFECYCLE: onPause()");
	    try {
	    	// The banner is paused before the activity's own onPause, in the reverse order of
	    	// onResume.
	    	if (mBannerAdHandler != null)
	    		mBannerAdHandler.onPause();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		super.onPause();		
	}
	


	protected abstract String getBannerId();
	protected abstract String getInterstitialId();
	protected abstract String getAmazonAdKey();
	

	@Override
	public void onDestroy() {
	    System.err.println("LIFECYCLE: onDestroy()");
	    try {
	    	if (mBannerAdHandler != null)
	    		mBannerAdHandler.onDestroy();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		super.onDestroy();
	}
	
	/**
	 * The activity passes itself to ConsentHelper as the AdInitializer. This method uses
	 * mInterstitialHandler, mBannerAdHandler and mWordGridView without null checks, so it must
	 * come after performPostFetchEvents.
	 */
	public void initializeAds(boolean allowAds, boolean allowPersonalizeAds)
	{
		// On TV the flags stay false, so requestNewInterstitial stays a no-op.
		if (isTVDevice()) 
    		return;
		this.mAllowAds = allowAds;
		this.mAllowPersonalizeAds = allowPersonalizeAds;
		// The listener is registered before any request, and even when ads are refused.
		mInterstitialHandler.setDoneWithInterstitialListener(mWordGridView, mAllowPersonalizeAds);
		if (allowAds)
		{
	        mBannerAdHandler.makeRequest(allowAds, allowPersonalizeAds);
			requestNewInterstitial(mAllowPersonalizeAds);
		}
	}
	
	abstract protected AbstractWordGridView createWordGridView(SharedPreferences settings);

	/**
	 * This default supplies a stub. Subclasses override it to supply a real interface before
	 * initialize and fetchConfig use it.
	 */
	protected void createFirebaseInterface()
	{
		mFirebaseInterface = new FirebaseStub();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		// On Android P and later, content may extend into the short-edge display cutout.
		// onAttachedToWindow then measures the cutout to size the margins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			ApplicationPanel.hideDefaultControls(this);
			getWindow().getAttributes().layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			
		}
		ApplicationPanel.determineHighContrast(this);
		mTVDevice = determineTVDevice();
		ApplicationPanel.gAMAZON_TV_1080_RATIO = 2;
		if (isTVDevice())
			forceLandscape();
		else
			forcePortrait();
		// These must exist before performPostFetchEvents and initializeAds, which use them without
		// null checks.
		createBannerAdHandler();
		createInterstitialHandler();
		createFirebaseInterface();
		mFirebaseInterface.initialize(this);
		// Fetch the remote config after onCreate has returned
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			public void run()
			{
				fetchConfig();
			}
		});
	}
	

	public String getFirebaseConfigValue(String key)
	{
		return mFirebaseInterface.getFirebaseConfigValue(key);
	}

	/**
	 * Order matters here. The grid view must exist before it receives the footer. The footer is
	 * handed to the panel before the layout asks the panel for footer sizes. The game loads only
	 * after the views are placed.
	 */
	public void performPostFetchEvents()
	{
		mWordGridView = createWordGridView(getPreferences(0));
		if (isTVDevice() == false)
		{
			mWordGridView.resolutionHasAds();
			
		}
		
		if (isTVDevice() == false)
			mFooter = new WordSearchWordListFooter(this);		
		else		
			mFooter = new TVWordListView(this);
		mWordGridView.setFooter(mFooter);	
		
		if (isTVDevice() == false)
		{
			createLinearLayout();
		} 
		else
		{
			createTVLayout();
			
		}
		mWordGridView.loadOrStartGame();
	
       	// Consent handling starts last, so initializeAds finds the grid view and both handlers
       	// ready.
       	ConsentHelper.initializeConsentInformation(this, this);
	}
	
	private void fetchConfig()
	{
    	try {
    		// If the fetch throws, the post-fetch setup runs at once, so the game still appears
    		// without remote config.
    		mFirebaseInterface.fetchConfig(this, this);
    	} catch (Exception e) {
    		performPostFetchEvents();
    	}
	}
	
	
	public void onAttachedToWindow()
	{
		// Wait until after the window is attached to get the inset height
		super.onAttachedToWindow();		

		// Both margins start at zero. A device with no cutout and no soft navigation bar still
		// gets a top spacer from the minimums in addTopMargin.
		int topMarginHeight = 0;
		int bottomMarginHeight = 0;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			DisplayCutout d = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
			if (d != null)
			{
				int safeInsetTop = d.getSafeInsetTop();
				int safeInsetBottom = d.getSafeInsetBottom();
				System.err.println("DisplayCutout, safeInsetTop: " + safeInsetTop);
				System.err.println("DisplayCutout, safeInsetBottom: " + safeInsetBottom);				
				
				// The top inset is increased by 10%; for example, safeInsetTop 80 gives (int)(1.1
				// * 80) = 88.
				topMarginHeight +=  (int)(1.1 * safeInsetTop);
				
				bottomMarginHeight += safeInsetBottom;
			}
		}
		Resources resources = getResources();		
		// getIdentifier returns 0 when the system has no such dimension, and the bar height is
		// then skipped.
		if (ApplicationPanel.hasSoftNavBar(resources))
		{
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0)
			{
				bottomMarginHeight += resources.getDimensionPixelSize(resourceId);
			}
		}
			
		// Both calls need mRootLinearLayout and mWordGridView, which performPostFetchEvents
		// builds.
		addTopMargin(topMarginHeight);		
		addBottomMargin(bottomMarginHeight);
	}


	/**
	 * The TV layout has a fixed-height spacer row on top. Below it, one horizontal row holds a
	 * left spacer, the grid at its game width, a small gap, the word list footer and a right
	 * spacer. All sizes are raw pixels.
	 */
	private void createTVLayout()
	{
		
			Bitmap backImage = mWordGridView.getBackgroundImage();
			BitmapDrawable background = new BitmapDrawable(backImage);		
			mRootLinearLayout = new LinearLayout(this);
			mRootLinearLayout.setBackground(background);
			mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mRootLinearLayout.setLayoutParams(params);
			
			LinearLayout middleTopFrame = new LinearLayout(this);
			 ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			 	42);
			middleTopFrame.setLayoutParams(params2);
			mRootLinearLayout.addView(middleTopFrame);
			
			LinearLayout gameFrame = new LinearLayout(this);
			 ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			 	mWordGridView.getWordGridHeight());
			gameFrame.setLayoutParams(params3);
			mRootLinearLayout.addView(gameFrame);			
			gameFrame.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout middleLeft = new LinearLayout(this);
			 ViewGroup.LayoutParams middleLeftParam = new ViewGroup.LayoutParams(155,
			 	ViewGroup.LayoutParams.FILL_PARENT);
			middleLeft.setLayoutParams(middleLeftParam);
			gameFrame.addView(middleLeft);
			
			// On TV getGameWidth returns 1272, so the row is 155 + 1272 + 15 + footer width + 96
			// pixels wide.
			mWordGridView.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getGameWidth(), mWordGridView.getWordGridHeight()));
			
			gameFrame.addView(mWordGridView);
			
			LinearLayout spaceView = new LinearLayout(this);
			 ViewGroup.LayoutParams roughParams = new ViewGroup.LayoutParams(15,
			 	ViewGroup.LayoutParams.FILL_PARENT);
			spaceView.setLayoutParams(roughParams);
			gameFrame.addView(spaceView);

			
			mFooter.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getFooterWidth(), mWordGridView.getFooterHeight()));
			
			gameFrame.addView(mFooter);
			
			LinearLayout rightSide = new LinearLayout(this);
			 ViewGroup.LayoutParams rightSideParams = new ViewGroup.LayoutParams(96,
			 	ViewGroup.LayoutParams.FILL_PARENT);
			rightSide.setLayoutParams(rightSideParams);
			gameFrame.addView(rightSide);


			mFooter.setLayoutParams(new LinearLayout.LayoutParams(mWordGridView.getFooterWidth(), mWordGridView.getFooterHeight()));

			setContentView(mRootLinearLayout);
			

		
	}
	
	/**
	 * The top spacer takes the larger of the inset value and the panel's margin. It is doubled
	 * when the display is more than 1.9 times as tall as it is wide, and it never falls below the
	 * normal status bar height. Example: 2340x1080 gives a ratio of 2.17, so an inset of 88
	 * against a panel margin of 60 keeps 88 and doubles to 176.
	 */
	private void addTopMargin(int topMarginHeight)
{
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float sHeight = metrics.heightPixels;
		float totalWidth = metrics.widthPixels;
		float ratio = sHeight / totalWidth;
		System.err.println("Display Ratio is " + ratio);

		
		topMarginHeight = mWordGridView.getTopMarginHeight(topMarginHeight);
		
		// Tall displays get a doubled top margin
		if (ratio > 1.9)
			topMarginHeight = topMarginHeight * 2;
		
		topMarginHeight = Math.max(topMarginHeight, ApplicationPanel.getNormalStatusBarHeight(getResources()));
		
		
		mTopMargin = new LinearLayout(this);
		mTopMargin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, topMarginHeight));
		// Index 0 places the spacer above every existing child, including the banner row.
		mRootLinearLayout.addView(mTopMargin, 0);
	}
	
	/**
	 * The spacer is appended last, so it sits below the option view. The ratio here is only
	 * logged.
	 */
	private void addBottomMargin(int bottomMarginHeight)
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float sHeight = metrics.heightPixels;
		float totalWidth = metrics.widthPixels;
		float ratio = sHeight / totalWidth;
		System.err.println("Display Ratio is " + ratio);
		
		mBottomMargin = new LinearLayout(this);
		mBottomMargin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, bottomMarginHeight));
		mRootLinearLayout.addView(mBottomMargin);
	}
	
	/**
	 * The phone layout runs top to bottom: an optional banner, the grid centred in a
	 * RelativeLayout, the footer inside a horizontal scroller, then the option view filling the
	 * rest. addTopMargin later inserts a spacer above all of these.
	 */
	private void createLinearLayout()
	{
		mRootLinearLayout = new LinearLayout(this);
		mRootLinearLayout.setBackgroundColor(Color.WHITE);
		mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mRootLinearLayout.setLayoutParams(params);
		
		RelativeLayout frame = new RelativeLayout(this);				
		mWordGridView.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getGameWidth(), mWordGridView.getWordGridHeight()));
		frame.addView(mWordGridView);
		frame.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mFooter.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getFooterWidth(), mWordGridView.getFooterHeight()));

		myScroll = new HorizontalScrollView(this);


		LinearLayout spinnerFrame = new LinearLayout(this);
		spinnerFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		spinnerFrame.setOrientation(LinearLayout.HORIZONTAL);
		// The footer sits in a wrap-content row inside the HorizontalScrollView, so it can be
		// wider than the screen and scroll sideways.
		spinnerFrame.addView(mFooter);

		myScroll.addView(spinnerFrame);
		
			// The banner row is added only when the panel reports ads for this resolution and the
			// handler returns a view.
			if (mWordGridView.resolutionHasAds())
			{
				View adView = mBannerAdHandler.getBannerView();
				if (adView != null)
					mRootLinearLayout.addView(adView);
			}
		
		mRootLinearLayout.addView(frame);
		
		mRootLinearLayout.addView(myScroll);
		
		WordSearchOptionView view = new WordSearchOptionView(this);
		view.getSettingsBitmap().getHeight();
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		mRootLinearLayout.addView(view);
		
		setContentView(mRootLinearLayout);
	}


	/**
	 * Nothing is requested until initializeAds has stored allowAds as true, which never happens on
	 * TV.
	 */
	public void requestNewInterstitial(boolean allowPersonalizedAds)
	{
		if (mAllowAds == false)
			return;
		mInterstitialHandler.requestNewInterstitial(allowPersonalizedAds);
	}

	public void setBackgroundColor(int color)
	{
		if (mRootLinearLayout != null)
			mRootLinearLayout.setBackgroundColor(color);
	}	

	/**
	 * The menu key opens the settings dialog even before the grid view exists. Other keys go to
	 * the panel first and reach the platform handler only when the panel declines them. Any
	 * exception is logged and the key is reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean retVal = false;
		try
		{
			if (keyCode == KeyEvent.KEYCODE_MENU)
			{
				showSettingsAlert();
				return true;
			}
			if (mWordGridView == null)
				return false;

			retVal = mWordGridView.handleKeyDown(keyCode, msg);
			if (!retVal)
				retVal = super.onKeyDown(keyCode, msg);
		}
		catch (Exception e)
		{
			System.err.println("Error in onKeyDown:" + e.getMessage());
		}
		return retVal;
	}

	protected void cycleTheme()
	{
		mWordGridView.cycleTheme();
	}


	protected void doNewGame() 
	{
		mWordGridView.newGame();
	}

	/**
	 * The grid view is always told when the interstitial is done. On TV this happens at once. On
	 * phones with no loaded ad, a new one is requested and the grid view is told at once so play
	 * continues.
	 */
	public void showInterstitial()
	{
		if (isTVDevice() == true) 
			mWordGridView.doneWithInterstitial();
		else {
			if (mInterstitialHandler.isLoaded())
				
				mInterstitialHandler.showInterstitial();
			else
			{
				mInterstitialHandler.requestNewInterstitial(mAllowPersonalizeAds);
				mWordGridView.doneWithInterstitial();			
			}
		}
	}

	/**
	 * The dialog offers Cycle Theme (not on TV), New Game and Privacy Policy. Each button
	 * dismisses the dialog before it acts.
	 */
	public void showSettingsAlert()	
	{
		Log.d("IID_TOKEN", "Firebase token "+ mFirebaseInterface.getFirebaseTokenStringForDebug(this));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Menu");


		// Add a layout for a cycle themes button
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button cycleThemeButton = new Button(this);
		cycleThemeButton.setText("Cycle Theme");
		if (isTVDevice() == false)
			layout.addView(cycleThemeButton);

		final Button newGameButton = new Button(this);
		newGameButton.setText("New Game");
		layout.addView(newGameButton);

		final Button privacyButton = new Button(this);
		privacyButton.setText("Privacy Policy");
		layout.addView(privacyButton);

		alertDialogBuilder.setView(layout);

		alertDialogBuilder.setPositiveButton("Back To Game",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
		final AlertDialog dialog = alertDialogBuilder.create();

		cycleThemeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlert(dialog);
				// Before the layout is built there is no grid view yet, so these buttons do nothing.
				if (mWordGridView != null)
					mWordGridView.cycleTheme();
			}
		});
		newGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlert(dialog);
				if (mWordGridView != null)
					mWordGridView.newGame();
			}
		});

		final AbstractWordSearchActivity thisActivity = this;
		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlert(dialog);
				ApplicationPanel.showPrivacyPolicy(thisActivity);
			}
		});

		// The dialog is skipped while the activity is finishing, and any error while showing it is
		// printed.
		if (isFinishing() == false) {
			try {
				showAlertDialogWithoutFocus(dialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showAlertDialogWithoutFocus(AlertDialog dialog)
	{
		// Show the dialog as not focusable so the immersive system UI flags stay in effect
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialog.show();
		// Clearing the flag after show lets the dialog take focus for its buttons while the
		// immersive flags set above stay in place.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	private void dismissAlert(AlertDialog alertDialog)
	{
		alertDialog.dismiss();
	}
	
	/**
	 * Returning true here makes determineTVDevice report a TV device whatever the model.
	 */
	public boolean isTVDebugDevice()
	{
		return false;
	}

	
}
