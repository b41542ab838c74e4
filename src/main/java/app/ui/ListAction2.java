/*
 * Names four list actions: DELETE, REVERT, DEFAULTS and CLEAR.
 */
package app.ui;

public enum ListAction2 {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR
}
