/*
 * Declares four constants, with ordinals from DELETE at 0 to CLEAR at 3.
 */
package app.ui;

public enum DataResetAction {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR
}
