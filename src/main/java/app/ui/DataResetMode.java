/*
 * Same four constants as DataResetAction, in the same ordinal order.
 */
package app.ui;

public enum DataResetMode {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR
}
