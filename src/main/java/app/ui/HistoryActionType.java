/*
 * Four kinds of history change: delete, revert, restore defaults and clear.
 */
package app.ui;

public enum HistoryActionType
{
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR;
}
