/*
 * Runs AppLauncher through JUnitCore, prints each failure's header, message and stack trace to
 * standard error, and exits with 0 on success or 1 otherwise.
 */
package com.pelrenia.accountbook.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() for exec:exec@run-app: runs {@link AppLauncher} outside surefire. */
public class RunApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
