/*
 * Remote config access: initialize, fetch with a completion callback, then read values by key.
 * FirebaseStub completes at once and holds no values.
 */
package net.priralia.firebaselibrary;

import android.app.Activity;
import android.content.Context;

public interface FirebaseInterface
{
	void initialize(Activity activity);

	void fetchConfig(Activity activity, FirebaseConfigEnabled configEnabled);

	String getFirebaseConfigValue(String key);

	String getFirebaseTokenStringForDebug(Context context);
}
