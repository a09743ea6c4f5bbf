package io.sentry.android.core;

/**
 * Stand-in for Sentry's Android options (crash-reporting service): keeps the values it is given;
 * nothing reads them, since the stand-in sends nothing.
 */
public class SentryAndroidOptions {

    private String dsn;
    private String environment;

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
