// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): no Firebase
// project or server; log messages and recorded exceptions are kept in memory, readable through
// loggedMessages() and recordedExceptions() (stand-in only).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;
    private static final List<String> LOGS = new ArrayList<>();
    private static final List<Throwable> EXCEPTIONS = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        synchronized (LOGS) {
            LOGS.add(message);
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (EXCEPTIONS) {
            EXCEPTIONS.add(throwable);
        }
    }

    /** The messages passed to log(), oldest first (stand-in only). */
    public static List<String> loggedMessages() {
        synchronized (LOGS) {
            return Collections.unmodifiableList(new ArrayList<>(LOGS));
        }
    }

    /** The throwables passed to recordException(), oldest first (stand-in only). */
    public static List<Throwable> recordedExceptions() {
        synchronized (EXCEPTIONS) {
            return Collections.unmodifiableList(new ArrayList<>(EXCEPTIONS));
        }
    }
}
