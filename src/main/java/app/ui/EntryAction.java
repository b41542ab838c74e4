/*
 * Names four entry actions: delete, revert, restore defaults and clear.
 */
package app.ui;

public enum EntryAction {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR;

    private EntryAction() {
    }
}
