package net.priralia.android.ui;

import android.os.CountDownTimer;

/**
 * A CountDownTimer whose subclasses act only when it finishes.
 */
public abstract class DelayTimer extends CountDownTimer
{
	public DelayTimer(long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}
}
