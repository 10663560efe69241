/*
 * Log level constants; the current level is fixed at the default, 2.
 */
package app.checkout;

public final class LogLevels {
    public static final Integer LEVEL_DEFAULT = 2;
    public static final Integer LEVEL_CURRENT = LEVEL_DEFAULT;
}
