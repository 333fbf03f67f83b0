/*
 * A Robolectric shadow that takes the place of
 * rx.internal.util.PlatformDependent.resolveAndroidApiVersion and returns the sandbox's API level
 * from RuntimeEnvironment instead of running the library's own lookup. isInAndroidSdk is false
 * because the shadowed class comes from a library, not from the Android SDK.
 */
package com.selnora.carrier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.1 reads android.os.Build from the system class loader, where the plain android-all
 * copy can't initialise (its natives are the sandbox's); this answers with the sandbox's level.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return RuntimeEnvironment.getApiLevel();
    }
}
