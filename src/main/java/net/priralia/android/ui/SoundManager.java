/*
 * Builds a SoundPool limited to the given number of simultaneous streams.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.media.SoundPool;

public class SoundManager
{
	private SoundPool mSoundPool;

	public void initSounds(int maxStreams, Context context)
	{
		mSoundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
	}
}
