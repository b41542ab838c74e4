/*
 * Four reset actions: delete, revert, restore defaults and clear.
 */
package app.ui;

public enum ResetAction {
  DELETE,
  REVERT,
  DEFAULTS,
  CLEAR
}
