package app.logging;

import timber.log.Timber;

/**
 * The SDK's log of debug lines and errors, written to Timber.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }
}
