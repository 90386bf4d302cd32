/*
 * Keeps its listeners in adding order. When ApplicationPanel.onTouchEvent sees a lift inside the
 * button, it calls each listener with one event whose source is the button; a listener added twice
 * is called twice.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * An ImagePanel that tells its listeners when it is touched.
 */
public class Button extends ImagePanel
{
	private Vector<ActionListener> mListeners = new Vector<ActionListener>();

	public Button(Bitmap bitmap)
	{
		super(bitmap);
	}

	public void addActionListener(ActionListener listener)
	{
		mListeners.add(listener);
	}

	public void fireActionPerformed()
	{
		ActionEvent event = new ActionEvent(this);
		for (ActionListener listener : mListeners)
			listener.actionPerformed(event);
	}
}
