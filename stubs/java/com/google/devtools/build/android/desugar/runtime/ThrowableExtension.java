package com.google.devtools.build.android.desugar.runtime;

/** Stand-in for the desugar runtime (outside code) that the build tools add to old Android. */
public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
