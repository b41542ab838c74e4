/*
 * Four constants naming list actions: delete, revert, defaults and clear.
 */
package app.ui;

public enum ListAction {
    DELETE, REVERT, DEFAULTS, CLEAR
}
