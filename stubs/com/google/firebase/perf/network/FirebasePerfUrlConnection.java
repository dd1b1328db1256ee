// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-perf, not
// served): hands the connection or stream on unchanged, with no trace recorded.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
