/*
 * Holds a zero default; its first read registers the class with ClassRegistry.
 */
package qe;

import rf.ClassRegistry;

public class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ClassRegistry.register(Constants.class);
    }
}
