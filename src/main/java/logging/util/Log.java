package logging.util;

import timber.log.Timber;

/**
 * The SDK's debug log, written to Timber.
 */
public final class Log {
    private Log() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }
}
