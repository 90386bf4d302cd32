/*
 * Holds an ordered list of bitmap components that a host view draws and passes touches to, and
 * keeps in static fields a resolution class and a scale fraction that getValue and getBitmap read.
 * determineResolutionNew must run before those reads; until it does, resolution 0 and scale 1/1
 * apply, so getValue returns the first entry and bitmaps load at their own size. Because the
 * resolution is static, every panel shares the last one picked. The static helpers need no panel:
 * a Base64 serialization round trip, system UI flags, framework resource lookups and opening the
 * privacy policy page.
 */
package net.priralia.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * A panel of bitmap components drawn into its parent view. The resolution it picks scales every
 * figure read through getValue.
 */
public class ApplicationPanel
{
	private static final String PRIVACY_POLICY_URL = "https://www.priralia.net/privacy-policy";

	/**
	 * Scale of the TV layout against the 480-px-wide base layout. The activity sets it.
	 */
	public static int gAMAZON_TV_1080_RATIO = 1;

	/**
	 * Set only by determineHighContrast.
	 */
	public static boolean gHighContrast = false;

	/**
	 * These three are written together by setResolution, and the defaults stand until
	 * determineResolutionNew runs.
	 */
	private static int gResolution = 0;
	private static int gScaleNumerator = 1;
	private static int gScaleDenominator = 1;

	protected View mParentView;
	protected int mResolution;
	private SharedPreferences mPreferences;
	/**
	 * Drawing walks this list in adding order, so later components paint over earlier ones, while
	 * a touch goes to the earliest matching button.
	 */
	private Vector<ImagePanel> mComponents = new Vector<ImagePanel>();

	public ApplicationPanel(View parentView, SharedPreferences prefs)
	{
		mParentView = parentView;
		mPreferences = prefs;
	}

	public void setParentView(View parentView)
	{
		mParentView = parentView;
	}

	public Context getContext()
	{
		return mParentView.getContext();
	}

	public SharedPreferences getPreferences()
	{
		return mPreferences;
	}

	protected String getGameName()
	{
		return null;
	}

	public boolean isTVDevice()
	{
		return false;
	}

	public void add(ImagePanel component)
	{
		mComponents.add(component);
	}

	public void paintComponents(Canvas canvas)
	{
		for (ImagePanel component : mComponents)
		{
			// Hidden components are skipped but stay in the list, so setVisible(true) brings them
			// back.
			if (component.isVisible())
				component.draw(canvas);
		}
	}

	public void onDraw(Canvas canvas)
	{
		paintComponents(canvas);
	}

	/**
	 * A touch on a visible button is taken, and the button fires when the finger lifts.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only Buttons take touches, and the first visible one in adding order whose bounds
		// contain the point wins.
		for (ImagePanel component : mComponents)
		{
			if (component instanceof Button && component.isVisible()
					&& component.contains((int) event.getX(), (int) event.getY()))
			{
				// Down and move events on the button are consumed too, returning true so the view
				// keeps receiving the gesture, but only the lift fires the listeners.
				if (event.getAction() == MotionEvent.ACTION_UP)
					((Button) component).fireActionPerformed();
				return true;
			}
		}
		// A touch outside every visible button returns false and is left to the view's default
		// handling.
		return false;
	}

	/**
	 * Safe from any thread.
	 */
	public void invalidate()
	{
		// With a null parent view the call does nothing.
		if (mParentView != null)
			mParentView.postInvalidate();
	}

	private int getShorterSide()
	{
		// Taking the smaller dimension makes portrait and landscape give the same figure; for
		// example, 1080 x 1920 gives 1080.
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Picks the resolution from the screen's shorter side (320, 480, 720, 1080, 1440 and 1600 px
	 * give 1, 0, 3, 4, 5 and 6), or 8 on TV, and keeps it for getValue.
	 */
	protected int determineResolutionNew()
	{
		int side = getShorterSide();
		// The TV test comes first, so a TV gets 8 whatever its screen size. A 900 px side fails
		// the tests for 480 and 720 and stops at the 1080 test, giving resolution 3 with scale
		// 3/2.
		if (isTVDevice())
			setResolution(8, gAMAZON_TV_1080_RATIO, 1);
		else if (side < 480)
			setResolution(1, 2, 3);
		else if (side < 720)
			setResolution(0, 1, 1);
		else if (side < 1080)
			setResolution(3, 3, 2);
		else if (side < 1440)
			setResolution(4, 9, 4);
		else if (side < 1600)
			setResolution(5, 3, 1);
		else
			setResolution(6, 10, 3);
		return gResolution;
	}

	/**
	 * Each resolution carries its own fraction; resolution 4 pairs with 9/4, so a base figure of
	 * 100 becomes 225.
	 */
	private static void setResolution(int resolution, int numerator, int denominator)
	{
		gResolution = resolution;
		gScaleNumerator = numerator;
		gScaleDenominator = denominator;
	}

	public static int getResolution()
	{
		return gResolution;
	}

	/**
	 * The entry for the resolution where the array has one, else the first entry scaled.
	 */
	public static int getValue(int[] values)
	{
		// An array lists figures only up to the resolutions it needs. With resolution 3 and {20,
		// 10}, the length test fails and the result is 20 * 3 / 2 = 30, while resolution 1 returns
		// 10.
		if (gResolution < values.length)
			return values[gResolution];
		// Multiplying before dividing keeps precision, but integer division still truncates: 25 at
		// 2/3 gives 16.
		return values[0] * gScaleNumerator / gScaleDenominator;
	}

	public int getGameWidth()
	{
		// The game width is the shorter screen side rather than the view's width.
		return getShorterSide();
	}

	/**
	 * Decodes the asset of this game's folder, scaled for the resolution.
	 */
	public Bitmap getBitmap(String name)
	{
		try
		{
			// The path is the getGameName folder joined to the file name with a slash.
			InputStream in = getContext().getAssets().open(getGameName() + "/" + name);
			// decodeStream returns null for data it cannot decode; the getWidth call then fails,
			// and that failure is rethrown below with the name.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Both sides use the same fraction, so 64 x 32 at 3/2 becomes 96 x 48; a side that
			// truncates to 0 makes createScaledBitmap throw, which is rethrown as well.
			return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * gScaleNumerator / gScaleDenominator,
					bitmap.getHeight() * gScaleNumerator / gScaleDenominator, true);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot read bitmap " + name, e);
		}
	}

	public Bitmap getBitmapNew(int resId)
	{
		// Unlike getBitmap, this loads a compiled resource and applies no resolution scale.
		return BitmapFactory.decodeResource(getContext().getResources(), resId);
	}

	public static Typeface createTypefaceFromAssets(AssetManager assets, String name, Typeface fallback)
	{
		try
		{
			// A missing or unreadable font file yields the fallback instead of an exception.
			return Typeface.createFromAsset(assets, name);
		}
		catch (Exception e)
		{
			return fallback;
		}
	}

	public static String serialize(Object object)
	{
		try
		{
			// The whole object graph must be Serializable. NO_WRAP keeps the text on one line, and
			// deserialize decodes with the same flag, so the two round trip.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot serialize " + object, e);
		}
	}

	/**
	 * Throws on a string that holds no object of the type, the empty string included.
	 */
	public static <T> T deserialize(String text, Class<T> type)
	{
		try
		{
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try
			{
				return type.cast(in.readObject());
			}
			finally
			{
				// The finally block closes the stream even when readObject or the cast fails.
				in.close();
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot deserialize " + type.getSimpleName(), e);
		}
	}

	public static void cancelTimer(CountDownTimer timer)
	{
		// A null timer is accepted, so callers can cancel a timer that was never started.
		if (timer != null)
			timer.cancel();
	}

	public static void hideDefaultControls(Activity activity)
	{
		// Sticky immersive mode hides the status and navigation bars and lets a swipe show them
		// briefly; the layout flags lay content out as if the bars were hidden, so their return
		// does not resize it.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public static void determineHighContrast(Activity activity)
	{
		// A missing setting reads as the default 0, so only a stored 1 turns high contrast on.
		gHighContrast = Settings.Secure.getInt(activity.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
	}

	public static boolean hasSoftNavBar(Resources resources)
	{
		// The framework resource is looked up by name; an id of 0 means the platform lacks it, and
		// the answer is then false.
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	public static int getNormalStatusBarHeight(Resources resources)
	{
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform defines no such dimension; the top margin test compares
		// against this value.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static void showPrivacyPolicy(Activity activity)
	{
		// Opens the page in whatever app handles a VIEW intent; with no such app installed, the
		// platform throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
	}
}
