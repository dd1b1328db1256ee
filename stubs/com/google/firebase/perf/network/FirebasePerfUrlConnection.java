// Stand-in for Firebase Performance's com.google.firebase.perf.network.FirebasePerfUrlConnection
// (com.google.firebase:firebase-perf is not served): no tracing, the connection is used as it is.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
