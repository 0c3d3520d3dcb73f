package com.test.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no EGL: the GL device that libGDX's Android backend checks for is taken as present. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	/**
	 * Only this method is replaced; the other AndroidGraphics methods still run their own code.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
