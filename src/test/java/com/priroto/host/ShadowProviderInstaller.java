/*
 * Makes ProviderInstaller.installIfNeeded return at once without doing anything, so app code that
 * calls it can run on the host.
 */
package com.priroto.host;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' ProviderInstaller on the host: there is no Play services package to load the
 * security provider from, and the JVM's own TLS provider is already current, so there is nothing to install.
 */
@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {

    /**
     * Static, like the method it replaces; it neither throws nor does any work.
     */
    @Implementation
    protected static void installIfNeeded(Context context) {
    }
}
