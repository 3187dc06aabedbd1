// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance): no
// tracing; the connection is returned unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
