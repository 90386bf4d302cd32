/*
 * Told by a FirebaseInterface when a config fetch has finished.
 */
package net.priralia.firebaselibrary;

public interface FirebaseConfigEnabled
{
	void performPostFetchEvents();
}
