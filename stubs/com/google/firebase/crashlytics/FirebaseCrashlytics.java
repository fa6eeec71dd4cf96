/*
 * Stand-in for Firebase Crashlytics, which no registry here serves: only the members that the
 * library calls. A recorded exception is printed, not reported.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        // A fixed instance needing no setup; the real getInstance takes it from the default
        // FirebaseApp and throws when none is initialized.
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
