/*
 * Four kinds of entry change, each a distinct enum constant.
 */
package app.ui;

public enum EntryAction2 {

    DELETE,  REVERT,  DEFAULTS,  CLEAR;

    private EntryAction2() {
    }
}
