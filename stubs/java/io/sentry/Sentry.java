package io.sentry;

/**
 * Stand-in for Sentry's entry class, holding only the configuration callback type that
 * SentryAndroid.init takes: the real crash-reporting client refuses the tree's placeholder DSN
 * at start, so this stand-in reports nothing.
 */
public final class Sentry {

    private Sentry() {
    }

    /** Called once with a fresh options object to configure it. */
    public interface OptionsConfiguration<T> {
        void configure(T options);
    }
}
