/*
 * Carries the object that fired an action to its listeners; Button passes itself as that source.
 */
package net.priralia.android.ui;

public class ActionEvent
{
	private Object mSource;

	public ActionEvent(Object source)
	{
		mSource = source;
	}

	public Object getSource()
	{
		return mSource;
	}
}
