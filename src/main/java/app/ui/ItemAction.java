/*
 * Names the four actions that can be applied to an item.
 */
package app.ui;

public enum ItemAction {

    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR
}
