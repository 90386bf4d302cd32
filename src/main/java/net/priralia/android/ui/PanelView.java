/*
 * Forwards onDraw and onTouchEvent to the ApplicationPanel set on it. setApplicationPanel must be
 * called before the view is first drawn or touched, since neither method checks for null.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that hands its drawing and touches to an ApplicationPanel.
 */
public class PanelView extends View
{
	private ApplicationPanel mApplicationPanel;

	public PanelView(Context context)
	{
		super(context);
	}

	public void setApplicationPanel(ApplicationPanel panel)
	{
		mApplicationPanel = panel;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		mApplicationPanel.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mApplicationPanel.onTouchEvent(event);
	}
}
