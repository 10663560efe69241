/*
 * Contract for objects offering argument-less reset and release operations.
 */
package qb;

public interface Resettable {
    void reset();

    void release();
}
