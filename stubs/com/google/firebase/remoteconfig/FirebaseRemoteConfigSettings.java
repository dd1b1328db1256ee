// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config, not served): the
// app builds it with the defaults only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
