/*
 * A fixed set of four obstruction reasons, as plain constants with no string values.
 */
package app.measurement;

public enum ObstructionReason {

    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER

}
