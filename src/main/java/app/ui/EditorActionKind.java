/*
 * Declares the same four constants as EditorAction, in the same order.
 */
package app.ui;

public enum EditorActionKind {
    DELETE, REVERT, DEFAULTS, CLEAR;

    EditorActionKind() {}
}
