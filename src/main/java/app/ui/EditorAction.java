/*
 * Declares four editor operations: delete, revert, defaults and clear.
 */
package app.ui;

public enum EditorAction {
    DELETE, REVERT, DEFAULTS, CLEAR;

    EditorAction() {}
}
