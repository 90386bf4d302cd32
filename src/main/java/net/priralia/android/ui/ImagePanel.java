/*
 * Holds a bitmap and its top-left position, which starts at (0, 0). draw paints the bitmap there
 * at full size, and contains tests a point against the same rectangle.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap component of an ApplicationPanel, drawn at its location while visible.
 */
public class ImagePanel
{
	private Bitmap mBitmap;
	private int mX;
	private int mY;
	private boolean mVisible = true;

	public ImagePanel(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}

	public void setLocation(int x, int y)
	{
		mX = x;
		mY = y;
	}

	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	public int getHeight()
	{
		return mBitmap.getHeight();
	}

	public boolean contains(int x, int y)
	{
		// The edges are half-open: at (10, 20) with a 30 x 40 bitmap, x 39 is inside and x 40 is
		// not.
		return x >= mX && y >= mY && x < mX + mBitmap.getWidth() && y < mY + mBitmap.getHeight();
	}

	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(mBitmap, mX, mY, null);
	}
}
