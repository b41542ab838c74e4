/*
 * Enum of four reset choices, with no fields or behavior of its own.
 */
package app.ui;

public enum ResetOption2 {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR
}
