package com.sg.gardavio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The phone GPU's stand-in: Robolectric has no EGL, so AndroidGraphics' GL ES 2.0 check answers yes. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
